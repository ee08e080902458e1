/*
 * Runs the confirm action of several dialogs, choosing the behaviour by caseIndex and casting
 * owner and extra to the types that case expects, so a mismatched pair throws ClassCastException
 * on click. Cases 0 to 2 close the dialog and then navigate back, with case 0 possibly restarting
 * the activity instead. Case 3 passes the chosen zoom option to its dialog. Any other caseIndex
 * does nothing and leaves the dialog open.
 */
package app.navigation

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.dialogs.ZoomOptionsDialog
import androidx.activity.OnBackPressedCallback
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.EducateSelectionFragment
import com.midavel.theteachingapp.dapp.ui.liveclass.fragments.LiveClassFragment
import com.midavel.theteachingapp.dapp.ui.liveclass.model.CurrentState
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestMakingFragment
import com.midavel.theteachingapp.videoPlayer.enums.VideoZoom

class DialogButtonClickListener(
    val caseIndex: Int,
    val owner: Any,
    val extra: Any
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                //caseIndex 0
                (owner as OnBackPressedCallback).let { button ->
                    (extra as EducateSelectionFragment).let { fragment ->
                        dialog.dismiss()
                        // Disabling the callback first lets the following onBackPressed go to the
                        // other back handling instead of being caught by this callback again.
                        button.isEnabled = false
                        val userSession = fragment.mainViewModel.student
                        // A null student or a null classroom list counts as not empty, so those
                        // users go back normally, and only an empty list triggers the restart.
                        val isEmpty = userSession?.classroomIds?.isEmpty() ?: false
                        // Without classrooms, restart the host activity instead of going back
                        if (isEmpty) {
                            fragment.activity?.let { activity ->
                                val intent = activity.intent
                                // Finishing and then starting the same Intent relaunches the
                                // activity fresh rather than returning to the previous screen.
                                activity.finish()
                                activity.startActivity(intent)
                            }
                        } else fragment.requireActivity().onBackPressed()
                    }
                }
            }

            1 -> {
                //caseIndex 1
                (owner as LiveClassFragment).let { fragment ->
                    (extra as FragmentActivity).let { activity ->
                        fragment.classId?.also { classId ->
                            fragment.mainViewModel.updateLiveClassState(
                                classId,
                                CurrentState.FINISHED
                            )
                        }
                        // When classId is null the state update is skipped, but the dialog still
                        // closes and navigation still goes back.
                        dialog.dismiss()
                        activity.onBackPressed()
                    }
                }
            }

            2 -> {
                //caseIndex 2
                (owner as OnBackPressedCallback).let { button ->
                    (extra as TestMakingFragment).let { fragment ->

                        dialog.dismiss()
                        button.isEnabled = false


                        // The stored response is cleared before navigating, so it is already null
                        // when the test screen is left.
                        fragment.mainViewModel.submitResponse.value = null
                        fragment.requireActivity().onBackPressed()
                    }
                }
            }
            3 -> {
                (owner as ZoomOptionsDialog).let { dialogFragment ->
                    (extra as Array<VideoZoom>).let { zoomOptions ->
                        dialogFragment.onZoomSelected(zoomOptions[which])
                        dialog.dismiss()
                    }
                }
            }

        }


    }
}

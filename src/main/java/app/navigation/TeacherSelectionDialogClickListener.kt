package app.navigation

import android.content.DialogInterface
import androidx.activity.OnBackPressedCallback
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.TeacherSelectionFragment

import com.stripe.android.model.PaymentMethod
import com.stripe.android.view.DeletePaymentMethodDialogFactory
/**
 * caseIndex picks the branch, and owner and extra are cast to that branch's types. A mismatch
 * throws ClassCastException.
 */
class TeacherSelectionDialogClickListener(
    val caseIndex: Int, val owner: Any,
    val extra: Any,
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                (owner as OnBackPressedCallback).let { button ->
                    (extra as TeacherSelectionFragment).let { fragment ->
                        val isEmpty: Boolean


                        dialogInterface.dismiss()
                        button.isEnabled = false
                        // After a profile update this always goes back. Only an unchanged profile
                        // checks the teacher's classes.
                        if (!fragment.profileUpdated) {
                            val teacherData = fragment.mainViewModel.teacher
                            // A null teacher or null class list counts as empty here, so the
                            // activity is finished instead of going back.
                            isEmpty = teacherData?.classes.isNullOrEmpty()

                            if (isEmpty) {
                                fragment.requireActivity().finish()
                            } else fragment.requireActivity().onBackPressed()
                        } else fragment.requireActivity().onBackPressed()
                    }
                }
            }
        }

            1 -> {
                (owner as TrackSelectionDialog).let { dialog ->
                    (extra as Array<String>).let { options ->
                        val list = options.size
                        val index = which < list

                        // A which at or beyond options.size is reported as -1. For example, with
                        // three options, which = 3 gives -1.
                        val value = if (index) which else null
                        val safeValue = value ?: -1
                        dialog.onTrackSelected(safeValue)
                        dialogInterface.dismiss()
                    }
                }
            }

            else -> {
                // Every other caseIndex is handed to DeletePaymentMethodDialogFactory with the
                // cast owner and extra.
                DeletePaymentMethodDialogFactory.a(
                    owner as DeletePaymentMethodDialogFactory,
                    extra as PaymentMethod,
                    dialogInterface,
                    which
                )
            }
    }

}

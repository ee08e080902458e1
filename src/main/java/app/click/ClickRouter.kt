/*
 * Routes clicks from many screens to screen-specific actions through one View.OnClickListener.
 * Each instance pairs a target object with an integer routeIndex, and onClick casts target to the
 * type that route expects before running that route's action. The actions dismiss sheets and
 * dialogs, go back, navigate with NavController, open bottom sheets, validate and submit the
 * classroom form, and seek a video player. The router keeps no state beyond its two constructor
 * values; everything else is read from the target's own fields and view models. An index with no
 * matching branch does nothing.
 */
package app.click

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import bottomsheets.MessageBottomSheet
import com.midavel.learningapp.R
import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.YouTubeActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentMakingFragment
import com.midavel.theteachingapp.dapp.ui.common.fragments.GenericIntroFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeNavigationFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabAskFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.BasicInfoFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.CreateClassroom
import com.midavel.theteachingapp.dapp.ui.payments.fragments.PaymentDashboard
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.PricingFeedbackDialog
import com.midavel.theteachingapp.dapp.ui.profile.enums.ProfileDetailType
import com.midavel.theteachingapp.dapp.ui.profile.fragment.ProfileAddDetailsFragment
import com.midavel.theteachingapp.dapp.ui.result.fragment.ResultFragment
import com.midavel.theteachingapp.dapp.ui.support.fragment.SupportFragment
import com.midavel.theteachingapp.dapp.ui.test.bottomsheets.TestBottomSheet
import com.midavel.theteachingapp.dapp.ui.test.fragments.DraftedTestFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.midavel.theteachingapp.dapp.ui.testlist.fragment.TestListFragment
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity
import com.google.android.material.textfield.TextInputLayout
import androidx.core.content.ContextCompat
import confirmation.ConfirmationSheet
import dialogs.InputSheet
import dialogs.NoticeDialog
import app.listeners.DismissListener
import app.listeners.MiscHelpers
import java.util.HashMap
import kotlin.math.floor
import app.model3.ClassroomData as Classroom
import app.model3.TeacherProfile as Teacher
import androidx.navigation.fragment.NavHostFragment
import app.listeners2.PostApplySheet
import teachers.TeachersBottomSheet

// Dispatches a click to the handler selected by routeIndex.
class ClickRouter(
        val target: Any,
        val routeIndex: Int
) : View.OnClickListener {
    /**
     * routeIndex must match the runtime type of target, or the cast throws ClassCastException.
     */
    override fun onClick(v: View) {
        when (routeIndex) {
            1 -> run { (target as LockScreenActivity).handleScreenClick() }
            2 -> run { MiscHelperKotlin.handleMainActivityClick(target as MainActivity) }
            // The classroom sheet is shown only while the fragment is attached to an activity,
            // under the tag "ClassroomSelectionSheet".
            3 -> run { with(target as BaseHomeFragment) { activity?.supportFragmentManager?.also { classroomSelectionSheet.show(it, "ClassroomSelectionSheet") } } }
            // binding!! throws if the click arrives after the fragment's binding has been cleared.
            4 -> run { with(target as AssignmentMakingFragment) { startVoiceInput(binding!!.descriptionInputLayout.editText) } }
            // The listener is optional, but the sheet is dismissed whether or not one is set.
            5 -> run { with(target as ConfirmationSheet) { listener?.onConfirmed(); dismiss() } }
            // inputText!! throws before dismiss if no text has been captured, so the sheet then
            // stays open.
            6 -> run { with(target as InputSheet) { listener?.onInputSubmitted(inputText!!);dismiss() } }
            7 -> run { with(target as GenericIntroFragment) { activity?.onBackPressed() } }
            // The dismissed flag is saved only when an activity is attached, but the dialog is
            // dismissed in every case.
            8 -> run { with(target as NoticeDialog) { activity?.let { SharedPreferenceHelper.saveDismissed(it) }; dismiss() } }
            9 -> run { (target as PostApplySheet).dismiss() }
            // Text of one character or less is ignored, so a single letter is never added as a
            // course.
            10 -> run { with(target as StudentPostingFragment) { binding.course.editText?.text.toString().also { if(it.length > 1) { addCourse(it) } } } }
            11 -> run { with(target as HomeFragment) { startActivity(Intent(requireActivity(), YouTubeActivity::class.java).apply { putExtra(
                    "video_id","BwqPUsTZk5c")}) } }
            // navigatedBack is set before onBackPressed, so it is already true while the back
            // navigation runs.
            12 -> run { with(target as HomeNavigationFragment) { mainViewModel.navigatedBack=true; activity?.onBackPressed() } }
            13 -> run { with(target as TabAskFragment) {

                // The button text decides the mode: if it equals the add_co_teachers string, the
                // sheet opens with true, otherwise with false.
                if((binding.addStudentText as TextView).text==getString(R.string.add_co_teachers)){
                    // Nothing opens when there is no current classroom or the fragment is
                    // detached.
                    mainViewModel.currentClassroom?.let { classroom -> activity?.let { TeachersBottomSheet(classroom,true).show(it.supportFragmentManager,"ModalBottomSheet") } } }
                else{
                    mainViewModel.currentClassroom?.let { classroom -> activity?.let { TeachersBottomSheet(classroom,false).show(it.supportFragmentManager,"ModalBottomSheet") } } }
            }
            }
            14 -> run { with(target as TabProfileFragment) { openProfileDetails(ProfileDetailType.PROFESSIONAL_TEACHER) } }
            // Selecting the student card is skipped entirely when the fragment has no activity,
            // because the colours need a context.
            15 -> run { with(target as BasicInfoFragment) { activity?.let {
                userType = AppUser.IS_STUDENT
                with(binding!!){
                    // The two cards act as a pair: the chosen one is checked with a black stroke
                    // and the other is unchecked with a white stroke.
                    cardThree.isChecked =false
                    cardOne.isChecked =true
                    cardThree.strokeColor=ContextCompat.getColor(it, R.color.white)
                    cardOne.strokeColor=ContextCompat.getColor(it, R.color.black)
                }
            } } }
            16 -> run { with(target as CreateClassroom) {
                val classNameLayout = binding!!.classNameLayout.inputLayout as TextInputLayout
                val subjectNameLayout = binding!!.subjectLayout.inputLayout as TextInputLayout
                val className = classNameLayout.editText?.text.toString()
                val subjectName = subjectNameLayout.editText?.text.toString()

                // Holds the message shown in the error dialog below; when both fields are empty,
                // the subject message is assigned last, so it is the one displayed.
                var errorMessage = ""

                if (className.isEmpty()) {
                    classNameLayout.editText?.error = getString(R.string.empty_class_name)
                    errorMessage = getString(R.string.empty_class_name)
                }
                if (subjectName.isEmpty()) {
                    subjectNameLayout.editText?.error = getString(R.string.empty_subject_name)
                    errorMessage = getString(R.string.empty_subject_name)
                }

                // Only a form with both fields filled is submitted; otherwise the else branch
                // shows an error dialog.
                if (className.isNotEmpty() && subjectName.isNotEmpty()) {
                    if(mainViewModel.isEditMode){
                        val values = HashMap<String,Any>()
                        values["name"] = className.toString()
                        values["subjectName"] = subjectName.toString()
                        // The in-memory current classroom is renamed before the update request, so
                        // it shows the new values even before a response arrives.
                        mainViewModel.currentClassroom?.name=className.toString()
                        mainViewModel.currentClassroom?.subjectName=subjectName.toString()
                        // The observer is registered before updateClassroom is called, so the
                        // response posted to submitResponse is delivered to updateObserver.
                        splashLevelViewModel.submitResponse.observe(viewLifecycleOwner,updateObserver)
                        splashLevelViewModel.updateClassroom(mainViewModel.getCurrentClassroomId(), values)
                    }else{
                        val classroom = Classroom()

                        activity?.let {
                            // The create button is hidden and the progress bar shown while the
                            // save is pending; createObserver handles what follows.
                            binding!!.createClassroom.visibility = View.GONE
                            binding!!.progressBar.visibility = View.VISIBLE
                            // The cast throws if the view model's current user is not a teacher
                            // profile.
                            val currentUser : Teacher = mainViewModel.teacher as Teacher
                            classroom.creatorId = (currentUser.id)
                            classroom.creatorName = (currentUser.name)
                            // The creator is added to the teacher list only when the teacher has
                            // an id; the same id also serves as the institute id.
                            currentUser.id?.let { it1 -> classroom.teacherIds += it1 }
                            classroom.instituteId = currentUser.id
                            classroom.name = className.toString()
                            classroom.subjectName = subjectName.toString()
                            // Random ten-digit classroom id
                            classId = (floor(Math.random() * 9_000_000_000L).toLong() + 1_000_000_000L).toString()
                            // The id assigned above lies in 1,000,000,000..9,999,999,999; for
                            // example, random 0.25 gives 2,250,000,000 + 1,000,000,000 =
                            // 3,250,000,000.
                            val deviceDetails = MiscHelperKotlin.buildDeviceInfo(it)
                            classroom.countryCode = deviceDetails.countryCode
                            classroom.deviceID = deviceDetails.deviceID
                            classroom.appVersion = deviceDetails.appVersion
                            classroom.appLanguage = deviceDetails.appLanguage
                            // As in edit mode, createObserver is attached before saveClassroom, so
                            // the save result reaches it.
                            splashLevelViewModel.submitResponse.observe(viewLifecycleOwner, createObserver)
                            // classId is a fragment property, so it is read through let; here it
                            // holds the value just assigned.
                            classId?.let {e->

                                splashLevelViewModel.saveClassroom(
                                    classroom,
                                    currentUser, e
                                )

                            }
                        }
                    }

                } else {
                    // The error dialog differs between edit and create mode only in its title.
                    if(mainViewModel.isEditMode){
                        val title = getString(R.string.Update_Classroom)
                        activity?.let {
                            val builder = MaterialAlertDialogBuilder(it).setTitle(title)
                            builder.setMessage(errorMessage)
                            builder.setOnDismissListener(DismissListener(it, 1, false))
                            MiscHelpers.showOkDialog(4, builder, it.getString(R.string.ok))
                        }
                    }else{
                        val title = getString(R.string.create_classroom)
                        activity?.let {
                            val builder = MaterialAlertDialogBuilder(it).setTitle(title)
                            builder.setMessage(errorMessage)
                            builder.setOnDismissListener(DismissListener(it, 1, false))
                            MiscHelpers.showOkDialog(4, builder, it.getString(R.string.ok))
                        }
                    }
                }
            } }
            17 -> run { with(target as PaymentDashboard) {
                // The fee is turned into a string and passed in the bundle under "current_fee" to
                // the edit-fees destination.
                val args = hashMapOf<String, Any?>("current_fee" to feeAmount.toString())
                val controller = NavHostFragment.findNavController(this)
                val bundle = Bundle()
                if (args.containsKey("current_fee")) {
                    bundle.putString("current_fee", args["current_fee"] as String?)
                }
                controller.navigate(R.id.action_paymentDashboard_to_editClassroomFees, bundle, null)
            } }
            18 -> run { (target as PricingFeedbackDialog).dismiss() }
            19 -> run { with(target as ProfileAddDetailsFragment) { activity?.onBackPressed() } }
            20 -> run { with(target as ResultFragment) { activity?.onBackPressed() } }
            // Edit mode is cleared before navigating, so the issue screen opens in its non-edit
            // state, with an empty bundle.
            21 -> run { with(target as SupportFragment) { mainViewModel.isEditMode=false
                val bundle = Bundle()

                NavHostFragment.findNavController(this).navigate(R.id.action_supportFragment_to_raiseIssueFragment,bundle,null)
            } }
            22 -> run { (target as MessageBottomSheet).dismiss() }
            // Applies the filter currently selected in the sheet.
            23 -> run { with(target as TestBottomSheet) { onFilterSelected(selectedFilter) } }
            24 -> run { with(target as DraftedTestFragment) { activity?.onBackPressed() } }
            // The adapter's questions are copied into the view model before the sheet opens, so
            // they are there when the read-only teacher sheet is shown.
            25 -> run { with(target as ManualTestMaking) { mainViewModel.questions = questionsAdapter.questions
                val sheet = TestBottomSheet(isTeacherEditMode = true, isReadOnly =true)
                activity?.supportFragmentManager?.let { sheet.show(it, "ModalBottomSheet") } } }
            // Moves the pager back by one page from the current item.
            26 -> run { with(target as TestFragment) { with(binding!!) { viewPager.setCurrentItem(viewPager.currentItem - 1) } } }
            27 -> run { with(target as TestListFragment) {
                        activity?.onBackPressed()
                    } }
            28 -> run {
                with(target as ExoPlayerActivity) {
                    // forwardIncrement is multiplied by 1000 to convert seconds into player
                    // milliseconds; from 50,000 ms with an increment of 10, the target is 60,000
                    // ms.
                    var position = player.currentPosition + forwardIncrement * 1000
                    val duration = player.duration
                    // The seek target is clamped to the end: with a duration of 55,000 ms, the
                    // 60,000 ms target becomes 55,000 ms.
                    if (position > duration) {
                        position = duration
                    }
                    player.seekTo(position)
                }
            }
        }
    }
}

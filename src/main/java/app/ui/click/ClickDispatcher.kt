/*
 * Routes a click from any view to one of twenty-one actions chosen by the integer given at
 * construction. Each action casts the stored target to a specific navigation direction, activity,
 * fragment or sheet, then navigates, toggles text, checks input, shares text or opens a sheet or
 * dialog. One dispatcher is built per clickable view with its own target and case number, and
 * instances share no state. A target that does not match its number fails only when the click
 * happens.
 */
package app.ui.click

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.binding.JoinClassroomBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import app.callbacks4.LoginBottomSheet
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.dialogs.ClassroomSettingToCreateArgs
import app.helpers.ShareHelper
import app.home.ShareAppBottomSheet
import app.listeners.DismissListener
import app.listeners.MiscHelpers
import sheets.TestFilterBottomSheet
import androidx.navigation.fragment.NavHostFragment
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentGivingFragment
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentListFragment
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.EvaluateFragment
import com.midavel.theteachingapp.dapp.ui.common.fragments.ClassroomSettingFragment
import com.midavel.theteachingapp.dapp.ui.common.fragments.IntroRatingFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.JoinClassroom
import com.midavel.theteachingapp.dapp.ui.liveclass.fragments.LiveClassFragment
import com.midavel.theteachingapp.dapp.ui.liveclass.model.CurrentState
import com.midavel.theteachingapp.dapp.ui.login.fragments.EnterPhoneNumberFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ChooseMediaBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.CreateStudyMaterialBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.StudyMaterialFragment
import com.midavel.theteachingapp.dapp.ui.test.bottomsheets.TestBottomSheet
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestDetailEnteringFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import liveclass.LiveClass

/**
 * Shared [View.OnClickListener]; [id] selects which click action runs
 * against [target].
 */
public class ClickDispatcher(
    val target: Any?,
    val id: Int,
) : View.OnClickListener {
    /**
     * The id picks the case, and target must have the type that case casts to, or the cast throws
     * ClassCastException. Any id not listed below does nothing.
     */
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                // Navigation finds the controller from the clicked view's hierarchy, so the view
                // must sit inside a NavHost-managed fragment or Navigation throws
                // IllegalStateException.
                val direction = target as NavDirections
                Navigation.findNavController(view).navigate(direction)
            }
            1 -> {
                val obj = target as BaseHomeFragment
                // With no attached activity the safe calls skip show, so the click does nothing.
                obj.activity?.supportFragmentManager?.let {
                    obj.classroomSelectionSheet.show(it, "ClassroomSelectionSheet")
                }
            }
            2 -> {
                val obj = target as AssignmentGivingFragment
                // binding!! throws NullPointerException if the fragment's binding is null when the
                // click arrives.
                with(obj.binding!!) {
                    // The toggle reads the state from the label text. If the label shows the
                    // expand string, the answer opens to 100 lines and the label switches to
                    // collapsed. Otherwise the answer is clamped to 2 lines and the label goes
                    // back to expand, so successive clicks alternate 100, 2, 100.
                    if (studentTypedAnswer.viewAnswer.text == obj.getString(R.string.expand)) {
                        studentTypedAnswer.answerText.maxLines = 100
                        studentTypedAnswer.viewAnswer.text = obj.getString(R.string.collapsed)
                    } else {
                        studentTypedAnswer.answerText.maxLines = 2
                        studentTypedAnswer.viewAnswer.text = obj.getString(R.string.expand)
                    }
                }
            }
            3 -> {
                val obj = target as AssignmentListFragment
                obj.toggleSpeech(obj.binding!!.collapsingLayout.speakerIcon)
            }
            4 -> {
                val obj = target as EvaluateFragment
                with(obj.binding!!) {
                    // This is the same label-driven toggle as case 2, except that description
                    // serves as the label and titleView is the line-limited text, both cast to
                    // TextView.
                    if ((studentTypedAnswer.description as TextView).text == obj.getString(R.string.expand)) {
                        (studentTypedAnswer.titleView as TextView).maxLines = 100
                        (studentTypedAnswer.description as TextView).text = obj.getString(R.string.collapsed)
                    } else {
                        (studentTypedAnswer.titleView as TextView).maxLines = 2
                        (studentTypedAnswer.description as TextView).text = obj.getString(R.string.expand)
                    }
                }
            }
            5 -> {
                val obj = target as ClassroomSettingFragment
                // isEditMode is set before navigating, so the destination reads it as already true.
                obj.mainViewModel.isEditMode = true
                val direction = ClassroomSettingToCreateArgs()
                NavHostFragment.findNavController(obj).navigate(direction)
            }
            6 -> {
                val obj = target as IntroRatingFragment
                // The listener, if one is set, receives the fixed rating 1, and the dialog is
                // dismissed whether or not a listener exists.
                obj.ratingListener?.onRatingSelected(1)
                obj.dismiss()
            }
            7 -> {
                // The cast is to a nullable type, so a null target passes the cast and the safe
                // call then does nothing.
                val obj = target as BaseActivity?
                obj?.onBackPressed()
            }
            8 -> {
                val obj = target as HomeFragment
                val editText = (obj.binding!!.joinClassroom as JoinClassroomBinding).inputLayout.editText
                // If editText is null, the safe call yields null and toString() turns it into the
                // four-character string "null", which fails the length check below.
                val code = editText?.text.toString()
                // Checks run in order: empty, then length. For example, "" shows the empty-code
                // error and "12345" shows the length error. Only a string of exactly 10 characters
                // reaches the join call. Both failures set the field error and also show an OK
                // dialog, but only while an activity is attached.
                if (code.isEmpty()) {
                    (obj.binding!!.joinClassroom as JoinClassroomBinding).inputLayout.error = obj.getString(R.string.empty_classroom_code)
                    val title = obj.getString(R.string.join_classroom)
                    val message = obj.getString(R.string.empty_classroom_code)
                    val activity = obj.activity
                    if (activity != null) {
                        val builder = MaterialAlertDialogBuilder(activity).setTitle(title)
                        builder.setMessage(message)
                        builder.setOnDismissListener(DismissListener(activity, 1, false))
                        MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                    }
                } else if (code.length != 10) {
                    (obj.binding!!.joinClassroom as JoinClassroomBinding).inputLayout.error = obj.getString(R.string.classroom_id_should_be_some_digit)
                    val title = obj.getString(R.string.join_classroom)
                    val message = obj.getString(R.string.classroom_id_should_be_some_digit)
                    val activity = obj.activity
                    if (activity != null) {
                        val builder = MaterialAlertDialogBuilder(activity).setTitle(title)
                        builder.setMessage(message)
                        builder.setOnDismissListener(DismissListener(activity, 1, false))
                        MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                    }
                } else {
                    // The observer is attached before joinClassroom is called, so a response
                    // posted to joinClassroomResponse by that call reaches classAddedObserver
                    // under the fragment's view lifecycle.
                    obj.mainViewModel.joinClassroomResponse.observe(obj.viewLifecycleOwner, obj.classAddedObserver)
                    obj.mainViewModel.joinClassroom(code)
                }
            }
            9 -> {
                val obj = target as JoinClassroom
                obj.activity?.onBackPressed()
            }
            10 -> {
                val obj = target as ShareAppBottomSheet
                // A missing activity or missing creator info ends the click silently, with nothing
                // shared.
                val activity = obj.activity ?: return
                val creator = obj.creatorInfo ?: return
                // The two branches build the same message and differ only in the login
                // instruction: the teacher wording for a co-teacher, the student wording
                // otherwise.
                if (obj.isCoTeacher) {
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            StringBuilder().apply {
                                // The message is the classroom share text, then the instruction,
                                // then a newline and creator.id on its own line.
                                ShareHelper.appendClassroomShareText(this, creator, activity)
                                append(activity.getString(R.string.login_as_teacher_and_enter))
                                append("\n").append(creator.id)
                            }.toString()
                        )
                        type = "text/plain"
                    }
                    // The intent is sent without a chooser wrapper. If no app can take ACTION_SEND
                    // plain text, startActivity throws ActivityNotFoundException.
                    activity.startActivity(sendIntent)
                } else {
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            StringBuilder().apply {
                                ShareHelper.appendClassroomShareText(this, creator, activity)
                                append(activity.getString(R.string.login_as_a_student_and_enter))
                                append("\n").append(creator.id)
                            }.toString()
                        )
                        type = "text/plain"
                    }
                    activity.startActivity(sendIntent)
                }
            }
            11 -> {
                val obj = target as LiveClassFragment
                val act = obj.activity ?: return
                val ct = obj.getMainViewModel().currentClassroom
                // The premium gate blocks only when the classroom, its studentIds and the teacher
                // are all non-null, the teacher is unpaid and at least one student exists. For
                // example, an unpaid teacher with 3 students sees the dialog. With 0 students, a
                // null list or a paid teacher, the code falls through and starts the class.
                if (ct != null) {
                    val students = ct.studentIds
                    if (students != null) {
                        val size = students.size
                        val tp = obj.getMainViewModel().teacher
                        if (tp != null && !tp.paid && size > 0) {
                            val title = obj.getString(R.string.for_premium_users)
                            val messageStudent = obj.getString(R.string.only_premium_can_access)
                            val context = obj.context
                            if (context != null) {
                                val builder = AlertDialogBuilder(context).setTitle(title)
                                builder.setMessage(messageStudent)
                                builder.setOnDismissListener(DismissListener(context, 1, false))
                                MiscHelpers.showOkDialog(4, builder, context.getString(R.string.ok))
                            }
                            // Returning here skips the action counter, analytics, saving and the
                            // meeting start, even when no context is available for the dialog.
                            return
                        }
                    }
                }
                val action = AppActions.LIVE_CLASS_STARTED
                // The action counter is bumped before the analytics event, whose name is the
                // enum's toString(). The cast throws ClassCastException if the hosting activity is
                // not MainActivity.
                SharedPreferenceHelper.incrementAppAction(act, action)
                (act as MainActivity).firebaseAnalytics.logEvent(action.toString(), Bundle())
                // The record is marked ONGOING and carries the fragment's class id, name and live
                // settings, plus the teacher's id or null.
                val liveClass: LiveClass = LiveClass().apply {
                    state = CurrentState.ONGOING
                    id = obj.classId
                    name = obj.className
                    teacherID = obj.getMainViewModel().teacher?.id
                    liveClassSettings = obj.liveSettings
                }
                val classId = obj.classId
                // Saving is skipped when classId is null, but startJitsiMeeting still runs.
                if (classId != null) {
                    obj.getMainViewModel().moveAndSaveActiveLiveData(liveClass, classId)
                }
                obj.startJitsiMeeting()
            }
            12 -> {
                with(target as EnterPhoneNumberFragment) { binding.sendOTP() }
            }
            13 -> {
                val obj = target as LoginBottomSheet
                // mustJoin runs before the optional login listener is notified.
                obj.mustJoin()
                obj.loginClickListener?.onLoginClicked()
            }
            14 -> {
                val obj = target as ChooseMediaBottomSheet
                val activity = obj.activity ?: return
                // When canUploadVideo returns true for the attached activity, the picker opens
                // with the PDF type. Otherwise mustJoin is called with that activity instead.
                if (obj.canUploadVideo(activity)) {
                    obj.launchPicker(StudyMaterialType.PDF)
                } else {
                    obj.mustJoin(activity)
                }
            }
            15 -> {
                val obj = target as CreateStudyMaterialBottomSheet
                obj.confirmExit()
            }
            16 -> {
                (target as StudyMaterialFragment).showBottomSheetDialog()
            }
            17 -> {
                val obj = target as TestBottomSheet
                obj.setupFilterRecycler()
            }
            18 -> {
                val obj = target as ManualTestMaking
                // The adapter's current question list is copied into the view model before the
                // edit sheet is created.
                obj.mainViewModel.questions = obj.questionsAdapter.questions
                // A new sheet with isTeacherEditMode = true is built on every click and is shown
                // only while an activity is attached.
                val updationBottomSheet = TestBottomSheet(isTeacherEditMode = true)
                obj.activity?.supportFragmentManager?.let {
                    updationBottomSheet.show(it, "ModalBottomSheet")
                }
            }
            19 -> {
                val obj = target as TestDetailEnteringFragment
                obj.activity?.onBackPressed()
            }
            20 -> {
                val obj = target as TestFragment
                // Each click replaces the stored filter sheet with a new one over the view model's
                // questions, registers the fragment as its search filter interface, and shows it
                // only while an activity is attached.
                obj.filterBottomSheet = TestFilterBottomSheet(obj.viewModel.questions).apply { setSearchFilterInterface(obj) }
                obj.activity?.supportFragmentManager?.let {
                    obj.filterBottomSheet?.show(it, "ModalBottomSheet")
                }
            }
        }
    }
}

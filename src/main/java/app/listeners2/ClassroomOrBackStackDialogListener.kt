/*
 * Handles a dialog button press in one of two modes chosen by type. Mode 0 expects a
 * StudentWaitingScreen. From its active demo class it fills in a new ClassroomData and hands it to
 * the screen's view model for creation. It then observes the creation result with the screen's
 * navigation observer, and counts and logs the action. Any other type expects a QuestionAiFragment
 * and pops its activity's back stack. Both modes dismiss the dialog at the end.
 */
package app.listeners2

import android.content.DialogInterface
import com.midavel.theteachingapp.utils.logAppAction
import androidx.fragment.app.Fragment
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen
import com.midavel.theteachingapp.dapp.ui.misc.fragments.QuestionAiFragment
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentType
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import app.model3.ClassroomData
import java.util.Date

// Dialog click listener; [type] selects which action runs.
class ClassroomOrBackStackDialogListener(val fragment: Fragment, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, w: Int) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException if type 0 is paired with another fragment
                // class. When the screen has no active demo class, no classroom is built, but the
                // dialog still closes.
                val screen = fragment as StudentWaitingScreen
                val activeClass = screen.activeDemoClass
                if (activeClass != null) {
                    // Both ids must be non-null here. The teacher id is reused as the creator, a
                    // teacher entry and the institute.
                    val studentId = activeClass.studentID!!
                    val teacherId = activeClass.demoClassActiveTeacherID!!
                    val classroom = ClassroomData()
                    classroom.creatorId = teacherId
                    classroom.creatorName = "EducateApp"
                    classroom.teacherIds += teacherId
                    classroom.studentIds += studentId
                    classroom.instituteId = teacherId
                    classroom.name = "Classroom for " + activeClass.studentClass
                    classroom.subjectName = activeClass.subject
                    classroom.fees = activeClass.fee
                    classroom.newFeeSetUp = true
                    classroom.budgetType = activeClass.budgetType
                    classroom.currency = activeClass.currency
                    classroom.postID = activeClass.documentId
                    classroom.createdByEducate = true
                    classroom.createdByEducateIntro = true
                    // Only the exact string MONTHLY selects monthly billing, starting now for four
                    // months. Any other budget type, including null, becomes one-time.
                    if (activeClass.budgetType == "MONTHLY") {
                        classroom.paymentType = PaymentType.MONTHLY
                        classroom.feesStartDate = Date()
                        classroom.feesDurationMonth = 4
                    } else {
                        classroom.paymentType = PaymentType.ONE_TIME
                    }
                    val activity = screen.activity
                    if (activity != null) {
                        // Device details are copied only while the fragment has an activity;
                        // otherwise these fields keep their defaults.
                        val info = MiscHelperKotlin.buildDeviceInfo(activity)
                        classroom.countryCode = info.countryCode
                        classroom.deviceID = info.deviceID
                        classroom.appVersion = info.appVersion
                        classroom.appLanguage = info.appLanguage
                    }
                    // Random ten-digit classroom id
                    classroom.id = (Math.floor(Math.random() * 9000000000L).toLong() + 1000000000L).toString()
                    screen.findTeacherViewModel.createClassroomAutomatically(classroom, teacherId, studentId)
                    // The observer is attached after the create request and is bound to the view
                    // lifecycle, so it stops receiving results once the view is destroyed.
                    screen.findTeacherViewModel.classroomAutomaticallyCreated.observe(screen.getViewLifecycleOwner(), screen.navigateHomeObserver)
                    val activity2 = screen.getActivity()
                    val action = AppActions.CLASSROOM_CREATED_AUTOMATICALLY
                    if (activity2 != null) {
                        // The stored counter is bumped and the action name is logged to analytics
                        // only when an activity is present, and the cast assumes it is
                        // MainActivity.
                        SharedPreferenceHelper.incrementAppAction(activity2, action)
                        (activity2 as MainActivity).firebaseAnalytics.logAppAction(action.toString())
                    }
                }
                d.dismiss()
            }
            else -> {
                val questionFragment = fragment as QuestionAiFragment
                val activity3 = questionFragment.getActivity()
                if (activity3 != null) {
                    // popBackStack queues removal of the top back-stack entry. When the fragment
                    // is detached from its activity, nothing is popped.
                    val manager = activity3.getSupportFragmentManager()
                    manager?.popBackStack()
                }
                d.dismiss()
            }
        }
    }
}

/*
 * On task failure, resets one field of a BaseFindTeacherStudent chosen by caseIndex and ignores
 * the exception.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.google.android.gms.tasks.OnFailureListener

/** Failure listeners that reset state in the teacher/student search ViewModels. */
class TeacherStudentFailureListener(
    val student: BaseFindTeacherStudent, val caseIndex: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // 0 resets reportStudentResponse and 1 nulls teacherObject; any other index, negatives
        // included, lands on classroomAutomaticallyCreated.
        when (caseIndex) {
            0 -> {
                student.reportStudentResponse.value = false
            }
            1 -> {
                student.teacherObject.value = null
            }
            else -> {
                student.classroomAutomaticallyCreated.value = false
            }
        }
    }
}

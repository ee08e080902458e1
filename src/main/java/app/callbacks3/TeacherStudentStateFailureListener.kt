/*
 * On task failure, writes false to one status flag of a BaseFindTeacherStudent chosen by
 * caseIndex; the exception is not inspected.
 */
package app.callbacks3

import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.google.android.gms.tasks.OnFailureListener

/** Failure listeners that clear status flags in the teacher/student search ViewModels. */
class TeacherStudentStateFailureListener(
    val student: BaseFindTeacherStudent, val caseIndex: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Indices 0 and 2 both reset reportStudentResponse and 1 resets profileUpdated; every
        // other index, negatives included, resets reportTeacherResponse.
        when (caseIndex) {
            0 -> {
                student.reportStudentResponse.value = false
            }
            1 -> {
                student.profileUpdated.value = false
            }
            2 -> {
                student.reportStudentResponse.value = false
            }
            else -> {
                student.reportTeacherResponse.value = false
            }
        }
    }
}

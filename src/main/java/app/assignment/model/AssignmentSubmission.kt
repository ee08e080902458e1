/*
 * Holds one student's submission to an assignment with the student's text or files and the
 * teacher's marks, feedback files and evaluator; the no-argument constructor lets Firestore build
 * it from a document.
 */
package app.assignment.model

import com.midavel.theteachingapp.dapp.ui.assignment.enum_.AssignmentType
import com.google.firebase.firestore.ServerTimestamp
import app.model3.UploadFile
import java.util.Date

class AssignmentSubmission() {
    var assignmentId: String? = null
    /**
     * Both dates marked this way are set to server time when written as null, so checkedDate is
     * stamped on any save that leaves it null.
     */
    @ServerTimestamp
    var checkedDate: Date? = null
    var feedback: String? = null
    var id: String? = null
    var marksObtained: Float? = null
    var studentName: String? = null
    var submissionText: String?=null
    @ServerTimestamp
    var submittedDate: Date? = null
    var teacherWhoEvaluated: TeacherDetail? = null

    var type: AssignmentType =AssignmentType.ATTACHMENTS

    var submissionList: MutableList<UploadFile> = ArrayList()
    var feedbackList: MutableList<UploadFile> = ArrayList()


}

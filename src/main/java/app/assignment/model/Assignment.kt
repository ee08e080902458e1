/*
 * Holds one assignment for Firestore: constructor properties give topic, description, files and
 * marks, and only these count in the data class's equals, hashCode and copy; body properties hold
 * timing, teacher, type, solutions and submitters.
 */
package app.assignment.model

import app.model3.UploadFile
import com.midavel.theteachingapp.dapp.ui.assignment.enum_.AssignmentType
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data  class Assignment(
    var topic: String? = null,
    var description: String? = null,

    var uploadFileList: MutableList<UploadFile> = ArrayList(),
    var marks: Float? = null
)  {


    /**
     * Firestore replaces a null value here with the server's time on write.
     */
    @ServerTimestamp
    var createdTime: Date? = null
    var endTime: Date? = null
    var id: String? = null
    var solutionText: String?=null
    var startTime: Date? = null
    var teacherID: String? = null
    var type:  AssignmentType=AssignmentType.ATTACHMENTS
    var solutionList: MutableList<UploadFile> = ArrayList()
    var studentSubmittedIds: MutableList<String> = ArrayList()


}

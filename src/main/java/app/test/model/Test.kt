/*
 * Describes a test stored in Firestore. Only the four constructor properties take part in
 * data-class equality, hashing and copy. The body properties hold the owner, files, schedule,
 * marking scheme and per-student results.
 */
package app.test.model

import app.model3.UploadFile
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType
import com.midavel.theteachingapp.dapp.ui.test.enums.UploadTestType
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class Test(
    val name: String? = null,
    val description: String? = null,
    val time: Long? = null,
    @ServerTimestamp var timestamp: Date? = null
) {
    override fun toString(): String {
        return "Test(name=$name, description=$description, time=$time, timestamp=$timestamp)"
    }

    /**
     * Firestore sets this from the document's ID when the object is read.
     */
    @DocumentId
    var testID: String = ""
    var teacherID: String? = null
    var uploadFileList: List<UploadFile> = mutableListOf()
    var uploadTestType: UploadTestType? = null
    var studentDetails: MutableList<StudentDetail> = mutableListOf()
    var maxMarks: Int = 0
    var noOfQuestions: Int = 0
    var hasResult: Boolean = false
    var startDate: Date? = null
    var endDate: Date? = null
    var testMakingType: TestMakingType? = null
    var negativeMarking = 0
    var perQuestionPositiveMarking = 0.0F
    var perQuestionNegativeMarking = 0.0F
    var testTotalMarks = 0.0F
}

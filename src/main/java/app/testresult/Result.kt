/*
 * Holds the summary of one finished test as counts, marks and timings, with each question's record
 * kept in resultQuestions.
 */
package app.testresult

import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class Result (
    var correct: Int=0,
    var incorrect: Int=0,
    var unanswered: Int=0,
    var questions: Int=0,
    var answered: Int=0,
    var bookmarked: Int=0,
    var visited: Int=0,
    var notVisited: Int=0,
    var accuracy: Long=0L,
    var avgSpeed: Long=0L,
    var totalTimeTaken: Long = 0L,
    var totalTestMarks: Float=0f,
    var marksObtained: Float=0f,
    @ServerTimestamp
    var timestamp: Date?=null
) {
    /**
     * These two properties are declared in the class body, so equals, hashCode, toString and copy
     * ignore them.
     */
    var resultQuestions: List<TestQuestion> = mutableListOf()
    var testMakingType: TestMakingType? = TestMakingType.PDF_IMAGE_UPLOADING
}

/*
 * Holds one test question's text, options, correct answer and the user's response state as mutable
 * fields, and turns an option letter into its zero-based index.
 */
package app.test.model

import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionType
import java.util.Locale

class Question {
    var content: MutableList<String> = mutableListOf()
    var answer: String? = null
    var trueFalseAnswer: Boolean? = null
    var questionType = QuestionType.MCQ
    var description: String? = null
    var question: String? = null
    var id: String? = null
    var type: String? = null
    var selected: Int? = null
    var descriptionUser: String? = null
    var trueFalseAnswerUser: Boolean? = null
    var answerPosition: Int? = null
    var mark = 0
    var negativeMark = 0
    var visited = false
    var questionNumber = 0
    var bookmarked = false
    var questionImageName: String? = null
    var solutionImageName: String? = null
    var timeTaken: Long? = null

    /**
     * Matches letters a through i without regard to case, giving 0 through 8, so "C" gives 2;
     * null, longer strings or any other letter fall through to -1.
     */
    fun getAnswerIndex(alphabet: String?): Int {
        when (alphabet?.lowercase(Locale.getDefault())) {
            "a" -> return 0
            "b" -> return 1
            "c" -> return 2
            "d" -> return 3
            "e" -> return 4
            "f" -> return 5
            "g" -> return 6
            "h" -> return 7
            "i" -> return 8
        }
        return -1
    }
}

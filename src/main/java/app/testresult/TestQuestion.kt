/*
 * Records one test question and what the user did with it: whether it was visited, attempted or
 * bookmarked, the time taken, and the chosen option or true/false answer.
 */
package app.testresult

import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionType

class TestQuestion {
    var id: String? = null
    var answer: String? = null
    var questionNumber: Int = 0
    var questionType: QuestionType= QuestionType.MCQ
    var description: String? = null
    var type: String? = null
    var attempted: Boolean = false
    var visited: Boolean = false
    var bookmarked: Boolean = false
    var timeTaken: Long? = null
    var selected: Int? = null
    var trueFalseAnswer: Boolean? = null
}

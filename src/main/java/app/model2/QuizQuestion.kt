package app.model2

import com.midavel.theteachingapp.dapp.ui.misc.enums.AIQuestionType

/** One question of the AI questionnaire as getAIQuestions returns it; userAnswer is set on screen and sent back under key. */
class QuizQuestion(
    var key: String = "",
    var questionNumber: Int = 0,
    var question: String? = null,
    var questionType: AIQuestionType? = null,
    var content: List<String> = emptyList(),
    var hint: String? = null,
    var prefill: String? = null,
    var userAnswer: String? = null
)

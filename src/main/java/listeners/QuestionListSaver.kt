/*
 * Save-style calls funnel into onQuestionsReady: saveQuestions goes through onQuestionsSaved, and
 * the list-only onQuestionsChanged and onQuestionsUpdated join there too, so overriding one link
 * catches every alias above it.
 */
package listeners

import app.test.model.Question
import com.google.firebase.storage.StorageReference

/** Receives the edited question list of a test screen. */
interface QuestionListSaver {
    fun onQuestionsReady(questions: List<Question>) {}
    fun onQuestionsSaved(questions: List<Question>) = onQuestionsReady(questions)
    fun saveQuestions(questions: List<Question>) = onQuestionsSaved(questions)
    fun onQuestionsChanged(questions: List<Question>) = onQuestionsSaved(questions)
    fun onQuestionsUpdated(questions: List<Question>) = onQuestionsSaved(questions)
    fun onQuestionsChanged(pos: Int, list: List<Question>) {}
    fun deleteQuestion(position: Int) {}
    fun removeCurrentQuestion() {}
    fun onUploadTask(uploadTask: StorageReference) {}
    fun onTextInputRequested(callback: (String) -> Unit) {}
    /**
     * Opens the image only if the implementer also implements FileDialogListener; otherwise the
     * as? cast gives null and nothing happens.
     */
    fun showQuestionImage(image: StorageReference) { (this as? FileDialogListener)?.showFileDialog(image) }
    fun showSolutionImage(image: StorageReference) = showQuestionImage(image)
}

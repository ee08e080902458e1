/*
 * Callers set the question list, the index and the listener fields before the view exists.
 * onCreateView inflates the question layout and hooks the solution field's focus, audio and image
 * listeners. The binding lives until onDestroyView clears it.
 */
package testsolution

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.assignment.files.ActionClickListener
import app.binding.QuestionItemBinding
import app.listeners.ClickDispatcher
import app.test.adapters.ColorFocusListener
import app.test.model.Question
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.midavel.theteachingapp.viewmodels.MainViewModel
import listeners.ImageManipulation
import listeners.QuestionListSaver
import listeners.SpeechToTextListener
import java.io.File

/** Bottom sheet for the solution of questions[questionIndex] of a manual test: text, speech input and solution image. */
class ManualTestSolutionSheet : BottomSheetDialogFragment() {
    var binding: QuestionItemBinding? = null
    var speechToTextInterface: SpeechToTextListener? = null
    var questions: MutableList<Question>? = null
    var questionIndex: Int? = null
    var questionsInterface: QuestionListSaver? = null
    var imageManipulation: ImageManipulation? = null
    val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = QuestionItemBinding.inflate(inflater, container, false).also { binding = it }
        // A null index becomes -1; getOrNull returns null for it or for any out-of-range index,
        // and the image listener is then not attached.
        val question = questions?.getOrNull(questionIndex ?: -1)
        b.solutionLayout.editText.onFocusChangeListener = ColorFocusListener(1, this, requireActivity())
        b.solutionLayout.audioIcon.setOnClickListener(ClickDispatcher(this, 16))
        if (question != null) b.solutionLayout.image.setOnClickListener(ActionClickListener(8, question, this))
        return b.root
    }

    /**
     * Does nothing while no view exists, because binding is null then.
     */
    fun setStrokeAndTextColor(stroke: Int, text: Int) {
        binding?.solutionLayout?.run {
            (cardView as MaterialCardView).strokeColor = stroke
            optionText.setTextColor(text)
        }
    }

    /**
     * getExternalFilesDir may return null when external storage is unavailable, and File then
     * treats name as a path on its own; requireActivity throws if the sheet is detached.
     */
    fun getImageFile(name: String) = File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super drops the view references; later color calls then become no-ops.
        binding = null
    }
}

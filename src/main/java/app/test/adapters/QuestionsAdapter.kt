/*
 * Binds each Question of an editable test-building list to a row with question text, solution
 * text, optional images, a type toggle and per-type answer controls. The questions list is shared:
 * text watchers, button listeners and the option adapters (through
 * OptionsInterface.updateQuestion) write into it by row position, then pass the whole list to
 * questionsListener.saveQuestions. Validation is driven by showErrors, set by a caller before a
 * rebind; onBindViewHolder reads it, may raise focusOption for bindTypeViews in the same call, and
 * clears it at the end.
 */
package app.test.adapters

import android.widget.ImageView
import android.content.Context
import android.os.Environment
import android.text.Html
import android.text.Html.FROM_HTML_MODE_COMPACT
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionType
import app.assignment.files.ActionClickListener
import app.assignment.files.ActionClickListener2
import app.assignment.files.ActionClickListener3
import app.assignment.files.DispatchingClickListener
import app.binding.QuestionItemBinding
import app.listeners.ViewClickListener
import listeners.ImageManipulation
import app.test.listeners.OptionsInterface
import listeners.QuestionListSaver
import listeners.SpeechToTextListener
import app.test.model.Question
import java.io.File

class QuestionMakingAdapter(
    activity: FragmentActivity,
    questions: ArrayList<Question>,
    val questionsListener: QuestionListSaver,
    val imageManipulation: ImageManipulation,
    val speechToTextListener: SpeechToTextListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OptionsInterface {

    /**
     * One-shot flag: the next onBindViewHolder checks the bound row for missing content and shows
     * its error views, then resets this to false.
     */
    var showErrors = false
    // Set when an MCQ has an empty option, so the option adapter shows its errors
    private var focusOption: Boolean = false
    /**
     * The activity, used as the Context for inflating rows, reading strings, loading images and
     * locating the pictures directory.
     */
    val context: Context = activity
    /**
     * Same list object as the constructor argument, not a copy, so edits made here are seen by
     * whoever passed it in.
     */
    val questions: MutableList<Question> = questions
    /**
     * Last holder passed to onBindViewHolder; updateQuestion hides the option-selection error on
     * this most recently bound row, which need not be the row at position.
     */
    var currentHolder: QuestionViewHolder? = null
    /**
     * Called by the option adapters with the edited Question: replaces questions[position] and
     * saves the whole list.
     */
    override fun updateQuestion(position: Int, question: Question) {
        currentHolder?.binding?.selectOptionError?.visibility = View.GONE
        questions[position] = question
        questionsListener.saveQuestions(questions)
    }

    inner class QuestionViewHolder(val binding: QuestionItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Hides all four error views unless showErrors is set, so a recycled row bound without
     * validation does not keep errors from an earlier bind.
     */
    fun hideErrors(holder: QuestionViewHolder) {
        if (showErrors) return
        holder.binding.apply {
            questionLayout.error.visibility = View.GONE
            solutionLayout.error.visibility = View.GONE
            trueFalseError.visibility = View.GONE
            selectOptionError.visibility = View.GONE
        }
    }

    /**
     * Shows only the views that fit the question's type. For MCQ it builds fresh option-typing and
     * option-selection adapters on every bind, both given the same Question and index, with this
     * adapter as their callback. Other types leave visibilities as they were.
     */
    fun bindTypeViews(question: Question, position: Int, holder: QuestionViewHolder) {
        when (question.questionType) {
            QuestionType.MCQ -> {
                val optionTypingAdapter = OptionTypingAdapter(
                    context = context,
                    options = questions[position].content,
                    optionsListener = this,
                    question = questions[position],
                    questionIndex = position,
                    speechListener = speechToTextListener
                )
                // Hands a pending focusOption to the new option adapter once, then clears it so
                // later binds do not repeat the option errors.
                if (focusOption) {
                    optionTypingAdapter.showErrors = true
                    focusOption = false
                }
                holder.binding.optionRecycler.adapter = optionTypingAdapter
                // itemCount is the option count at bind time, so a change in the number of options
                // needs a rebind for the selection strip to match.
                val optionSelectionAdapter = OptionSelectionAdapter(
                    context = context,
                    itemCount = questions[position].content.size,
                    optionsInterface = this,
                    question = questions[position],
                    index = position,
                    comingType = null
                )
                holder.binding.optionSelectionRecycler.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.binding.optionSelectionRecycler.adapter = optionSelectionAdapter
                holder.binding.optionSelectionRecycler.visibility = View.VISIBLE
                holder.binding.optionRecycler.visibility = View.VISIBLE
                holder.binding.solutionLayout.cardView.visibility = View.VISIBLE
                holder.binding.selectOptionTitle.visibility = View.VISIBLE
                holder.binding.trueFalseButton.visibility = View.GONE

            }
            QuestionType.TRUE_FALSE -> {
                holder.binding.optionSelectionRecycler.visibility = View.GONE
                holder.binding.optionRecycler.visibility = View.GONE
                holder.binding.solutionLayout.cardView.visibility = View.GONE
                holder.binding.trueFalseButton.visibility = View.VISIBLE
                holder.binding.selectOptionTitle.visibility = View.VISIBLE
            }
            QuestionType.INTEGER -> {
                holder.binding.optionSelectionRecycler.visibility = View.GONE
                holder.binding.optionRecycler.visibility = View.GONE
                holder.binding.trueFalseButton.visibility = View.GONE
                holder.binding.selectOptionTitle.visibility = View.GONE
                holder.binding.solutionLayout.cardView.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * Reads the question by bindingAdapterPosition rather than the position argument. Order
     * matters: validation runs first so focusOption is ready for bindTypeViews, and button-group
     * listeners are cleared before check() restores the saved state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates QuestionViewHolder, so this cast holds for every
        // row.
        holder as QuestionViewHolder
        currentHolder = holder
        val currentQuestion = questions[holder.bindingAdapterPosition]

        if (showErrors) {
            with(currentQuestion) {
                // A question needs text or an image; it is flagged only when both question and
                // questionImageName are null or empty.
                if (question.isNullOrEmpty() && questionImageName.isNullOrEmpty()) {
                    holder.binding.questionLayout.error.visibility = View.VISIBLE
                }
                when (questionType) {
                    QuestionType.MCQ -> {
                        if (answerPosition == null) {
                            holder.binding.selectOptionError.visibility = View.VISIBLE
                        }
                        // Expects at least two options. An empty first or second option leaves its
                        // error to the option adapter via focusOption. Example: content = ["4",
                        // ""] sets focusOption.
                        if(content[0].isEmpty() || content[1].isEmpty())
                            focusOption = true
                    }
                    QuestionType.INTEGER -> {
                        // An integer question needs a solution as text or image; the error shows
                        // only when both are missing.
                        if (solutionImageName.isNullOrEmpty() && description.isNullOrEmpty()) {
                            holder.binding.solutionLayout.error.visibility = View.VISIBLE
                        }

                    }
                    QuestionType.TRUE_FALSE -> {
                        // A null trueFalseAnswer means no answer has been chosen yet.
                        if (trueFalseAnswer == null) holder.binding.trueFalseError.visibility =
                            View.VISIBLE
                    }
                }
            }
        } else {
            hideErrors(holder)
        }
        // Stored text is HTML, so it is parsed in compact mode before display.
        holder.binding.questionLayout.editText.setText(
            Html.fromHtml(
                currentQuestion.question,
                FROM_HTML_MODE_COMPACT
            )
        )

        holder.binding.solutionLayout.editText.setText(
            Html.fromHtml(
                currentQuestion.description ?: "",
                FROM_HTML_MODE_COMPACT
            )
        )

        // Images are stored by file name under the app's external pictures directory and loaded
        // with Glide, center-cropped; with no name, both image and delete button are hidden so a
        // recycled row shows neither.
        if (currentQuestion.questionImageName != null) {
            holder.binding.questionLayout.image.visibility = View.VISIBLE
            holder.binding.questionLayout.deleteImage.visibility = View.VISIBLE
            val imageFile = File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                currentQuestion.questionImageName!!
            )
            Glide.with(context)
                .load(imageFile)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .into(holder.binding.questionLayout.image as ImageView)
        } else {
            holder.binding.questionLayout.image.visibility = View.GONE
            holder.binding.questionLayout.deleteImage.visibility = View.GONE
        }
        // Tapping an image opens it; its close button removes it from the question.
        holder.binding.questionLayout.image.setOnClickListener(ActionClickListener(6, this, currentQuestion))
        holder.binding.solutionLayout.image.setOnClickListener(
            app.adapters.DispatchingClickListener(11, this, currentQuestion)
        )

        // Removal goes through questionsListener; no row index is passed.
        holder.binding.deleteQuestion.setOnClickListener {
            questionsListener.removeCurrentQuestion()
        }

        holder.binding.solutionLayout.deleteImage.setOnClickListener(adapters.ActionClickListener(7, holder, this))
        holder.binding.questionLayout.deleteImage.setOnClickListener(DispatchingClickListener(14, holder, this))

        if (currentQuestion.solutionImageName != null) {
            holder.binding.solutionLayout.image.visibility = View.VISIBLE
            holder.binding.solutionLayout.deleteImage.visibility = View.VISIBLE
            val imageFile = File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                currentQuestion.solutionImageName!!
            )
            Glide.with(context)
                .load(imageFile)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .into(holder.binding.solutionLayout.image as ImageView)
        } else {
            holder.binding.solutionLayout.image.visibility = View.GONE
            holder.binding.solutionLayout.deleteImage.visibility = View.GONE
        }

        holder.binding.solutionLayout.editText.hint = context.getString(R.string.enter_solution)
        val title = context.getString(R.string.solution)
        holder.binding.solutionLayout.optionText.text = title
        // Removing listeners from an earlier bind before check() and clearChecked() keeps these
        // programmatic changes from firing them on the recycled row; the new listeners are added
        // further down.
        holder.binding.toggleButton.clearOnButtonCheckedListeners()
        holder.binding.trueFalseButton.clearOnButtonCheckedListeners()
        when (currentQuestion.questionType) {
            QuestionType.MCQ -> {
                holder.binding.toggleButton.check(R.id.mcq)
            }
            QuestionType.TRUE_FALSE -> {
                holder.binding.toggleButton.check(R.id.true_false)
                // Maps the nullable answer: true checks the True button, false the False button,
                // and null clears both.
                if (questions[holder.bindingAdapterPosition].trueFalseAnswer == true)
                    holder.binding.trueFalseButton.check(R.id.true_button)
                else if (questions[holder.bindingAdapterPosition].trueFalseAnswer == false)
                    holder.binding.trueFalseButton.check(R.id.false_button)
                else
                    holder.binding.trueFalseButton.clearChecked()
            }
            QuestionType.INTEGER -> {
                holder.binding.toggleButton.check(R.id.integer)
            }
        }

        // Runs after validation so a focusOption raised above reaches the option adapter created
        // here.
        bindTypeViews(currentQuestion, holder.bindingAdapterPosition, holder)

        holder.binding.questionLayout.audioIcon.setOnClickListener(ActionClickListener(7, this, holder))
        holder.binding.solutionLayout.audioIcon.setOnClickListener(ActionClickListener2(12, this, holder))

        holder.binding.solutionLayout.editText.onFocusChangeListener =
            FocusHighlightListener(holder, this)
        holder.binding.questionLayout.editText.onFocusChangeListener =
            ColorFocusListener(0, holder, this)

        holder.binding.trueFalseButton.addOnButtonCheckedListener(
            TrueFalseToggleListener(
                holder,
                this
            )
        )
        holder.binding.toggleButton.addOnButtonCheckedListener(
            QuestionTypeToggleListener(
                this,
                holder,
                currentQuestion,
                holder
            )
        )
        holder.binding.questionLayout.addImage.setOnClickListener(ActionClickListener3(12, this, holder))
        holder.binding.solutionLayout.addImage.setOnClickListener(ViewClickListener(7, this, holder))
        if (questions[holder.bindingAdapterPosition].description != null) {
            holder.binding.solutionLayout.editText.setText(
                Html.fromHtml(
                    questions[holder.bindingAdapterPosition].description,
                    FROM_HTML_MODE_COMPACT
                )
            )
        }
        // Attached after setText, so filling the fields for this question does not pass through
        // the new watchers.
        holder.binding.questionLayout.editText.addTextChangedListener(
            QuestionTextWatcher(
                holder,
                this
            )
        )
        holder.binding.solutionLayout.editText.addTextChangedListener(
            DescriptionTextWatcher(
                holder,
                this
            )
        )
        holder.binding.let{
            it.questionLayout.editText.hint = context.getString(R.string.enter_question)
            it.solutionLayout.editText.hint = context.getString(R.string.enter_solution)
        }
        // Consumes the validation request: only the first row bound after showErrors is set gets
        // checked.
        showErrors = false
    }


    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
            QuestionItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return QuestionViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return questions.size
    }
}

/*
 * Binds each Question of a test to a page that shows its HTML text in a WebView, an optional image
 * from Firebase Storage, its marks and an answer area that depends on the question type. While
 * answering, user input is written back into the Question objects by listeners built with the
 * question and this adapter, and the list is passed to questionsListener to save. When mode is
 * "result", the stored answers and solutions are shown read-only. Holders are recycled, so every
 * bind sets visibility and listeners again from the question's saved state.
 */
package app.test.adapters

import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import adapters.ActionClickListener
import app.adapters2.MultiActionClickListener
import app.assignment.files.DispatchingClickListener
import app.assignment.listener.ClickDispatcher
import app.binding.DirectionBinding
import app.binding.OptionEditBinding
import app.binding.ResultSummaryBinding
import app.binding.TestQuestionItemBinding
import app.test.listeners.OptionsInterface
import listeners.QuestionListSaver
import listeners.SpeechToTextListener
import app.test.model.Question
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionType
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

/**
 * A marks value of 0 hides the marks line, and a negativeMarks value of 0 hides its negative part.
 * classroomId is only needed for image names that are not already full Classroom/ paths.
 */
class TestQuestionAdapter(
    activity: FragmentActivity?,
    val questions: List<Question>,
    val questionsListener: QuestionListSaver,
    val mode: String?,
    val classroomId: String?,
    val marks: Float,
    val negativeMarks: Float,
    val speechToTextListener: SpeechToTextListener
) : RecyclerView.Adapter<TestQuestionAdapter.QuestionViewHolder?>(), OptionsInterface {


    /**
     * The non-null assertion makes a null activity fail here, when the adapter is created.
     */
    val context: Context = activity!!

    // Firebase Storage reference
    val storageReference: StorageReference = FirebaseStorage.getInstance().reference


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.test_question_item,
            parent,
            false
        )

        // Look up every required child view; the first missing one is reported by its ID
        var missingId = R.id.direction_layout
        // missingId is moved forward before each lookup, so when a lookup yields null, return@run
        // leaves the block with missingId still naming that view; only a complete set of views
        // reaches the return at the end.
        run {
            val directionLayout = ViewBindings.findChildViewById<View>(view, R.id.direction_layout) ?: return@run
            DirectionBinding.bind(directionLayout)
            missingId = R.id.false_button
            // false_button, root_view and true_button are only checked for presence; they are not
            // passed to the binding.
            ViewBindings.findChildViewById<View>(view, R.id.false_button) as Button? ?: return@run
            missingId = R.id.integer_layout
            val integerLayout = ViewBindings.findChildViewById<View>(view, R.id.integer_layout) ?: return@run
            val openEnd = OptionEditBinding.bind(integerLayout)
            missingId = R.id.marks
            val marksText = ViewBindings.findChildViewById<View>(view, R.id.marks) as TextView? ?: return@run
            missingId = R.id.not_attempted
            val notAttempted = ViewBindings.findChildViewById<View>(view, R.id.not_attempted) as TextView? ?: return@run
            missingId = R.id.option_recycler
            val optionRecycler = ViewBindings.findChildViewById<View>(view, R.id.option_recycler) as RecyclerView? ?: return@run
            missingId = R.id.question
            val question = ViewBindings.findChildViewById<View>(view, R.id.question) as WebView? ?: return@run
            missingId = R.id.question_image
            val questionImage = ViewBindings.findChildViewById<View>(view, R.id.question_image) as ImageView? ?: return@run
            missingId = R.id.root_view
            ViewBindings.findChildViewById<View>(view, R.id.root_view) as LinearLayout? ?: return@run
            missingId = R.id.select_option_title
            val selectOptionTitle = ViewBindings.findChildViewById<View>(view, R.id.select_option_title) as TextView? ?: return@run
            missingId = R.id.solution_layout
            val solutionLayout = ViewBindings.findChildViewById<View>(view, R.id.solution_layout) ?: return@run
            val resultSummary = ResultSummaryBinding.bind(solutionLayout)
            missingId = R.id.true_button
            ViewBindings.findChildViewById<View>(view, R.id.true_button) as Button? ?: return@run
            missingId = R.id.true_false_button
            val toggleGroup = ViewBindings.findChildViewById<View>(view, R.id.true_false_button) as MaterialButtonToggleGroup? ?: return@run
            missingId = R.id.your_answer
            val resultText = ViewBindings.findChildViewById<View>(view, R.id.your_answer) as TextView? ?: return@run
            missingId = R.id.your_answer_layout
            val resultLayout = ViewBindings.findChildViewById<View>(view, R.id.your_answer_layout) as LinearLayout? ?: return@run

            // The root is cast to NestedScrollView, so a layout with a different root type throws
            // ClassCastException here.
            val binding = TestQuestionItemBinding(
                view as NestedScrollView,
                openEnd,
                marksText,
                notAttempted,
                optionRecycler,
                question,
                questionImage,
                selectOptionTitle,
                resultSummary,
                toggleGroup,
                resultText,
                resultLayout
            )
            return QuestionViewHolder(binding)
        }
        // getResourceName gives the full resource name, so a missing marks view is reported by its
        // id/marks name rather than a bare integer.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val q = questions[position]
        val qBinding = holder.binding

        // WebViews setup
        if (q.question != null) {
            // JavaScript and DOM storage are turned on before loading, and the HTML is loaded with
            // no base URL.
            qBinding.question.getSettings().setJavaScriptEnabled(true)
            qBinding.question.getSettings().setDomStorageEnabled(true)
            qBinding.question.loadDataWithBaseURL(
                null,
                q.question,
                "text/html",
                "utf-8",
                null
            )
        }

        // Handle marks display
        if (marks != 0f) {
            // Float formatting adds a decimal: marks 2 with negativeMarks 0.5 gives "Marks:  +2.0,
            // -0.5".
            var markText = "Marks:  +$marks"

            if (negativeMarks != 0f) {
                markText += ",   -" + negativeMarks
            }
            qBinding.marksText.setText(markText)
        }


        (qBinding.resultSummary.recyclerView as WebView).setBackgroundColor(0)
        qBinding.question.setBackgroundColor(0)


        val rootView = qBinding.questionImage

        // Load question image
        if (q.questionImageName != null) {
            rootView.setVisibility(View.VISIBLE)
            if (q.questionImageName != null) {
                val path: String = resolveImagePath(q.questionImageName!!)
                val imageRef: StorageReference = storageReference.child(path)
                Glide.with(context).load(imageRef).into(rootView)
            }
        } else {
            rootView.setVisibility(View.GONE)
        }

        // Solution/result mode
        if (mode == "result") {
            qBinding.resultSummary.feedbackText.setVisibility(View.VISIBLE)
            if (q.questionType === QuestionType.TRUE_FALSE) {
                // A true/false solution is shown as the Boolean's text, "true" or "false", loaded
                // as HTML. Other types load the description HTML into the same WebView.
                val correctTf = questions[position].trueFalseAnswer
                if (correctTf != null) {
                    (qBinding.resultSummary.recyclerView as WebView).getSettings()
                        .setJavaScriptEnabled(true)
                    (qBinding.resultSummary.recyclerView as WebView).getSettings()
                        .setDomStorageEnabled(true)
                    (qBinding.resultSummary.recyclerView as WebView).loadDataWithBaseURL(
                        null, correctTf.toString(),
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            } else {
                val correct = questions[position].description
                if (correct != null) {
                    (qBinding.resultSummary.recyclerView as WebView).getSettings()
                        .setJavaScriptEnabled(true)
                    (qBinding.resultSummary.recyclerView as WebView).getSettings()
                        .setDomStorageEnabled(true)
                    (qBinding.resultSummary.recyclerView as WebView).loadDataWithBaseURL(
                        null, correct,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }

            // Solution image
            val solutionImg = q.solutionImageName
            // The result summary's marksText view serves as the solution image and is cast to
            // ImageView for Glide.
            val solutionRoot = qBinding.resultSummary.marksText
            if (solutionImg != null) {
                solutionRoot.setVisibility(View.VISIBLE)
                solutionImg.let {
                    val path: String = resolveImagePath(it!!)
                    val imageRef: StorageReference = storageReference.child(path)
                    Glide.with(context).load(imageRef).into(solutionRoot as ImageView)
                }
            } else {
                solutionRoot.setVisibility(View.GONE)
            }
        }

        // Image click actions
        qBinding.questionImage.setOnClickListener(
            ClickDispatcher(
                7,
                q,
                this
            )
        )

        // Both image views get click listeners on every bind, even when no image is shown. Each
        // listener is built with the current question and this adapter.
        qBinding.resultSummary.marksText.setOnClickListener(
            ActionClickListener(
                8,
                q,
                this
            )
        )


        // Question type logic
        when (q.questionType) {
            // Options are handed to a SmartOptionsAdapter that receives this adapter as its
            // OptionsInterface, which is what updateSelectedQuestion implements. The other answer
            // widgets are hidden.
            QuestionType.MCQ -> {
                qBinding.optionRecycler.adapter = SmartOptionsAdapter(
                    context,
                    q.content,
                    this,
                    mode,
                    questions[position],
                    position
                )
                qBinding.optionRecycler.visibility = View.VISIBLE

                qBinding.toggleGroup.visibility = View.GONE
                qBinding.notAttempted.visibility = View.GONE
                qBinding.openEnd.cardView.visibility = View.GONE
                qBinding.openEnd.root.visibility = View.GONE
                qBinding.selectOptionTitle.visibility = View.GONE
                qBinding.resultLayout.visibility = View.GONE
            }

            QuestionType.TRUE_FALSE -> {
                if (mode == "result") {
                    qBinding.resultLayout.visibility = View.VISIBLE
                    qBinding.optionRecycler.visibility = View.GONE
                    qBinding.notAttempted.visibility = View.GONE

                    val tf = q.trueFalseAnswerUser
                    // A null answer means no choice was made; for example, false is shown as
                    // "false".
                    qBinding.resultText.text = tf?.toString() ?: "Not Attempted"
                } else {
                    qBinding.optionRecycler.visibility = View.GONE
                    qBinding.selectOptionTitle.visibility = View.VISIBLE

                    qBinding.openEnd.cardView.visibility = View.GONE
                    qBinding.openEnd.root.visibility = View.GONE
                    qBinding.toggleGroup.visibility = View.VISIBLE
                    qBinding.notAttempted.visibility = View.VISIBLE

                    // ✅ Restore TRUE/FALSE selection
                    qBinding.toggleGroup.clearOnButtonCheckedListeners()
                    // Listeners were cleared just before this, so checking the restored button
                    // does not report to the question this holder showed earlier. The new listener
                    // is added only after the state is restored.
                    val selectedAnswer = q.trueFalseAnswerUser
                    if (selectedAnswer != null) {
                        if (selectedAnswer) {
                            qBinding.toggleGroup.check(R.id.true_button)
                        } else {
                            qBinding.toggleGroup.check(R.id.false_button)
                        }
                    } else qBinding.toggleGroup.clearChecked()

                    // ✅ Save user TRUE/FALSE selection
                    qBinding.toggleGroup.addOnButtonCheckedListener(ToggleSelectionListener(q, this))
                    qBinding.notAttempted.setOnClickListener(MultiActionClickListener(2, holder, q, this))

                }
            }

            // Answering an INTEGER question reuses the option editor layout as a free-text answer
            // field, with its image button hidden.
            QuestionType.INTEGER -> {
                if (mode == "result") {
                    qBinding.resultLayout.visibility = View.VISIBLE
                    qBinding.optionRecycler.visibility = View.GONE
                    qBinding.notAttempted.visibility = View.GONE

                    val resultText = q.descriptionUser
                    qBinding.resultText.text = resultText ?: "Not Attempted"
                } else {
                    qBinding.optionRecycler.visibility = View.GONE
                    qBinding.toggleGroup.visibility = View.GONE
                    qBinding.notAttempted.visibility = View.GONE
                    qBinding.selectOptionTitle.visibility = View.GONE
                    qBinding.openEnd.root.visibility = View.VISIBLE
                    qBinding.openEnd.cardView.visibility = View.VISIBLE
                    qBinding.openEnd.addImage.visibility = View.GONE
                    qBinding.openEnd.optionText.text = context!!.getString(R.string.solution)
                    qBinding.openEnd.editText.hint = context.getString(R.string.enter_solution)

                    // ✅ Show saved answer if available
                    holder.answerWatcher?.let { qBinding.openEnd.editText.removeTextChangedListener(it) }
                    // The previous bind's watcher is removed first. Otherwise setText would run
                    // it, write this text into the old question and trigger a save.
                    qBinding.openEnd.editText.setText(q.descriptionUser)

                    qBinding.openEnd.audioIcon.setOnClickListener(
                        DispatchingClickListener(
                            15,
                            this,
                            holder
                        )
                    )
                    // The watcher is kept in the holder so the next bind can detach it; from this
                    // point each keystroke saves the list.
                    qBinding.openEnd.editText.addTextChangedListener(AnswerTextWatcher(q, this).also { holder.answerWatcher = it })
                    qBinding.openEnd.editText.onFocusChangeListener =
                        StrokeFocusListener(holder, this)
                }
            }

            else -> {}
        }
    }

    /**
     * Names already starting with "Classroom/" are used as they are. Otherwise "q1.png" with
     * classroomId "c9" becomes "Classroom/c9/test/images/q1.png", and a null classroomId throws.
     */
    fun resolveImagePath(fileNameOrPath: String): String {
        return if (fileNameOrPath.startsWith("Classroom/")) {
            fileNameOrPath  // Already a full path
        } else {
            "Classroom/" + classroomId!! + "/test/images/" + fileNameOrPath
        }
    }

    /**
     * Only the selected field is copied from q onto the question at position, then the whole list
     * is saved. The cast requires questions to be a mutable list at runtime.
     */
    override fun updateSelectedQuestion(position: Int, q: Question) {

        questions[position].selected = q.selected
        questionsListener.saveQuestions(questions as MutableList<Question>)
    }


    override fun getItemCount(): Int {
        return questions.size
    }

    inner class QuestionViewHolder(val binding: TestQuestionItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Holds the watcher added by the last INTEGER bind so it can be detached on rebind; it
         * stays null until then.
         */
        var answerWatcher: AnswerTextWatcher? = null
    }
}

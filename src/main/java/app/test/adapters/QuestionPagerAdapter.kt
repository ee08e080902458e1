/*
 * Drives the question pages of the ManualTestMaking fragment's view pager, one page per question
 * of the test, either for building a test or for viewing its results, depending on comingType.
 * Each bound page sets the solution link text, the previous and next controls, the question
 * number, a marks line and a bookmark button. Each page also hosts a horizontal
 * OptionSelectionAdapter that is handed this adapter as its OptionsInterface. updateQuestion
 * stores an edited question in both this adapter's list and the fragment's testMakingViewModel,
 * advances the pager one page, and rebinds the edited page. Every page-change path writes to the
 * fragment's binding with !!, so that binding must be set whenever a page control or
 * updateQuestion runs.
 */
package app.test.adapters

import android.widget.TextView
import androidx.core.content.ContextCompat
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midavel.learningapp.databinding.McqOptionSelectingLayoutBinding
import app.test.listeners.EnterSolutionListener
import app.test.listeners.OptionsInterface
import app.test.model.Question
import app.test.model.Test
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ManualTestComingTypes

class QuestionPagerAdapter(
    activity: FragmentActivity,
    test: Test,
    manualTestMaking: ManualTestMaking,
    questions: ArrayList<Question>,
    val comingType: ManualTestComingTypes?,
    enterSolutionSelected: EnterSolutionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OptionsInterface {

    val context: Context = activity
    val test = test
    val manualTestMaking = manualTestMaking
    /**
     * Indexed by page position on every bind. It must hold at least test.noOfQuestions entries, or
     * binding a page throws IndexOutOfBoundsException.
     */
    var questions = questions
    val enterSolutionListener = enterSolutionSelected

    class QuestionViewHolder(val binding: McqOptionSelectingLayoutBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)

    // stores the edited question and moves the pager to the next question
    override fun updateQuestion(position: Int, question: Question) {
        questions[position] = question

        manualTestMaking.testMakingViewModel.questions[position] =
            question

        /**
         * The move is relative to the page currently shown, not to position + 1. An edit reported
         * for page 2 while page 5 is shown therefore moves the pager to page 6.
         */
        manualTestMaking.binding!!.viewPager.currentItem =
            manualTestMaking.binding!!.viewPager.currentItem + 1

        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(
            R.layout.mcq_option_selecting_layout,
            parent,
            false
        )
        return QuestionViewHolder(McqOptionSelectingLayoutBinding.bind(v))
    }

    /**
     * The page count comes from the test, not from questions.size.
     */
    override fun getItemCount() = test.noOfQuestions


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // get the binding element
        val binding = (holder as QuestionViewHolder).binding


        // enter or view solution click
        binding.titleText.setOnClickListener {
            // The position is read at click time, so it reflects where the page sits now rather
            // than where it was bound.
            enterSolutionListener.onEnterSolutionSelected(holder.bindingAdapterPosition)
        }

        // check if it is for making or result viewing
        when (comingType) {
            // comingType is nullable; null and any value other than these two fall to the else
            // branch, which hides the link.
            ManualTestComingTypes.COMING_FOR_MAKING -> {

                // show the enter solution text
                binding.titleText.visibility = View.VISIBLE

                // no description and no solution image
                if (questions[position].description.isNullOrEmpty()) {
                    // The text is "enter solution" only when the question has neither a
                    // description nor a solution image; either one alone switches it to "edit
                    // solution".
                    if (questions[position].solutionImageName.isNullOrEmpty()) {
                        binding.titleText.text = context.getString(R.string.enter_solution)
                    } else {
                        binding.titleText.text = context.getString(R.string.edit_solution)
                    }
                } else {
                    binding.titleText.text = context.getString(R.string.edit_solution)
                }


            }

            // for result viewing
            ManualTestComingTypes.COMING_FOR_RESULT_VIEWING -> {


                // no description and no solution image
                if (questions[position].description.isNullOrEmpty()) {
                    // With neither a description nor a solution image the link is made INVISIBLE,
                    // so it keeps its space in the layout.
                    if (questions[position].solutionImageName.isNullOrEmpty()) {
                        binding.titleText.visibility = View.INVISIBLE
                    } else {
                        binding.titleText.visibility = View.VISIBLE
                        binding.titleText.text = context.getString(R.string.view_solution)
                    }
                } else {
                    binding.titleText.visibility = View.VISIBLE
                    binding.titleText.text = context.getString(R.string.view_solution)
                }

            }

            else -> // hide the solution text
                binding.titleText.visibility = View.INVISIBLE
        }



        // progressBar serves as the previous-page button and progressLayout as the next-page
        // button. The first page hides previous, and the last page (position test.noOfQuestions -
        // 1) hides next. With 10 questions, page 0 shows only next and page 9 shows only previous.
        if (position == 0) {
            binding.progressBar.visibility = View.GONE
        } else {
            binding.progressBar.visibility = View.VISIBLE
        }

        val questionAttempted =
            position == test.noOfQuestions - 1
        if (questionAttempted)
            binding.progressLayout.visibility = View.GONE
        else {
            binding.progressLayout.visibility = View.VISIBLE
        }

        // next question
        binding.progressLayout.setOnClickListener {
            manualTestMaking.binding!!.viewPager.currentItem =
                manualTestMaking.binding!!.viewPager.currentItem + 1
        }
        // previous question
        binding.progressBar.setOnClickListener {
            manualTestMaking.binding!!.viewPager.currentItem =
                manualTestMaking.binding!!.viewPager.currentItem - 1
        }

        // questionNumber is shown as stored on the question, not derived from the page position.
        binding.progressText.text = "Question No. ${questions[position].questionNumber}"

        // The negative part is appended only when perQuestionNegativeMarking is non-zero. With 0f
        // the line ends after the positive mark; with 1f it gains ",  -1.0".
        val perQuestionPositiveMarking =
            "Marks:  +" + test.perQuestionPositiveMarking +
                    if (test.perQuestionNegativeMarking != 0f) (",  -" + test.perQuestionNegativeMarking)
                    else ("")

        (binding.cardView as TextView).text = perQuestionPositiveMarking

        //handle the bookmark button here
        val bookmarkClick =
            BookmarkClickListener(this, holder, position)
        // A new listener replaces the one a recycled page carried, so its captured position always
        // matches this bind.
        binding.closeButton.setOnClickListener(bookmarkClick)

        if (questions[position].bookmarked) {
            binding.closeButton.setColorFilter(
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
        } else {
            binding.closeButton?.setColorFilter(
                ContextCompat.getColor(context, R.color.gray)
            )
        }

        // the bookmark is hidden while making the test
        binding.closeButton.visibility = View.VISIBLE

        // Any comingType other than COMING_FOR_MAKING, null included, leaves the bookmark visible.
        when (comingType) {
            ManualTestComingTypes.COMING_FOR_MAKING -> {
                binding.closeButton.visibility = View.GONE
            }

            else -> {
                binding.closeButton.visibility = View.VISIBLE
            }
        }

        //handle the option recycler here
        val optionRecyclerAdapter =
            OptionSelectionAdapter(
                context,
                5,
                this, questions[position], position, comingType
            )


        binding.previewImage.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        binding.previewImage.adapter = optionRecyclerAdapter
    }


}

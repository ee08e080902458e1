/*
 * Runs one of several click actions, chosen by the integer code given at construction, on the
 * adapter and item objects passed with it. Each branch casts both objects without checking, so the
 * code and the pair of objects must match or onClick throws a ClassCastException. Codes 0 to 7
 * have their own branches, and every other value falls into the last one. The listener keeps no
 * state of its own: each action reads and writes the state of the adapter, fragment or activity it
 * was given, often handing the result to a listener or view model held there.
 */
package adapters

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import androidx.appcompat.app.AppCompatActivity

import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.adapters2.ClassroomAdapter
import app.dialogs.DialogClickListener2
import app.helpers.ShareHelper
import app.listeners.ConfirmDialogListener
import app.listing.input.PollOptionAdapter
import app.model.PricingPage
import app.model3.ClassroomData
import app.poll.PollOption
import app.request.Proposal
import app.test.adapters.QuestionMakingAdapter
import app.test.adapters.TestQuestionAdapter
import app.test.model.Question
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.dapp.ui.poll.fragment.PollMakingFragment
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.PricingFragment
import com.midavel.theteachingapp.utils.MiscHelperKotlin

// Click listener shared by several screens; type selects the action and what adapter and item hold
class ActionClickListener(
    val type: Int,
    val adapter: Any,
    val item: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {

            // Code 0 is a proposal's accept button. The decision is left to the adapter's fragment
            // through onSecondEvent.
            0 -> {
                (adapter as ProposalAdapter).fragment.onSecondEvent(item as Proposal)
            }

            1 -> {
                (adapter as StudentPostingFragment).run {
                    // Code 1 drops a chosen course: the category is removed from the fragment's
                    // courses, the title is hidden once none remain, and the clicked view itself
                    // is taken out of courseGroup.
                    val category = item as String
                    courses.remove(category)
                    if (courses.size == 0) {
                        binding!!.courseTitle.isVisible = false
                    }
                    binding!!.courseGroup.removeView(view)
                }
            }

            2 -> {
                (adapter as ClassroomAdapter).run {
                    val classroomData = item as ClassroomData
                    // A read-only adapter asks about copying the classroom; otherwise the generic
                    // confirmation is shown. Yes hands action 3, the adapter and the classroom to
                    // DialogClickListener2, and Cancel goes to ConfirmDialogListener(1).
                    val message = if (isReadOnly) {
                        "Are you sure you want to copy in this classroom?"
                    } else {
                        context.getString(R.string.are_you_sure)
                    }
                    val dialogBuilder = MaterialAlertDialogBuilder(context)
                    dialogBuilder.setMessage(message)
                    dialogBuilder.setPositiveButton(context.getString(R.string.yes), DialogClickListener2(3, this, classroomData))
                    dialogBuilder.setNegativeButton(context.getString(R.string.cancel), ConfirmDialogListener(1))
                    dialogBuilder.show()
                }
            }

            3 -> {
                val activity = adapter as FragmentActivity
                (item as HomeFragment).run {
                    // Code 3 shares an invite for the current classroom. Nothing happens when the
                    // view model has no current classroom or the classroom has no name.
                    mainViewModel.loadCurrentClassroom()?.run {
                        name?.run {
                            ShareHelper.shareClassroomInvite(activity, this)
                        }
                    }
                }
            }

            4 -> {
                (adapter as PollOptionAdapter).run {
                    (item as PollOptionAdapter.OptionViewHolder).run {
                        // Code 4 keeps at most one option marked correct. With focusedPosition 2
                        // and a tap on row 4, option 2 is cleared and redrawn, focusedPosition
                        // becomes 4, option 4 is marked, and the list plus 4 go to
                        // pollOptionUpdate. A focusedPosition of -1 means nothing was marked yet,
                        // so nothing is cleared.
                        val lastPosition = focusedPosition
                        val options = options
                        if (lastPosition != -1) {
                            options[lastPosition].isCorrect = false
                            notifyItemChanged(focusedPosition)
                        }
                        focusedPosition = bindingAdapterPosition
                        options[bindingAdapterPosition].isCorrect = true
                        pollOptionUpdate.run {
                            setOptions(options)
                            setCorrectPosition(bindingAdapterPosition)
                        }
                    }
                }
            }

            5 -> {
                (adapter as PollMakingFragment).run {
                    val activity = item as AppCompatActivity
                    val edit = pollQuestion
                    // Code 5 caps a poll at six options, so a seventh add only shows a toast.
                    // Otherwise a blank PollOption is appended and the option adapter and
                    // remaining count are rebuilt.
                    if (edit.options.size == 6) {
                        Toast.makeText(
                            activity,
                            getString(R.string.you_can_have_max_six_options),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        edit.options.add(PollOption())
                        setupOptionAdapter(edit.options)
                        updateRemainingOptions()
                    }
                }
            }

            6 -> {
                (adapter as PricingFragment).run {
                    (item as PricingPage).run {
                        val iconSound = binding!!.iconSound
                        val featuresInSubscription = featuresInSubscription
                        // Code 6 toggles reading out the premium pitch. If speech is playing, it
                        // is stopped, and the sound icon is reset only while the fragment has an
                        // activity; any exception from stopping is printed and ignored.
                        if (MainActivity.textToSpeech?.isSpeaking == true) {
                            val activity = activity
                            try {
                                if (MainActivity.textToSpeech?.isSpeaking == true) {
                                    MainActivity.textToSpeech?.stop()
                                    if (activity != null) {
                                        iconSound.setImageResource(R.drawable.icon_sound)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            // When nothing is playing, this speaks "dear", the current user name
                            // and the premium intro, then passes each non-null feature title to
                            // speakAloud in list order.
                            val speech = "${
                                getString(R.string.dear)
                            } ${
                                mainViewModel.getCurrentUserName()
                            } ${
                                getString(R.string.with_premium_you_get)
                            }"
                            MiscHelperKotlin.speakText(activity, speech, iconSound)

                            for (feature in featuresInSubscription) {
                                val featureTitle = feature.title
                                if (featureTitle != null) {
                                    MiscHelperKotlin.speakAloud(activity, featureTitle)
                                }
                            }
                        }
                    }
                }
            }

            7 -> {
                (adapter as QuestionMakingAdapter.QuestionViewHolder).run {
                    (item as QuestionMakingAdapter).run {
                        // Code 7 removes a question's solution image: the preview and its delete
                        // button are hidden, the name for the holder's row is cleared, and the
                        // whole list is reported to questionsListener.
                        binding.run {
                            solutionLayout.image.isVisible = false
                            solutionLayout.deleteImage.isVisible = false
                        }
                        questions[bindingAdapterPosition].solutionImageName = null
                        questionsListener.onQuestionsChanged(questions)
                    }
                }
            }

            else -> {
                (adapter as Question).run {
                    (item as TestQuestionAdapter).run {
                        // Any other code shows a question's solution image. resolveImagePath turns
                        // the name into a path under storageReference for showSolutionImage, and a
                        // question with no name does nothing.
                        solutionImageName?.run {
                            questionsListener.showSolutionImage(
                                storageReference.child(resolveImagePath(this))
                            )
                        }
                    }
                }
            }
        }
    }
}

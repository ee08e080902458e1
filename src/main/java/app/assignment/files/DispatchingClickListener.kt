/*
 * Runs the click action picked by an integer kind, casting two untyped arguments to the adapter,
 * holder, fragment, view, dialog input or model that the branch expects. Each branch reads and
 * writes state held on those objects, such as adapter lists, fragment bindings and view models,
 * and then notifies an adapter, a listener or a view model. Callers must pass the pair in the
 * order that branch casts them, or the click fails with a ClassCastException. The private
 * extensions at the end give the branches their names for members of callbacks, adapters and
 * bindings, and write into a read-only Map and List in place.
 */
package app.assignment.files

import androidx.navigation.ActionOnlyNavDirections
import com.midavel.theteachingapp.utils.logAppAction
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import adapters.ProposalAdapter
import app.adapters2.ClassroomAdapter
import app.assignment.adapter.FileUploadAdapter
import app.chat.BindingViewHolder
import app.helpers.AppUtils
import app.home.ShareAppBottomSheet
import app.listeners2.DialogClickHandler
import app.listing.input.PollOptionAdapter
import app.model.ContactInfo
import app.model.PricingDetails
import app.model.PricingPage
import app.model3.ClassroomData
import app.navigation.TeacherSelectionMenuListener
import app.poll.PollOption
import app.request.Proposal
import schedule.SlotAdapter
import app.test.adapters.OptionSelectionAdapter
import app.test.adapters.QuestionMakingAdapter
import app.test.adapters.TestQuestionAdapter
import callbacks.ResultCallback
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model.MessageModel
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.TeacherSelectionFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment
import com.midavel.theteachingapp.dapp.ui.poll.fragment.PollMakingFragment
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.ContactUsBottomSheet
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.PricingFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestDetailEnteringFragment
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ManualTestComingTypes
import com.midavel.theteachingapp.model.SubscriptionType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.timepicker.MaterialTimePicker

/**
 * Click listener shared by several screens. [kind] selects the action to run,
 * [primary] and [secondary] carry the objects that action works on.
 */
class DispatchingClickListener(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any kind outside 0 to 15 falls into the else branch at the end, which runs the time
        // picker action.
        when (kind) {
            0 -> { // ASSIGNMENT_LIST_ITEM
                val adapter = primary as AssignmentListAdapter
                val holder = secondary as AssignmentListAdapter.AssignmentViewHolder
                // A holder that is detached or pending removal reports NO_POSITION, and returning
                // here keeps the list lookup below from using it as an index.
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val selectedAssignment = adapter.assignments[holder.bindingAdapterPosition]
                // The callback is handed the chosen assignment before navigation runs.
                adapter.callback.onResult(selectedAssignment)
                try {
                    // The listener looks up the NavController from the item view. A failed lookup
                    // or navigate is caught and printed, so the tap does not crash the app.
                    Navigation.createNavigateOnClickListener(
                        ActionOnlyNavDirections(R.id.action_assignmentListFragment_to_assignmentGivingFragment)
                    ).onClick(holder.itemView)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            1 -> { // CHAT_MESSAGE_IMAGE_CLICK
                val callback = primary as ResultCallback
                val message = secondary as MessageModel.MediaMessageModel
                BindingViewHolder.HeaderViewHolder.viewType
                callback.invoke(message)
            }

            2 -> { // TEACHER_SELECTION_MENU
                val popupMenu = primary as PopupMenu
                val fragment = secondary as TeacherSelectionFragment
                TeacherSelectionFragment.defaultIndex
                // A new menu listener bound to the fragment is attached on each tap before the
                // popup is shown.
                popupMenu.setOnMenuItemClickListener(TeacherSelectionMenuListener(fragment))
                popupMenu.show()
            }

            3 -> { // PROPOSAL_ADAPTER_PROPOSAL_CLICK
                val adapter = primary as ProposalAdapter
                val proposal = secondary as Proposal
                adapter.fragment.onProposalClick(proposal)
            }

            4 -> { // CLASSROOM_DELETE
                val data = primary as ClassroomData
                val adapter = secondary as ClassroomAdapter
                // A classroom with no id does nothing. Otherwise a confirmation dialog opens, and
                // only its Yes button acts, through a DialogClickHandler given the adapter and
                // that id.
                data.id?.let { id ->
                    val context = adapter.context
                    val alertDialog = MaterialAlertDialogBuilder(context)
                    alertDialog.setMessage(context.getString(
                        R.string.are_you_sure_you_want_to_delete_the_classroom
                    ))
                    // A null listener means Cancel only dismisses the dialog.
                    alertDialog.setNegativeButton(
                        context.getString(R.string.cancel),
                        null
                    )
                    alertDialog.setPositiveButton(
                        context.getString(R.string.yes),
                        DialogClickHandler(1, adapter, id)
                    )
                    alertDialog.show()
                }
            }

            5 -> { // HOME_FRAGMENT_SHARE
                val fragment = primary as HomeFragment
                val activity = secondary as FragmentActivity
                HomeFragment.DEFAULT_VALUE
                val data = fragment.mainViewModel.currentClassroom
                // Sharing needs a current classroom on the main view model. With none, the tap
                // does nothing.
                if (data != null) {
                    ShareAppBottomSheet(
                        data,
                        false
                    ).show(activity.getSupportFragmentManager(), "modalSheet")
                }
            }

            6 -> { // TAB_PROFILE_CONTACT_US
                val fragment = primary as TabProfileFragment
                val contactInfo = secondary as ContactInfo
                TabProfileFragment.DEFAULT_VALUE
                // If the fragment has no activity, the elvis return leaves onClick without showing
                // the sheet.
                ContactUsBottomSheet(contactInfo).show(
                    fragment.getActivity()?.getSupportFragmentManager() ?: return,
                    "StudentListActionSheet"
                )
            }

            7 -> { // POLL_OPTION_REMOVAL
                val adapter = primary as PollOptionAdapter
                val holder = secondary as PollOptionAdapter.OptionViewHolder
                // The focused index is shifted to match the list after removal. For example, with
                // focus 3, removing row 1 gives focus 2, removing row 3 gives -1 (no focus), and
                // removing row 5 leaves focus 3.
                val fv = adapter.focusedPosition
                if (fv == holder.bindingAdapterPosition) adapter.focusedPosition = -1
                else if (fv > holder.bindingAdapterPosition) adapter.focusedPosition--
                val currentFocusedPosition = adapter.focusedPosition
                val updateListener = adapter.optionUpdateListener
                // The new focus is reported to the listener before the option list changes.
                updateListener.updateFocusedPosition(currentFocusedPosition)
                val optionPosition = holder.bindingAdapterPosition
                val updatedOptions = adapter.options
                // The option is removed from the adapter's own list, and that same list is handed
                // to the listener. A full refresh follows because every later row's index shifts.
                updatedOptions.removeAt(optionPosition)
                updateListener.updateOptions(updatedOptions)
                updateListener.onOptionRemoved()
                adapter.notifyDataSetChanged()
            }

            8 -> { // POLL_MAKING_PUBLISH
                val fragment = primary as PollMakingFragment
                val activity = secondary as AppCompatActivity
                PollMakingFragment.INITIAL_VALUE

                val pollDraft = fragment.pollQuestion
                // Validation checks the question text first, then a chosen correct option for a
                // multiple choice poll, then the first two option texts. The first failure shows
                // its message and stops the publish.
                if (pollDraft.question.isNullOrEmpty()) {
                    Toast.makeText(
                        activity,
                        fragment.getString(R.string.please_write_question_of_poll),
                        Toast.LENGTH_LONG
                    ).show()
                    val binding = fragment.binding!!
                    binding.pollInputLayout.setError(
                        fragment.getString(R.string.this_field_is_required)
                    )
                    return
                }
                // For a multiple choice poll, -1 means no correct option was picked.
                if (pollDraft.isMCQ && pollDraft.correctPosition == -1) {
                    Toast.makeText(
                        activity,
                        fragment.getString(R.string.please_select_one_correct_option),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }

                val filteredOptions = ArrayList<PollOption>()
                // Empty options after the first two are dropped unless the poll is multiple choice
                // and the correct position is at or past them. For example, with correctPosition 3
                // and options 2 and 4 empty, option 2 is kept (3 >= 2) and option 4 is dropped.
                pollDraft.options.forEachIndexed { optionIndex, option ->
                    if (optionIndex == 0 || optionIndex == 1) {
                        // The first two options are required
                        if (option.text.isNullOrEmpty()) {
                            // showErrors is set on the option adapter, and the list is redrawn so
                            // its rows rebind with it.
                            fragment.optionAdapter?.showErrors = true
                            val listBinding = fragment.binding!!
                            listBinding.recyclerView.adapter?.notifyDataSetChanged()
                            // forEachIndexed is inline, so this return leaves onClick itself and
                            // nothing is published.
                            return
                        }
                    }
                    if (!option.text.isNullOrEmpty() ||
                        (pollDraft.isMCQ && pollDraft.correctPosition >= optionIndex)
                    ) {
                        filteredOptions.add(option)
                    }
                }

                val requireActivity = fragment.requireActivity()
                val actionKey = AppActions.POLL_PUBLISH
                if (requireActivity != null) {
                    // The publish action is counted in shared preferences and logged to Firebase
                    // Analytics before saving, through MainActivity's analytics instance.
                    SharedPreferenceHelper.incrementAppAction(requireActivity, actionKey)
                    (requireActivity as MainActivity).firebaseAnalytics.logAppAction(actionKey.toString())
                }
                pollDraft.options = filteredOptions
                // Counters are keyed by index in the filtered list, so the filtered options must
                // be assigned first. For example, three kept options give keys "0", "1" and "2",
                // each starting at 0.
                pollDraft.options.forEachIndexed { i2, _ ->
                    pollDraft.counterMap[i2.toString()] = 0
                }
                val listBinding2 = fragment.binding!!
                listBinding2.progressBar.setVisibility(View.VISIBLE)
                val viewModelProvider = fragment.pollViewModel.value
                // The observer is attached to the fragment's view lifecycle before savePoll is
                // called, so the submit response reaches the fragment's observer.
                viewModelProvider.submitResponse.observe(
                    fragment.viewLifecycleOwner,
                    fragment.submitObserver
                )
                // The poll carries the current teacher's id, which is null if no teacher is
                // loaded.
                pollDraft.teacherID = fragment.mainViewModel.value.teacher?.id
                viewModelProvider.savePoll(pollDraft)
            }

            9 -> { // PRICING_BUY
                val fragment = primary as PricingFragment
                val currentPricing = secondary as PricingPage
                PricingFragment.defaultCode
                fragment.onBuyClick(currentPricing)
            }

            10 -> { // PRICING_ENTERPRISE_CARD
                val fragment = primary as PricingFragment
                val selectedCard = secondary as PricingDetails?
                PricingFragment.defaultCode
                // For INR, the button text and the amount to pay come from the rupee price with a
                // "Rs." prefix. Any other currency uses the dollar price with "$". A null card
                // gives null in both cases.
                if (fragment.currency == EducateCurrency.INR) {
                    fragment.setBuyButtonText(
                        selectedCard?.discountPriceRupees,
                        "Rs."
                    )
                    fragment.amountToPay = selectedCard?.discountPriceRupees
                } else {
                    fragment.setBuyButtonText(
                        selectedCard?.discountedPriceDollar,
                        "$"
                    )
                    fragment.amountToPay = selectedCard?.discountedPriceDollar
                }
                // The coming-soon text is written after setBuyButtonText, so it replaces the price
                // on both the enterprise plan and the buy button.
                if (selectedCard?.comingSoonNew == true) {
                    fragment.binding!!.enterprisePlan.priceText.setText(fragment.getString(R.string.coming_soon))
                    fragment.binding!!.buyButton.setText(fragment.getString(R.string.coming_soon))
                }
                // With no activity, the tap stops here, after the price texts have changed but
                // before the plan selection is recorded.
                val activity = fragment.activity ?: return
                // Selecting the enterprise plan resets the standard and premium card strokes to
                // white and outlines the enterprise card in purple.
                fragment.selectedSubscriptionType = SubscriptionType.ENTERPRISE_YEARLY
                fragment.binding!!.standardPlan.card.setStrokeColor(activity.getColor(R.color.white))
                fragment.binding!!.premiumPlan.card.setStrokeColor(activity.getColor(R.color.white))
                fragment.binding!!.enterprisePlan.card.setStrokeColor(
                    fragment.requireContext().getColor(R.color.purple_900)
                )
            }

            11 -> { // SLOT_DELETE
                val adapter = primary as SlotAdapter
                val holder = secondary as SlotAdapter.SlotViewHolder
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val list = adapter.slotList
                // The last slot in a list cannot be deleted. A toast is shown and the row is only
                // rebound with notifyItemChanged.
                if (list.size == 1) {
                    Toast.makeText(
                        adapter.context,
                        adapter.context.getString(R.string.ony_one_Slot_left),
                        Toast.LENGTH_SHORT
                    ).show()
                    adapter.notifyItemChanged(holder.bindingAdapterPosition)
                } else {
                    list.removeAt(holder.bindingAdapterPosition)
                    // The listener gets the day index and the shortened list before the row
                    // removal is notified.
                    adapter.slotChangeListener.onSlotsChanged(adapter.dayIndex, list)
                    adapter.notifyItemRemoved(holder.bindingAdapterPosition)
                }
            }

            12 -> { // FILE_UPLOAD_DELETE
                val adapter = primary as FileUploadAdapter
                val holder = secondary as FileUploadAdapter.FileUploadViewHolder
                // The URI is removed and the row is notified at the same holder position, unless a
                // second tap comes while the row's removal is still pending.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    adapter.uris.removeAt(holder.bindingAdapterPosition)
                    adapter.notifyItemRemoved(holder.bindingAdapterPosition)
                }
            }

            13 -> { // OPTION_SELECTION_ANSWER
                val adapter = primary as OptionSelectionAdapter
                val holder = secondary as OptionSelectionAdapter.OptionViewHolder
                val a = ManualTestComingTypes.COMING_FOR_RESULT_VIEWING
                // In result viewing mode, a tap changes nothing.
                if (adapter.comingType === a) {
                    return
                }
                val pos = holder.bindingAdapterPosition
                val questionData = adapter.question
                // In making mode (comingType null or COMING_FOR_MAKING), the choice lives in
                // answerPosition and answer. In every other mode it lives in selected. isSole is
                // true when the tapped row already holds the choice, so tapping it again clears
                // the choice.
                val isSole =
                    if (adapter.comingType == null || adapter.comingType === ManualTestComingTypes.COMING_FOR_MAKING)
                        questionData.answerPosition != null && questionData.answerPosition == pos
                    else questionData.selected != null && questionData.selected == pos
                val binding = holder.binding
                val ctx = adapter.context
                if (isSole) {
                    if (adapter.comingType == null || adapter.comingType === ManualTestComingTypes.COMING_FOR_MAKING) {
                        questionData.answerPosition = null
                        questionData.answer = null
                    } else {
                        questionData.selected = null
                    }
                    (binding.root as MaterialCardView).setStrokeColor(
                        ctx.getColor(android.R.color.white)
                    )
                } else {
                    // The previously chosen row is notified so it rebinds, then the tapped row
                    // becomes the choice. For example, with answer 1, tapping 3 notifies row 1 and
                    // sets answerPosition to 3 and answer to optionLabel(3).
                    if (adapter.comingType == null || adapter.comingType === ManualTestComingTypes.COMING_FOR_MAKING) {
                        if (questionData.answerPosition != null) {
                            adapter.notifyItemChanged(questionData.answerPosition!!)
                        }
                        questionData.answerPosition = pos
                        questionData.answer = adapter.optionLabel(pos)
                    } else {
                        if (questionData.selected != null) {
                            adapter.notifyItemChanged(questionData.selected!!)
                        }
                        questionData.selected = pos
                    }
                    (binding.root as MaterialCardView).setStrokeColor(
                        ctx.getColor(R.color.colorPrimary)
                    )
                }
                // The tapped row is rebound, and the question is reported with the adapter's index
                // in both the clearing and the choosing case.
                adapter.notifyItemChanged(pos)
                adapter.optionsInterface.onQuestionUpdated(adapter.index, questionData)
            }

            14 -> { // QUESTION_MAKING_IMAGE_CLOSE
                val holder = primary as QuestionMakingAdapter.QuestionViewHolder
                val adapter = secondary as QuestionMakingAdapter
                val binding = holder.binding
                (binding.imageLayout.questionImage as ImageView).visibility = View.GONE
                (binding.imageLayout.closeImage as ImageView).visibility = View.GONE
                val questions = adapter.questions
                questions[holder.bindingAdapterPosition].questionImageName = null
                adapter.questionsListener.onQuestionsChanged(questions)
            }

            15 -> { // TEST_QUESTION_SPEECH_ENTRY
                val adapter = primary as TestQuestionAdapter
                val holder = secondary as TestQuestionAdapter.QuestionViewHolder
                // The open-end field's EditText is handed over as the target for speech input.
                adapter.speechToTextListener.startSpeechToText(
                    holder.binding.integerLayout.editText as EditText
                )
            }

            else -> { // MANUAL_TEST_TIME_PICKER
                val fragment = primary as TestDetailEnteringFragment
                val picker = secondary as MaterialTimePicker
                // The picked hour is stored in maxLength and the minute in retryCount. They are
                // joined without padding, so 9 hours 5 minutes gives "9:5" before
                // AppUtils.formatTime.
                fragment.maxLength = picker.hour
                val minute = picker.minute
                fragment.retryCount = minute
                val s = "${fragment.maxLength}:$minute"
                fragment.binding.timeText.setText(AppUtils.formatTime(s))
            }
        }
    }
}

// Names the branches use, mapped to the members the screens, adapters and bindings have now.
private fun app.callbacks.DualEventListener.onProposalClick(proposal: Proposal) = onFirstEvent(proposal)
private val PollOptionAdapter.optionUpdateListener get() = pollOptionUpdate
private fun app.callbacks.PollMakingCallbacks.updateFocusedPosition(position: Int) = setSelectedPosition(position)
private fun app.callbacks.PollMakingCallbacks.updateOptions(options: List<PollOption>) = setOptions(options)
private fun app.callbacks.PollMakingCallbacks.onOptionRemoved() = onOptionsChanged()
/**
 * Writes through a MutableMap cast, which requires the map instance to be mutable at runtime.
 */
private operator fun Map<String, Int>.set(key: String, value: Int) { (this as MutableMap<String, Int>).put(key, value) }
/**
 * Removes through a MutableList cast, which requires the list instance to be mutable at runtime.
 */
private fun List<android.net.Uri>.removeAt(index: Int) = (this as MutableList<android.net.Uri>).removeAt(index)
private val app.binding.QuestionItemBinding.imageLayout get() = questionLayout
private val app.binding.OptionEditBinding.questionImage get() = image
private val app.binding.OptionEditBinding.closeImage get() = deleteImage
private val app.binding.TestQuestionItemBinding.integerLayout get() = openEnd

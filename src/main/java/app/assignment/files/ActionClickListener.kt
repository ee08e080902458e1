/*
 * Turns a click into one of nine actions, picked by the integer kind given at construction. Each
 * branch casts owner and data to the pair of types it expects, then forwards to that object or
 * opens a dialog, sheet or time picker. The cast is checked only when the click arrives, so a kind
 * paired with the wrong objects fails with a ClassCastException at click time rather than when the
 * listener is built. A kind outside 0 to 8 matches no branch and the click does nothing.
 */
package app.assignment.files

import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.adapters.PostAdapter
import app.adapters2.MultiActionClickListener
import app.listing.input.PollResultOptionAdapter
import app.model.PricingPage
import app.request.LearningRequest
import app.test.adapters.QuestionMakingAdapter
import app.test.model.Question
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model.MessageModel
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.ContactUsBottomSheet
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.PricingFeedbackDialog
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import schedule.SlotAdapter
import testsolution.ManualTestSolutionSheet
import java.io.File

/**
 * The kind passed in decides how owner and data are read. For example, kind 0 needs an
 * AssignmentListAdapter with its AssignmentViewHolder, and kind 8 needs a Question with a
 * ManualTestSolutionSheet.
 */
class ActionClickListener(
    private val kind: Int,
    private val owner: Any,
    private val data: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (owner as AssignmentListAdapter).showEditOrDeleteSheet(data as AssignmentListAdapter.AssignmentViewHolder)
            // For kind 1 the owner is a callback function, not an adapter. The message model
            // passed in as data is handed straight to it.
            1 -> (owner as (MessageModel.MediaMessageModel) -> Unit).invoke(data as MessageModel.MediaMessageModel)
            2 -> (owner as PostAdapter).listener.onPostClick(data as LearningRequest)
            3 -> (owner as PollResultOptionAdapter).selectOption(data as PollResultOptionAdapter.ResultOptionViewHolder)
            4 -> {
                val pricing = owner as PricingPage
                val dialog = data as PricingFeedbackDialog
                val contactUsDetails = pricing.contactUsDetails
                if (contactUsDetails != null) {
                    try {
                        val sheet = ContactUsBottomSheet(contactUsDetails)
                        // If the dialog is no longer attached to an activity, the contact sheet is
                        // skipped without any error.
                        dialog.activity?.supportFragmentManager?.let {
                            sheet.show(it, "StudentListActionSheet")
                        }
                    } catch (e: Exception) {
                        // A failure while building or showing the contact sheet is only logged, so
                        // the code below still runs.
                        e.printStackTrace()
                    }
                }
                // The feedback dialog is dismissed in every case: when the contact sheet is shown,
                // when the details are null, and when showing the sheet throws.
                dialog.dismiss()
            }
            5 -> {
                val adapter = owner as SlotAdapter
                val holder = data as SlotAdapter.SlotViewHolder
                val builder = MaterialTimePicker.Builder()
                builder.setTimeFormat(TimeFormat.CLOCK_24H)
                // Default to 9:00 when the slot has no start time yet
                builder.setHour(adapter.slotList[holder.bindingAdapterPosition].startHour ?: 9)
                // If the slot has neither hour nor minute, the picker opens at 9:00 in 24-hour
                // format.
                builder.setMinute(adapter.slotList[holder.bindingAdapterPosition].startMin ?: 0)
                builder.setTitleText(adapter.context.getString(R.string.select_classroom_start_time))
                val picker = builder.build()
                picker.show((adapter.context as FragmentActivity).supportFragmentManager, "tag")
                // The confirm handler is added after show() but before the user can press it. It
                // gets the adapter, the holder and the picker so it can read the chosen time.
                picker.addOnPositiveButtonClickListener(MultiActionClickListener(1, adapter, holder, picker))
            }
            6 -> {
                val adapter = owner as QuestionMakingAdapter
                val question = data as Question
                // The !! throws a NullPointerException when the question has no image, so kind 6
                // works only for questions that have one.
                val questionImageName = question.questionImageName!!
                val context = adapter.context
                // The image is looked up by name in the app's external Pictures directory.
                val uri = Uri.fromFile(
                    File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), questionImageName)
                )
                adapter.imageManipulation.openImage(uri)
            }
            7 -> {
                val adapter = owner as QuestionMakingAdapter
                val holder = data as QuestionMakingAdapter.QuestionViewHolder
                // The cast assumes the question input layout holds an EditText; speech-to-text
                // output is then written into that field.
                val editText: EditText = holder.binding.questionLayout.editText as EditText
                adapter.speechToTextListener.onSpeechToText(editText)
            }
            8 -> {
                val question = owner as Question
                val sheet = data as ManualTestSolutionSheet
                val solutionImageName = question.solutionImageName
                if (solutionImageName != null) {
                    // Nothing loads when the sheet has no imageManipulation or the question has no
                    // solution image.
                    sheet.imageManipulation?.loadImage(Uri.fromFile(sheet.getImageFile(solutionImageName)))
                }
            }
        }
    }
}

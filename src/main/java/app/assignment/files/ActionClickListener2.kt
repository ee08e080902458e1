/*
 * Routes clicks from many unrelated screens through one View.OnClickListener, with the integer
 * type choosing the branch and first and second carrying the objects that branch casts them to.
 * Branches either forward the clicked item to a listener owned by an adapter, toggle views in
 * place, submit dialog input to view models, or open a bottom sheet, popup menu or time picker.
 * Time-picker branches hand the confirm button to ClickRouter or TimeSlotClickListener with their
 * own selector codes. The payload pair must match the type given at construction, otherwise the
 * cast throws when the click arrives. A type with no branch, such as 13, makes a click do nothing.
 */
package app.assignment.files

import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentMakingFragment
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.EducateSelectionFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment
import com.midavel.theteachingapp.dapp.ui.liveclass.fragments.LiveClassFragment
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.PricingFeedbackDialog
import com.midavel.theteachingapp.dapp.ui.profile.fragment.ProfileAddDetailsFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ChooseMediaBottomSheet
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.PricingViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import adapters.ClickRouter
import app.adapters2.TimeSlotClickListener
import app.model.PricingFeedback
import app.model.FaqEntry
import app.model.PricingPage
import app.model3.TeacherProfile
import app.navigation.EducateSelectionMenuListener
import app.model4.FaqAdapter
import app.listing.input.PollResultOptionAdapter
import payments.adapters.PayStudentListAdapter
import schedule.SlotAdapter
import app.test.adapters.QuestionMakingAdapter
import app.test.adapters.QuestionPagerAdapter
import app.assignment.model.AssignmentSubmission

/**
 * Shared click listener; [type] selects which screen's handling runs on [first] and [second].
 */
class ActionClickListener2(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : View.OnClickListener {

    /**
     * Only branch 14 uses view, passing it on to the wrapped listener.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapter: SubmittedStudentsAdapter = first as SubmittedStudentsAdapter
                val holder: SubmittedStudentsAdapter.SubmittedStudentViewHolder =
                    second as SubmittedStudentsAdapter.SubmittedStudentViewHolder
                // The position is read when the click happens, not when the row was bound, so it
                // follows rows inserted or removed since binding.
                val data: AssignmentSubmission = adapter.submittedAssignmentList[holder.bindingAdapterPosition]
                adapter.clickListener.onEvent(data)
            }

            1 -> {
                // A null activity skips the run block, so no sheet opens.
                val activity: AppCompatActivity? = first as AppCompatActivity?
                val fragment: AssignmentMakingFragment = second as AssignmentMakingFragment
                activity?.run {
                    // Shown on the activity's fragment manager under the tag "modalSheet", with
                    // the making fragment passed in as the sheet's first argument.
                    ChooseMediaBottomSheet(
                        fragment,
                        true,
                        isCustomButtonsEnabled = true
                    ).show(supportFragmentManager, "modalSheet")
                }
            }

            2 -> {
                val menu: PopupMenu = first as PopupMenu
                val fragment: EducateSelectionFragment = second as EducateSelectionFragment
                // The menu's item listener is set again on every click, replacing any earlier one,
                // before the menu is shown.
                menu.setOnMenuItemClickListener(
                    EducateSelectionMenuListener(
                        fragment
                    )
                )
                menu.show()
            }

            3 -> {
                val teacher: TeacherProfile = first as TeacherProfile
                val fragment: TabProfileFragment = second as TabProfileFragment
                val builder: MaterialTimePicker.Builder = MaterialTimePicker.Builder()
                builder.setTimeFormat(TimeFormat.CLOCK_24H)
                // Presets the picker to the end of the intro slot, falling back per field. For
                // example, endHour 18 with a null endMin opens at 18:00, and no slot at all opens
                // at 23:00.
                builder.setHour(teacher.slotForIntro?.endHour ?: 23)
                builder.setMinute(teacher.slotForIntro?.endMin ?: 0)
                builder.setTitleText("Select Into call receiving Time in 24 hour format")
                val picker: MaterialTimePicker = builder.build()
                // fragment.context must be a FragmentActivity. The cast throws for any other
                // context, including null when the fragment is detached.
                picker.show(
                    (fragment.context as FragmentActivity).supportFragmentManager, "tag"
                )
                // The confirm button is wired after show; ClickRouter with selector 2 gets the
                // teacher, picker and fragment to apply the chosen time.
                picker.addOnPositiveButtonClickListener(
                    ClickRouter(
                        2,
                        teacher,
                        picker,
                        fragment
                    )
                )
            }

            4 -> {
                val fragment: LiveClassFragment = first as LiveClassFragment
                val activity: FragmentActivity = second as FragmentActivity

                // The container's own visibility is the toggle state. GONE expands it with the
                // down arrow, and anything else, including INVISIBLE, collapses it to GONE with
                // the up arrow.
                if (fragment.binding!!.bottomContainer.visibility == View.GONE) {
                    Glide.with(activity).load(R.drawable.down_arrow_3d)
                        .into(fragment.binding!!.arrowImage as ImageView)
                    fragment.binding!!.bottomContainer.visibility = View.VISIBLE
                } else {
                    Glide.with(activity).load(R.drawable.up_arrow_3d)
                        .into(fragment.binding!!.arrowImage as ImageView)
                    fragment.binding!!.bottomContainer.visibility = View.GONE
                }
            }

            5 -> {
                val adapter: PayStudentListAdapter = first as PayStudentListAdapter
                val holder: PayStudentListAdapter.PayStudentViewHolder =
                    second as PayStudentListAdapter.PayStudentViewHolder
                // Looks up the payment by the holder's current position and hands it to the
                // adapter's listener for editing.
                val data: PaymentRecord = adapter.payments[holder.bindingAdapterPosition]
                adapter.listener.onEdit(data)
            }

            6 -> {
                val adapter: PollResultOptionAdapter = first as PollResultOptionAdapter
                val holder: PollResultOptionAdapter.ResultOptionViewHolder =
                    second as PollResultOptionAdapter.ResultOptionViewHolder
                // The whole holder goes to the adapter, which owns the selection logic.
                adapter.selectOption(holder)
            }

            7 -> {
                val entry: FaqEntry = first as FaqEntry
                val holder: FaqAdapter.FaqHolder = second as FaqAdapter.FaqHolder
                // Open state lives on the FaqEntry model, not in the recycled holder, and is
                // flipped here before the views are updated to match.
                val open = entry.isOpen
                val binding = holder.binding
                // Open entries collapse, hiding the answer and showing icon_up. Closed ones expand
                // with icon_down_new.
                if (open) {
                    entry.isOpen = false
                    (binding.answerText as TextView).visibility = View.GONE
                    (binding.arrowImage as ImageView).setImageResource(R.drawable.icon_up)
                } else {
                    entry.isOpen = true
                    (binding.answerText as TextView).visibility = View.VISIBLE
                    (binding.arrowImage as ImageView).setImageResource(R.drawable.icon_down_new)
                }
            }

            8 -> {
                val dialog: PricingFeedbackDialog = first as PricingFeedbackDialog
                val pricing: PricingPage = second as PricingPage
                // When the layout has no EditText, the null-safe toString gives the string "null",
                // which is not empty.
                val feedback: String =
                    (dialog.binding!!.thirdView as TextInputLayout).editText?.text.toString()
                // This is -1 when no radio button is checked.
                val checkedId = (dialog.binding!!.fourthView as RadioGroup).checkedRadioButtonId
                var reason: String? = null
                try {
                    // The reason is looked up by the checked button's view id. A null
                    // feedbackReason, a lookup that throws or a non-String value is caught and
                    // leaves reason null.
                    reason = pricing.feedbackReason!![checkedId] as String?
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Needs at least one of free text or a chosen reason. Empty text with no reason
                // shows a toast and keeps the dialog open.
                if (feedback.isEmpty() && reason.isNullOrEmpty()) {
                    Toast.makeText(
                        dialog.activity,
                        dialog.getString(R.string.please_write_some_feedback),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    // The feedback record carries the text, the current user's id and the
                    // possibly-null reason.
                    val pricingFeedback = PricingFeedback(
                        feedback,
                        dialog.mainViewModel.getCurrentUserId(),
                        reason
                    )
                    // Sends the feedback, then flags pricingFeedback true on the shared view
                    // model. The cast throws if that LiveData is not mutable.
                    dialog.pricingViewModel.sendPricingFeedback(pricingFeedback)
                    (dialog.mainViewModel.pricingFeedback
                            as MutableLiveData<Boolean>).value = true
                    Toast.makeText(
                        dialog.activity,
                        dialog.getString(R.string.thank_you),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Dismissal comes last, so the thank-you toast is built while the dialog is
                    // still attached.
                    dialog.dismiss()
                }
            }

            9 -> {
                val inputLayout: TextInputLayout = first as TextInputLayout
                val fragment: ProfileAddDetailsFragment = second as ProfileAddDetailsFragment
                // Empty text means no country is set yet, so a location lookup starts. Otherwise a
                // toast reports that the country is already set.
                val text: String = inputLayout.editText?.text.toString()
                if (text.isEmpty()) {
                    fragment.activity?.run {
                        // Only coarse permission is checked, but both fine and coarse are
                        // requested. The fragment's launcher handles the result.
                        if (ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            val permissions = arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                            fragment.locationPermissionLauncher.launch(permissions, null)
                        } else {
                            // With coarse permission already granted, the location is fetched
                            // straight away.
                            fragment.fetchLocation()
                        }
                    }
                } else {
                    Toast.makeText(
                        fragment.activity, fragment.getString(R.string.country_already_set),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            10 -> {
                val adapter: SlotAdapter = first as SlotAdapter
                val holder: SlotAdapter.SlotViewHolder = second as SlotAdapter.SlotViewHolder
                val builder: MaterialTimePicker.Builder = MaterialTimePicker.Builder()
                builder.setTimeFormat(TimeFormat.CLOCK_24H)
                // Presets the picker to the slot's current end time at this row, defaulting to
                // 09:00 field by field when either value is null.
                builder.setHour(
                    adapter.slotList[holder.bindingAdapterPosition].endHour
                        ?: 9
                )
                builder.setMinute(
                    adapter.slotList[holder.bindingAdapterPosition].endMin
                        ?: 0
                )
                val context = adapter.context
                builder.setTitleText(context.getString(R.string.select_classroom_end_time))
                val picker: MaterialTimePicker = builder.build()
                // The adapter's context must be a FragmentActivity to host the picker.
                picker.show(
                    (context
                            as FragmentActivity)
                        .supportFragmentManager, "tag"
                )
                // TimeSlotClickListener with code 2 applies the confirmed time back to this
                // adapter row.
                picker.addOnPositiveButtonClickListener(
                    TimeSlotClickListener(
                        adapter,
                        holder,
                        picker,
                        2
                    )
                )
            }

            11 -> {
                val holder: QuestionPagerAdapter.QuestionViewHolder =
                    first as QuestionPagerAdapter.QuestionViewHolder
                val adapter: QuestionPagerAdapter = second as QuestionPagerAdapter
                // Only the adapter position is forwarded; the listener resolves the question
                // itself.
                val position = holder.bindingAdapterPosition
                adapter.enterSolutionListener.onSolutionClicked(position)
            }

            12 -> {
                val adapter: QuestionMakingAdapter = first as QuestionMakingAdapter
                val holder: QuestionMakingAdapter.QuestionViewHolder =
                    second as QuestionMakingAdapter.QuestionViewHolder
                // The solution field's EditText is passed as the target for speech input. The cast
                // throws if the layout has no EditText.
                adapter.speechToTextListener.startSpeechInput(holder.binding.solutionLayout.editText as EditText)
            }

            14 -> {
                val snackbar: Snackbar = first as Snackbar
                val listener: View.OnClickListener = second as View.OnClickListener
                // Runs the wrapped listener with the same view while the snackbar is still
                // showing, then dismisses the snackbar.
                listener.onClick(view)
                snackbar.dismiss()
            }
        }
    }

}

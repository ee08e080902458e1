/*
 * Handles clicks for several test screens with one listener: the integer kind chooses the action,
 * and the target fragment is cast to the type that action needs. The actions close an image
 * dialog, move a pager back or forward, pick an end date, open a submit sheet after recording
 * analytics, or press back on the activity. The listener holds no state of its own, so each click
 * reads fresh values from the fragment and its binding.
 */
package com.midavel.theteachingapp.dapp.ui.test.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import app.model3.DialogContent
import app.test.DateChangedListener
import app.test.FullScreenImageDialog
import testsolution.SubmitSheet
import java.util.Calendar

/**
 * The kind must match the target's real type, because a mismatch throws ClassCastException only
 * when the view is clicked.
 */
internal class TestMakingClickListener(
    private val target: Fragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as FullScreenImageDialog).dismiss()
            1 -> {
                val making = target as ManualTestMaking
                val binding = making.binding
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1)
            }
            2 -> {
                val fragment = target as TestDetailEnteringFragment
                val builder = MaterialDatePicker.Builder.datePicker()
                builder.setTitleText("Select end Date")
                val endDate = fragment.endDate
                if (endDate != null) {
                    // Preselects the stored end date, so reopening the picker shows the earlier
                    // choice.
                    builder.setSelection(pickerSelection(endDate))
                }
                val constraintsBuilder = CalendarConstraints.Builder()
                // Allow picking dates from yesterday onward
                val yesterday = Calendar.getInstance()
                yesterday.add(Calendar.DATE, -1)
                // Picker days start at midnight, which is before the current time, so a start
                // point of now minus one day keeps today selectable.
                constraintsBuilder.setValidator(DateValidatorPointForward.from(yesterday.timeInMillis))
                builder.setCalendarConstraints(constraintsBuilder.build())
                val picker = builder.build()
                // The confirmed selection is passed on as a nullable Long to an EndDateCallback
                // bound to this fragment.
                picker.addOnPositiveButtonClickListener(DateChangedListener { selection ->
                    EndDateCallback(fragment)(selection as Long?)
                })
                // The fragment must be attached here, because a null activity cannot be cast to
                // FragmentActivity.
                val activity = fragment.activity as FragmentActivity
                picker.show(activity.supportFragmentManager, picker.toString())
            }
            3 -> {
                val fragment = target as TestFragment
                val activity = fragment.getActivity()
                val action = AppActions.TEST_SUBMIT
                // When detached, counting and logging are skipped, but the sheet is still built.
                if (activity != null) {
                    // The stored count for TEST_SUBMIT goes up first, then an event named after
                    // the enum is logged with no parameters.
                    SharedPreferenceHelper.incrementAppAction(activity, action)
                    (activity as MainActivity).firebaseAnalytics.logEvent(action.toString(), null)
                }
                val content: DialogContent? = DialogContent(
                    fragment.getString(R.string.ask_submit_test),
                    fragment.getString(R.string.end_test_msg),
                    null, null
                )
                // The sheet receives the fragment together with the localized title and message.
                val modalBottomSheet = SubmitSheet(fragment, content)
                val parentActivity = fragment.getActivity()
                if (parentActivity != null) {
                    val fm = parentActivity.supportFragmentManager
                    if (fm != null) {
                        modalBottomSheet.show(fm, "ModalBottomSheet")
                    }
                }
            }
            4 -> {
                val fragment = target as TestMakingFragment
                val curPos: Int = fragment.binding.viewpager.getCurrentItem()
                // Stops forward movement while the question on the current page is incomplete.
                if (fragment.isQuestionIncomplete(curPos)) {
                    fragment.showIncompleteDialog()
                } else {
                    // For example, with questionCount 5 and current item 4, questions are loaded
                    // or created first, and then item 5 is requested.
                    if (fragment.binding.viewpager.getCurrentItem() == fragment.questionCount - 1) {
                        fragment.loadOrCreateQuestions()
                    }
                    val viewpager = fragment.binding.viewpager
                    // The current item is read again after loading rather than reusing curPos.
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1)
                }
            }
            else -> {
                (target as TestMakingOptions).activity?.onBackPressed()
            }
        }
    }
}

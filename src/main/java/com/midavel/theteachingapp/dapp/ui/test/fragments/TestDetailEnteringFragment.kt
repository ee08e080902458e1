/*
 * Builds the form where a test's details are entered. The inflated view is kept in a view model
 * scoped to the grandparent fragment, so a recreated instance can reuse the filled-in form.
 * onCreateView either returns that stored view or inflates a new one and wires its listeners, the
 * layout for the test type, the start-date picker and the submit-result handler. The stored view
 * is cleared on back press and in onDestroy. Start dates go through pickedDay and pickerSelection,
 * which convert between the picker's UTC-midnight values and local-midnight Dates. Files chosen
 * elsewhere arrive through addAttachments, which merges them, removes duplicates and refreshes the
 * list.
 */
package com.midavel.theteachingapp.dapp.ui.test.fragments

import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs

import app.assignment.adapter.FileUriAdapter
import listeners.FileSelectionListener
import app.click.ClickActionListener
import app.binding.TestDetailEnteringBinding
import app.assignment.listener.ClickDispatcher
import app.listeners.ClickDispatcher2
import app.test.CheckedChangeListener
import app.test.TestDetailEnteringFragmentArgs
import app.test.TestTypeToggleListener
import testmaking.TestMakingViewModel

import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType
import com.midavel.theteachingapp.dapp.ui.test.enums.UploadTestType
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TestDetailEnteringFragment: Fragment(), FileSelectionListener, View.OnFocusChangeListener {

    /**
     * Assigned only on the inflate path of onCreateView; when a stored view is reused, this
     * instance does not assign it there.
     */
    lateinit var binding: TestDetailEnteringBinding
    val mainViewModel: MainViewModel by activityViewModels()

    var startDate: Date? = null
    var endDate: Date? = null

    private var attachments = ArrayList<Uri>()
    /**
     * Reads the field on each call, so it returns the new list after addAttachments replaces it.
     */
    val selectedFiles get() = attachments

    val args: TestDetailEnteringFragmentArgs by navArgs()

    var uploadType: UploadTestType = UploadTestType.MCQ

    var pageLimit: Int = 2
    var maxLength: Int = 22

    /**
     * The owner is the grandparent fragment, so this instance and its stored binding outlive this
     * fragment and are shared with other fragments under the same grandparent.
     */
    val testMakingViewModel: TestMakingViewModel by viewModels({ requireParentFragment().requireParentFragment() })

    val cloudStorageHandler: CloudStorageViewModel by viewModels({ requireParentFragment().requireParentFragment() })

    var pendingCount = 0
    var retryCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner removes the callback when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (this.isEnabled) {
                    // The callback is disabled before calling the activity's back handling, so the
                    // dispatcher passes the press to the next handler instead of back into this
                    // one. The stored view is also cleared, so the next visit inflates a new form.
                    this.isEnabled = false
                    testMakingViewModel.binding = null
                    requireActivity().onBackPressed()
                }
            }
        })
    }

    override fun onDestroy() {
        // A later instance of this fragment inflates its own view instead of one bound to this one.
        testMakingViewModel.binding = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is kept in the parent's view model and reused while it is set
        return if (testMakingViewModel.binding != null) {
            // The existing view keeps the listeners and field values set when it was first
            // inflated; none are set again here.
            testMakingViewModel.binding!!.getRoot()
        } else {
            TestDetailEnteringBinding.inflate(inflater,container,false).also {
                binding = it
                // Kept for later onCreateView calls until it is cleared by back press or
                // onDestroy.
                testMakingViewModel.binding = binding
                it.collapsingLayout.toolbarText.text = getString(R.string.create_test)
                // The header image loads only while the fragment is attached to an activity.
                activity?.let { ctx -> Glide.with(ctx).load(R.drawable.test_image_new).into(it.collapsingLayout.imgView as ImageView) }
                binding.collapsingLayout.backButton.setOnClickListener(app.ui.click.ClickDispatcher(this, 19))

                // A null value is ignored, so the reset in the true branch does not show a second
                // toast or navigate again.
                val submitObserver = Observer<Boolean?> { isSubmitted ->
                    isSubmitted?.let { submitted ->
                        if (submitted) {
                            // A drafted test is removed from local storage under the current
                            // classroom once it has been submitted, so the draft is not offered
                            // again.
                            activity?.let { ctx ->
                                args.draftedTestId?.let { testId ->
                                    SharedPreferenceHelper.removeLocalTest(ctx, testId, mainViewModel.getCurrentClassroomId())
                                }
                            }
                            Toast.makeText(activity,getString(R.string.submitted),Toast.LENGTH_SHORT).show()
                            val mainNavController: NavController? by lazy { Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment) }
                            mainNavController?.navigate(R.id.action_baseTestMakingFragment_to_testPlatformFragment2, null, null)
                            // Resetting the shared values keeps a later screen observing
                            // submitResponse from seeing this result.
                            mainViewModel.submitResponse.value = null
                            mainViewModel.selectedTestId = null
                        } else
                            Toast.makeText(activity,getString(R.string.please_try_again),Toast.LENGTH_SHORT).show()
                    }
                }
                binding.let {
                    // Each of the five fields clears its error on its first edit after validation.
                    it.nameInputLayout.clearErrorOnTextChange()
                    it.timeInputLayout.clearErrorOnTextChange()
                    it.questionInputLayout.clearErrorOnTextChange()
                    it.marksInputLayout.clearErrorOnTextChange()
                    it.negativeInputLayout.clearErrorOnTextChange()
                }

                //Main Section//
                binding.publish.setOnClickListener(ClickDispatcher(8, this, submitObserver))

                binding.addAttachment.setOnClickListener(ClickDispatcher2(this, 24))

                binding.startTimeLayout.setOnClickListener(app.click.ClickDispatcher(this, 25))

                binding.toggleButton.addOnButtonCheckedListener(TestTypeToggleListener(this))

                // PDF/image uploading shows the upload area and the question-count field, and
                // basic typing hides both. Any other type keeps the layout's defaults.
                when(args.testType) {
                    TestMakingType.PDF_IMAGE_UPLOADING -> {
                        binding.uploadingLayout.visibility = View.VISIBLE
                        binding.questionInputLayout.visibility = View.VISIBLE
                    }
                    TestMakingType.BASIC_TYPING -> {
                        binding.uploadingLayout.visibility = View.GONE
                        binding.questionInputLayout.visibility = View.GONE
                    }
                    else -> {

                    }
                }

                binding.startDateLayout.setOnClickListener {
                    val builder = MaterialDatePicker.Builder.datePicker()
                    builder.setTitleText("Select start Date")
                    // Preselects the current start date. For example, in UTC+5:30 the local
                    // midnight of the 10th is 18:30 UTC on the 9th; pickerSelection turns it into
                    // 00:00 UTC on the 10th, so the picker highlights the 10th.
                    startDate?.let { date ->
                        builder.setSelection(pickerSelection(date))
                    }
                    // Only today and later days can be picked
                    val constraintsBuilder = CalendarConstraints.Builder()
                    val yesterday = Calendar.getInstance()
                    yesterday.add(Calendar.DATE, -1)
                    // DateValidatorPointForward accepts days whose timestamp is at or after this
                    // point. If it is 10:00 UTC on the 5th, the point is 10:00 on the 4th: the
                    // 4th's midnight is earlier and is rejected, and the 5th's midnight is later
                    // and is accepted.
                    constraintsBuilder.setValidator(DateValidatorPointForward.from(yesterday.timeInMillis))
                    builder.setCalendarConstraints(constraintsBuilder.build())
                    val picker = builder.build()
                    picker.addOnPositiveButtonClickListener { selection ->
                        // The selection is epoch milliseconds for the chosen day, at UTC midnight.
                        val d = pickedDay(selection as Long)
                        // Stores local midnight of the chosen day. Selecting the 10th gives 00:00
                        // UTC, which in UTC−5 is 19:00 on the 9th; pickedDay returns 00:00 local
                        // on the 10th instead.
                        startDate = d
                        d?.let { date ->
                            val dateStr = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date)
                            binding.startDate.setText(dateStr)
                        }
                    }
                    // The picker is shown on the activity's fragment manager, tagged with its own
                    // string form.
                    picker.show((activity as FragmentActivity).supportFragmentManager, picker.toString())
                }

                binding.endDateLayout.setOnClickListener(TestMakingClickListener(this, 2))

                binding.endTimeLayout.setOnClickListener(ClickActionListener(this, 24))

                binding.scheduleCheckBox.setOnCheckedChangeListener(CheckedChangeListener(this, 0))

            }.root
        }
    }

    /**
     * Clears the layout's error on any text change, including text set by code; nothing happens if
     * the layout has no edit text.
     */
    private fun TextInputLayout.clearErrorOnTextChange() {
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                this@clearErrorOnTextChange.error = null
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * Gaining focus clears the error on the field, which is taken as an EditText; losing focus
     * leaves the error as it is.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            (v as EditText).error = null
        }
    }

    override fun addAttachments(list: ArrayList<Uri>) {
        activity?.let { ctx ->
            if (list.isNotEmpty())
                // New files are appended after those already chosen.
                attachments.addAll(list)

            if (attachments.isNotEmpty() && attachments.size > 1)
                // distinct keeps the first occurrence of each Uri in order: [a, b] plus [b, c]
                // becomes [a, b, b, c] and then [a, b, c]. A new list replaces the old one, so
                // references to the old list are no longer updated.
                attachments = ArrayList(attachments.distinct())

            // A new adapter is set each time, so the list shows every attachment chosen so far.
            binding.recyclerView.setAdapter(FileUriAdapter(ctx, attachments))
        }
    }
}

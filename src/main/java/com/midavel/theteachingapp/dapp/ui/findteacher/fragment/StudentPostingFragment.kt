/*
 * Drives a form where a student posts a request for a teacher. onCreateView reads the country code
 * and the saved language, observes the fragment-scoped view model's form configuration and asks it
 * to fetch that configuration. formDataObserver then hides each field whose flag is null and
 * otherwise sets its hint and dropdown items. Picking a dropdown item adds a chip and records the
 * keyword in subjects, courses or topics. submitResultObserver reports a post result in a dialog
 * and keeps a per-day post counter in shared preferences. normalizeKeywords and toLowercaseMap
 * reshape those keyword lists into lowercase, trimmed forms.
 */
package com.midavel.theteachingapp.dapp.ui.findteacher.fragment

import com.midavel.theteachingapp.utils.logAppAction
import androidx.navigation.Navigation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.listeners2.StudentPostingClickListener
import app.listeners2.StudentPostingDismissListener
import app.listeners2.StudentPostingFieldTextWatcher
import app.listeners2.StudentPostingItemDispatcher
import app.listeners2.StudentPostingCountryItemDispatcher
import app.listeners2.StudentPostingTextWatcher
import app.listeners2.StudentPostingTextWatcher2
import app.request.PostFormData
import app.click.ClickDispatcher2
import app.helpers.DismissBackListener
import app.assignment.listener.ClickDispatcher
import app.adapters.DispatchingClickListener
import adapters.ActionClickListener
import app.binding.FragmentStudentPostingBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.ActionCountDaily
import com.midavel.theteachingapp.utils.enums.ActionLastDate
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.viewmodels.DemoClassViewModel
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.ArrayList
import java.util.LinkedHashMap

class StudentPostingFragment : Fragment() {

    /**
     * Assigned in onCreateView before any observer is registered; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentStudentPostingBinding

    /**
     * Latest form configuration from formDataObserver, null until the first non-null emission; its
     * successMsg is used in the success dialog.
     */
    var postFormData: PostFormData? = null
    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    private val demoClassViewModel: DemoClassViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so each new fragment instance gets its own view model and fetches
     * the form again.
     */
    val findTeacherViewModel: FindTeacherViewModel by viewModels()
    /**
     * Starts as "in" and is replaced in onCreateView when an activity is attached; isCountryIndia
     * compares it case-insensitively.
     */
    var countryCode : String? = "in"
    /**
     * Replaced by the saved language in onCreateView, or set to null if reading preferences
     * throws; only "en" lets the server page title show.
     */
    private var languageCode : String? = "en"

    /**
     * Hold chip keywords in insertion order; the add methods reject exact repeats, but the check
     * is case-sensitive, so "Math" and "math" can both be added.
     */
    val subjects = ArrayList<String>()
    val courses = ArrayList<String>()
    val topics = ArrayList<String>()

    // Shows the outcome of creating a post and updates the daily post count on success.
    val submitResultObserver = Observer<Boolean?> b@{
        // A null value carries no result, so it is ignored and the create button stays as it is.
        if (it == null) {
            return@b
        }

        // The button is shown again for both success and failure.
        binding.createPostButton.visibility = View.VISIBLE
        if (it) {
            activity?.let {
                // Today's date as a pattern-formatted string, compared as plain text with the
                // stored last post date.
                val todayDate =
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                val lastCreateDate = SharedPreferenceHelper.getActionLastDate(
                    it, ActionLastDate.POST_CREATION
                )
                // Same day as the last post increments the counter, so a stored count of 2 becomes
                // 3; any other stored date, or none, records today and resets the count to 1.
                if (lastCreateDate != null && lastCreateDate == todayDate) {
                    val actionCountValue = SharedPreferenceHelper.getActionCountDaily(
                        it, ActionCountDaily.POST_CREATION_DAILY_COUNT
                    ) + 1
                    SharedPreferenceHelper.setActionCountDaily(
                        it, actionCountValue, ActionCountDaily.POST_CREATION_DAILY_COUNT
                    )
                } else {
                    SharedPreferenceHelper.setActionLastDate(
                        it, todayDate, ActionLastDate.POST_CREATION
                    )
                    SharedPreferenceHelper.setActionCountDaily(
                        it, 1, ActionCountDaily.POST_CREATION_DAILY_COUNT
                    )
                }
                // The server message is used only when the saved language is "en" and successMsg
                // is non-null; otherwise the localized default is shown.
                val defaultMessage = getString(R.string.we_will_notify_you_when_teacher_apply)
                var selectedLanguage : String? = null
                // If reading preferences throws, selectedLanguage stays null and the default
                // message is used.
                try {
                    val prefs = it.getSharedPreferences(
                        it.getString(R.string.smart_app_shared_pref),
                        Context.MODE_PRIVATE
                    )
                    // Same key that onCreateView reads, with the device language as fallback.
                    selectedLanguage = prefs.getString(
                        "Current_Language_Saved", java.util.Locale.getDefault().language
                    )
                }catch (e : Exception){
                    e.printStackTrace()
                }
                val message = if (selectedLanguage=="en"){
                    postFormData?.successMsg?: defaultMessage
                }else{
                    defaultMessage
                }

                // Dismissal runs the fragment's dismiss listener whether the user taps OK or
                // dismisses the dialog another way.
                MaterialAlertDialogBuilder(it).setTitle(getString(R.string.congrats))
                    .setMessage(message)
                    .setOnDismissListener(
                        StudentPostingDismissListener(
                        this@StudentPostingFragment
                    ))
                    .setPositiveButton(it.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        } else {
            // Failure path: a retry message whose dismissal is handled by DismissBackListener with
            // the activity and false.
            activity?.let {
                val message = it.getString(R.string.please_try_again)
                MaterialAlertDialogBuilder(it).setMessage(message)
                    .setOnDismissListener(DismissBackListener(it, false))
                    .setPositiveButton(it.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }
    }

    /**
     * For each field, a null flag hides it, false sets the required hint and true sets the
     * optional hint. Dropdown fields also get their item list. Fields that are not hidden keep
     * their layout visibility, except description and title, which are made visible here.
     */
    private val formDataObserver = Observer<PostFormData?> {
        if (it != null) {
            postFormData = it
            if (it.subjectOptional == null) {
                binding.subject.visibility = View.GONE
            } else {
                if (it.subjectOptional == false) {
                    binding.subject.hint = getString(R.string.subject)
                    (binding.subject.editText as? MaterialAutoCompleteTextView).apply {
                        this?.setSimpleItems(it.subjectList.toTypedArray() as Array<String>)
                    }
                }else if (it.subjectOptional == true) {
                    binding.subject.hint = getString(R.string.subject_optional)
                    (binding.subject.editText as? MaterialAutoCompleteTextView).apply {
                        this?.setSimpleItems(it.subjectList.toTypedArray() as Array<String>)
                    }
                }
            }
            if (it.courseOptional == null) {
                binding.course.visibility = View.GONE
            } else {
                if (it.courseOptional == false) {
                    binding.course.hint = getString(R.string.class_or_level)
                    (binding.course.editText as? MaterialAutoCompleteTextView).apply {
                        this?.setSimpleItems(it.courseList.toTypedArray() as Array<String>)
                    }
                }else if (it.courseOptional == true) {
                    binding.course.hint = getString(R.string.class_or_level_optional)
                    (binding.course.editText as? MaterialAutoCompleteTextView).apply {
                        this?.setSimpleItems(it.courseList.toTypedArray() as Array<String>)
                    }
                }
            }
            if (it.descriptionOptional == null) {
                binding.description.visibility = View.GONE
            } else {
                if (it.descriptionOptional == false) {
                    binding.description.hint = getString(R.string.description)
                    binding.description.visibility = View.VISIBLE
                }else if (it.descriptionOptional == true) {
                    binding.description.hint = getString(R.string.descriptional_optional)
                    binding.description.visibility = View.VISIBLE
                }
            }
            if (it.topicOptional == null) {
                binding.topic.visibility = View.GONE
            } else {
                if (it.topicOptional == false) {
                    binding.topic.hint = getString(R.string.topic_hint)
                    (binding.topic.editText as? MaterialAutoCompleteTextView).apply {
                        this?.setSimpleItems(it.topicList.toTypedArray() as Array<String>)
                    }
                }else if (it.topicOptional == true) {
                    binding.topic.hint = getString(R.string.topic_optional)
                    (binding.topic.editText as? MaterialAutoCompleteTextView).apply {
                        this?.setSimpleItems(it.topicList.toTypedArray() as Array<String>)
                    }
                }
            }
            if (it.budgetTypeOptional == null) {
                binding.budgetType.visibility = View.GONE
            } else {
                if (it.budgetTypeOptional == false) {
                    binding.budgetType.hint = getString(R.string.budget_type)
                    (binding.budgetType.editText as? MaterialAutoCompleteTextView).apply {
                        this?.setSimpleItems(it.budgetTypeList.toTypedArray() as Array<String>)
                    }
                }else if (it.budgetTypeOptional == true) {
                    binding.budgetType.hint = getString(R.string.budget_type_optional)
                    (binding.budgetType.editText as? MaterialAutoCompleteTextView).apply {
                        this?.setSimpleItems(it.budgetTypeList.toTypedArray() as Array<String>)
                    }
                }
            }
            // In other languages the layout's own localized title is kept.
            if (languageCode=="en") {
                binding.pageTitle.text = it.pageTitle
            }
            // Replaces any existing filters and applies even when the budget field ends up hidden;
            // a budgetMaxLength of 6 accepts six characters and blocks a seventh.
            binding.budget.editText?.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(it.budgetMaxLength))
            if (it.budgetOptional == null) {
                binding.budget.visibility = View.GONE
            } else {
                // For India the rupee strings are used; elsewhere the budget string gets "($)"
                // appended, plus the optional suffix when the field is optional.
                val title = if (it.budgetOptional == false) {
                    if (isCountryIndia()){
                        getString(R.string.budget_rs)
                    }else{
                        getString(R.string.budget).plus("($)")
                    }
                }else if (it.budgetOptional == true) {
                    if (isCountryIndia()){
                        getString(R.string.budget_rs_optional)
                    }else{
                        getString(R.string.budget).plus("($)").plus(
                            getString(R.string.optional))
                    }
                }else null
                title?.let {
                    binding.budget.hint = title
                }
            }
            if (it.titleOptional == null) {
                binding.titlePost.visibility = View.GONE
            } else {
                if (it.titleOptional == false) {
                    binding.titlePost.hint = getString(R.string.title)
                    binding.titlePost.visibility = View.VISIBLE
                }else if (it.titleOptional == true) {
                    binding.titlePost.hint = getString(R.string.title_optional)
                    binding.titlePost.visibility = View.VISIBLE
                }
            }
            if (it.phoneNumberOptional == null) {
                binding.phoneNo.visibility = View.GONE
            } else {
                if (it.phoneNumberOptional == false) {
                    binding.phoneNo.hint = getString(R.string.phone_no)
                    // The phone field is revealed only when no phone is known; a null student also
                    // gives a null phone, so the field is shown.
                    if (mainViewModel.student?.phone == null) {
                        binding.phoneNo.visibility = View.VISIBLE
                    }
                }else if (it.phoneNumberOptional == true) {
                    binding.phoneNo.hint = getString(R.string.phone_no_optional)
                    if (mainViewModel.student?.phone == null) {
                        binding.phoneNo.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Adds a course chip if the exact text is new. The typed text is cleared, a toast confirms,
     * and the chip's close icon gets a listener carrying code 1 and the course. The section title
     * is revealed. A repeat only shows a toast and leaves the typed text in place.
     */
    fun addCourse(course: String) {
        if (!courses.contains(course)) {
            courses.add(course)
            binding.course.editText?.text?.clear()
            Toast.makeText(activity, getString(R.string.added), Toast.LENGTH_SHORT).show()
            val createChip = createChip(course)
            createChip.setOnCloseIconClickListener(
                ActionClickListener(
                    1,
                    this, course
                )
            )
            binding.courseTitle.visibility = View.VISIBLE
            binding.courseGroup.addView(createChip)
        } else {
            Toast.makeText(activity, getString(R.string.already_added), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same flow as addCourse for subjects, but the close icon uses ClickDispatcher with code 3 and
     * the subject.
     */
    fun addSubject(subject: String) {
        if (!subjects.contains(subject)) {
            subjects.add(subject)
            binding.subject.editText?.text?.clear()
            Toast.makeText(activity, getString(R.string.added), Toast.LENGTH_SHORT).show()
            val createChip = createChip(subject)
            createChip.setOnCloseIconClickListener(
                ClickDispatcher(
                    3,
                    this, subject
                )
            )
            binding.subjectTitle.visibility = View.VISIBLE
            binding.subjectGroup.addView(createChip)
        } else {
            Toast.makeText(activity, getString(R.string.already_added), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same flow for topics, with a DispatchingClickListener carrying code 1 and the topic.
     */
    fun addTopic(topic: String) {
        if (!topics.contains(topic)) {
            topics.add(topic)
            binding.topic.editText?.text?.clear()
            Toast.makeText(activity, getString(R.string.added), Toast.LENGTH_SHORT).show()
            val createChip = createChip(topic)
            createChip.setOnCloseIconClickListener(
                DispatchingClickListener(
                    1,
                    this, topic
                )
            )
            binding.topicTitle.visibility = View.VISIBLE
            binding.topicGroup.addView(createChip)
        } else {
            Toast.makeText(activity, getString(R.string.already_added), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a chip on the activity context with the primary background, white text and a visible
     * close icon; callers attach the close listener.
     */
    fun createChip(str: String?): Chip {
        val chip = Chip(activity, null)
        chip.text = str
        chip.isCloseIconVisible = true
        chip.setChipBackgroundColorResource(R.color.colorPrimary)
        chip.setTextColor(resources.getColor(R.color.white))
        return chip
    }


    // Lowercases and trims each keyword; adds "mathmatching" when any keyword mentions math.
    fun normalizeKeywords(keywords: java.util.ArrayList<String>): java.util.ArrayList<String?> {
        var containMath = false
        val normalized = java.util.ArrayList<String?>()
        for (keyword in keywords) {
            val lower = keyword.lowercase(Locale.ROOT).trim()
            if (lower.contains("math")){
                containMath = true
            }
            normalized.add(lower)
        }
        if (containMath){
            normalized.add("mathmatching")
        }
        return normalized
    }

    /**
     * Keys are lowercased and trimmed and map to true, so ["Class 10", "class 10 "] collapses to
     * one key "class 10". The map keeps first-insertion order. As written, a map is always
     * returned, never null.
     */
    fun toLowercaseMap(courses: java.util.ArrayList<String>): LinkedHashMap<String, Boolean?>? {
        val map = LinkedHashMap<String, Boolean?>()
        for (course in courses) {
            val lowercase: String = course.lowercase(Locale.ROOT)
            map[lowercase.trim()] = true
        }
        return map
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated and bound first, so every later listener and observer can use
        // binding.
        val root = inflater.inflate(R.layout.student_posting_fragment, container, false)
        binding = FragmentStudentPostingBinding.bind(root)
        // The screen view is logged even when the activity is null; the country and language are
        // read only when an activity is attached.
        let {
            val context : Context? = activity
            logAppAction(context, AppActions.POST_SCREEN_VIEWED)
            context?.let { context ->
                countryCode = MiscHelperKotlin.getCountryCode(context)
                try {
                    val prefs = context.getSharedPreferences(
                        context.getString(R.string.smart_app_shared_pref),
                        Context.MODE_PRIVATE
                    )
                    languageCode = prefs.getString(
                        "Current_Language_Saved",
                        java.util.Locale.getDefault().language
                    )
                }catch (e : Exception){
                    // With a null language, formDataObserver leaves the layout's page title in
                    // place.
                    languageCode = null
                    e.printStackTrace()
                }
            }
        }
        (binding.toolbarLayout.actionView as TextView).text = ""
        (binding.toolbarLayout.labelView as ImageView).setOnClickListener(
            StudentPostingClickListener(
                this, 0
            )
        )
        (binding.toolbarLayout.graphicView as ImageView).visibility = View.VISIBLE
        (binding.toolbarLayout.graphicView as ImageView).setOnClickListener(
            FragmentClickListener(
            this, 2
        ))

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // Registering before fetchFormData means the fetched value reaches formDataObserver.
        findTeacherViewModel.postCreationLiveData.observe(viewLifecycleOwner, formDataObserver)
        findTeacherViewModel.fetchFormData()
        (binding.subject.editText as? MaterialAutoCompleteTextView)?.setOnItemClickListener { parent, _, position, _ ->
            addSubject(parent.getItemAtPosition(position) as String)
        }
        (binding.topic.editText as? MaterialAutoCompleteTextView)?.setOnItemClickListener(
            StudentPostingItemDispatcher(
            this, 0
        ))
        (binding.course.editText as? MaterialAutoCompleteTextView)?.setOnItemClickListener(
            StudentPostingCountryItemDispatcher(
            this, 0
        ))
        // Each keyword field gets its own watcher class.
        binding.subject.editText?.addTextChangedListener(StudentPostingTextWatcher(this))
        binding.course.editText?.addTextChangedListener(StudentPostingTextWatcher2(this))
        binding.topic.editText?.addTextChangedListener(StudentPostingFieldTextWatcher(this))
        // Clears validation errors on the remaining fields as soon as the user edits them.
        attachErrorClearer(binding.titlePost)
        attachErrorClearer(binding.phoneNo)
        attachErrorClearer(binding.description)
        attachErrorClearer(binding.budget)
        attachErrorClearer(binding.budgetType)
        // Create-post clicks are handled by ClickDispatcher2 with code 5.
        binding.createPostButton.setOnClickListener(ClickDispatcher2(this, 5))
        return root
    }

    /**
     * Looks up the nav controller hosted in nav_host_fragment of the activity; the cast throws if
     * context is null or is not an Activity.
     */
    private inner class OpenIntroMainNavController : () -> NavController {
        override fun invoke(): NavController {
            return Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment)
        }
    }

    /**
     * A null country code gives false; "IN" and "in" both give true.
     */
    private fun isCountryIndia(): Boolean {
        return countryCode?.lowercase(Locale.ROOT) == "in"
    }

    // Clears the layout's error as soon as its text changes.
    internal class TextErrorClearer(private val layout: TextInputLayout) : TextWatcher {
        /**
         * The TextWatcher interface requires all three callbacks; only onTextChanged does work.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            layout.error = null
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Does nothing when the layout has no edit text.
     */
    private fun attachErrorClearer(layout: TextInputLayout) {
        layout.editText?.addTextChangedListener(TextErrorClearer(layout))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}

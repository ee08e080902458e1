/*
 * Shows one learning request held in the shared find-teacher view model and, for a teacher, lets
 * them apply to it. onCreateView fills the screen from that request and branches on whether the
 * app user is a student or a teacher. Only the teacher path fetches the poster's profile, which
 * arrives through postObserver. An application starts in onText, which enforces a per-day limit
 * stored in shared preferences. It then calls teacherApplyToPost, and the result reaches
 * applyObserver, which updates the daily count and shows the outcome; both observers clear their
 * LiveData once a value is handled.
 */
package com.midavel.theteachingapp.dapp.ui.findteacher.fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import adapters.PostDetailAdapter
import bindings.PostDetailBinding
import app.callbacks2.TextListener
import com.bumptech.glide.Glide
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.ActionCountDaily
import com.midavel.theteachingapp.utils.enums.ActionLastDate
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.chip.Chip
import app.assignment.listener.ClickDispatcher
import app.listeners2.DialogClickHandler
import app.listeners2.ViewClickHandler
import app.listeners.DismissListener
import app.listeners.MiscHelpers
import app.model3.UserProfile
import app.report.StudentDetailItem
import app.report.TeacherDescriptionForPost
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * onText is the entry point for an application attempt, and the text it receives is sent along
 * with the application.
 */
class PostDetailFragment : Fragment(), TextListener {
    private var _binding: PostDetailBinding? = null
    /**
     * Usable only after onCreateView has inflated the layout; reading it while _binding is null
     * throws.
     */
    private val binding get() = _binding!!
    /**
     * Both view models are scoped to the host activity, so learningRequest, the current teacher
     * and the LiveData used here are shared with the other screens of that activity.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    val findTeacherViewModel: BaseFindTeacherStudent by activityViewModels()



    /**
     * Receives the poster's profile after fetchStudent. Null values are ignored, which also covers
     * the reset at the end. Each present field becomes one grid cell with an icon, the value and a
     * label, so a missing field leaves no empty cell.
     */
    private val postObserver = Observer<UserProfile?> { value ->
        value?.let { student ->
            binding.progressBar.visibility = View.GONE
            activity?.let { activity ->
                val list = ArrayList<StudentDetailItem>()
                student.name?.let {
                    list.add(StudentDetailItem(R.drawable.icon_user_new, student.name, getString(R.string.name)))
                }
                student.age?.let {
                    list.add(StudentDetailItem(R.drawable.icon_age, student.age, getString(R.string.age)))
                }
                student.medium?.let {
                    list.add(StudentDetailItem(R.drawable.icon_langauge, student.medium, getString(R.string.medium)))
                }
                student.classes?.let {
                    list.add(StudentDetailItem(R.drawable.icon_age, student.classes, getString(R.string.class_or_level)))
                }
                student.gender?.let {
                    list.add(StudentDetailItem(R.drawable.icon_user_new, student.gender, getString(R.string.gender)))
                }
                student.country?.let {
                    list.add(StudentDetailItem(R.drawable.icon_country, student.country, getString(R.string.country)))
                }
                student.state?.let {
                    list.add(StudentDetailItem(R.drawable.icon_country, student.state, getString(R.string.state)))
                }

                binding.studentDetailLayout.visibility = View.VISIBLE
                // Two columns: with all seven fields present there are four rows, the last holding
                // a single cell.
                val gridLayoutManager = GridLayoutManager(activity, 2)
                binding.studentDetailRecycler.layoutManager = gridLayoutManager
                val adapter = PostDetailAdapter(activity, list)
                binding.studentDetailRecycler.adapter = adapter
            }
            // Clearing the value stops the same profile from being delivered again if the observer
            // is registered anew; the resulting null is skipped by the let above.
            findTeacherViewModel.studentObject.value = null

        }
    }

    /**
     * Handles the outcome of teacherApplyToPost: true means the application went through, and any
     * other non-null value is treated as a failure.
     */
    val applyObserver = Observer<Boolean?> { b ->
        b?.let {
            // onText hid the button before sending the request, so it is shown again whatever the
            // outcome.
            binding.applyButton.visibility = View.VISIBLE
            when (b) {
                true -> {
                    activity?.let { activity ->
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val currentDate = sdf.format(Date())
                        val lastDate = SharedPreferenceHelper.getActionLastDate(activity, ActionLastDate.POST_APPLY)
                        // A new day restarts the counter at 1 for this application; otherwise the
                        // stored count is incremented. Example: last date yesterday with count 3
                        // becomes today with count 1, and last date today with count 1 becomes 2.
                        // Only successful applications are counted, because this runs only in the
                        // true branch.
                        if (lastDate == null || lastDate != currentDate) {
                            SharedPreferenceHelper.setActionLastDate(activity, currentDate, ActionLastDate.POST_APPLY)
                            SharedPreferenceHelper.setActionCountDaily(activity,1,ActionCountDaily.POST_APPLY_COUNT)
                        } else {
                            val count  = SharedPreferenceHelper.getActionCountDaily(activity,ActionCountDaily.POST_APPLY_COUNT) + 1
                            SharedPreferenceHelper.setActionCountDaily(activity,count,ActionCountDaily.POST_APPLY_COUNT)
                        }
                        (activity as MainActivity).onPostApplied()

                    }
                    binding.applyButtonText.text = getString(R.string.applied)
                    // Adds the teacher's id to the cached request, so onCreateView shows the
                    // applied label if this request is displayed again from the view model.
                    mainViewModel.teacher?.id?.let {
                        findTeacherViewModel.learningRequest?.run { teacherIDs = teacherIDs + it }
                    }
                    val teacher = mainViewModel.teacher
                    // A teacher without an active subscription gets a dialog that cannot be
                    // cancelled and whose only button offers premium. A subscriber, or a null
                    // teacher, gets the plain confirmation instead.
                    if (teacher != null && !mainViewModel.hasActiveSubscription(teacher)) {
                        val title = getString(R.string.successfully_applied)
                        val message = getString(R.string.after_apply_msg_non_paid)
                        activity?.let { activity ->
                            val builder = MaterialAlertDialogBuilder(activity)
                            builder.setTitle(title)
                            builder.setMessage(message)
                            builder.setCancelable(false)
                            builder.setPositiveButton(activity.getString(R.string.buy_premium), DialogClickHandler(0, this, activity))
                            builder.show()
                        }
                    } else {
                        val title = getString(R.string.successfully_applied)
                        val message = getString(R.string.after_apply_msg)
                        activity?.let { activity ->
                            val builder = MaterialAlertDialogBuilder(activity)
                            builder.setTitle(title)
                            builder.setMessage(message)
                            builder.setOnDismissListener(DismissListener(activity, 1, false))
                            MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                        }
                    }

                }
                else -> {
                    // On failure the button label is left as it was, so the teacher can try again.
                    Toast.makeText(activity, getString(R.string.please_try_again), Toast.LENGTH_LONG).show()
                }
            }
            // Reset so that re-registering applyObserver in a later onText call does not replay
            // this result.
            findTeacherViewModel.applyResponse.value = null

        }
    }

    /**
     * Builds a read-only chip with the primary background and white text; used for every subject,
     * course and topic entry.
     */
    private fun createChip(title: String): Chip {
        val chip = Chip(activity,null)
        chip.text = title
        chip.isCloseIconVisible = false
        chip.setChipBackgroundColorResource(R.color.colorPrimary)
        chip.setTextColor(resources.getColor(R.color.white))
        return chip
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        _binding = PostDetailBinding.inflate(inflater, container, false)
        binding.backButton.setOnClickListener(FragmentClickListener(this, 1))
        binding.toolbarTitle.text = getString(R.string.post_details)

        // Everything below depends on learningRequest. When it is null, only the back button and
        // toolbar title are set.
        findTeacherViewModel.learningRequest?.let { learningRequest ->
            if (mainViewModel.loadAppUser() == AppUser.IS_STUDENT) {

                activity?.let {activity->
                    SharedPreferenceHelper.incrementAppAction(activity,AppActions.POST_DETAIL_SCREEN_BY_STUDENT)
                    (activity as MainActivity).firebaseAnalytics.logEvent(AppActions.POST_DETAIL_SCREEN_BY_STUDENT.toString(), Bundle())
                }
                // A student sees the student card and toolbar hidden, and the content is pushed
                // down by a top margin of 50, which setMargins takes in pixels.
                binding.studentDetails.visibility = View.GONE
                binding.toolbarLayout.visibility = View.GONE

                val layoutParam = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                layoutParam.setMargins(0, 50, 0, 0)
                binding.parentLayout.layoutParams = layoutParam
            } else {
                activity?.let {activity->
                    SharedPreferenceHelper.incrementAppAction(activity,AppActions.POST_DETAIL_SCREEN_BY_TEACHER)
                    (activity as MainActivity).firebaseAnalytics.logEvent(AppActions.POST_DETAIL_SCREEN_BY_TEACHER.toString(), Bundle())
                }
                binding.studentDetails.visibility = View.VISIBLE
                binding.menuImage.visibility = View.VISIBLE
                // Only the teacher path loads the poster's profile, and only when the request
                // names a user. The observer is bound to the view lifecycle, so it stops when the
                // view is destroyed.
                learningRequest.userId?.let { std_id ->
                    findTeacherViewModel.studentObject.observe(viewLifecycleOwner,postObserver)
                    findTeacherViewModel.fetchStudent(std_id)
                }
                // The label reflects whether this teacher's id is already among the request's
                // applicants.
                if (learningRequest.teacherIDs.contains(mainViewModel.teacher?.id)) {
                    binding.applyButtonText.text = getString(R.string.applied)
                } else {
                    binding.applyButtonText.text = getString(R.string.teach_student)
                }
                binding.applyView.visibility = View.VISIBLE

                binding.applyButton.setOnClickListener(ClickDispatcher(2, learningRequest, this))
            }
            if (learningRequest.decription.isNullOrEmpty()) {
                binding.descriptionView.visibility = View.GONE

            } else {
                binding.descriptionView.visibility = View.VISIBLE
                binding.description.text = learningRequest.decription
            }

            val docSubject = learningRequest.subjectList
            var subjectListStr = ""
            val subjectList = StringBuilder()
            // Joins subjects without a trailing separator; for example, ["Math", "Physics"]
            // becomes "Math , Physics".
            docSubject.forEachIndexed { index, string ->
                subjectList.append(string)
                if (docSubject.size - 1 != index)
                    subjectList.append(" , ")
            }
            subjectListStr = subjectList.toString()

            if (learningRequest.title.isNullOrEmpty()) binding.titleView.visibility = View.GONE
            else {
                binding.titleView.visibility = View.VISIBLE
                binding.title.text = learningRequest.decription
            }

            binding.title.text = learningRequest.title
            binding.titlePost.text = subjectListStr

            val budgetDetail = StringBuilder()
            // Left empty when budget is null. Example: a budget of 500 in DOLLAR with type month
            // gives the budget label, then " - $500/month". Any currency other than DOLLAR gets
            // the "Rs." prefix.
            learningRequest.budget?.let {
                budgetDetail.append(getString(R.string.budget))
                budgetDetail.append(" - ")
                if (learningRequest.currency == EducateCurrency.DOLLAR) {
                    budgetDetail.append("$")
                } else {
                    budgetDetail.append("Rs.")
                }
                budgetDetail.append(learningRequest.budget)
                if (learningRequest.budgetType != null) {
                    budgetDetail.append("/")
                    budgetDetail.append(learningRequest.budgetType)
                }

            }

            binding.subTitlePost.text = budgetDetail.toString()

            activity?.let {
                // The first matching keyword wins. For example, "Maths , Physics" gets the math
                // icon because math is checked before physics, and "biolo" matches both biology
                // and biological.
                val imageUrl = when{
                    subjectListStr.lowercase().contains("math") -> R.drawable.icon_math
                    subjectListStr.lowercase().contains("science") -> R.drawable.icon_science
                    subjectListStr.lowercase().contains("social") -> R.drawable.icon_social_studies
                    subjectListStr.lowercase().contains("biolo") -> R.drawable.icon_biology
                    subjectListStr.lowercase().contains("physics") -> R.drawable.icon_physics
                    subjectListStr.lowercase().contains("chemistry") -> R.drawable.icon_chemistry
                    subjectListStr.lowercase().contains("english") -> R.drawable.icon_english
                    else -> {
                        R.drawable.common_image_post
                    }
                }
                Glide.with(it).load(imageUrl).into(binding.postImage)
            }


            // An empty list hides both the chip group and its heading. The layout is inflated
            // fresh in each onCreateView, so chips are not added twice.
            if (learningRequest.subjectList.isNotEmpty()) {
                learningRequest.subjectList.forEach {
                    val chip = createChip(it)
                    binding.subjectGroup.addView(chip)
                }
            } else {
                binding.subjectGroup.visibility = View.GONE
                binding.subjectTitle.visibility = View.GONE
            }

            if (learningRequest.courseList.isNotEmpty()) {
                learningRequest.courseList.forEach {
                    val chip = createChip(it)
                    binding.courseGroup.addView(chip)
                }
            } else {
                binding.courseGroup.visibility = View.GONE
                binding.courseTitle.visibility = View.GONE
            }
            if (learningRequest.topicList.isNotEmpty()) {
                learningRequest.topicList.forEach {
                    val chip = createChip(it)
                    binding.topicGroup.addView(chip)
                }
            } else {
                binding.topicGroup.visibility = View.GONE
                binding.topicTitle.visibility = View.GONE
            }
            // Uses the default date style and locale; without a creation date, datePost keeps its
            // layout text.
            learningRequest.postCreatedDate?.let{dt->
                val dateFormat = DateFormat.getDateInstance()
                val postedDate = dateFormat.format(dt)
                val postedOnString = getString(R.string.posted_on) + " " + postedDate
                binding.datePost.text = postedOnString
            }
            // The report menu is built for every user, but menuImage is made visible only in the
            // teacher branch.
            val popupMenu  = PopupMenu(context,binding.menuImage)
            popupMenu.inflate(R.menu.report_post)
            binding.menuImage.setOnClickListener(ViewClickHandler(0,popupMenu,this,learningRequest))

        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Students never fetch the poster's profile, so nothing else would hide the progress bar;
        // for teachers, postObserver hides it.
        if (mainViewModel.loadAppUser() == AppUser.IS_STUDENT) {
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Checks the daily application limit before sending anything. If a limit dialog is shown, flag
     * is set and the method returns without applying. Otherwise the button is hidden, and the
     * application with this text is sent for the current teacher and the request's document.
     */
    override fun onText(text: String?) {
        var flag = false
        activity?.let {ac->
            val lastDate = SharedPreferenceHelper.getActionLastDate(ac,ActionLastDate.POST_APPLY)
            // A teacher counts as paid only when one is present and has an active subscription.
            val user = mainViewModel.teacher?.takeIf { mainViewModel.hasActiveSubscription(it) }
            val isPaidUser = user != null
            var finalMessage = StringBuilder()
            var finalTitle = ""
            var finalLimit = 0
            var appAction: AppActions
            if(isPaidUser){
                appAction = AppActions.PAID_USER_APPLY_LIMIT_REACHED
                // Daily limits come from the stored main keys. They fall back to 4 for paid and 2
                // for free teachers when the keys or the field are missing.
                finalLimit = SharedPreferenceHelper.getMainKeys(ac)?.paidUserApplyDailyCount?:4
                finalTitle = getString(R.string.come_back_tomorrow)
                finalMessage.append(getString(R.string.as_premium_limit_reached))
                finalMessage.append(" ")
                finalMessage.append(finalLimit)
                finalMessage.append(" ")
                finalMessage.append(getString(R.string.posts_daily))
                finalMessage.append(getString(R.string.thank))
            }else{
                appAction = AppActions.FREE_USER_APPLY_LIMIT_REACHED
                finalLimit = SharedPreferenceHelper.getMainKeys(ac)?.freeUserApplyDailyCount?:2
                finalTitle = getString(R.string.upgrade_to_premium)
                finalMessage.append(getString(R.string.as_a_free_user_limit_reached))
                finalMessage.append(" ")
                finalMessage.append(finalLimit)
                finalMessage.append(" ")
                finalMessage.append(getString(R.string.posts_daily))
                finalMessage.append(getString(R.string.thank))
            }
            // A free limit of 0 blocks every application with a buy-premium message, without
            // looking at today's count.
            if(finalLimit == 0 && isPaidUser.not()){
                val message = getString(R.string.buy_premium_to_apply)
                val builder = MaterialAlertDialogBuilder(ac)
                builder.setTitle(finalTitle)
                builder.setMessage(message)
                builder.setOnDismissListener(DismissListener(ac, 1, false))
                MiscHelpers.showOkDialog(4, builder, ac.getString(R.string.ok))
                SharedPreferenceHelper.incrementAppAction(ac,AppActions.FREE_USER_APPLY_LIMIT_REACHED)
                (ac as MainActivity).firebaseAnalytics.logEvent(AppActions.FREE_USER_APPLY_LIMIT_REACHED.toString(), Bundle())
                flag = true
            }else{
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val currentDate = sdf.format(Date())
                // The count is checked only when the last successful application was today. On a
                // new day, or with no stored date, the attempt goes ahead. Example: with a free
                // limit of 2 and two applications today, 2 >= 2, so the third attempt is refused
                // with the limit dialog.
                if(lastDate != null && lastDate == currentDate){
                    val count = SharedPreferenceHelper.getActionCountDaily(ac,ActionCountDaily.POST_APPLY_COUNT)
                    if(count >= finalLimit){
                        flag = true
                        SharedPreferenceHelper.incrementAppAction(ac,appAction)
                        (ac as MainActivity).firebaseAnalytics.logEvent(appAction.toString(), Bundle())
                        val builder = MaterialAlertDialogBuilder(ac)
                        builder.setTitle(finalTitle)
                        builder.setMessage(finalMessage.toString())
                        builder.setOnDismissListener(DismissListener(ac, 1, false))
                        MiscHelpers.showOkDialog(4, builder, ac.getString(R.string.ok))
                    }
                }
            }
        }

        if (flag) return
        // Hidden while the request is pending; applyObserver makes it visible again.
        binding.applyButton.visibility = View.GONE
        mainViewModel.teacher?.id?.let { t_id->
            findTeacherViewModel.applyResponse.observe(viewLifecycleOwner,applyObserver)
            val descriptionForPost = TeacherDescriptionForPost(
                t_id, text
            )
            findTeacherViewModel.teacherApplyToPost(t_id,findTeacherViewModel.learningRequest?.documentId!!,descriptionForPost)
            activity?.let {ac->
                SharedPreferenceHelper.incrementAppAction(ac,AppActions.TEACHER_APPLY_TO_POST)
                (ac as MainActivity).firebaseAnalytics.logEvent(AppActions.TEACHER_APPLY_TO_POST.toString(), Bundle())
            }
        }

    }


}

/**
 * Gives the success path a named hook on the activity; it only delegates to showConfetti.
 */
private fun MainActivity.onPostApplied() = showConfetti()

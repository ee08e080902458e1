package app.click

import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.callbacks4.LoginBottomSheet
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.listeners.MiscHelpers
import app.listeners.DismissListener
import app.helpers.AppUtils
import app.helpers.DismissBackListener
import app.helpers.StorageUtils
import app.home.StudentListActionSheet
import app.model2.ContactUsFeedback
import app.model3.UploadFile
import app.request.LearningRequest
import app.test.DialogDismissListener
import app.test.adapters.QuestionMakingAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.view.View
import android.widget.ImageView
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.YouTubeActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentGivingFragment
import com.midavel.theteachingapp.dapp.ui.common.fragments.FAQFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.ClassroomSelectionSheet
import com.midavel.theteachingapp.dapp.ui.home.fragments.JoinClassroom
import com.midavel.theteachingapp.dapp.ui.liveclass.fragments.LiveClassFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.BasicInfoFragment
import com.midavel.theteachingapp.dapp.ui.misc.fragments.ContactUsFragment
import com.midavel.theteachingapp.dapp.ui.payments.fragments.LinkedAccountCreation
import com.midavel.theteachingapp.dapp.ui.poll.fragment.PollMakingFragment
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.ContactUsBottomSheet
import com.midavel.theteachingapp.dapp.ui.splash.SplashScreen
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ChooseMediaBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.StudyMaterialTopicFragment
import com.midavel.theteachingapp.dapp.ui.test.bottomsheets.TestBottomSheet
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.midavel.theteachingapp.enums.StorageFileType
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.ActionCountDaily
import com.midavel.theteachingapp.utils.enums.ActionLastDate
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import payments.Account2

class ClickDispatcher2(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> BaseHomeFragment.goToHomeNavigationFragment(target as BaseHomeFragment)
            3 -> {
                target as AssignmentGivingFragment
                val activity = target.activity ?: return
                ChooseMediaBottomSheet(target, true, null, null, true).show(activity.supportFragmentManager, "modalSheet")
            }

            4 -> {
                val fragment = target as FAQFragment
                fragment.activity?.onBackPressed()
            }

            5 -> {
                target as StudentPostingFragment
                val formData = target.postFormData ?: return
                if (!formData.allowSubmit) {
                    val message = formData.notAllowingMsg
                    val c = target.activity ?: return
                    val builder = AlertDialogBuilder(c)
                    builder.setMessage(message)
                    builder.setOnDismissListener(DismissBackListener(c, false))
                    MiscHelpers.showOkDialog(3, builder, c.getString(com.midavel.learningapp.R.string.ok))
                } else {
                    val binding = target.binding
                    val subjectEd =
                        binding.subjectLayout.editText?.text.toString()
                    val courseEd =
                        binding.courseLayout.editText?.text.toString()
                    val topicEd =
                        binding.topicLayout.editText?.text.toString()
                    val budgetEd =
                        binding.budgetLayout.editText?.text.toString()
                    val decEd =
                        binding.descriptionLayout.editText?.text.toString()
                    val titleEd =
                        binding.titleLayout.editText?.text.toString()
                    val phoneEd =
                        binding.phoneLayout.editText?.text.toString()
                    val budgetTypeEd =
                        binding.budgetTypeLayout.editText?.text.toString()
                    if (formData.budgetOptional == false) {
                        val minValue: Int
                        if (target.countryCode?.lowercase(Locale.ROOT) == "in") {
                            minValue = formData.postMinValueRs
                        } else {
                            minValue = formData.postMinValueDollar
                        }

                        if (budgetEd.isEmpty()) {
                            target.binding.budgetLayout.error = target.getString(com.midavel.learningapp.R.string.enter_budget)
                            val title = target.getString(com.midavel.learningapp.R.string.error_title_posting)
                            val message = target.getString(com.midavel.learningapp.R.string.enter_budget_to_continue)
                            val activity = target.activity
                            if (activity != null) {
                                val dialogBuilder = MaterialAlertDialogBuilder(activity).setTitle(title)
                                dialogBuilder.setMessage(message)
                                dialogBuilder.setOnDismissListener(DismissListener(activity, 1, false))
                                MiscHelpers.showOkDialog(4, dialogBuilder, activity.getString(com.midavel.learningapp.R.string.ok))
                            }
                            return
                        } else if (budgetEd.toLong() < minValue) {
                            val builder = StringBuilder(target.getString(com.midavel.learningapp.R.string.budget_should_be_greater_than))
                            builder.append(" ")
                            builder.append(minValue)
                            target.binding.budgetLayout.error = builder.toString()
                            val title = target.getString(com.midavel.learningapp.R.string.error_title_posting)
                            val message = builder.toString()
                            val activity = target.activity
                            if (activity != null) {
                                val dialogBuilder = MaterialAlertDialogBuilder(activity).setTitle(title)
                                dialogBuilder.setMessage(message)
                                dialogBuilder.setOnDismissListener(DismissListener(activity, 1, false))
                                MiscHelpers.showOkDialog(4, dialogBuilder, activity.getString(com.midavel.learningapp.R.string.ok))
                            }
                            return
                        }
                    }

                    if (formData.descriptionOptional == false && decEd.isEmpty()) {
                        target.binding.descriptionLayout.error = target.getString(com.midavel.learningapp.R.string.enter_description_post)
                        val title = target.getString(com.midavel.learningapp.R.string.error_title_posting)
                        val message = target.getString(com.midavel.learningapp.R.string.enter_dec_to_continue)
                        val activity = target.activity
                        if (activity != null) {
                            val dialogBuilder = MaterialAlertDialogBuilder(activity).setTitle(title)
                            dialogBuilder.setMessage(message)
                            dialogBuilder.setOnDismissListener(DismissListener(activity, 1, false))
                            MiscHelpers.showOkDialog(4, dialogBuilder, activity.getString(com.midavel.learningapp.R.string.ok))
                        }
                        return
                    } else if (formData.titleOptional == false && titleEd.isEmpty()) {
                        target.binding.titleLayout.error = target.getString(com.midavel.learningapp.R.string.enter_title)
                        val title = target.getString(com.midavel.learningapp.R.string.error_title_posting)
                        val message = target.getString(com.midavel.learningapp.R.string.enter_title_to_continue)
                        val activity = target.activity
                        if (activity != null) {
                            val dialogBuilder = MaterialAlertDialogBuilder(activity).setTitle(title)
                            dialogBuilder.setMessage(message)
                            dialogBuilder.setOnDismissListener(DismissListener(activity, 1, false))
                            MiscHelpers.showOkDialog(4, dialogBuilder, activity.getString(com.midavel.learningapp.R.string.ok))
                        }
                        return
                    } else if (formData.phoneNumberOptional == false
                        && (phoneEd.isEmpty() || phoneEd.length < 8)
                        && target.mainViewModel.student?.phone == null
                    ) {
                        target.binding.phoneLayout.error = target.getString(com.midavel.learningapp.R.string.enter_phone_no)
                        val title = target.getString(com.midavel.learningapp.R.string.error_title_posting)
                        val message = target.getString(com.midavel.learningapp.R.string.enter_phone_to_cont)
                        val activity = target.activity
                        if (activity != null) {
                            val dialogBuilder = MaterialAlertDialogBuilder(activity).setTitle(title)
                            dialogBuilder.setMessage(message)
                            dialogBuilder.setOnDismissListener(DismissListener(activity, 1, false))
                            MiscHelpers.showOkDialog(4, dialogBuilder, activity.getString(com.midavel.learningapp.R.string.ok))
                        }
                        return
                    } else if (phoneEd.isNotEmpty() && target.mainViewModel.student != null) {
                        target.mainViewModel.student?.phone = phoneEd
                    }

                    if (formData.budgetTypeOptional == false && budgetTypeEd.isEmpty()) {
                        target.binding.budgetTypeLayout.error = target.getString(com.midavel.learningapp.R.string.select_type)
                        val title = target.getString(com.midavel.learningapp.R.string.error_title_posting)
                        val message = target.getString(com.midavel.learningapp.R.string.select_type_to_continue)
                        val activity = target.activity
                        if (activity != null) {
                            val dialogBuilder = MaterialAlertDialogBuilder(activity).setTitle(title)
                            dialogBuilder.setMessage(message)
                            dialogBuilder.setOnDismissListener(DismissListener(activity, 1, false))
                            MiscHelpers.showOkDialog(4, dialogBuilder, activity.getString(com.midavel.learningapp.R.string.ok))
                        }
                        return
                    } else {
                        var subjects = target.subjects
                        if (subjectEd.isNotEmpty() && subjectEd.length > 1 && !subjects.contains(subjectEd)) {
                            subjects.add(subjectEd)
                        }

                        if (formData.subjectOptional == false && subjects.isEmpty()) {
                            target.binding.subjectLayout.error = target.getString(com.midavel.learningapp.R.string.enter_subject)
                            val title = target.getString(com.midavel.learningapp.R.string.error_title_posting)
                            val message = target.getString(com.midavel.learningapp.R.string.enter_subject_to_continue)
                            val activity = target.activity
                            if (activity != null) {
                                val dialogBuilder = MaterialAlertDialogBuilder(activity).setTitle(title)
                                dialogBuilder.setMessage(message)
                                dialogBuilder.setOnDismissListener(DismissListener(activity, 1, false))
                                MiscHelpers.showOkDialog(4, dialogBuilder, activity.getString(com.midavel.learningapp.R.string.ok))
                            }
                            return
                        } else {
                            subjects = target.courses
                            if (courseEd.isNotEmpty() && courseEd.length > 1 && !subjects.contains(courseEd)) {
                                subjects.add(courseEd)
                            }

                            if (formData.courseOptional == false && subjects.isEmpty()) {
                                target.binding.courseLayout.error = target.getString(com.midavel.learningapp.R.string.enter_course)
                                val title = target.getString(com.midavel.learningapp.R.string.error_title_posting)
                                val message = target.getString(com.midavel.learningapp.R.string.enter_course_to_continue)
                                val activity = target.activity
                                if (activity != null) {
                                    val dialogBuilder = MaterialAlertDialogBuilder(activity).setTitle(title)
                                    dialogBuilder.setMessage(message)
                                    dialogBuilder.setOnDismissListener(DismissListener(activity, 1, false))
                                    MiscHelpers.showOkDialog(4, dialogBuilder, activity.getString(com.midavel.learningapp.R.string.ok))
                                }
                                return
                            } else {
                                subjects = target.topics
                                if (topicEd.isNotEmpty() && topicEd.length > 1 && !subjects.contains(topicEd)) {
                                    subjects.add(topicEd)
                                }

                                if (formData.topicOptional == false && subjects.isEmpty()) {
                                    target.binding.topicLayout.error = target.getString(com.midavel.learningapp.R.string.enter_topic)
                                    val title = target.getString(com.midavel.learningapp.R.string.error_title_posting)
                                    val message = target.getString(com.midavel.learningapp.R.string.enter_topic_to_continue)
                                    val activity = target.activity
                                    if (activity != null) {
                                        val dialogBuilder = MaterialAlertDialogBuilder(activity).setTitle(title)
                                        dialogBuilder.setMessage(message)
                                        dialogBuilder.setOnDismissListener(DismissListener(activity, 1, false))
                                        MiscHelpers.showOkDialog(4, dialogBuilder, activity.getString(com.midavel.learningapp.R.string.ok))
                                    }
                                    return
                                } else {
                                    // Daily post creation limit
                                    var limitExceeded = false
                                    val activity = target.activity
                                    if (activity != null) {
                                        val lastPostDate = SharedPreferenceHelper.getActionLastDate(activity, ActionLastDate.POST_CREATION)
                                        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                        val currentDate = dateFormat.format(Date())
                                        if (lastPostDate != null && lastPostDate == currentDate) {
                                            val dailyCount = SharedPreferenceHelper.getActionCountDaily(activity, ActionCountDaily.POST_CREATION_DAILY_COUNT)
                                            if (dailyCount >= formData.postCreationDailyCount) {
                                                SharedPreferenceHelper.incrementAppAction(activity, AppActions.POST_CREATION_LIMIT_REACHED)
                                                (activity as MainActivity).firebaseAnalytics.logEvent(AppActions.POST_CREATION_LIMIT_REACHED.toString(), Bundle())
                                                val limitMessage = target.getString(com.midavel.learningapp.R.string.you_can_create_only) + " " +
                                                        formData.postCreationDailyCount +
                                                        " " + target.getString(com.midavel.learningapp.R.string.posts_daily)
                                                val dialogBuilder = MaterialAlertDialogBuilder(activity).setTitle(target.getString(com.midavel.learningapp.R.string.sorry_try_tmr))
                                                dialogBuilder.setMessage(limitMessage)
                                                dialogBuilder.setOnDismissListener(DismissListener(activity, 1, false))
                                                MiscHelpers.showOkDialog(4, dialogBuilder, activity.getString(com.midavel.learningapp.R.string.ok))
                                                limitExceeded = true
                                            }
                                        }
                                    }

                                    if (!limitExceeded) {
                                        val request = LearningRequest()
                                        request.userCurrentCountryCode = target.countryCode
                                        request.subjectList = target.subjects
                                        request.topicList = target.topics
                                        request.courseList = target.courses
                                        request.appUser = target.mainViewModel.loadAppUser()
                                        request.userId = target.mainViewModel.getCurrentUserId()
                                        request.userName = target.mainViewModel.student?.name
                                        request.userEmail = target.mainViewModel.student?.email
                                        request.userPhone = target.mainViewModel.student?.phone
                                        request.subjectListSearch = target.normalizeKeywords(target.subjects)
                                        request.courseListSearch = target.normalizeKeywords(target.courses)
                                        request.topicListSearch = target.normalizeKeywords(target.topics)
                                        request.subjectMapSearch = target.toLowercaseMap(target.normalizeKeywords(target.subjects))
                                        request.courseMapSearch = target.toLowercaseMap(target.normalizeKeywords(target.courses))
                                        request.topicMapSearch = target.toLowercaseMap(target.normalizeKeywords(target.topics))

                                        val prefsActivity = target.activity
                                        if (prefsActivity != null) {
                                            request.deviceId = AppUtils.getAndroidId(prefsActivity)

                                            val lang = try {
                                                val prefs = prefsActivity.getSharedPreferences(
                                                    prefsActivity.getString(com.midavel.learningapp.R.string.smart_app_shared_pref),
                                                    Context.MODE_PRIVATE
                                                )
                                                prefs.getString("Current_Language_Saved", null)
                                                    ?: Locale.getDefault().language
                                            } catch (e: java.lang.Exception) {
                                                e.printStackTrace()
                                                null
                                            }

                                            request.appLanguage = lang
                                        }

                                        request.decription = decEd
                                        request.title = titleEd
                                        request.budgetType = budgetTypeEd
                                        if (budgetEd.isNotEmpty()) {
                                            request.budget = budgetEd.toLong()
                                        }

                                        request.currency = if (target.countryCode?.lowercase(Locale.ROOT) == "in") {
                                            EducateCurrency.INR
                                        } else {
                                            EducateCurrency.DOLLAR
                                        }

                                        val actionActivity = target.activity
                                        if (actionActivity != null) {
                                            SharedPreferenceHelper.incrementAppAction(actionActivity, AppActions.POST_CREATED)
                                            (actionActivity as MainActivity).firebaseAnalytics.logEvent(AppActions.POST_CREATED.toString(), Bundle())
                                        }

                                        target.mainViewModel
                                        target.binding.submitButton.visibility = View.GONE
                                        target.findTeacherViewModel.submitResponse.observe(
                                            target.viewLifecycleOwner,
                                            target.submitResultObserver
                                        )
                                        target.findTeacherViewModel.createPost(request)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            6 -> {
                val frag = target as ClassroomSelectionSheet
                frag.classroomChangeInterface?.onClassroomChange()
            }

            7 -> {
                val frag = target as JoinClassroom
                frag.binding.codeInput.textInputLayout.editText?.setText(AppUtils.getClipboardPhoneNumber(frag.activity))
            }

            8 -> {
                val clickListener = target as StudentListActionSheet
                clickListener.actionListener?.onStudentClick(clickListener.student!!)
            }

            9 -> {

                val fragment = target as LiveClassFragment
                if (MainActivity.textToSpeech?.isSpeaking == true) {
                    val activity: Activity? = fragment.activity
                    val view: ImageView? = fragment.binding.label.acceptButton
                    try {
                        if (MainActivity.textToSpeech != null && MainActivity.textToSpeech!!.isSpeaking) {
                            MainActivity.textToSpeech?.stop()
                            if (view != null && activity != null) {
                                view.setImageResource(com.midavel.learningapp.R.drawable.icon_sound)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            10 -> {
                target as BasicInfoFragment
                val intent = Intent(target.activity, YouTubeActivity::class.java)
                intent.putExtra("video_id", "BwqPUsTZk5c")
                target.startActivity(intent)
            }

            11 -> {
                target as LoginBottomSheet
                target.dismiss()
                target.loginClickListener?.onLoginClick()
            }

            12 -> {
                target as ContactUsFragment
                val feedBack: Editable? = (target.binding!!.titleText as com.google.android.material.textfield.TextInputLayout).editText?.text
                if (feedBack == null || feedBack.isEmpty()) {
                    val title = target.getString(com.midavel.learningapp.R.string.feedback)
                    val message = target.getString(com.midavel.learningapp.R.string.empty_feedback)
                    val activity = target.requireActivity()
                    val dialogBuilder = MaterialAlertDialogBuilder(activity).setTitle(title)
                    dialogBuilder.setMessage(message)
                    dialogBuilder.setOnDismissListener(DismissListener(activity, 1, false))
                    MiscHelpers.showOkDialog(4, dialogBuilder, activity.getString(com.midavel.learningapp.R.string.ok))
                } else {
                    val id: String? = when (target.mainViewModel.loadAppUser()) {
                        AppUser.IS_STUDENT -> target.mainViewModel.student?.id
                        AppUser.IS_TEACHER -> target.mainViewModel.teacher?.id
                        else -> ""
                    }

                    val activity: Activity? = target.requireActivity()
                    if (activity != null) {
                        SharedPreferenceHelper.incrementAppAction(activity, AppActions.CONTACT_US_SUBMIT)
                        (activity as MainActivity).firebaseAnalytics.logEvent(AppActions.CONTACT_US_SUBMIT.toString(), Bundle())
                    }

                    val contactUs = ContactUsFeedback(feedBack.toString(), id, target.mainViewModel.loadAppUser())
                    target.binding!!.secondLayout.visibility = View.VISIBLE
                    target.baseMiscViewModel.feedbackSend.observe(target.viewLifecycleOwner, target.feedbackObserver)
                    target.baseMiscViewModel.sendFeedback(contactUs)
                }
            }

            13 -> {
                target as LinkedAccountCreation
                val binding = target.binding
                binding.progressLayout.visibility = View.VISIBLE
                binding.submitButton.visibility = View.GONE
                val emailId: CharSequence? = binding.emailLayout.editText?.text?.trim()
                val accountNumber: CharSequence? = binding.accountNumberLayout.editText?.text?.trim()
                val holderName: CharSequence? = binding.holderNameLayout.editText?.text?.trim()
                val instituteName: CharSequence? = binding.instituteLayout.editText?.text?.trim()
                val ifscCode: CharSequence? = binding.ifscLayout.editText?.text?.trim()
                val confirmAccount: CharSequence? = binding.confirmAccountLayout.editText?.text?.trim()
                val accountType = binding.accountTypeLayout.editText?.text
                var errorMessage: String? = null
                // Compared as strings: the fields' texts carry each field's own key-listener span, so they never equal as CharSequences.
                if (confirmAccount?.trim()?.toString() != accountNumber?.trim()?.toString()) {
                    errorMessage = target.getString(com.midavel.learningapp.R.string.account_numbers_should_be_same)
                }
                if (holderName.isNullOrEmpty()) {
                    errorMessage = target.getString(com.midavel.learningapp.R.string.holder_name_is_empty)
                    binding.holderNameLayout.error = errorMessage
                }
                if (ifscCode.isNullOrEmpty()) {
                    errorMessage = target.getString(com.midavel.learningapp.R.string.ifsc_is_empty)
                    binding.ifscLayout.error = errorMessage
                }
                if (accountType.isNullOrEmpty()) {
                    errorMessage = target.getString(com.midavel.learningapp.R.string.account_type_is_empty)
                    binding.accountTypeLayout.error = errorMessage
                }
                if (confirmAccount.isNullOrEmpty()) {
                    errorMessage = target.getString(com.midavel.learningapp.R.string.confirm_account_is_empty)
                    binding.confirmAccountLayout.error = errorMessage
                }
                if (accountNumber.isNullOrEmpty()) {
                    errorMessage = target.getString(com.midavel.learningapp.R.string.account_number_is_empty)
                    binding.accountNumberLayout.error = errorMessage
                }
                if (instituteName.isNullOrEmpty()) {
                    errorMessage = target.getString(com.midavel.learningapp.R.string.institute_is_empty)
                    binding.instituteLayout.error = errorMessage
                }
                if (emailId.isNullOrEmpty()) {
                    errorMessage = target.getString(com.midavel.learningapp.R.string.email_is_empty)
                    binding.emailLayout.error = errorMessage
                }
                if (errorMessage != null) {
                    val title = target.getString(com.midavel.learningapp.R.string.setup_payment)
                    val activity = target.requireActivity()
                    val dialogBuilder = MaterialAlertDialogBuilder(activity).setTitle(title)
                    dialogBuilder.setMessage(errorMessage)
                    dialogBuilder.setOnDismissListener(DismissListener(activity, 1, false))
                    MiscHelpers.showOkDialog(4, dialogBuilder, activity.getString(com.midavel.learningapp.R.string.ok))
                    binding.progressLayout.visibility = View.GONE
                    binding.submitButton.visibility = View.VISIBLE
                } else {
                    val account = Account2()
                    account.cacheKey = target.mainViewModel.teacher?.id
                    account.email = emailId.toString()
                    account.name = target.mainViewModel.teacher?.name
                    val companyDetails = account.accountDetails
                    companyDetails.instituteName = instituteName.toString()
                    account.accountDetails.applyDefaults()
                    val bankAccount = account.bankAccount
                    bankAccount.accountType = accountType.toString()
                    bankAccount.accountNumber = accountNumber.toString()
                    bankAccount.holderName = holderName.toString()
                    bankAccount.ifscCode = ifscCode.toString()
                    target.paymentViewModel.linkedAccountResponseBoolean.observe(target.viewLifecycleOwner, target.paymentObserver)
                    val model = target.paymentViewModel
                    Thread { model.createLinkedAccount(account) }.start()
                }
            }

            14 -> {
                val f = target as PollMakingFragment
                val editText = f.binding.questionLayout.editText
                if (editText != null) f.startSpeechRecognition(editText)
            }

            15 -> {
                target as ContactUsBottomSheet
                val c = target.activity
                val phone = target.contactUsDetails?.contactPhoneNo
                try {
                    val intent = Intent("android.intent.action.DIAL", Uri.fromParts("tel", phone, null))
                    c!!.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                target.dismiss()
            }

            16 -> {
                target as SplashScreen
                if (target.activity != null) {
                    val i = target.activity!!.intent
                    target.activity?.finish()
                    target.activity?.startActivity(i)
                }
            }

            17 -> {
                target as ChooseMediaBottomSheet
                val innerActivity = target.activity ?: return

                if (target.canUploadVideo(innerActivity)) {
                    target.launchPicker(StudyMaterialType.VIDEO)
                } else {
                    target.showPremiumDialog(innerActivity)
                }
            }

            18 -> {
                target as StudyMaterialTopicFragment
                target.activity?.onBackPressed()
            }

            19 -> {
                target as QuestionMakingAdapter
                target.questionsListener.onReset()
            }

            20 -> {
                target as TestBottomSheet
                target.showGridFilters(target.selectedFilter)
            }

            21 -> {
                target as ManualTestMaking
                val testMakingViewModel = target.testMakingViewModel
                val test = testMakingViewModel.test
                var sb: StringBuilder? = null
                for (i in 0 until test?.noOfQuestions!!) {
                    if (testMakingViewModel.questions[i].answer == null) {
                        if (sb == null) {
                            sb = StringBuilder("Please select answer for Questions ")
                            sb.append(i + 1)
                        } else {
                            sb.append(" , ")
                            sb.append(i + 1)
                        }
                    }
                }
                val dialogActivity = target.activity
                if (sb != null && dialogActivity != null) {
                    val alertDialogBuilder = AlertDialogBuilder(dialogActivity)
                        .setTitle(target.getString(R.string.create_test))
                    alertDialogBuilder.setMessage(sb)
                    alertDialogBuilder.setPositiveButton(target.getString(R.string.ok), DialogDismissListener(0))
                    alertDialogBuilder.show()
                } else {
                    val activity: Activity? = target.requireActivity()
                    val actionType = AppActions.TEST_UPLOAD_PUBLISH
                    if (activity != null) {
                        SharedPreferenceHelper.incrementAppAction(activity, actionType)
                        val value = actionType.toString()
                        (activity as MainActivity).firebaseAnalytics.logEvent(value, Bundle())
                    }
                    val uploadTest = testMakingViewModel.test
                    if (uploadTest != null) {
                        val uploadFiles = ArrayList<UploadFile>()
                        val uploadFileList1 = ArrayList<UploadFile>()
                        val uriList = testMakingViewModel.uriList
                        if (uriList != null) {
                            val it: Iterator<*> = uriList.iterator()
                            while (it.hasNext()) {
                                val uri = it.next() as Uri
                                var fileName: String? = null
                                val fileActivity = target.activity
                                if (fileActivity != null) {
                                    fileActivity.contentResolver
                                        .query(uri, null, null, null, null)
                                        .use { cursor ->
                                            if (cursor != null) {
                                                val displayNameColumn =
                                                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                                cursor.getColumnIndex(OpenableColumns.SIZE)
                                                cursor.moveToFirst()
                                                fileName = cursor.getString(displayNameColumn)
                                            }
                                        }
                                }
                                val typeActivity = target.activity
                                val fileType2: StorageFileType? =
                                    if (typeActivity != null) StorageUtils.getFileType(
                                        typeActivity,
                                        uri
                                    ) else null
                                var fileStoragePath: String? = null
                                if (fileName != null) {
                                    fileStoragePath = StorageUtils.buildStoragePath(
                                        target.mainViewModel.getCurrentClassroomId(),
                                        "test",
                                        StorageUtils.getFolderName(fileType2),
                                        fileName
                                    )
                                }

                                val uploadFile = UploadFile(
                                    fileName,
                                    fileName,
                                    uri,
                                    fileType2,
                                    fileStoragePath
                                )

                                val uploadFile1 = UploadFile(
                                    fileName,
                                    fileName,
                                    null,
                                    fileType2,
                                    fileStoragePath
                                )

                                uploadFiles.add(uploadFile)
                                uploadFileList1.add(uploadFile1)
                            }
                        }
                        (target.utilsViewModel as CloudStorageViewModel).uploadFilesToStorage(
                            uploadFiles
                        )
                        uploadTest.uploadFileList = uploadFileList1
                    }
                    target.mainViewModel.questions = testMakingViewModel.questions
                    target.mainViewModel.submitQuestions(testMakingViewModel.test!!)
                    target.mainViewModel.submitResponse.observe(
                        target.viewLifecycleOwner,
                        target.submitObserver
                    )
                }
            }

            22 -> {
                target as TestFragment
                target.activity?.onBackPressed()
            }
        }
    }
}

// Names the branches above use, mapped to the members the screens, bindings and models have now.
// 5: StudentPostingFragment (FragmentStudentPostingBinding).
private val app.binding.FragmentStudentPostingBinding.subjectLayout get() = subject
private val app.binding.FragmentStudentPostingBinding.courseLayout get() = course
private val app.binding.FragmentStudentPostingBinding.topicLayout get() = topic
private val app.binding.FragmentStudentPostingBinding.budgetLayout get() = budget
private val app.binding.FragmentStudentPostingBinding.descriptionLayout get() = description
private val app.binding.FragmentStudentPostingBinding.titleLayout get() = titlePost
private val app.binding.FragmentStudentPostingBinding.phoneLayout get() = phoneNo
private val app.binding.FragmentStudentPostingBinding.budgetTypeLayout get() = budgetType
private val app.binding.FragmentStudentPostingBinding.submitButton get() = createPostButton
private fun StudentPostingFragment.toLowercaseMap(keywords: java.util.ArrayList<String?>) =
    toLowercaseMap(java.util.ArrayList(keywords.filterNotNull()))
// 7: JoinClassroom (binding is nullable).
private val com.midavel.learningapp.databinding.JoinClassroomLayoutBinding?.codeInput get() = this!!.joinLayout
private val com.midavel.learningapp.databinding.JoinLayoutBinding.textInputLayout get() = inputLayout
// 13: LinkedAccountCreation (ScheduleBinding.inflateLinkedAccount) and the Razorpay account models.
private val app.binding.ScheduleBinding.progressLayout get() = progressBar
private val app.binding.ScheduleBinding.submitButton get() = save
private val app.binding.ScheduleBinding.emailLayout get() = emailInput
private val app.binding.ScheduleBinding.accountNumberLayout get() = accountNumber
private val app.binding.ScheduleBinding.holderNameLayout get() = accountHolderName
private val app.binding.ScheduleBinding.instituteLayout get() = instituteInput
private val app.binding.ScheduleBinding.ifscLayout get() = ifscInput
private val app.binding.ScheduleBinding.confirmAccountLayout get() = confirmAccountNumber
private val app.binding.ScheduleBinding.accountTypeLayout get() = accountType
// Account2/BankAccount have setters only for these fields (write-only here), so the getters give null.
private var Account2.name: String?
    get() = null
    set(value) = setName(value)
private var payments.BankAccount.accountType: String?
    get() = null
    set(value) = setAccountType(value)
private var payments.BankAccount.accountNumber: String?
    get() = null
    set(value) = setAccountNumber(value)
private var payments.BankAccount.ifscCode: String?
    get() = null
    set(value) = setIfscCode(value)
private var payments.BankAccount.holderName: String?
    get() = beneficiaryName
    set(value) { beneficiaryName = value }
private var payments.BusinessDetails.instituteName: String?
    get() = businessName
    set(value) { businessName = value }
private fun payments.BusinessDetails.applyDefaults() = setIndividualType()
// 14: PollMakingFragment's question field.
private val app.binding.PollMakingBinding.questionLayout get() = pollInputLayout
// 19: the question card's reset button removes the current question.
private fun listeners.QuestionListSaver.onReset() = removeCurrentQuestion()

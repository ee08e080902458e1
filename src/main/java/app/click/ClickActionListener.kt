/*
 * Routes a UI click to one action out of a fixed set, chosen by an integer action id given when
 * the listener is built together with the object that owns that action. onClick switches on the
 * id, casts the stored target to the one type that id expects, then reads that target's binding,
 * view models or listeners to do the work. Most branches only forward to a method on the target,
 * while the email login, feedback submission and language change branches check input and build
 * dialogs or requests here. A private extension and a recursive search find the Slider that the id
 * 28 branch adjusts.
 */
package app.click

import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.midavel.theteachingapp.utils.logAppAction
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.midavel.learningapp.R
import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentListFragment
import com.midavel.theteachingapp.dapp.ui.common.fragments.ClassroomSettingFragment
import com.midavel.theteachingapp.dapp.ui.common.fragments.IntroRatingFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.dapp.ui.liveclass.fragments.LiveClassFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.NewLearningDashboard
import com.midavel.theteachingapp.dapp.ui.poll.fragment.PollListFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ChooseMediaBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.CreateStudyMaterialBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.StudyMaterialFragment
import com.midavel.theteachingapp.dapp.ui.support.fragment.RaiseIssueFragment
import com.midavel.theteachingapp.dapp.ui.test.bottomsheets.TestBottomSheet
import com.midavel.theteachingapp.dapp.ui.test.fragments.CompletedTestDetails
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestDetailEnteringFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestMakingFragment
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.assignment.files.DispatchingClickListener
import app.binding.JoinClassroomBinding
import app.binding.OtpVerifyBinding
import app.binding.VideoItemBinding
import app.callbacks4.EmailLoginSheet
import app.callbacks4.LoginBottomSheet
import app.config.IntroClassFeedback
import app.dialogs.EditDetailsSheet
import app.helpers.AppUtils
import app.helpers.DismissBackListener
import app.helpers.ShareHelper
import app.home.ShareAppBottomSheet
import com.midavel.theteachingapp.dapp.ui.misc.fragments.SettingsFragment
import app.listeners2.RestartOrQueueDialogListener
import app.math.FloatRounder
import androidx.navigation.fragment.NavHostFragment
import app.player.PlayerUiHelper
import app.requests.FeatureRequest
import app.requests.RaiseIssue
import app.test.adapters.QuestionPagerAdapter
import app.test.model.Question
import java.io.File
import app.listeners.MiscHelpers

/**
 * Holds one target and one action id for the life of the listener. The pair must match: each
 * branch casts target with a hard cast, so an id used with a target of another type throws
 * ClassCastException on the first click, not when the listener is made.
 */
class ClickActionListener(val target: Any, val actionId: Int) :
    View.OnClickListener {
    /**
     * An id not listed does nothing.
     */
    override fun onClick(view: View) {
        // Each branch starts with a cast, so the id alone decides which type target must have. Ids
        // 2 through 28 are handled, and no branch covers id 1.
        when (actionId) {
            2 -> {
                // LockScreenActivity
                val activity = target as LockScreenActivity
                activity.onTeacherRejected()
            }

            3 -> {
                // BaseHomeFragment
                val fragment = target as BaseHomeFragment
                // Passes the fragment to a static helper on BaseHomeFragment rather than calling a
                // method on the instance.
                BaseHomeFragment.goToClassroomSetting(fragment)
            }

            4 -> {
                // AssignmentListFragment
                val fragment = target as AssignmentListFragment
                // The !! throws NullPointerException if the click arrives after the fragment's
                // binding has been cleared, for example after its view was destroyed.
                val binding = fragment.binding!!
                // The sound icon sits inside the no-data view, so both nested bindings are cast
                // before the icon reaches toggleSpeech.
                val voiceIcon = (binding.noDataView as VideoItemBinding).iconSound as ImageView
                fragment.toggleSpeech(voiceIcon)
            }

            5 -> {
                // ClassroomSettingFragment
                val fragment = target as ClassroomSettingFragment
                // Goes back through the host activity. If the fragment is detached, activity is
                // null and the click does nothing.
                fragment.activity?.onBackPressed()
            }

            6 -> {
                // EditDetailsSheet
                val dialog = target as EditDetailsSheet
                dialog.dismiss()
            }

            7 -> {
                // IntroRatingFragment
                val fragment = target as IntroRatingFragment
                val binding = fragment.binding!!
                // Calling toString on a null Editable gives the text "null", so an input layout
                // without an EditText produces that word as the feedback text, not an empty
                // string.
                val text = binding.feedbackInput.editText?.text.toString()
                // The float rating is cut down to an Int for the listener, so 3.5 stars reaches it
                // as 3. The float value read on the next line is what goes into the feedback
                // object.
                fragment.ratingListener?.onRatingSelected(
                    (fragment.binding!!.ratingBar.rating.toInt())
                )
                val rated = fragment.binding!!.ratingBar.rating
                // Student and non-student users send through different view model methods. Both
                // paths send only when ratingPrompt and ratingTitle are non-null, and otherwise
                // nothing is sent.
                if (fragment.userType == AppUser.IS_STUDENT) {
                    if (fragment.ratingPrompt != null && fragment.ratingTitle != null) {
                        val viewModel = fragment.demoViewModel
                        val prompt = fragment.ratingPrompt!!
                        val title = fragment.ratingTitle!!
                        val feedback =
                            IntroClassFeedback(rated, fragment.ratingNote, fragment.userType, text)
                        // The student feedback carries ratingNote and the typed text. The prompt
                        // and title go to the view model as separate arguments.
                        viewModel.sendIntoFeedbackByStudent(prompt, title, feedback)
                    }
                } else if (fragment.ratingPrompt != null && fragment.ratingTitle != null) {
                    val viewModel2 = fragment.demoViewModel
                    // In this branch ratingNote is the first argument and ratingPrompt goes inside
                    // the feedback object. Only ratingPrompt and ratingTitle are null-checked
                    // before this line.
                    val note = fragment.ratingNote!!
                    val title = fragment.ratingTitle!!
                    val feedback2 =
                        IntroClassFeedback(rated, fragment.ratingPrompt, fragment.userType)
                    viewModel2.sendIntoFeedbackByTeacher(note, title, feedback2)
                }
                // Runs after either send path and also when nothing was sent, so the rating sheet
                // always closes on this click.
                fragment.dismiss()
            }

            8 -> {
                // HomeFragment
                val fragment = target as HomeFragment
                val binding = fragment.binding!!
                val phoneInput =
                    ((binding.joinClassroom as JoinClassroomBinding).inputLayout as TextInputLayout).editText
                // Pastes only when the input layout holds an EditText. Whatever AppUtils returns
                // from the clipboard replaces the current text.
                if (phoneInput != null) {
                    val phoneNumber = AppUtils.getClipboardPhoneNumber(fragment.activity)
                    phoneInput.setText(phoneNumber)
                }
            }

            9 -> {
                // ShareAppBottomSheet
                val sheet = target as ShareAppBottomSheet
                val activityCompat = sheet.activity
                // Needs both a host activity and the creator info. If either is missing, the click
                // does nothing.
                if (activityCompat == null) return
                val info = sheet.creatorInfo ?: return
                val activity = activityCompat
                val role = sheet.isCoTeacher
                // isCoTeacher decides which join instruction the message ends with: the teacher
                // login instruction when true, the student one when false. The rest of the intent
                // is built the same way in both branches.
                if (role) {
                    try {
                        val teacherShareReceived = Intent("android.intent.action.SEND").apply {
                            type = "text/plain"
                        }
                        // The message is the shared classroom text that ShareHelper appends, then
                        // the join instruction, then a newline and the class id. For a class id of
                        // 42 the message ends with the instruction followed by a line reading 42.
                        val teacherShareMessage = buildString {
                            val clsInfo = info
                            ShareHelper.appendClassroomShareText(this, clsInfo, activity)
                            val teacherJoinInstruction =
                                activity.getString(R.string.login_as_teacher_and_enter)
                            val classCodeLine = "\n${clsInfo.id}"
                            append(teacherJoinInstruction).append(classCodeLine)
                        }
                        // setPackage limits the SEND intent to that one app's package, so the
                        // chooser offers only that app.
                        teacherShareReceived.setPackage("com.whatsapp")
                        teacherShareReceived.putExtra("android.intent.extra.TEXT", teacherShareMessage)
                        // The chooser title here is a fixed English literal. The student branch
                        // reads its title from a string resource.
                        activity.startActivity(Intent.createChooser(teacherShareReceived, "Share with"))
                    } catch (e2: PackageManager.NameNotFoundException) {
                        Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    try {
                        val studentShareIntent = Intent("android.intent.action.SEND").apply {
                            type = "text/plain"
                        }
                        val studentMessage = buildString {
                            val clsInfo = info
                            ShareHelper.appendClassroomShareText(this, clsInfo, activity)
                            val studentLoginHint =
                                activity.getString(R.string.login_as_a_student_and_enter)
                            val classCodeString = "\n${clsInfo.id}"
                            append(studentLoginHint).append(classCodeString)
                        }
                        studentShareIntent.setPackage("com.whatsapp")
                        studentShareIntent.putExtra("android.intent.extra.TEXT", studentMessage)
                        // Same text/plain SEND intent as the teacher branch, with the student
                        // login instruction before the class id.
                        val shareChooser = Intent.createChooser(
                            studentShareIntent,
                            activity.getString(R.string.share_with)
                        )
                        activity.startActivity(shareChooser)
                    } catch (e4: PackageManager.NameNotFoundException) {
                        Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            10 -> {
                // LiveClassFragment
                val fragment = target as LiveClassFragment
                val contextLive = fragment.activity
                val actionEnum = AppActions.DEMO_LIVE_CLASS_STARTED
                // The counter increment and the analytics event both need the activity. The cast
                // assumes the host is MainActivity, and any other host throws ClassCastException.
                if (contextLive != null) {
                    SharedPreferenceHelper.incrementAppAction(
                        contextLive,
                        actionEnum
                    )
                    // Logs the enum constant's toString as the event name, the same constant whose
                    // counter was just incremented.
                    val flag = actionEnum.toString()
                    (contextLive as MainActivity).firebaseAnalytics.logAppAction(flag)
                }
                // Starts the meeting even when the activity was null and nothing was counted or
                // logged.
                fragment.startJitsiMeeting()
            }

            11 -> {
                // SettingsFragment (language change)
                val switcher = target as SettingsFragment
                val context = switcher.requireContext()
                val prefs = context.getSharedPreferences(
                    context.getString(R.string.smart_app_shared_pref),
                    Context.MODE_PRIVATE
                )
                // Reads the language code saved under Previous_Language_Saved. It stays null when
                // nothing was saved, and the null is what the dialog listener later receives.
                val defaultLangCode = prefs.getString("Previous_Language_Saved", null)
                val languageMap = java.util.HashMap<String, String>().apply {
                    this["en"] = "English"
                    this["bn"] = "Bangla"
                    this["hi"] = "Hindi"
                    this["ml"] = "Malayalam"
                    this["ta"] = "Tamil"
                    this["de"] = "German"
                    this["fr"] = "French"
                    this["es"] = "Spanish"
                    this["kn"] = "kannada"
                    this["te"] = "Telugu"
                    this["ru"] = "Russian"
                }
                // A missing code falls back to "en" and shows English. A saved code not in the map
                // gives an empty name, so the message ends in a bare space. For example, "ta"
                // shows Tamil and "pt" shows nothing.
                val languageName = languageMap.getOrElse(defaultLangCode ?: "en") { "" }
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.change_language))
                val messageLanguage = languageName
                // The question names the previously saved language, not the current one, so
                // confirming offers to switch back to it.
                val messageText = buildString {
                    append(context.getString(R.string.do_you_want_change_lang))
                    append(" ")
                    append(messageLanguage)
                }
                builder.setMessage(messageText)
                // Only the Yes button acts. It gets the raw saved code, which may be null, along
                // with the context. The No button has no listener and just closes the dialog.
                builder.setPositiveButton(
                    context.getString(R.string.yes),
                    RestartOrQueueDialogListener(defaultLangCode, context, 1)
                )
                builder.setNegativeButton(context.getString(R.string.no), null)
                builder.setIcon(R.drawable.language_icon_purple)
                builder.show()
            }

            12 -> {
                // EmailLoginSheet
                val sheet = target as EmailLoginSheet
                // The binding is read with !! each time it is used, so a sheet whose view is gone
                // throws before any check runs.
                val emailBinding = sheet.binding!!
                val email = (emailBinding.emailInput as TextInputLayout).editText?.text.toString()
                val passwordBinding = sheet.binding!!
                val password = (passwordBinding.passwordInput as TextInputLayout).editText?.text.toString()
                // The checks run in a fixed order and stop at the first failure, which sets an
                // error on one input layout: empty email, email pattern, empty password, then
                // password length.
                if (email.isEmpty()) {
                    val errorBinding = sheet.binding!!
                    (errorBinding.emailInput as TextInputLayout).error =
                        sheet.getString(R.string.email_is_empty)
                    return
                }
                val emailRegex = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")
                if (!emailRegex.matches(email)) {
                    val errorBinding = sheet.binding!!
                    (errorBinding.emailInput as TextInputLayout).error =
                        sheet.getString(R.string.enter_a_valid_email)
                } else if (password.isEmpty()) {
                    val errorBinding = sheet.binding!!
                    (errorBinding.passwordInput as TextInputLayout).error =
                        sheet.getString(R.string.password_is_empty)
                } else if (password.trim().length < 6) {
                    val errorBinding = sheet.binding!!
                    (errorBinding.passwordInput as TextInputLayout).error =
                        sheet.getString(R.string.invalid_password)
                } else {
                    val listener = sheet.loginListener
                    // The sheet's dismiss() runs even when no listener is set.
                    listener?.onEmailLoginClick(email, password)
                    sheet.dismiss()
                }
            }

            13 -> {
                // LoginBottomSheet
                val sheet = target as LoginBottomSheet
                // dismiss() runs before the listener is told.
                sheet.dismiss()
                val loginClick = sheet.loginClickListener
                loginClick?.onLoginRequested()
            }

            14 -> {
                // NewLearningDashboard
                val fragment = target as NewLearningDashboard
                // Finishes the whole host activity rather than popping the fragment. With no
                // activity attached, the click does nothing.
                val activityFinish = fragment.activity
                if (activityFinish != null) {
                    activityFinish.finish()
                }
            }

            15 -> {
                // PollListFragment
                val fragment = target as PollListFragment
                try {
                    val args = Bundle()
                    // Navigates by action id with an empty Bundle and no nav options.
                    // findNavController throws when the fragment is not inside a NavHostFragment,
                    // and navigate throws when the action is not reachable from the current
                    // destination. The catch below turns both cases into a printed stack trace.
                    NavHostFragment.findNavController(fragment).navigate(
                        R.id.action_pollListFragment_to_pollMakingFragment,
                        args,
                        null
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            16 -> {
                // ChooseMediaBottomSheet
                val sheet = target as ChooseMediaBottomSheet
                // Always asks for the IMAGE media type. Other types are not reachable through this
                // id.
                sheet.launchPicker(StudyMaterialType.IMAGE)
            }

            17 -> {
                // CreateStudyMaterialBottomSheet
                val sheet = target as CreateStudyMaterialBottomSheet
                sheet.saveCourse()
            }

            18 -> {
                // StudyMaterialFragment
                val fragment = target as StudyMaterialFragment
                fragment.activity?.onBackPressed()
            }

            19 -> {
                // RaiseIssueFragment
                val fragment = target as RaiseIssueFragment
                val emailBinding = fragment.binding!!
                // As with the other inputs here, a layout without an EditText yields the text
                // "null", which is four characters long.
                val email = emailBinding.emailLayout.editText?.text.toString()
                val featureBinding = fragment.binding!!
                val feature = featureBinding.selectFeature.editText?.text.toString()
                val feedbackBinding = fragment.binding!!
                val feedback = feedbackBinding.feedbackInputLayout.editText?.text.toString()
                val user = fragment.mainViewModel.teacher
                // Goes ahead when the signed-in teacher has an email, even if the typed email is
                // blank. Otherwise the typed email must be at least 5 characters. This is a length
                // check, not a format check: "abcde" passes and "a@b" fails.
                if (user?.email != null || email.length >= 5) {
                    // A signed-in user's email takes precedence over the typed one
                    val sentEmail = if (fragment.mainViewModel.teacher?.email != null) {
                        fragment.mainViewModel.teacher?.email ?: ""
                    } else {
                        email
                    }
                    // An empty feedback text both marks the field and shows a dialog, and nothing
                    // is sent.
                    if (feedback.isEmpty()) {
                        val errorBinding = fragment.binding!!
                        errorBinding.feedbackInputLayout.error = fragment.getString(R.string.enter_feedback)
                        val messageRes = fragment.getString(R.string.enter_feedback)
                        fragment.activity?.let { dialogContext ->
                            val builder = AlertDialogBuilder(dialogContext)
                            builder.setMessage(messageRes)
                            builder.setOnDismissListener(DismissBackListener(dialogContext, false))
                            MiscHelpers.showOkDialog(3, builder, dialogContext.getString(R.string.ok))
                        }
                    } else {
                        // isFirstLoad picks the request kind. When true, the feedback goes out as
                        // a RaiseIssue and the feature field is ignored. When false, a feature
                        // must be chosen and a FeatureRequest is built instead.
                        val flag = fragment.miscViewModel.isFirstLoad
                        val submitted = fragment.submitObserver
                        if (flag) {
                            fragment.activity?.let { dialogContext ->
                                val submitBinding = fragment.binding!!
                                // The submit button is hidden before the request goes out, so the
                                // same form cannot be sent twice from this screen.
                                submitBinding.submit.visibility = View.GONE
                                val deviceId = MiscHelperKotlin.buildDeviceInfo(dialogContext)
                                val request = RaiseIssue(
                                    deviceId.deviceID,
                                    deviceId.appVersion,
                                    deviceId.appLanguage,
                                    deviceId.countryCode,
                                    fragment.mainViewModel.getCurrentUserId(),
                                    feedback,
                                    sentEmail
                                )
                                // The observer is attached before the send call, so the result is
                                // seen even if it arrives at once. It is tied to the view
                                // lifecycle and is added again on each submission.
                                fragment.miscViewModel.raiseIssueSend
                                    .observe(fragment.viewLifecycleOwner, submitted)
                                fragment.miscViewModel.sendRaiseIssue(request)
                            }
                        } else {
                            // In the feature request path an empty feature only shows a dialog.
                            // The submit button stays visible and nothing is sent.
                            if (feature.isEmpty()) {
                                val featureMessage = fragment.getString(R.string.select_feature_to_submit)
                                fragment.activity?.let { dialogContext ->
                                    val builder = AlertDialogBuilder(dialogContext)
                                    builder.setMessage(featureMessage)
                                    builder.setOnDismissListener(DismissBackListener(dialogContext, false))
                                    MiscHelpers.showOkDialog(3, builder, dialogContext.getString(R.string.ok))
                                }
                            } else {
                                fragment.activity?.let { dialogContext ->
                                    val deviceId = MiscHelperKotlin.buildDeviceInfo(dialogContext)
                                    // Device information is built before the button is hidden, the
                                    // reverse of the issue path, but the request carries the same
                                    // device fields plus the feature.
                                    val submitBinding = fragment.binding!!
                                    submitBinding.submit.visibility = View.GONE
                                    val request = FeatureRequest(
                                        deviceId.deviceID,
                                        deviceId.appVersion,
                                        deviceId.appLanguage,
                                        deviceId.countryCode,
                                        fragment.mainViewModel.getCurrentUserId(),
                                        feature,
                                        feedback,
                                        sentEmail
                                    )
                                    // Uses the same observer as the issue path, only bound to the
                                    // feature request LiveData.
                                    fragment.miscViewModel.featureRequestSend.observe(
                                        fragment.viewLifecycleOwner,
                                        submitted
                                    )
                                    fragment.miscViewModel.sendFeatureRequest(request)
                                }
                            }
                        }
                    }
                } else {
                    // Reached when the user has no email and the typed one is shorter than 5
                    // characters. The field is marked and a dialog repeats the message.
                    val errorBinding = fragment.binding!!
                    val emailError = fragment.getString(R.string.enter_valid_email)
                    errorBinding.emailLayout.error = emailError
                    val emailMessage = fragment.getString(R.string.enter_valid_email)
                    fragment.activity?.let { dialogContext ->
                        val builder = AlertDialogBuilder(dialogContext)
                        builder.setMessage(emailMessage)
                        builder.setOnDismissListener(DismissBackListener(dialogContext, false))
                        MiscHelpers.showOkDialog(3, builder, dialogContext.getString(R.string.ok))
                    }
                }
            }

            20 -> {
                // QuestionPagerAdapter
                val adapter = target as QuestionPagerAdapter
                val fragmentPager = adapter.manualTestMaking
                val binding = fragmentPager.binding!!
                val pagerBinding = fragmentPager.binding!!
                // Moves the pager back one page, so page 3 becomes page 2. The adapter does not
                // own the pager; it reaches it through the ManualTestMaking fragment it holds.
                binding.viewPager.currentItem = pagerBinding.viewPager.currentItem - 1
            }

            21 -> {
                // TestBottomSheet
                val sheet = target as TestBottomSheet
                // Passes the sheet's own current filter back to it, so the grid shows with the
                // filter already chosen.
                sheet.showGridFilters(sheet.selectedFilter)
            }

            22 -> {
                // CompletedTestDetails
                val fragment = target as CompletedTestDetails
                fragment.activity?.onBackPressed()
            }

            23 -> {
                // ManualTestMaking
                val fragment = target as ManualTestMaking
                // Copies the test being built into the shared main view model before the edit
                // sheet is created and shown.
                fragment.mainViewModel.currentTest = fragment.testMakingViewModel.test
                val dialog2 = TestBottomSheet(isTeacherEditMode = true)
                // With no activity, the sheet is built but never shown.
                fragment.activity?.supportFragmentManager?.let {
                    dialog2.show(it, "ModalBottomSheet")
                }
            }

            24 -> {
                // TestDetailEnteringFragment
                val fragment = target as TestDetailEnteringFragment
                val pickerBuilder = MaterialTimePicker.Builder()
                pickerBuilder.setTimeFormat(TimeFormat.CLOCK_24H)
                // The picker's first hour comes from maxLength and its first minute from
                // retryCount, in 24-hour format. A value outside 0 to 23 for the hour or 0 to 59
                // for the minute is not checked here.
                pickerBuilder.setHour(fragment.maxLength)
                pickerBuilder.setMinute(fragment.retryCount)
                pickerBuilder.setTitleText("End Time in 24 hour format")
                val timePicker = pickerBuilder.build()
                // The picker is shown before its confirm listener is added. Confirmation goes to a
                // DispatchingClickListener holding the fragment and this picker. The activity!!
                // throws if the fragment is detached.
                timePicker.show(fragment.activity!!.supportFragmentManager, "tag")
                timePicker.addOnPositiveButtonClickListener(DispatchingClickListener(16, fragment, timePicker))
            }

            25 -> {
                // TestFragment
                val fragment = target as TestFragment
                val testBottomSheet = TestBottomSheet(isStudentView = true)
                testBottomSheet.show(
                    fragment.activity?.supportFragmentManager ?: return,
                    "ModalBottomSheet"
                )
            }

            26 -> {
                // TestMakingFragment
                val fragment = target as TestMakingFragment
                // Takes the question on the page now showing. The cast throws if that element is
                // not a Question.
                val question = fragment.questions[fragment.binding!!.viewpager.currentItem] as Question
                val images = java.util.ArrayList<Uri>()
                // Builds file URIs in the app's external Pictures directory, with the solution
                // image added before the question image. A question with neither image gives an
                // empty list, which is still passed to the upload.
                fragment.activity?.apply {
                    question.solutionImageName?.let {
                        val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), it)
                        val uri = Uri.fromFile(file)
                        images.add(uri)
                    }
                    question.questionImageName?.let {
                        val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), it)
                        val uri = Uri.fromFile(file)
                        images.add(uri)
                    }
                    fragment.mainViewModel.uploadImageToStorage(images)
                }
                // Runs whether or not the activity block ran, so "Saved" is shown whatever was
                // uploaded.
                Toast.makeText(fragment.activity, "Saved ", Toast.LENGTH_SHORT).show()
            }

            27 -> {
                // ExoPlayerActivity
                val activity = target as ExoPlayerActivity
                // Locking swaps which control set is visible, sets isLocked, then disables the
                // player controls through PlayerUiHelper.
                activity.playerUnlockControls.visibility = View.INVISIBLE
                activity.playerLockControls.visibility = View.VISIBLE
                activity.isLocked = true
                PlayerUiHelper.setControlsEnabled(activity, false)
            }

            28 -> {
                // SliderDialog
                val binding = target as OtpVerifyBinding
                val slider = binding.slider as Slider
                // Lowers the value by 0.1 only while it is above 0.2, then rounds through
                // FloatRounder. For example, 0.5 becomes 0.4, while 0.2 or less stays unchanged.
                // The value is not clamped to the slider's range here.
                if (slider.value > 0.2f) {
                    slider.value = FloatRounder.roundValue(slider.value - 0.1f)
                }
            }

        }
    }
}

// 28: the slider dialog's binding has no slider field; its Slider is the first one in the root's view tree.
private val OtpVerifyBinding.slider: Slider
    get() = findSlider(root) ?: throw IllegalStateException("No Slider in this dialog")

/**
 * Depth-first pre-order search: returns the view itself if it is a Slider, otherwise tries each
 * child in index order and returns the first match found. Only ViewGroups are descended into, and
 * a tree with no Slider returns null, which the extension above turns into an
 * IllegalStateException.
 */
private fun findSlider(view: View): Slider? {
    if (view is Slider) return view
    if (view is android.view.ViewGroup) {
        for (i in 0 until view.childCount) findSlider(view.getChildAt(i))?.let { return it }
    }
    return null
}

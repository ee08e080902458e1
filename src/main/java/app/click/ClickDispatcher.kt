/*
 * Routes clicks from many screens through a single View.OnClickListener: the constructor pairs a
 * target object with an integer action, and onClick switches on that action, casts target to the
 * type that case expects, then runs that screen's step. Most cases work through the target's own
 * binding, view model or host activity; a few build and show a bottom sheet, time picker or
 * navigation action. The instance holds only these two constructor values, so one listener can be
 * attached to several views. Case 25 hands the picker's confirm click to a ClickDispatcher in
 * app.assignment.listener.
 */
package app.click

import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.midavel.learningapp.R
import com.midavel.theteachingapp.EducateWebViewActivity
import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentListFragment
import com.midavel.theteachingapp.dapp.ui.common.MediaPagingViewing
import com.midavel.theteachingapp.dapp.ui.common.fragments.ClassroomSettingFragment
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.CurrentMatchingPosts
import com.midavel.theteachingapp.dapp.ui.liveclass.fragments.LiveClassFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.LoginScreenFragment
import com.midavel.theteachingapp.dapp.ui.misc.fragments.SettingsFragment
import com.midavel.theteachingapp.dapp.ui.poll.fragment.PollListFragment
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.PricingFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ChooseMediaBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.CreateStudyMaterialBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.StudyMaterialFragment
import com.midavel.theteachingapp.dapp.ui.support.fragment.RaiseIssueFragment
import com.midavel.theteachingapp.dapp.ui.test.bottomsheets.TestBottomSheet
import com.midavel.theteachingapp.dapp.ui.test.enums.TestImageType
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType
import com.midavel.theteachingapp.dapp.ui.test.fragments.CompletedTestDetails
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestDetailEnteringFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestMakingFragment
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ManualTestComingTypes
import com.midavel.theteachingapp.dapp.ui.testlist.fragment.TestListFragment
import com.midavel.theteachingapp.model.SubscriptionType
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputLayout
import app.binding.SliderDialogBinding
import app.dialogs.EditDetailsSheet
import app.home.ShareAppBottomSheet
import app.listeners2.PostApplySheet
import app.callbacks4.LoginBottomSheet
import app.studymaterial.StudyMaterialFilterSheet
import app.test.adapters.QuestionPagerAdapter
import app.test.CompletedTestDetailsToManualTestMaking2Args
import app.test.ActionCompletedTestDetailsToTestFragment
import app.math.FloatRounder
import testsolution.ManualTestSolutionSheet

// One click listener shared by many screens; [action] selects what a click on [target] does.
class ClickDispatcher(
    val target: Any,
    val action: Int
) : View.OnClickListener {


    override fun onClick(
        v: View
    )
    {
        // Each branch casts target with as, so the action value and the target's type must be
        // chosen together; a mismatched pair throws ClassCastException only when the view is
        // clicked, not when the listener is built.
        when (action) {
            2 -> {
                val context =
                    target as EducateWebViewActivity
                context.onBackPressed()
            }

            3 -> {
                val lockScreenActivity =
                    target as LockScreenActivity
                // handleTeacherAccepted is called on the class with the activity passed in, not on
                // the instance.
                LockScreenActivity.handleTeacherAccepted(lockScreenActivity)
            }

            4 -> {
                val assignmentListFragment =
                    target as AssignmentListFragment
                AssignmentListFragment.showCreateOptions(assignmentListFragment)
            }

            5 -> {
                val mediaPagingViewing =
                    target as MediaPagingViewing
                // Steps one page back; on page 0 the requested index is -1, which ViewPager clamps
                // to 0, so the click changes nothing there.
                val viewPager = mediaPagingViewing.binding!!.viewingPager as ViewPager
                viewPager.setCurrentItem((mediaPagingViewing.binding!!.viewingPager as ViewPager).getCurrentItem() - 1)
            }

            6 -> {
                val classroomSettingFragment =
                    target as ClassroomSettingFragment
                val activity = classroomSettingFragment.activity
                // This check picks between starting and stopping speech: with no TextToSpeech
                // instance yet, or an idle one, the click speaks; while it is speaking, the click
                // stops it.
                if (MainActivity.textToSpeech == null || !MainActivity.textToSpeech!!.isSpeaking) {
                    // Greets the user by name, as the hello string, a space and the current user
                    // name, and hands the sound icon to speakText as well.
                    MiscHelperKotlin.speakText(
                        activity,
                        classroomSettingFragment.getString(R.string.hello) +
                            " " + classroomSettingFragment.mainViewModel.getCurrentUserName(),
                        classroomSettingFragment.binding!!.soundIcon
                    )
                    // speakAloud follows at once with a second string; how the two utterances
                    // queue is decided inside MiscHelperKotlin.
                    MiscHelperKotlin.speakAloud(
                        classroomSettingFragment.activity,
                        classroomSettingFragment.getString(R.string.sell_courses_speak_text_new)
                    )
                } else {
                    val binding = classroomSettingFragment.binding!!
                    try {
                        // The speaking state is checked again before stop(); if speech ended since
                        // the first check, the branch returns and the icon is left as it is.
                        if (MainActivity.textToSpeech == null || !MainActivity.textToSpeech!!.isSpeaking) {
                            return
                        }
                        MainActivity.textToSpeech?.stop()
                    } catch (e: java.lang.Exception) {
                        // A failure in stop() is only printed, and the icon is not reset.
                        e.printStackTrace()
                        return
                    }
                    val soundIcon = binding.soundIcon
                    // Resetting the icon also needs an attached activity; a null activity or icon
                    // skips it.
                    if (soundIcon == null || activity == null) {
                        return
                    }
                    try {
                        // Puts back the idle sound icon once speech is stopped; any exception from
                        // this is only printed.
                        soundIcon.setImageResource(
                            R.drawable.icon_sound
                        )
                    } catch (e2: java.lang.Exception) {
                        e2.printStackTrace()
                    }
                }
            }

            7 -> {
                val editDetailsSheet =
                    target as EditDetailsSheet
                editDetailsSheet.dismiss()
            }

            8 -> {
                val currentMatchingPosts =
                    target as CurrentMatchingPosts
                // The submitting flag is set before the back press and stays set even when the
                // fragment has no activity.
                currentMatchingPosts.mainViewModel.isSubmitting = true
                val activity = currentMatchingPosts.activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }

            9 -> {
                val postApplySheet =
                    target as PostApplySheet
                val text =
                    (postApplySheet.binding!!.rootView as TextInputLayout).getEditText()?.getText().toString()
                // Only an empty string fails this length check; text made only of spaces counts as
                // entered.
                if (text.length > 0) {
                    // The text goes to postFragment when one is set, and the sheet is dismissed
                    // whether or not it is.
                    postApplySheet.postFragment?.onText(text)
                    postApplySheet.dismiss()
                } else {
                    // Empty input keeps the sheet open, shows a long toast and sets an error on
                    // the field itself.
                    Toast.makeText(
                        postApplySheet.activity, postApplySheet.getString(
                            R.string.please_enter_description
                        ), Toast.LENGTH_LONG
                    ).show()
                    (postApplySheet.binding!!.rootView as TextInputLayout).getEditText()?.setError(
                        postApplySheet.getString(
                            R.string.please_enter_brief_intro
                        )
                    )
                }
            }

            10 -> {
                val shareAppBottomSheet =
                    target as ShareAppBottomSheet
                // Toggles the expandable section by its current visibility: GONE expands it with
                // the up arrow, and any other state, VISIBLE or INVISIBLE, collapses it with the
                // down arrow.
                if (shareAppBottomSheet.binding!!.expandableLayout.getVisibility() == View.GONE) {
                    shareAppBottomSheet.binding!!.arrowIcon.setImageResource(
                        R.drawable.icon_up
                    )
                    shareAppBottomSheet.binding!!.expandableLayout.setVisibility(View.VISIBLE)
                    // secondaryLayout is hidden in both branches, so this click never shows it.
                    shareAppBottomSheet.binding!!.secondaryLayout.setVisibility(View.GONE)
                } else {
                    shareAppBottomSheet.binding!!.arrowIcon.setImageResource(
                        R.drawable.icon_arrow_down
                    )
                    shareAppBottomSheet.binding!!.expandableLayout.setVisibility(View.GONE)
                    shareAppBottomSheet.binding!!.secondaryLayout.setVisibility(View.GONE)
                }
            }

            11 -> {
                val liveClassFragment =
                    target as LiveClassFragment
                // As in the other back-press cases, a fragment with no activity makes the click a
                // no-op.
                val activity = liveClassFragment.activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }

            12 -> {
                val loginBottomSheet =
                    target as LoginBottomSheet
                // dismiss() runs before the listener check, so it runs even when no login listener is
                // set.
                loginBottomSheet.dismiss()
                if (loginBottomSheet.loginClickListener == null) {
                    return
                }
                loginBottomSheet.loginClickListener!!.onLoginClick()
            }

            13 -> {
                val loginScreenFragment =
                    target as LoginScreenFragment
                loginScreenFragment.showActionSheet("create")
            }

            14 -> {
                val settingsFragment =
                    target as SettingsFragment
            }

            15 -> {
                val pollListFragment =
                    target as PollListFragment
                val activity = pollListFragment.activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }

            16 -> {
                val pricingFragment =
                    target as PricingFragment
                // A yearly subscriber only leaves the screen. A null teacher falls through to the
                // pricing path, because the safe call yields null rather than YEARLY.
                if (pricingFragment.mainViewModel.teacher?.subscriptionType == SubscriptionType.YEARLY) {
                    val activity = pricingFragment.activity
                    if (activity != null) {
                        activity.onBackPressed()
                        return
                    }
                    return
                }
                // Every other case marks the user as logged in and hides the plan summary before
                // prices are shown.
                pricingFragment.mainViewModel.isLoggedIn = true
                pricingFragment.binding!!.planSummaryLayout.setVisibility(View.GONE)
                // With no cached pricingDetails the screen shows its loader, observes the
                // subscription LiveData for the view's lifecycle with pricingDataObserver, then
                // starts a fetch.
                if (pricingFragment.pricingDetails == null) {
                    pricingFragment.binding!!.loadingView.setVisibility(View.VISIBLE)
                    pricingFragment.pricingViewModel.subscriptionLiveData
                        .observe(pricingFragment.viewLifecycleOwner, pricingFragment.pricingDataObserver)
                    pricingFragment.pricingViewModel.fetchSubscriptionPricing()
                } else {
                    // Cached details are bound directly, with false as the second argument,
                    // without a new fetch.
                    pricingFragment.binding!!.pricingLayout.setVisibility(View.VISIBLE)
                    pricingFragment.binding!!.emptyView.setVisibility(View.GONE)
                    pricingFragment.bindPricingData(pricingFragment.pricingDetails!!, false)
                }
            }

            17 -> {
                val createStudyMaterialBottomSheet =
                    target as CreateStudyMaterialBottomSheet
                val activity = createStudyMaterialBottomSheet.activity
                if (activity != null) {
                    // The media chooser is shown only while attached; openingType!! throws if
                    // studyViewModel or its openingType is null.
                    ChooseMediaBottomSheet(
                        createStudyMaterialBottomSheet,
                        false,
                        createStudyMaterialBottomSheet.studyViewModel?.openingType!!,
                        createStudyMaterialBottomSheet
                    ).show(
                        activity.supportFragmentManager,
                        "modalSheet"
                    )
                }
            }

            18 -> {
                val studyMaterialFragment =
                    target as StudyMaterialFragment
                // A fresh filter sheet seeded with the current sortFilter replaces the stored one
                // on each click, and is stored even when no activity is attached to show it.
                studyMaterialFragment.bottomSheet =
                    StudyMaterialFilterSheet(studyMaterialFragment, studyMaterialFragment.sortFilter)
                val activity =
                    studyMaterialFragment.activity
                activity?.supportFragmentManager?.let {
                    studyMaterialFragment.bottomSheet?.show(
                        it,
                        "ModalBottomSheet"
                    )
                }
            }

            19 -> {
                val raiseIssueFragment =
                    target as RaiseIssueFragment
                val activity = raiseIssueFragment.activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }

            20 -> {
                val questionPagerAdapter =
                    target as QuestionPagerAdapter
                // Moves the test-making pager one question forward, reached through the adapter's
                // manualTestMaking reference.
                questionPagerAdapter.manualTestMaking.binding!!.viewPager.setCurrentItem(
                    questionPagerAdapter.manualTestMaking.binding!!.viewPager.getCurrentItem() + 1
                )
            }

            21 -> {
                val manualTestSolutionSheet =
                    target as ManualTestSolutionSheet
                // With imageManipulation null the safe call skips the whole call, including
                // questionIndex!!, so a null index throws only when a handler is set.
                manualTestSolutionSheet.imageManipulation?.onImageRequested(
                    manualTestSolutionSheet.questionIndex!!, TestImageType.SOLUTION
                )
            }

            22 -> {
                val testBottomSheet =
                    target as TestBottomSheet
                testBottomSheet.showGridFilters(testBottomSheet.selectedFilter)
            }

            23 -> {
                val completedTestDetails =
                    target as CompletedTestDetails
                // viewModel must be a non-null MainViewModel here; a null currentTest makes the
                // click do nothing.
                val currentTest = (completedTestDetails.viewModel as MainViewModel?)!!.currentTest
                if (currentTest != null) {
                    // The test's making type picks the destination: PDF_IMAGE_UPLOADING opens
                    // manual test making in COMING_FOR_GIVING mode, BASIC_TYPING opens the test
                    // screen, and any other type does nothing.
                    if (currentTest.testMakingType == TestMakingType.PDF_IMAGE_UPLOADING) {
                        // A navigate-on-click listener is built and fired at once with the video
                        // content view, so the NavController is looked up from that view's
                        // hierarchy.
                        androidx.navigation.Navigation.createNavigateOnClickListener(
                            CompletedTestDetailsToManualTestMaking2Args(
                                currentTest.testID, ManualTestComingTypes.COMING_FOR_GIVING
                            )
                        )
                            .onClick(completedTestDetails.binding.video.contentView as LinearLayout)
                    } else if (currentTest.testMakingType == TestMakingType.BASIC_TYPING) {
                        androidx.navigation.Navigation.createNavigateOnClickListener(
                            ActionCompletedTestDetailsToTestFragment(
                                currentTest.testID
                            )
                        )
                            .onClick(completedTestDetails.binding.video.contentView as LinearLayout)
                    }
                }
            }

            24 -> {
                val manualTestMaking =
                    target as ManualTestMaking
                val activity =
                    manualTestMaking.activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }

            25 -> {
                val testDetailEnteringFragment =
                    target as TestDetailEnteringFragment
                val builder =
                    MaterialTimePicker.Builder()
                // The 24-hour format gives an hour range of 0 to 23; the picker opens at pageLimit
                // hours and pendingCount minutes.
                builder.setTimeFormat(TimeFormat.CLOCK_24H)
                builder.setHour(
                    testDetailEnteringFragment.pageLimit
                )
                builder.setMinute(
                    testDetailEnteringFragment.pendingCount
                )
                builder.setTitleText("Start Time in 24 hour format")
                // The picker is built and shown before its listener is attached.
                // app.assignment.listener.ClickDispatcher kind 9 receives both the fragment and the picker.
                val picker = builder.build()
                // The cast needs the fragment attached to a FragmentActivity; a null activity
                // fails here, before the picker is shown.
                picker.show(
                    (testDetailEnteringFragment.activity as FragmentActivity).supportFragmentManager,
                    "tag"
                )
                picker.addOnPositiveButtonClickListener(
                    app.assignment.listener.ClickDispatcher(
                        9,
                        testDetailEnteringFragment,
                        picker
                    )
                )
            }

            26 -> {
                val testMakingFragment =
                    target as TestMakingFragment
                // Steps the test-making pager back one page.
                testMakingFragment.binding!!.viewpager.setCurrentItem(
                    testMakingFragment.binding!!.viewpager.getCurrentItem() - 1
                )
            }

            27 -> {
                val testListFragment =
                    target as TestListFragment
                // speechTestButton is the empty view's iconSound, mapped by the extension property
                // at the end of this file.
                testListFragment.toggleSpeech(testListFragment.binding!!.noDataView.speechTestButton as ImageView)
            }

            28 -> {
                val context4 =
                    target as ExoPlayerActivity
                // Flips orientation: a landscape screen asks for sensor portrait, while portrait
                // or any other value asks for sensor landscape, so clicks alternate and the sensor
                // can still turn the screen by 180 degrees.
                context4.requestedOrientation =
                    if (context4.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }

            else -> {
                // Any action outside 2 to 28, including 0 and 1, lands here, so the target must
                // then be a SliderDialogBinding.
                val sliderBinding =
                    target as SliderDialogBinding
                val slider = sliderBinding.slider as Slider
                val value = slider.value

                // Raises the slider by 0.1 per click while it is below 4; for example 3.9 plus 0.1
                // is passed to FloatRounder.roundValue and assigned, and from 4 upward clicks
                // change nothing.
                if (value < 4f) {
                    slider.value = FloatRounder.roundValue(value + 0.1f)
                    return
                }
                return
            }
        }
    }

}

// The test list's empty view names its speech button iconSound.
private val app.binding.VideoItemBinding.speechTestButton get() = iconSound

package app.click

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import androidx.appcompat.app.AppCompatActivity
import com.midavel.theteachingapp.utils.logAppAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.YouTubeActivity
import com.midavel.theteachingapp.dapp.ui.attendance.fragment.AttendanceFragment
import com.midavel.theteachingapp.dapp.ui.common.fragments.GenericIntroFragment
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.CurrentMatchingPosts
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.BasicInfoFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.LoginScreenFragment
import com.midavel.theteachingapp.dapp.ui.payments.fragments.PaymentDashboard
import com.midavel.theteachingapp.dapp.ui.profile.enums.ProfileDetailType
import com.midavel.theteachingapp.dapp.ui.profile.fragment.ProfileAddDetailsFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.CreateStudyMaterialBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.StudyMaterialTopicFragment
import com.midavel.theteachingapp.dapp.ui.support.fragment.SupportFragment
import com.midavel.theteachingapp.dapp.ui.test.bottomsheets.TestBottomSheet
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestDetailEnteringFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestMakingFragment
import com.midavel.theteachingapp.dapp.ui.testlist.fragment.TestListFragment
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import app.listeners.DismissListener
import app.listeners.MiscHelpers
import app.helpers.DismissBackListener
import app.model3.UserProfile
import app.model3.TeacherProfile
import app.model3.LinkEntry
import app.test.TestMakingToDetailEnteringArgs
import app.studymaterial.StudyMaterialFilterSheet
import app.dialogs.EditDeleteBottomSheet
import app.listeners2.PostApplySheet
import chat2.ChatOptionSheet
import testsolution.SubmitSheet

/**
 * Click listener shared by several screens; [kind] selects which action runs on [target].
 */
class ClickHandler(val target: Any?, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val activity = target as MainActivity
                activity.binding.linearLayout.visibility = View.GONE
                activity.binding.relativeLayout.visibility = View.VISIBLE
            }

            2 -> {
                val attendanceFragment = target as AttendanceFragment
                attendanceFragment.activity?.onBackPressed()
            }

            3 -> {
                val sheet = target as ChatOptionSheet
                sheet.itemClickListener?.onEmptyEvent()
                sheet.dismiss()
            }

            4 -> {
                with(target as EditDeleteBottomSheet) {
                    editActions?.onEdit(docId!!, name!!)
                    dismiss()
                }
            }

            5 -> {
                with(target as GenericIntroFragment) {
                    if (mViewPager.currentItem < mViewPager.data.size - 1) {
                        mViewPager.currentItem = mViewPager.currentItem + 1
                    } else if (mViewPager.currentItem == mViewPager.data.size - 1) {
                        mViewPager.currentItem = 0
                    }
                }
            }

            6 -> {
                (target as AppCompatActivity?)?.onBackPressed()
            }

            7 -> {
                val posts = target as CurrentMatchingPosts
                posts.mainViewModel.matchingPostsClosed = true
                posts.activity?.onBackPressed()
            }

            8 -> {
                (target as PostApplySheet).dismiss()
            }

            9 -> {
                with(target as TabProfileFragment) {
                    openProfileDetails(ProfileDetailType.LINK)
                }
            }

            10 -> {
                with(target as BasicInfoFragment) {
                    val name = binding!!.inputLayout.editText?.text
                    val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser

                    if (name?.trim()?.isEmpty() == true) {
                        binding!!.inputLayout.error = getString(R.string.plesae_enter_name)

                        val title = getString(R.string.signup)
                        val message = getString(R.string.plesae_enter_name)

                        activity?.let { ctx ->
                            val builder = MaterialAlertDialogBuilder(ctx).setTitle(title)
                            builder.setMessage(message)
                            builder.setOnDismissListener(DismissListener(ctx, 1, false))
                            MiscHelpers.showOkDialog(4, builder, ctx.getString(R.string.ok))
                        }

                    } else if (userType == null) {
                        val title = getString(R.string.signup)
                        val message = getString(R.string.please_tell_us_who_are_you)
                        activity?.let { ctx ->
                            val builder = MaterialAlertDialogBuilder(ctx).setTitle(title)
                            builder.setMessage(message)
                            builder.setOnDismissListener(DismissListener(ctx, 1, false))
                            MiscHelpers.showOkDialog(4, builder, ctx.getString(R.string.ok))
                        }
                    } else {

                        binding!!.inputLayout.visibility = View.GONE
                        binding!!.progressBar.visibility = View.VISIBLE

                        val appAction = AppActions.BASIC_INFO_SUBMIT

                        activity?.apply {
                            SharedPreferenceHelper.incrementAppAction(
                                this@apply,
                                appAction
                            )
                            (this@apply as MainActivity).firebaseAnalytics.logAppAction(appAction.toString())
                        }


                        when (userType) {
                            AppUser.IS_TEACHER -> {
                                val teacherProfile = TeacherProfile().apply {
                                    id = user?.uid
                                    this.name = name.toString()

                                    try {
                                        deviceID = Settings.Secure.getString(
                                            activity?.contentResolver,
                                            Settings.Secure.ANDROID_ID
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // only copy phone and email when the signed-in account has them
                                    if (!user?.phoneNumber.isNullOrEmpty()) phone = user?.phoneNumber
                                    if (!user?.email.isNullOrEmpty()) email = user?.email
                                    androidFCMToken = activity?.let {
                                        it.getSharedPreferences(
                                            it.getString(R.string.smart_app_shared_pref),
                                            Context.MODE_PRIVATE
                                        ).getString("fcm_token", "")
                                    }
                                }.also {
                                    activity?.let { activity ->
                                        val basicDetails =
                                            MiscHelperKotlin.buildDeviceInfo(activity)
                                        it.countryCode = basicDetails.countryCode
                                        it.deviceID = basicDetails.deviceID
                                        it.appVersion = basicDetails.appVersion
                                        it.appLanguage = basicDetails.appLanguage
                                    }
                                }

                                // saving address
                                locationInfo?.let {
                                    teacherProfile.country = it.country
                                    teacherProfile.address = it.address
                                    teacherProfile.city = it.city
                                    teacherProfile.state = it.state
                                    teacherProfile.postalCode = it.postalCode
                                    teacherProfile.latitude = it.latitude
                                    teacherProfile.longitude = it.longitude
                                    teacherProfile.countryCode = it.countryCode
                                }

                                sendDataToFirebase(teacherProfile, teacherProfile.id, "Teachers")
                            }

                            AppUser.IS_STUDENT -> {
                                val userProfile = UserProfile().apply {
                                    id = user?.uid
                                    this.name = name.toString()
                                    try {
                                        deviceID = Settings.Secure.getString(
                                            activity?.contentResolver,
                                            Settings.Secure.ANDROID_ID
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }


                                    // only copy phone and email when the signed-in account has them
                                    if (!user?.phoneNumber.isNullOrEmpty()) {
                                        phone = user?.phoneNumber
                                    }
                                    if (!user?.email.isNullOrEmpty()) {
                                        email = user?.email
                                    }

                                    androidFCMToken = activity?.let {
                                        it.getSharedPreferences(
                                            it.getString(R.string.smart_app_shared_pref),
                                            Context.MODE_PRIVATE
                                        ).getString("fcm_token", "")
                                    }
                                }.also {
                                    activity?.let { activity ->
                                        val basicDetails =
                                            MiscHelperKotlin.buildDeviceInfo(activity)
                                        it.countryCode = basicDetails.countryCode
                                        it.deviceID = basicDetails.deviceID
                                        it.appVersion = basicDetails.appVersion
                                        it.appLanguage = basicDetails.appLanguage
                                    }
                                }
                                // saving address
                                locationInfo?.let {
                                    userProfile.country = it.country
                                    userProfile.address = it.address
                                    userProfile.city = it.city
                                    userProfile.state = it.state
                                    userProfile.postalCode = it.postalCode
                                    userProfile.latitude = it.latitude
                                    userProfile.longitude = it.longitude
                                    userProfile.countryCode = it.countryCode
                                }
                                sendDataToFirebase(userProfile, userProfile.id, "Students")
                            }

                            else -> {}
                        }
                    }
                }
            }

            11 -> {
                with(target as LoginScreenFragment) {
                    val intent = Intent(requireActivity(), YouTubeActivity::class.java)
                    activity?.let { ctx ->
                        val mainKeys = SharedPreferenceHelper.getMainKeys(ctx)
                        val videoId = mainKeys?.loginScreenVideoIdLearningApp ?: "0NrsG775d1s"
                        intent.putExtra("SHOW_LANDSCAPE", false)
                        intent.putExtra("video_id", videoId)
                        startActivity(intent)
                    }
                }
            }

            12 -> {
                with(target as PaymentDashboard) {
                    activity?.let { activity ->
                        if (MiscHelperKotlin.getCountryCode(activity) != "in") {
                            val classroom = mainViewModel.currentClassroom
                            if (classroom?.studentIds?.size == 0) {
                                val title = getString(R.string.no_students_in_classroom)
                                val message =
                                    getString(R.string.add_students_for_setting_up_a_payment)
                                val builder = MaterialAlertDialogBuilder(activity).setTitle(title)
                                builder.setMessage(message)
                                builder.setOnDismissListener(DismissListener(activity, 1, false))
                                MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                            } else {
                                val title = getString(R.string.coming_very_soon)
                                val message = getString(R.string.this_feature_is_not_available)
                                val builder = MaterialAlertDialogBuilder(activity).setTitle(title)
                                builder.setMessage(message)
                                builder.setOnDismissListener(DismissListener(activity, 1, false))
                                MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                            }
                        } else {
                            findNavController().navigate(
                                R.id.action_paymentDashboard_to_linkedAccountCreation,
                                Bundle(),
                                null
                            )
                        }
                    }
                }
            }

            13 -> {
                with(target as ProfileAddDetailsFragment) {
                    val updates = HashMap<String, Any?>()
                    when (baseMiscViewModel.profileDetailType) {
                        ProfileDetailType.NAME -> {
                            val name = binding!!.userName.editText?.text.toString()

                            if (name.isNotEmpty()) {
                                updates["name"] = name
                            }

                            saveProfile(updates)
                        }

                        ProfileDetailType.PHONE -> {
                            val phone = binding!!.phoneNo.editText?.text.toString()
                            if (phone.isNotEmpty() && phone.length > 8) {
                                updates["phone"] = phone
                                saveProfile(updates)
                            } else {
                                val message = getString(R.string.enter_valid_phone_no)
                                activity?.let { ctx ->
                                    val builder = MaterialAlertDialogBuilder(ctx)
                                    builder.setMessage(message)
                                    builder.setOnDismissListener(DismissBackListener(ctx, false))
                                    MiscHelpers.showOkDialog(3, builder, ctx.getString(R.string.ok))
                                }
                            }
                        }

                        ProfileDetailType.ABOUT -> {
                            val language = binding!!.personaLayoutTeacher.aboutInput.editText?.text.toString()
                            val secondLanguage =
                                (binding!!.personaLayoutTeacher.languageLayout.inputLayout as TextInputLayout).editText?.text.toString()

                            // adding the second language in
                            if (secondLanguage.length > 1 && secondLanguage !in selectedLanguages)
                                selectedLanguages.add(secondLanguage)

                            if (language.isNotEmpty()) {
                                updates["about"] = language
                            }

                            if (selectedLanguages.isNotEmpty()) {
                                updates["languageList"] = selectedLanguages
                                updates["lowerLanguageList"] =
                                    normalizeList(selectedLanguages)
                                updates["lowerLanguageMap"] = buildLookupMap(selectedLanguages)
                            }
                            userAddress?.let {
                                updates["country"] = it.country
                                updates["address"] = it.address
                                updates["city"] = it.city
                                updates["state"] = it.state
                                updates["postalCode"] = it.postalCode
                                updates["latitude"] = it.latitude
                                updates["longitude"] = it.longitude
                            }
                            saveProfile(updates)
                        }

                        ProfileDetailType.PERSONAL_STUDENT -> {
                            val age = binding!!.personaLayoutStudent.ageInput.editText?.text.toString()
                            val gender = binding!!.personaLayoutStudent.genderInput.editText?.text.toString()
                            val secondLanguage =
                                (binding!!.personaLayoutStudent.languageLayout.inputLayout as TextInputLayout).editText?.text.toString()

                            // adding second language in
                            if (secondLanguage.length > 1 && secondLanguage !in selectedLanguages)
                                selectedLanguages.add(secondLanguage)


                            if (age.isNotEmpty()) {
                                updates["age"] = age
                            }
                            if (gender.isNotEmpty()) {
                                updates["gender"] = gender
                            }

                            if (selectedLanguages.isNotEmpty()) {
                                updates["languageList"] = selectedLanguages
                                updates["lowerLanguageList"] =
                                    normalizeList(selectedLanguages)
                                updates["lowerLanguageMap"] = buildLookupMap(selectedLanguages)
                            }
                            userAddress?.let {
                                updates["country"] = it.country
                                updates["address"] = it.address
                                updates["city"] = it.city
                                updates["state"] = it.state
                                updates["postalCode"] = it.postalCode
                                updates["latitude"] = it.latitude
                                updates["longitude"] = it.longitude
                            }
                            saveProfile(updates)
                        }

                        ProfileDetailType.ROLE -> {
                            val isInstitute =
                                binding!!.role.editText?.text.toString()
                            if (isInstitute.isNotEmpty()) {
                                val isInstituteBool = isInstitute.contains(getString(R.string.institute))
                                updates["institute"] = isInstituteBool
                            }
                            saveProfile(updates)
                        }

                        ProfileDetailType.PROFESSIONAL_TEACHER -> {
                            val teacherProfile = teacherProfile
                            if (teacherProfile != null && teacherProfile.institute) {

                                val totalExperienceYearsInstitute =
                                    binding!!.professionalInstitute.experienceLayout.editText?.text.toString()
                                if (totalExperienceYearsInstitute.isNotEmpty())
                                    updates["totalExperienceYears"] =
                                        Integer.parseInt(totalExperienceYearsInstitute)
                            } else {
                                val degree = binding!!.professionalTeacher.degreeInput.editText?.text.toString()
                                val college = binding!!.professionalTeacher.collegeInput.editText?.text.toString()
                                val totalExperienceYears =
                                    binding!!.professionalTeacher.experienceInput.editText?.text.toString()

                                if (degree.isNotEmpty())
                                    updates["degree"] = degree

                                if (college.isNotEmpty())
                                    updates["college"] = college

                                if (totalExperienceYears.isNotEmpty())
                                    updates["totalExperienceYears"] =
                                        Integer.parseInt(totalExperienceYears)
                            }

                            saveProfile(updates)
                        }

                        ProfileDetailType.SPECIALIZATION -> {
                            val subject = (binding!!.specializationLayout.subject.inputLayout as TextInputLayout).editText?.text.toString()
                            val course = (binding!!.specializationLayout.course.inputLayout as TextInputLayout).editText?.text.toString()

                            if (subject.length > 1 && subject !in selectedSubjects) {
                                selectedSubjects.add(subject)
                            }
                            if (course.length > 1 && course !in selectedCourses) {
                                selectedCourses.add(course)
                            }

                            if (selectedSubjects.isNotEmpty()) {
                                val analyticsAppAction = AppActions.SUBJECT_UPDATED_BY_TEACHER
                                activity?.apply {
                                    SharedPreferenceHelper.incrementAppAction(this, analyticsAppAction)
                                    (this as MainActivity).firebaseAnalytics.logAppAction(analyticsAppAction.toString())
                                }
                                updates["subjectList"] = selectedSubjects
                                updates["lowerSubjectList"] =
                                    normalizeList(selectedSubjects)
                                updates["lowerSubjectMap"] =
                                    buildLookupMap(normalizeList(selectedSubjects))
                            }
                            if (selectedCourses.isNotEmpty()) {
                                val analyticsAppAction = AppActions.COURSE_UPDATED_BY_TEACHER
                                activity?.apply {
                                    SharedPreferenceHelper.incrementAppAction(this, analyticsAppAction)
                                    (this as MainActivity).firebaseAnalytics.logAppAction(analyticsAppAction.toString())
                                }
                                updates["courseList"] = selectedCourses
                                updates["lowerCourseList"] = normalizeList(selectedCourses)
                                updates["lowerCourseMap"] = buildLookupMap(selectedCourses)
                            }
                            saveProfile(updates)
                        }

                        ProfileDetailType.LINK -> {
                            binding.linkLayout.linkinclude.visibility = View.VISIBLE

                            val description =
                                binding.linkLayout.descriptionLayout.editText?.text.toString()
                            val link = binding.linkLayout.linkInputLayout.editText?.text.toString()

                            if (link.contains("http") && description.isNotEmpty()) {
                                val linksList = teacherProfile?.linksList ?: ArrayList()
                                linksList.add(
                                    LinkEntry().also {
                                        it.link = link
                                        it.name = description
                                    }
                                )
                                updates["linksList"] = linksList
                            }
                            saveProfile(updates)
                        }

                        else -> {}
                    }
                }
            }

            14 -> {
                val sheet = target as CreateStudyMaterialBottomSheet
                sheet.dismiss()
                CreateStudyMaterialBottomSheet(
                    sheet.studyViewModel!!,
                    sheet.cloudStorage!!,
                    "CREATE_NEW",
                    sheet.folderId!!,
                    true,
                ).apply {
                    sheet.activity?.supportFragmentManager?.let { show(it, "modalSheet") }
                }
            }

            15 -> {
                (target as StudyMaterialFilterSheet).dismiss()
            }

            16 -> {
                val fragment = target as StudyMaterialTopicFragment
                fragment.toggleSpeech(fragment.binding.collapsingLayout.iconSound)
            }

            17 -> {
                with(target as SupportFragment) {
                    miscViewModel.isFirstLoad = false
                    findNavController().navigate(
                        R.id.action_supportFragment_to_raiseIssueFragment,
                        Bundle(),
                        null
                    )
                }
            }

            18 -> {
                (target as SubmitSheet).dismiss()
            }

            19 -> {
                with(target as TestBottomSheet) {
                    showListFilters(selectedFilter)
                }
            }

            20 -> {
                with(target as ManualTestMaking) {
                    binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                }
            }

            21 -> {
                (target as TestDetailEnteringFragment).binding.startDateLayout.performClick()
            }

            22 -> {
                with(target as TestFragment) {
                    // toggles the bookmark of the current question
                    if (args.type != "result") {
                        val questionsList = questions
                        activity?.let { ctx ->
                            val currentItem = binding!!.viewPager.currentItem
                            if (questionsList[currentItem].bookmarked) {
                                binding!!.testTopBinding.loadingSpin.setColorFilter(ctx.getColor(R.color.gray))
                            } else {
                                binding!!.testTopBinding.loadingSpin.setColorFilter(ctx.getColor(R.color.Red))
                            }

                            questionsList[currentItem].bookmarked =
                                !questionsList[currentItem].bookmarked
                            viewModel.questions = questionsList
                        }
                    }
                }
            }

            23 -> {
                with(target as TestMakingFragment) {
                    // to find the first uncompleted question in the test
                    var success = true
                    for (i in 0 until questionCount) {
                        if (isQuestionIncomplete(i)) {
                            binding.viewpager.currentItem = i
                            success = false
                            break
                        }
                    }

                    if (!success) {
                        showIncompleteDialog()
                    } else {
                        val testMakingType = TestMakingType.BASIC_TYPING
                        val args = TestMakingToDetailEnteringArgs(testMakingType)
                        args.arguments["draftedTestID"] = draftName
                        Navigation.createNavigateOnClickListener(args).onClick(binding.submit)
                    }
                }
            }

            24 -> {
                (target as TestListFragment).showBottomSheetDialog()
            }

            25 -> {
                with(target as ExoPlayerActivity) {
                    var position = player.currentPosition - REWIND_INCREMENT * 1000
                    if (position < 0L) {
                        position = 0L
                    }
                    player.seekTo(position)
                }
            }

        }
    }
}

// The profile screen's binding is nullable (var binding: ProfileBinding?); the LINK branch reads its link section.
private val app.binding.ProfileBinding?.linkLayout: app.binding.ProfileLinkSectionBinding get() = this!!.getLinkLayout()

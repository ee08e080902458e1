/*
 * Routes a view click to one screen's handler, chosen by an integer action id fixed at
 * construction, with the stored target cast to the type that id expects. Most cases go straight to
 * the target's own members: back navigation, pager moves, navigation, speech input or submission.
 * The form cases 4 and 14 share one pattern: they collect an error message, show it in an alert
 * when the activity is attached, and otherwise submit or save. A target whose type does not match
 * its id throws ClassCastException on click. The private extensions at the end supply the names
 * that cases 14, 16 and 21 use on the binding, view model, storage helper, speech listener and
 * progress bar.
 */
package app.listeners

import com.google.android.material.textfield.TextInputLayout
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.midavel.theteachingapp.utils.logAppAction
import com.midavel.learningapp.R
import com.midavel.theteachingapp.EducateWebViewActivity
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentListFragment
import com.midavel.theteachingapp.dapp.ui.chatModule.activity.ChattingFragment
import com.midavel.theteachingapp.dapp.ui.common.MediaPagingViewing
import com.midavel.theteachingapp.dapp.ui.common.fragments.GenericIntroFragment
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.TeacherSubjectSelection
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.CurrentMatchingPosts
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeNavigationFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.PurposeAskingFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.LoginScreenFragment
import com.midavel.theteachingapp.dapp.ui.payments.fragments.PaymentDashboard
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.CreateStudyMaterialBottomSheet
import com.midavel.theteachingapp.dapp.ui.support.fragment.SupportFragment
import com.midavel.theteachingapp.dapp.ui.test.bottomsheets.TestBottomSheet
import com.midavel.theteachingapp.dapp.ui.testlist.fragment.TestListFragment
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity
import app.binding.OtpVerifyBinding
import app.dialogs.DismissOnClickListener
import app.dialogs.EditDetailsSheet
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.helpers.AppUtils
import app.helpers.DismissBackListener
import app.helpers.StorageUtils
import app.model3.UploadFile
import androidx.navigation.fragment.NavHostFragment
import app.listeners2.PostApplySheet
import app.requests.RequestCallBack
import testsolution.ManualTestSolutionSheet
import testsolution.SubmitSheet
import java.util.regex.Pattern

/**
 * The target is held as Any so one listener class can serve many screen types, and the caller must
 * pair each target with the id that matches its type.
 */
class ClickDispatcher(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    // The action id selects which target's click handling runs.
    override fun onClick(view: View?) {
        // Any id not listed, including negatives, does nothing.
        when (actionId) {

            0 -> {
                (target as EducateWebViewActivity).enterPipMode()
            }

            1 -> {
                (target as AssignmentListFragment).apply {
                    // Does nothing while the fragment is detached, because activity is then null.
                    activity?.onBackPressed()
                }
            }

            2 -> {
                (target as ChattingFragment).apply {
                    activity?.onBackPressed()
                }
            }

            3 -> {
                (target as MediaPagingViewing).apply {
                    binding!!.viewingPager.let {
                        // Advances one page, for example from index 2 to 3.
                        it.currentItem = it.currentItem + 1
                    }
                }
            }

            4 -> {
                (target as EditDetailsSheet).apply {
                    // Stays null unless the name field is empty, and a non-null value sends the
                    // flow to the alert instead of submitting.
                    var error: String? = null

                    // The password layout is read as the name field. Its text stays an Editable,
                    // so both a null and an empty value count as missing.
                    val txt = (binding!!.passwordLayout as TextInputLayout).editText?.text
                    if (txt.isNullOrEmpty()) {
                        error = getString(R.string.please_enter_name)
                        (binding!!.passwordLayout as TextInputLayout).error =
                            getString(R.string.please_enter_name)
                    }

                    val mAct = activity
                    if (mAct != null && error != null) {
                        AlertDialogBuilder(mAct).apply {
                            // A null title shows as an empty dialog title.
                            setTitle(title ?: "")
                            setMessage(error)
                            setPositiveButton(
                                getString(R.string.ok),
                                DismissOnClickListener(1)
                            )
                            show()
                        }
                    } else {
                        val deets = HashMap<String, Any>()
                        // The string template turns the Editable into plain text stored under the
                        // key name.
                        deets["name"] = "${txt}"
                        // imageLink!! throws if no image link is set. A null editActions skips
                        // submission, but the sheet is still dismissed.
                        editActions?.submitDetails(imageLink!!, deets)
                        dismiss()
                    }
                }
            }

            5 -> {
                (target as GenericIntroFragment).apply {
                    // Moves back one page and wraps from the first page to the last: with 4 pages,
                    // index 0 goes to 3 and index 2 goes to 1.
                    if (mViewPager.currentItem > 0) {
                        mViewPager.currentItem = mViewPager.currentItem - 1
                    } else if (mViewPager.currentItem == 0) {
                        mViewPager.currentItem = mViewPager.data.size - 1
                    }
                }
            }

            6 -> {
                (target as TeacherSubjectSelection).apply {
                    // An empty selection shows an alert instead of moving on.
                    if (subjectList.size > 0) {
                        educateSelectionViewModel.apply {
                            // subjectList is reached through the target so it is read from the
                            // fragment, not from the view model that the inner apply makes the
                            // receiver.
                            subjects = (target as TeacherSubjectSelection).subjectList
                            // Set after subjects, so observers reacting to it see the new list.
                            purposeSelected.value = true
                        }
                    } else {
                        // Skipped entirely when the fragment is detached. The alert's dismiss
                        // listener gets the activity and false.
                        activity?.let {
                            AlertDialogBuilder(it).apply {
                                setMessage("Please select subject to continue.")
                                setOnDismissListener(DismissBackListener(it, false))
                                MiscHelpers.showOkDialog(3, this, it.getString(R.string.ok))
                            }

                        }
                    }
                }
            }

            7 -> {
                (target as CurrentMatchingPosts).apply {
                    // Set before going back, so the flag is already in place when the screen
                    // behind this one resumes.
                    mainViewModel.updateTeacherDetails = true
                    activity?.onBackPressed()
                }
            }

            8 -> {
                (target as PostApplySheet).apply {
                    startVoiceRecognition()
                }
            }

            9 -> {
                (target as HomeFragment).apply {
                    val mAct = activity
                    val classroomData = mainViewModel.currentClassroom
                    // Copies the current classroom's id under the label Classroom Id. Both the
                    // activity and the id may be null and are passed on as they are.
                    AppUtils.copyToClipboard(mAct, "Classroom Id", classroomData?.id)
                }
            }

            10 -> {
                (target as HomeNavigationFragment).apply {
                    // Set before going back, as in case 7, so the flag is in place when the
                    // previous screen resumes.
                    mainViewModel.showTeachers = true
                    activity?.onBackPressed()
                }
            }

            11 -> {
                (target as PurposeAskingFragment).apply {
                    // Purpose 2 is stored before submitSelection runs, so the submission sees it.
                    selectedPurpose = 2
                    submitSelection(false)
                }
            }

            12 -> {
                (target as LoginScreenFragment).apply {
                    showActionSheet("")
                }
            }

            13 -> {
                (target as PaymentDashboard).apply {
                    // The fee goes into the bundle as a string under current_fee. The containsKey
                    // check below always holds, because the map is built with that key on this
                    // line.
                    val payload = hashMapOf<String, Any?>("current_fee" to feeAmount.toString())
                    val controller = NavHostFragment.findNavController(this)
                    val args = Bundle()
                    if (payload.containsKey("current_fee"))
                        args.putString("current_fee", payload["current_fee"] as String?)
                    // Navigates with the bundle and no navigation options.
                    controller.navigate(
                        R.id.action_paymentDashboard_to_editClassroomFees,
                        args,
                        null
                    )
                }
            }

            14 -> {
                (target as CreateStudyMaterialBottomSheet).apply {
                    // Checks run in order and a later error overwrites an earlier one, so only the
                    // last message is shown. For example, an empty title together with a bad
                    // YouTube link shows the link message.
                    var error: String? = null
                    val title = binding!!.titleLayout.editText?.text.toString()

                    var ytLink: String? = null
                    var generalLink: String? = null

                    // A missing title only counts when mode is CREATE_NEW.
                    if (title.isEmpty() && mode == "CREATE_NEW") {
                        error = getString(R.string.please_enter_title)
                        binding!!.titleLayout.error = getString(R.string.please_enter_title)
                    }

                    // Only one source is checked: the visible YouTube field first, then the
                    // visible link field. Attached files are checked only when neither field is
                    // shown.
                    if (binding!!.youtubeLayout.visibility == View.VISIBLE) {
                        binding!!.youtubeLayout.editText?.text.toString()
                            .also {
                                ytLink = it
                                // Accepts an optional http or https scheme and www, then
                                // youtube.com/watch?v= or youtu.be/, followed by anything. For
                                // example, youtu.be/abc passes but m.youtube.com/watch?v=abc
                                // fails.
                                if (it.isBlank() || !Pattern.compile("^(https?://)?(www\\.)?(youtube\\.com/watch\\?v=|youtu.be/).*")
                                        .matcher(it).matches()
                                ) {
                                    error = "Please enter a valid youtube link"
                                }
                            }

                    } else if (binding!!.linkLayout.visibility == View.VISIBLE) {
                        binding!!.linkLayout.editText?.text.toString()
                            .also {
                                generalLink = it
                                // Only https links pass. Blank text or an http link sets the
                                // error.
                                if (it.isBlank() || !it.startsWith("https://")) {
                                    error = "Please enter a valid link"
                                }
                            }
                    } else if (selectedFiles.size == 0) {
                        error = getString(R.string.please_attach_some_files)
                    }

                    val mAct = activity
                    if (mAct != null && error != null) {
                        AlertDialogBuilder(mAct).setTitle(getString(R.string.study_material))
                            .apply {
                                setMessage(error)
                                setPositiveButton(
                                    getString(R.string.ok),
                                    DismissDialogListener(7)
                                )
                                show()
                            }
                    } else {
                        // requireActivity throws if the sheet is detached, and the cast expects
                        // MainActivity. The stored action counter is incremented before the
                        // analytics event is logged.
                        requireActivity().let {
                            SharedPreferenceHelper.incrementAppAction(
                                it,
                                AppActions.STUDY_MATERIAL_CREATED
                            )
                            (it as MainActivity).firebaseAnalytics.logAppAction(AppActions.STUDY_MATERIAL_CREATED.toString())
                        }

                        binding!!.apply {
                            progressOverlay.visibility = View.GONE
                            successView.visibility = View.VISIBLE
                        }


                        // The source chosen during validation decides the save: a YouTube link if
                        // set, else a general link, else the picked files are uploaded.
                        if (ytLink != null) {
                            saveLink(
                                ytLink!!,
                                StudyMaterialType.YOUTUBE_LINK
                            )
                        } else if (generalLink != null) {
                            saveLink(
                                generalLink!!,
                                StudyMaterialType.GENERAL_LINK
                            )
                        } else {
                            val uploads = ArrayList<UploadFile>()

                            // Cleared first so the map only holds names from this upload batch.
                            fileMap.clear()
                            // Each picked URI becomes one UploadFile in selection order, with the
                            // file name used for both of its first two fields.
                            selectedFiles.forEachIndexed { _, uri ->
                                // Reads the display name of the picked file from its content provider.
                                val fileName = activity?.let { ctx ->
                                    ctx.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                                        val nameIndex = cursor.getColumnIndex("_display_name")
                                        cursor.getColumnIndex("_size")
                                        cursor.moveToFirst()
                                        // The name comes from the cursor's first row. A detached
                                        // activity or a null query result leaves fileName null.
                                        cursor.getString(nameIndex)
                                    }
                                }
                                val fileType = activity?.let { StorageUtils.getFileType(it, uri) }
                                // Without a name no storage path is built. The file is still
                                // uploaded but left out of fileMap.
                                val storagePath = if (fileName != null) {
                                    // currentClassroomId!! throws when the view model or its
                                    // classroom id is null.
                                    StorageUtils.getStoragePath(
                                        studyMaterialViewModel?.currentClassroomId!!,
                                        "study_material",
                                        StorageUtils.getFolderName(fileType),
                                        fileName
                                    )
                                } else {
                                    null
                                }
                                val upload = UploadFile(fileName, fileName, uri, fileType, storagePath)
                                uploads.add(upload)
                                if (fileName != null) {
                                    // Two files with the same name leave only the later one in
                                    // fileMap, though both stay in uploads.
                                    fileMap[fileName] = upload
                                }
                            }

                            // The sheet is the lifecycle owner. A null cloudStorage means nothing
                            // uploads and no observer is added.
                            cloudStorage?.uploadFilesToStorage(
                                uploads
                            )?.observe(this@apply, uploadObserver)
                        }
                    }
                }
            }

            15 -> {
                (target as SupportFragment).apply {
                    // Runs only with an attached activity. Device details, the current user and
                    // the teacher's phone and email go into one callback request.
                    activity?.let { mAct ->
                        val deviceDetails = MiscHelperKotlin.buildDeviceInfo(mAct)
                        val teacher = mainViewModel.teacher
                        val callBackRequest = RequestCallBack(
                            deviceDetails.deviceID,
                            deviceDetails.appVersion,
                            deviceDetails.countryCode,
                            deviceDetails.appLanguage,
                            mainViewModel.getCurrentUserId(),
                            teacher?.phone,
                            teacher?.email,
                            mainViewModel.loadAppUser()
                        )
                        // Registered before the send so the response reaches callbackObserver.
                        miscViewModel.requestCallBackSend.observe(
                            viewLifecycleOwner,
                            callbackObserver
                        )
                        miscViewModel.sendRequestCallBack(callBackRequest)
                    }
                }
            }

            16 -> {
                (target as ManualTestSolutionSheet).apply {
                    // A null speechToTextInterface means nothing is attached. binding!! throws if
                    // the sheet has no binding.
                    speechToTextInterface?.attach(binding!!.solutionLayout.editText)
                }
            }

            17 -> {
                (target as SubmitSheet).apply {
                    // The callback is told before submit() runs.
                    callback?.onSubmitted()
                    submit()
                }
            }

            18 -> {
                (target as TestBottomSheet).apply {
                    setupFilterRecycler()
                }
            }

            19 -> {
                (target as TestListFragment).apply {
                    // The no-data view's sound icon is cast to ImageView for toggleSpeech.
                    toggleSpeech(binding!!.noDataView.iconSound as ImageView)
                }
            }

            20 -> {
                (target as ExoPlayerActivity).onControlClick()
            }

            21 -> {
                (target as OtpVerifyBinding).apply {
                    // Goes through the setValue extension below, which only acts on a ProgressBar.
                    progressBar.setValue(1.0f)
                }
            }

            23 -> {
                (target as Function0<*>).invoke()
            }

        }
    }
}

// Kind 14 uses older names for the study material sheet's fields and view model.
private val com.midavel.learningapp.databinding.StudyMaterialCreateBinding.titleLayout get() = titleInput
private val com.midavel.learningapp.databinding.StudyMaterialCreateBinding.youtubeLayout get() = youtubeLink
private val com.midavel.learningapp.databinding.StudyMaterialCreateBinding.linkLayout get() = generalLink

// The create layout has no progress overlay or success view; these stand-ins make the visibility calls no-ops.
private val com.midavel.learningapp.databinding.StudyMaterialCreateBinding.progressOverlay get() = View(root.context)
private val com.midavel.learningapp.databinding.StudyMaterialCreateBinding.successView get() = View(root.context)

private val CreateStudyMaterialBottomSheet.studyMaterialViewModel get() = studyViewModel

/**
 * Forwards the four path parts in the same order to buildStoragePath: class id, section, folder
 * name and file name.
 */
private fun StorageUtils.getStoragePath(classId: String?, session: String?, folderName: String?, fileName: String?) =
    buildStoragePath(classId, session, folderName, fileName)

// Only the editable layout variant has an EditText solution field; a plain TextView gets no speech input.
private fun listeners.SpeechToTextListener.attach(text: android.widget.TextView) {
    if (text is android.widget.EditText) attach(text)
}

// OtpVerifyBinding types its views as Object; kind 21 fills the OTP screen's ProgressBar (value 1.0 = full).
private fun Any.setValue(fraction: Float) {
    // Scales the fraction to the bar's max, e.g. 1.0 with max 100 sets progress to 100 and 0.5
    // sets it to 50. Any other type is left unchanged.
    if (this is android.widget.ProgressBar) progress = (fraction * max).toInt()
}

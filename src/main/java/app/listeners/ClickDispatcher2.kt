/*
 * Routes taps from many screens through one View.OnClickListener, where an integer action type
 * picks what happens and a stored target object supplies the screen to act on. onClick casts
 * target to the type that action expects, then validates input, shows dialogs or sheets, starts
 * uploads, logs analytics or navigates. Callers must pair each action type with the matching
 * target type, because nothing else links them. The private extension members after the class map
 * the names the branches use onto members of the view models, bindings and screens. Branches
 * mutate state on their targets, such as a fragment's file map, attachments and view visibility.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.view.View
import com.midavel.theteachingapp.utils.logAppAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.WhiteBoardActivity
import com.midavel.theteachingapp.YouTubeActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentGivingFragment
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentMakingFragment
import com.midavel.theteachingapp.dapp.ui.common.fragments.GenericIntroFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.FindTeacherFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.ClassroomSelectionSheet
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeNavigationFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.JoinClassroom
import com.midavel.theteachingapp.dapp.ui.login.fragments.BasicInfoFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.CreateClassroom
import com.midavel.theteachingapp.dapp.ui.login.fragments.OTPVerifyFragment
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.ContactUsBottomSheet
import com.midavel.theteachingapp.dapp.ui.profile.fragment.ProfileAddDetailsFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ChooseMediaBottomSheet
import com.midavel.theteachingapp.dapp.ui.support.fragment.SupportFragment
import com.midavel.theteachingapp.dapp.ui.test.bottomsheets.TestBottomSheet
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestDetailEnteringFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import app.model3.DialogContent
import app.model3.UploadFile
import app.helpers.StorageUtils
import app.dialogs.EditDeleteBottomSheet
import app.dialogs.DialogClickListener2
import app.dialogs.RatingDialogFragment
import app.home.StudentListActionSheet
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.sheets.InfoSheet
import chat2.ChatOptionSheet
import testsolution.ManualTestSolutionSheet
import testsolution.SubmitSheet

/**
 * A single listener type whose behavior is fixed at construction: actionType selects one branch of
 * onClick, and target must be the object that branch casts to, or the cast throws
 * ClassCastException when the view is tapped.
 */
class ClickDispatcher2(
     val target: Any,
     val actionType: Int
) : View.OnClickListener {

    /**
     * The View argument is ignored and everything comes from target and actionType, so one
     * instance behaves the same on whichever view it is attached to.
     */
    override fun onClick(v: View?) {
        // Every branch casts target without a check. Any actionType not listed does nothing.
        when (actionType) {
            0 -> {
                // Exit confirmation: OK is handled by DialogActionListener with this activity,
                // and Cancel only dismisses.
                val context = target as WhiteBoardActivity
                val title = context.getString(R.string.are_sure)
                val message = context.getString(R.string.you_want_exit_board)
                AlertDialogBuilder(context).setTitle(title)
                    .setNegativeButton(context.getString(R.string.cancel), DismissDialogListener(2))
                    .setMessage(message)
                    .setPositiveButton(context.getString(R.string.ok), DialogActionListener(context, 0))
                    .show()
            }
            1 -> {
                // Branch 1 chooses between creating a first classroom and picking an existing one:
                // a teacher whose class list is null or empty is sent to creation, otherwise the
                // selection sheet opens.
                val context = target as BaseHomeFragment
                val classes = context.getViewModel().teacher?.classes
                if (classes == null || classes.isEmpty()) {
                    // In the empty case both steps run, the empty-state view first and then the
                    // create screen.
                    context.showNoClassroomState()
                    context.openCreateClassroom()
                } else {
                    // Goes through the private helper below, which shows nothing when the fragment
                    // has no activity.
                    context.showClassroomSelection()
                }

            }
            2 -> {
                val context = target as AssignmentGivingFragment
                // Validation of an assignment submission starts here: with no attached files the
                // result is the attach-files message.
                var errorMsg: String? = when {
                    context.selectedFiles.isEmpty() -> context.getString(R.string.please_attach_some_files)
                    else -> null
                }

                // With the answer switch on, this assignment replaces the files result instead of
                // adding to it: an empty answer gives the answer message and flags the input,
                // while a filled answer sets errorMsg back to null, so a text-only answer with no
                // files passes validation and ends in submitWithoutFiles.
                if (context.binding.header.answerSwitch.isChecked) {
                    val layout = context.binding.header.answerLayout
                    val editText = layout.editText
                    errorMsg = if (editText != null && editText.text?.isEmpty() == true) {
                        val msg = context.getString(R.string.please_write_your_answer)
                        layout.error = msg
                        msg
                    } else null
                }
                if (context.activity != null && (errorMsg != null)) {
                    AlertDialogBuilder(context.requireActivity())
                        .setTitle(context.getString(R.string.assignment))
                        .setMessage(errorMsg)
                        .setPositiveButton((context.getString(R.string.ok)), DismissDialogListener(3))
                        .show()

                } else if (context.getViewModel().currentUser?.id == null) {

                } else {

                    // The typed answer is copied onto the submission holder before any upload
                    // starts, so both the file path and the no-file path carry it; with the switch
                    // off nothing is copied.
                    if (context.binding.header.answerSwitch.isChecked) {
                        val input = context.binding.header.answerLayout.editText
                        context.subMissionHolder.setSubmissionText(input?.text.toString())
                    }
                    // Counts the submit action in shared preferences and logs it to Firebase
                    // Analytics; the cast assumes the host activity is MainActivity.
                    val activity = context.activity
                    val action = AppActions.ASSIGNMENT_SUBMIT
                    if (activity != null) {
                        SharedPreferenceHelper.incrementAppAction(activity, action)
                        (activity as MainActivity).firebaseAnalytics.logAppAction(action.toString())
                    }
                    if (context.selectedFiles.isNotEmpty()) {
                        val uploadFiles = ArrayList<UploadFile>()
                        // fileMap is cleared so entries from an earlier attempt do not mix with
                        // this one, then rebuilt keyed by display name, so two files with the same
                        // name leave only the later one in the map.
                        context.fileMap.clear()
                        for ((index, uri) in context.selectedFiles.withIndex()) {
                            // Reads each file's display name from the content resolver; name stays
                            // null when the fragment is detached or the provider returns no
                            // cursor, and use closes the cursor after the first row is read.
                            val name = context.activity?.contentResolver?.query(
                                uri,
                                null,
                                null,
                                null,
                                null
                            )
                                ?.use { cursor ->
                                    val nameIndex =
                                        cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                                    cursor.moveToFirst()
                                    val fileName = cursor.getString(nameIndex)
                                    fileName
                                }
                            // The file type comes from StorageUtils and picks the storage folder
                            // through getFolderName; it is null when there is no activity.
                            val type =
                                context.activity?.let { act ->
                                    StorageUtils.getFileType(
                                        act,
                                        uri
                                    )
                                }

                            // The storage path joins the current classroom id, the fixed segment
                            // assignment_creating, the type folder and the file name; without a
                            // name there is no path.
                            val filePath = name?.let { it1 ->
                                StorageUtils.buildStoragePath(
                                    context.getViewModel().getCurrentClassroomId(),
                                    "assignment_creating",
                                    StorageUtils.getFolderName(type),
                                    it1
                                )
                            }
                            // Two records are made per file: this one keeps the local uri so it
                            // can be uploaded, and the one below has no uri and goes into the
                            // assignment's attachments.
                            val file =
                                UploadFile(
                                    name,
                                    name,
                                    uri,
                                    type,filePath
                                )
                            val assignFile =
                                UploadFile(
                                    name,
                                    name,
                                    null,
                                    type,filePath
                                )
                            uploadFiles.add(file)
                            // A file without a display name is still uploaded and attached, but
                            // never enters fileMap.
                            name?.let { it1 -> context.fileMap.put(it1, file) }
                            context.attachments.add(assignFile)
                        }
                        // uploadFilesToStorage may return null, in which case no observer is
                        // registered; otherwise uploadObserver receives the results, bound to the
                        // view lifecycle.
                        context.storageViewModel
                            .uploadFilesToStorage(uploadFiles)
                            ?.observe(context.viewLifecycleOwner, context.uploadObserver)
                    } else {
                        context.submitWithoutFiles()
                    }

                    // Both the upload path and the no-file path hide the submit button and show
                    // progress, so the button cannot be tapped again while this submit runs.
                    context.binding.fab.visibility = View.GONE
                    context.binding.progressBar.visibility = View.VISIBLE
                }

            }
            3 -> {
                // Branch 3 starts voice input aimed at the description field; the binding helper
                // below throws if the binding is null.
                target as AssignmentMakingFragment
                target.startVoiceInput(
                    target.binding.descriptionInput.editText
                )


            }
            4 -> {
                // Branch 4 informs the listener before dismissing; with no listener set, the sheet
                // is only dismissed.
                val target = (target as ChatOptionSheet)
                target.itemClickListener?.onChatOptionsDismissed()
                target.dismiss()
            }
            5 -> {
                val target = (target as EditDeleteBottomSheet)
                // docId must already be set, since !! throws otherwise; the helper forwards only
                // when editActions also implements ClassroomSelectionListener, and the sheet is
                // dismissed either way.
                target.editActions
                    ?.onDeleteConfirmed(target.docId!!)
                target.dismiss()
            }
            6 -> {
                (target as GenericIntroFragment).activity?.onBackPressed()


            }
            7 -> {
                // Branch 7 handles a rating by star value: 0 counts an empty attempt and only
                // dismisses, 4 or more submits and shows a store prompt, and anything between
                // submits and dismisses. For example, 3.5 fails the 4 check, is nonzero and above
                // 2, so the rating time is stored, 3.5 is submitted and the dialog closes.
                target as RatingDialogFragment
                    if (target.binding.ratingBar.rating == 0f) {
                        val activity = target.activity
                        val action = AppActions.RATING_STAR_TRYING_EMPTY
                        if (activity != null) {
                            SharedPreferenceHelper.incrementAppAction(activity, action)
                            (activity as MainActivity).firebaseAnalytics.logAppAction(action.toString())
                        }
                        // An empty attempt still stamps the rating time, then falls into the else
                        // branch below, where the nonzero check skips submitting and the dialog is
                        // dismissed.
                        target.activity?.let { SharedPreferenceHelper.setAppRatingTime(it) }
                    }
                    if (target.binding.ratingBar.rating >= 4f) {
                        // High ratings are submitted before the prompt appears, and this branch
                        // does not call dismiss itself.
                        target.submitRating(target.binding.ratingBar.rating)
                        target.activity?.let { act ->
                            var msg =
                                act.getString(R.string.please_rate_us_on_play_store)
                            try {
                                // The language comes from the saved Current_Language_Saved
                                // preference, falling back to the device locale; only for en is
                                // the message replaced by the configured rating text, and any
                                // failure keeps the default string.
                                var language: String? = null
                                try {
                                    val pref = act.getSharedPreferences(
                                        act.getString(R.string.smart_app_shared_pref),
                                        Context.MODE_PRIVATE
                                    )
                                    language = pref.getString("Current_Language_Saved", null)
                                        ?: Locale.getDefault().getLanguage()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                if (language == "en") {
                                    val keyModel = SharedPreferenceHelper.getMainKeys(act)
                                    msg = keyModel?.getRATING_ASKING_TEXT() ?: act.getString(
                                        R.string.please_rate_us_on_play_store
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            SharedPreferenceHelper.setAppRatingTime(act)
                            // The prompt is not cancelable, so back presses and outside taps do
                            // not close it; only its OK button does.
                            AlertDialogBuilder(act).setTitle(msg)
                                .setCancelable(false)
                                .setPositiveButton(
                                    (act.getString(R.string.ok)),
                                    DialogClickListener2(0, act, target)
                                )
                                .show()
                        }
                    } else {
                        if (target.binding.ratingBar.rating != 0f) {
                            // Ratings of 2 or below write app_rating_time directly with the
                            // current time in milliseconds, while ratings above 2 and below 4 go
                            // through SharedPreferenceHelper.setAppRatingTime.
                            if (target.binding.ratingBar.rating <= 2f) {
                                target.activity?.let { act ->
                                    val sharedPref = act.getSharedPreferences(
                                        act.getString(R.string.smart_app_shared_pref),
                                        Context.MODE_PRIVATE
                                    )
                                    with(sharedPref.edit()) {
                                        //put the last rating time
                                        putLong("app_rating_time", Calendar.getInstance().timeInMillis)
                                        apply()
                                    }
                                }
                            } else {
                                target.activity?.let { act -> SharedPreferenceHelper.setAppRatingTime(act) }
                            }
                            // Every nonzero rating below 4 is submitted after its time is stored.
                            target.submitRating(target.binding.ratingBar.rating)
                        }
                        target.dismiss()
                    }




            }
            8 -> {
                // Branch 8 goes through the companion helper below, which calls the fragment's own
                // goToEducateSelection.
                FindTeacherFragment.goToEducateSelection(target as FindTeacherFragment)
            }
            9 -> {
                target as StudentPostingFragment
                // Topics shorter than two characters are ignored: an empty field or a single
                // letter such as a does nothing, while ab is added.
                val topic =
                    target.binding.inputLayout.editText?.text.toString()
                if (topic.length > 1) {
                    target.addTopic(topic)
                }



            }
            10 -> {
                val target = (target as ClassroomSelectionSheet)
                // Branch 10 only forwards the request, and the sheet is not dismissed here.
                target.classroomChangeInterface?.onCreateClassroomRequested()
            }
            11 -> {
                (target as HomeNavigationFragment).activity?.onBackPressed()


            }
            12 -> {
                target as JoinClassroom
                // Branch 12 checks the classroom code in order: empty, then a length of exactly
                // 10, then membership by user type. For example, 12345 has length 5 and gets the
                // length error without any join request.
                val code =
                    target.binding.inputLayout.editText?.text.toString()
                if (code.isEmpty()) {
                    target.binding.inputLayout
                        .error = target.getString(R.string.empty_classroom_code)
                    val title = target.getString(R.string.join_classroom)
                    val msg = target.getString(R.string.empty_classroom_code)


                    // Each error is shown twice, as an inline error on the field and in an OK
                    // dialog; only the dialog needs an attached activity.
                    target.activity?.let { activity ->
                        val builder = MaterialAlertDialogBuilder(activity).setTitle(title)
                        builder.setMessage(msg)
                        builder.setOnDismissListener(DismissListener(activity, 1, false))
                        MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                    }
                } else if (code.length != 10) {
                    target.binding.inputLayout
                        .error = target.getString(R.string.classroom_id_should_be_some_digit)

                    val title = target.getString(R.string.join_classroom)
                    val msg =
                        target.getString(R.string.classroom_id_should_be_some_digit)
                    target.activity?.let { activity ->
                        val builder = MaterialAlertDialogBuilder(activity).setTitle(title)
                        builder.setMessage(msg)
                        builder.setOnDismissListener(DismissListener(activity, 1, false))
                        MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                    }
                } else {
                    // Only a code that passes both checks is counted and logged; requireActivity
                    // throws if the fragment is detached.
                    val ac = target.requireActivity()
                    val action = AppActions.JOIN_CLASSROOM_SUBMIT
                    SharedPreferenceHelper.incrementAppAction(ac, action)
                    (ac as MainActivity).firebaseAnalytics.logAppAction(action.toString())

                    if (target.getViewModel()
                            .getUserType() == AppUser.IS_STUDENT
                    ) {
                        // A student whose classroomIds already contain this code gets the
                        // already-joined dialog instead of a second join request.
                        if (target.getViewModel().currentUser?.classroomIds?.contains(
                                code
                            ) == true
                        ) {
                            val title = target.getString(R.string.join_classroom)
                            val msg =
                                target.getString(R.string.classroomm_already_join)
                            target.activity?.let { activity ->
                                val builder = MaterialAlertDialogBuilder(activity).setTitle(title)
                                builder.setMessage(msg)
                                builder.setOnDismissListener(DismissListener(activity, 1, false))
                                MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                            }
                        } else {
                            // The observer is registered before joinClassroom runs so the response
                            // is not missed; on later clicks LiveData ignores a repeat
                            // registration of the same observer with the same owner.
                            target.getViewModel()
                                .getJoinClassroomResponse()
                                .observe(target.viewLifecycleOwner, target.joinedObserver)
                            target.getViewModel().joinClassroom(code)
                        }
                    } else if (target.getViewModel()
                            .getUserType() == AppUser.IS_TEACHER
                    ) {

                        // For teachers, pending requests are checked before membership, so a code
                        // found in both lists reports the request as already sent.
                        if (target.getViewModel().teacher?.pendingClassroomIds?.contains(
                                code
                            ) == true
                        ) {
                            val title = target.getString(R.string.join_classroom)
                            val msg =
                                target.getString(R.string.classroom_joining_reques_already_Send)
                            target.activity?.let { activity ->
                                val builder = MaterialAlertDialogBuilder(activity).setTitle(title)
                                builder.setMessage(msg)
                                builder.setOnDismissListener(DismissListener(activity, 1, false))
                                MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                            }
                        } else if (target.getViewModel().teacher?.classroomIds?.contains(
                                code
                            ) == true
                        ) {
                            val title = target.getString(R.string.join_classroom)
                            val msg =
                                target.getString(R.string.classroomm_already_join)
                            target.activity?.let { activity ->
                                val builder = MaterialAlertDialogBuilder(activity).setTitle(title)
                                builder.setMessage(msg)
                                builder.setOnDismissListener(DismissListener(activity, 1, false))
                                MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                            }
                        } else {
                            // Teacher results are observed before the request is sent; if the
                            // teacher has no id the request is skipped, while the observer stays
                            // registered.
                            target.getViewModel().teacherLiveData.observe(
                                target.viewLifecycleOwner, target.teacherObserver
                            )
                            target.getViewModel().teacher?.id?.let {
                                target.getViewModel()
                                    .updateActiveParticipant(
                                        code, it
                                    )
                            }
                        }
                    }
                }

            }
            13 -> {
                // Branch 13 passes the selected student to the listener, then dismisses; student
                // must be set or !! throws.
                val target = (target as StudentListActionSheet)
                target.actionListener?.onStudentAction(target.student!!)
                target.dismiss()
            }
            14 -> {
                target as BasicInfoFragment

                // Branch 14 sets userType to teacher and marks the second option: the second radio
                // is checked, the first cleared, card three gets a black stroke and card one a
                // white one. Without an activity no color can be resolved and nothing changes,
                // userType included.
                target.activity?.let {
                    target.userType = AppUser.IS_TEACHER

                    target.binding.radioTwo.isChecked = true
                    target.binding.radioOne.isChecked = false
                    val color =
                        ContextCompat.getColor(it, R.color.black)
                    target.binding.cardThree
                        .strokeColor = color
                    val color2 =
                        ContextCompat
                            .getColor(it, R.color.white)
                    target.binding.cardOne
                        .strokeColor = color2
                }
            }
            15 -> {
                target as CreateClassroom
                // Branch 15 opens YouTubeActivity with a fixed video id in the video_id extra.
                val intent = Intent(
                        target.requireActivity(), YouTubeActivity::class.java
                    )

                intent.putExtra("video_id", "sazAJt7YCXU")

                target.startActivity(intent)
            }
            16 -> {
                (target as OTPVerifyFragment).resendOtp()
            }
            17 -> {
                // Branch 17 opens an email composer addressed to the contact email, which may be
                // null.
                val target = (target as ContactUsBottomSheet)
                var email = target.contactUsDetails?.contactEmail
                val context = target.activity
                try {
                    val ss = arrayOf(email)
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:") // only email apps should handle this

                    intent.putExtra(Intent.EXTRA_EMAIL, ss)
                    // The intent starts only when some app can handle mailto; a null activity
                    // makes context!! throw, which the catch below absorbs, so the sheet is
                    // dismissed in every case.
                    if (intent.resolveActivity(
                            context!!.packageManager
                        ) != null
                    ) {
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                target.dismiss()
            }
            18 -> {

                target as ProfileAddDetailsFragment
                        // Branch 18 starts speech input into the language field of whichever
                        // persona layout is visible.
                        target.
                            startSpeechInput(
                        target.binding.languageField.inputLayout.editText
                    )
                

            }
            // Branch 19 only dismisses the info sheet.
            19 -> (target as InfoSheet).dismiss()
            // Branch 20, like branches 6 and 11, only sends a back press to the host activity and
            // does nothing when the fragment is detached.
            20 -> {
                (target as SupportFragment).activity?.onBackPressed()
            }
            21 -> {
                // Branch 21 reports the edited questions, uploads the current question's solution
                // image and then dismisses the sheet.
                val target = (target as ManualTestSolutionSheet)
                val questions = target.questions
                val index = target.questionIndex
                if (index != null && questions != null) {
                    // The listener is told only when both the index and the question list exist.
                    target.questionsInterface?.onQuestionsChanged(index, questions)
                }

                val question = if (index != null && questions != null) questions[index] else null

                val uris = ArrayList<Uri>()
                target.activity?.let { activity ->
                    val imageName = question?.solutionImageName
                    if (imageName != null) {
                        // The image is looked up under the app's external Pictures directory; if
                        // getExternalFilesDir returns null, File treats the name as a path on its
                        // own.
                        val filePath: File? =
                            activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        val image = File(filePath, imageName)
                        val fileUri = Uri.fromFile(image)
                        uris.add(fileUri)
                    }


                    // The upload is requested whenever an activity exists, even with an empty list
                    // when the question has no image name.
                    target.mainViewModel?.uploadImageToStorage(uris)
                }
                target.dismiss()
            }
            22 -> {

                (target as TestBottomSheet).setupFilterRecycler()


            }
            23 -> {
                val target = (target as ManualTestMaking)

                // Branch 23 asks for confirmation before the test ends: SubmitSheet gets the
                // fragment and a DialogContent with the ask-submit title and the end-test message,
                // its last two fields null.
                val fragment =
                    SubmitSheet(
                        target,
                        DialogContent(
                            target.getString(R.string.ask_submit_test),
                            target.getString(R.string.end_test_msg),
                            null,
                            null
                        )
                    )
                // The sheet is shown with the tag ModalBottomSheet, and only when the fragment has
                // an activity.
                target.activity?.let {
                    val fm = it.supportFragmentManager
                    if (fm != null) {
                        fragment.show(fm, "ModalBottomSheet")
                    }
                }
            }
            24 -> {
                target as TestDetailEnteringFragment
                        try {
                            // Branch 24 opens the media chooser for the test details screen; any
                            // exception from creating or showing it is printed and the click ends
                            // there.
                            target.activity?.let { activity ->
                                ChooseMediaBottomSheet(
                                    target,
                                    true
                                )
                                    .show(
                                        activity.supportFragmentManager,
                                        "modalSheet"
                                    )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    

            }
            25 -> {
                target as TestFragment
                // Branch 25 moves the test pager one page forward; binding must be non-null or !!
                // throws.
                val viewpager = target.binding!!.viewPager
                viewpager.setCurrentItem(
                        viewpager.currentItem + 1
                    )
                

            }
           
            26->{
                // Branch 26 hands the activity to the companion's finishPlayback.
                ExoPlayerActivity.finishPlayback(target as ExoPlayerActivity)
            }
        }


    }

}

// Names the branches above use, mapped to the members the screens, view models and bindings have.
private fun BaseHomeFragment.showClassroomSelection() {
    // Uses the activity's fragment manager with the tag ClassroomSelectionSheet; with no activity
    // the sheet is not shown.
    activity?.supportFragmentManager?.let { classroomSelectionSheet.show(it, "ClassroomSelectionSheet") }
}
/**
 * This binding helper and the others like it dereference a nullable binding with !!, so they throw
 * NullPointerException when called after the view binding is cleared.
 */
private val com.midavel.learningapp.databinding.FragmentAssignmentGivingBinding?.header get() = this!!.givingLayout
private val com.midavel.learningapp.databinding.FragmentAssignmentGivingBinding?.fab get() = this!!.submitAssignmentButton
private val com.midavel.learningapp.databinding.FragmentAssignmentGivingBinding?.progressBar get() = this!!.progressBar
private val com.midavel.learningapp.databinding.AssignmentGivingBinding.answerSwitch get() = switchQuestion
private val com.midavel.learningapp.databinding.AssignmentGivingBinding.answerLayout get() = questionInputLayout
/**
 * Stores the text, which in branch 2 is the answer typed into the input layout.
 */
private fun app.assignment.model.AssignmentSubmission.setSubmissionText(text: String?) { submissionText = text }
/**
 * currentUser resolves to the student record, so the user checks in branches 2 and 12 read the
 * student, not the teacher.
 */
private val com.midavel.theteachingapp.viewmodels.MainViewModel.currentUser get() = student
/**
 * This user type is what branch 12 uses to choose between student and teacher handling.
 */
private fun com.midavel.theteachingapp.viewmodels.MainViewModel.getUserType() = loadAppUser()
private fun com.midavel.theteachingapp.viewmodels.MainViewModel.getJoinClassroomResponse() = joinClassroomResponse
/**
 * Teacher join results arrive on a LiveData separate from the one that carries student results.
 */
private val com.midavel.theteachingapp.viewmodels.MainViewModel.teacherLiveData get() = joinClassroomResponseTeacher
/**
 * The arguments are the classroom id first and then the teacher id, matching the call in branch
 * 12.
 */
private fun com.midavel.theteachingapp.viewmodels.MainViewModel.updateActiveParticipant(classroomId: String, teacherId: String) =
    teacherRequestToJoin(classroomId, teacherId)
private val com.midavel.learningapp.databinding.JoinClassroomLayoutBinding?.inputLayout get() = this!!.joinLayout.inputLayout
private val app.binding.AssignmentMakingBinding?.descriptionInput get() = this!!.descriptionInputLayout
private fun callbacks.ChatActionListener.onChatOptionsDismissed() = onEmptyEvent()
/** The copy card of the edit/delete sheet: the test is copied to a classroom picked next. */
private fun editing.EditActions.onDeleteConfirmed(docId: String) {
    (this as? listeners.ClassroomSelectionListener)?.onSelectClassroom(docId)
}
private val app.binding.RatingCardBinding?.ratingBar get() = this!!.ratingBar
private fun app.config.AppConfig.getRATING_ASKING_TEXT() = RATING_ASKING_TEXT
/**
 * Companion-side entry for branch 8 that calls the instance method on the given fragment.
 */
private fun FindTeacherFragment.Companion.goToEducateSelection(fragment: FindTeacherFragment) = fragment.goToEducateSelection()
private val app.binding.FragmentStudentPostingBinding.inputLayout get() = topic
/** The language field of whichever persona layout the profile screen shows. */
private class LanguageField(val inputLayout: com.google.android.material.textfield.TextInputLayout)
/**
 * The student layout wins whenever its root is visible; otherwise the teacher layout is used, even
 * if it is hidden too. The cast throws ClassCastException if that view is not a TextInputLayout.
 */
private val app.binding.ProfileBinding?.languageField: LanguageField
    get() {
        val persona = if (this!!.personaLayoutStudent.root.visibility == View.VISIBLE)
            personaLayoutStudent.languageLayout else personaLayoutTeacher.languageLayout
        return LanguageField(persona.inputLayout as com.google.android.material.textfield.TextInputLayout)
    }
/**
 * Radio and card accessors used by branch 14; each throws if the form binding is null.
 */
private val app.binding.FormBinding?.radioOne get() = this!!.radioOne
private val app.binding.FormBinding?.radioTwo get() = this!!.radioTwo
private val app.binding.FormBinding?.cardOne get() = this!!.cardOne
private val app.binding.FormBinding?.cardThree get() = this!!.cardThree

/*
 * Routes clicks from several assignment, posting, poll, study-material and test screens through
 * one View.OnClickListener, and the integer kind given at construction picks the handler. Each
 * branch casts target and argument to the types it expects and reads input from that screen's
 * binding. It then shows a validation dialog or toast, or hands the work to a view model, adapter
 * callback or listener. The evaluation and test-creation branches get their results by observing
 * view-model LiveData tied to the fragment's view lifecycle. The last branch stores a picked hour
 * and minute on TestDetailEnteringFragment, and branch 8 folds those two values into the scheduled
 * start date whether or not a time was picked.
 */
package app.assignment.listener

import com.midavel.theteachingapp.utils.logAppAction
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import app.assignment.model.TeacherDetail
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.EvaluateFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.PostDetailFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType
import com.midavel.theteachingapp.dapp.ui.test.enums.UploadTestType
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestDetailEnteringFragment
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ManualTestComingTypes
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.timepicker.MaterialTimePicker
import app.helpers.StorageUtils
import app.helpers.AppUtils
import app.assignment.adapter.StudyMaterialAdapter
import studymaterial.StudyMaterial
import app.model3.TeacherProfile
import app.model3.UploadFile
import app.listing.input.PollOptionAdapter
import app.request.LearningRequest
import app.listeners2.PostApplySheet
import app.adapters.TeacherApplicantsAdapter
import app.test.adapters.OptionTypingAdapter
import app.test.adapters.TestQuestionAdapter
import app.test.ActionTestDetailEnteringFragmentToManualTestMaking
import app.test.model.Question
import app.test.model.Test
import java.io.File
import java.util.Calendar

/**
 * Shared click listener; [kind] selects the handler, [target] and [argument]
 * are the objects that handler works on.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {

    /**
     * Each branch casts with as, so pairing a kind with objects of other types throws
     * ClassCastException. The clicked view itself is used only by branch 3, which removes it from
     * its parent.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 submits a teacher's evaluation from EvaluateFragment. The argument may be
            // null, because it is cast to a nullable AppCompatActivity.
            0 -> {
                val fragment = target as EvaluateFragment
                val keyguardHelper = argument as AppCompatActivity?
                val activity = fragment.requireActivity()
                // The action is counted in shared preferences and logged to Firebase Analytics
                // before validation, so a rejected submit is still recorded. The cast to
                // MainActivity throws if another activity hosts the fragment.
                val action = AppActions.ASSIGNMENT_EVALUATE
                if (activity != null) {
                    SharedPreferenceHelper.incrementAppAction(activity, action)
                    (activity as MainActivity).firebaseAnalytics.logAppAction(action.toString())
                }

                val marks = fragment.binding!!.scoreEditText.text.toString()
                // If the layout's editText is null, the safe call yields null and toString turns
                // it into the text "null", which is not empty.
                val feedback = fragment.binding!!.feedbackInputLayout.editText?.text.toString()
                // The required field depends on the assignment. With no marks set, feedback must
                // be filled and the score may be empty; with marks set, the score is required and
                // feedback may be empty. For example, marks == null with feedback "" gives the
                // feedback message.
                val error: String?
                if (fragment.assignmentViewModel.assignment.marks == null) {
                    error = if (feedback.isEmpty()) fragment.getString(R.string.please_give_feedback) else null
                } else {
                    error = if (marks.isEmpty()) fragment.getString(R.string.please_give_score) else null
                }

                // The error dialog appears only when an AppCompatActivity was passed in and validation
                // failed; with a null argument the evaluation goes ahead whatever the validation
                // result.
                if (keyguardHelper == null || error == null) {
                    val mainViewModel = fragment.mainViewModel
                    // Records the current teacher as the evaluator; with no teacher loaded, both
                    // fields of the TeacherDetail are null.
                    fragment.evaluationHelper.teacherWhoEvaluated = TeacherDetail(
                        mainViewModel.teacher?.id,
                        mainViewModel.teacher?.name
                    )

                    // Empty text leaves any earlier feedback on evaluationHelper in place rather
                    // than clearing it.
                    if (feedback.isNotEmpty()) {
                        fragment.evaluationHelper.feedback = feedback
                    }

                    if (marks.isNotEmpty()) {
                        // Text such as "7.5" becomes 7.5f, while text that is not a number makes
                        // toFloat throw NumberFormatException. Empty text keeps the previous
                        // marksObtained.
                        fragment.evaluationHelper.marksObtained = marks.toFloat()
                    }

                    val evaluationId = fragment.evaluationHelper.id
                    // Without an evaluation id nothing is sent and the submit button stays
                    // visible.
                    if (evaluationId != null) {
                        // Swaps the submit button for the progress bar while the update runs.
                        // evaluationObserver is attached to the view lifecycle before updateScores
                        // is called.
                        fragment.binding!!.progressBar.visibility = View.VISIBLE
                        fragment.binding!!.submitButton.visibility = View.GONE
                        fragment.assignmentViewModel.assignmentEvaluated
                            .observe(fragment.viewLifecycleOwner, fragment.evaluationObserver)
                        fragment.assignmentViewModel.updateScores(fragment.evaluationHelper)
                    }
                } else {
                    // The OK button only dismisses the dialog, so the entered values stay on
                    // screen for correction.
                    val builder = MaterialAlertDialogBuilder(fragment.requireActivity())
                        .setTitle(fragment.getString(R.string.assignment))
                    builder.setMessage(error)
                    builder.setPositiveButton(fragment.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    builder.show()
                }
            }

            // Kind 1 forwards the tapped applicant profile to the fragment that owns the adapter.
            1 -> {
                val adapter = target as TeacherApplicantsAdapter
                val teacher = argument as TeacherProfile
                adapter.fragment.onTeacherSelected(teacher)
            }

            // Kind 2 lets the current teacher apply to a learning request only once. If their id
            // is already in teacherIDs, a long toast replaces the apply sheet.
            2 -> {
                val request = target as LearningRequest
                val fragment = argument as PostDetailFragment
                // With no teacher loaded, the lookup uses a null id, which matches only if
                // teacherIDs holds null.
                if (request.teacherIDs.contains(fragment.mainViewModel.teacher?.id)) {
                    Toast.makeText(fragment.activity, fragment.getString(R.string.already_applied), Toast.LENGTH_LONG).show()
                } else {
                    val postApplySheet = PostApplySheet(fragment)
                    // A detached fragment has no activity, so the sheet is not shown and the click
                    // does nothing.
                    val fragmentManager = fragment.activity?.supportFragmentManager
                    if (fragmentManager != null) {
                        postApplySheet.show(fragmentManager, "modalSheet")
                    }
                }
            }

            3 -> {
                // Removes the clicked subject chip and hides the section once no subject is left.
                val fragment = target as StudentPostingFragment
                val subject = argument as String
                fragment.subjects.remove(subject)
                if (fragment.subjects.size == 0) {
                    fragment.binding!!.subjectsHeader.visibility = View.GONE
                }
                val subjectsLayout = fragment.binding!!.subjectsLayout
                // view is the clicked chip, so this listener must sit on a chip inside
                // subjectsLayout. If the subject is not in the list, remove returns false and only
                // the view is removed.
                subjectsLayout.removeView(view)
            }

            // Kind 4 starts speech input that fills the poll option's text field; a layout without
            // an edit text is skipped.
            4 -> {
                val holder = target as PollOptionAdapter.OptionViewHolder
                val adapter = argument as PollOptionAdapter
                val editText = holder.binding.optionLayout.editText
                if (editText != null) {
                    adapter.speechToText.startSpeechInput(editText)
                }
            }

            // Kind 5 opens editing only when the material has both an id and a name; otherwise the
            // click is ignored.
            5 -> {
                val material = target as StudyMaterial
                val adapter = argument as StudyMaterialAdapter
                val materialId = material.id
                if (materialId != null) {
                    val materialName = material.name
                    if (materialName != null) {
                        adapter.editActions.onEditMaterial(materialId, materialName)
                    }
                }
            }

            // Kind 6 starts speech input into the typed option field of the given row.
            6 -> {
                val adapter = target as OptionTypingAdapter
                val holder = argument as OptionTypingAdapter.OptionViewHolder
                adapter.speechListener.startSpeechInput(holder.binding.optionEditText)
            }

            // Kind 7 resolves the image name to a path through the adapter and takes it as a child
            // of the adapter's storage reference, then asks the listener to show it. A question
            // with no image name does nothing.
            7 -> {
                val question = target as Question
                val adapter = argument as TestQuestionAdapter
                val questionImageName = question.questionImageName
                if (questionImageName != null) {
                    val imageReference = adapter.storage.a(adapter.resolveImagePath(questionImageName))
                    adapter.questionsListener.showQuestionImage(imageReference)
                }
            }

            8 -> {
                // Validates the entered test details, then creates the test.
                val fragment = target as TestDetailEnteringFragment
                // Only the Observer type is checked at runtime, not its type argument.
                @Suppress("UNCHECKED_CAST")
                val submitObserver = argument as Observer<Any?>
                val name = fragment.binding.testNameLayout.editText?.text.toString()
                val totalMarking = fragment.binding.totalMarkingLayout.editText?.text.toString()
                val time = fragment.binding.timeLayout.editText?.text.toString()
                val noQuestions = fragment.binding.questionCountLayout.editText?.text.toString()
                val positiveMarking = fragment.binding.marksLayout.editText?.text.toString()
                val negativeMarking = fragment.binding.negativeMarksLayout.editText?.text.toString()
                // Applies the picked times to the scheduled start and end dates.
                val startDateError: String? = when {
                    // Only a scheduled test needs a start date; an unscheduled test skips this
                    // step, and its dates are neither checked nor changed.
                    fragment.binding.scheduleSwitch.isChecked -> {
                        when {
                            fragment.startDate == null -> {
                                "Please select start date of test"
                            }
                            else -> {
                                // Overwrites two calendar fields of the start date with pageLimit
                                // and pendingCount, the hour and minute stored by the time-picker
                                // branch, and writes the result back. This runs on every submit
                                // before the field checks, so the fragment's dates change even
                                // when a later check fails.
                                val cal = Calendar.getInstance()
                                cal.time = fragment.startDate!!
                                cal.set(11, fragment.pageLimit)
                                cal.set(12, fragment.pendingCount)
                                fragment.startDate = cal.time
                                // The end date is optional and gets maxLength and retryCount in
                                // the same two fields; nothing compares it with the start date.
                                if (fragment.endDate != null) {
                                    val cal1 = Calendar.getInstance()
                                    cal1.time = fragment.endDate!!
                                    cal1.set(11, fragment.maxLength)
                                    cal1.set(12, fragment.retryCount)
                                    fragment.endDate = cal1.time
                                }
                                null
                            }
                        }
                    }
                    else -> {
                        null
                    }
                }
                // The checks run in this order, and only the first failure is reported and marked
                // on its field. The start-date message appears only when every other check passes.
                val checked = when {
                    name.isEmpty() -> {
                        fragment.getString(R.string.please_enter_test_name).also {
                            fragment.binding.testNameLayout.error = fragment.getString(R.string.please_enter_test_name)
                        }
                    }
                    time.isEmpty() -> {
                        fragment.getString(R.string.please_enter_test_time).also {
                            fragment.binding.timeLayout.error = fragment.getString(R.string.please_enter_test_time)
                        }
                    }
                    positiveMarking.isEmpty() -> {
                        fragment.getString(R.string.please_enter_marks).also {
                            fragment.binding.marksLayout.error = fragment.getString(R.string.please_enter_marks)
                        }
                    }
                    // A per-question mark above 12 is rejected and 12 itself passes; text that is
                    // not a number makes toFloat throw.
                    positiveMarking.toFloat() > 12.0f -> {
                        fragment.getString(R.string.marks_should_be_greater_then_12).also {
                            fragment.binding.marksLayout.error = fragment.getString(R.string.marks_should_be_greater_then_12)
                        }
                    }
                    // Negative marking is optional; when it is given, a value above 5 is rejected.
                    negativeMarking.isNotEmpty() && negativeMarking.toFloat() > 5.0f -> {
                        fragment.getString(R.string.negative_marks_cannot_be_less_then).also {
                            fragment.binding.negativeMarksLayout.error = fragment.getString(R.string.negative_marks_cannot_be_less_then)
                        }
                    }
                    // The question count and attached files are required only for PDF or image
                    // uploads; typed tests take their count from the questions list.
                    noQuestions.isEmpty() &&
                        fragment.args.testType == TestMakingType.PDF_IMAGE_UPLOADING -> {
                        fragment.getString(R.string.please_enter_no_questions).also {
                            fragment.binding.questionCountLayout.error = fragment.getString(R.string.please_enter_no_questions)
                        }
                    }
                    fragment.selectedFiles.size == 0 &&
                        fragment.args.testType == TestMakingType.PDF_IMAGE_UPLOADING -> {
                        fragment.getString(R.string.please_attach_some_files)
                    }
                    else -> {
                        startDateError
                    }
                }
                val activity = fragment.activity
                // Without an activity no dialog is built, and the else branch creates the test
                // even when checked holds an error.
                if (activity != null && checked != null) {
                    val builder = MaterialAlertDialogBuilder(activity).setTitle(fragment.getString(R.string.create_test))
                    builder.setMessage(checked)
                    builder.setPositiveButton(fragment.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    builder.show()
                } else {
                    // totalMarking is always empty here. time must be a whole number, because
                    // toLong rejects text such as "1.5".
                    val test = Test(name, totalMarking, time.toLong())
                    // Dates are copied only for scheduled tests, and an end date is copied only
                    // together with a start date.
                    if (fragment.binding.scheduleSwitch.isChecked) {
                        val startDate = fragment.startDate
                        if (startDate != null) {
                            test.startDate = startDate
                            val endDate = fragment.endDate
                            if (endDate != null) {
                                test.endDate = endDate
                            }
                        }
                    }
                    when (fragment.args.testType) {
                        TestMakingType.PDF_IMAGE_UPLOADING -> {
                            test.testMakingType = TestMakingType.PDF_IMAGE_UPLOADING
                            test.uploadTestType = fragment.uploadType
                            test.noOfQuestions = noQuestions.toInt()
                            val uploadType = fragment.uploadType
                            if (uploadType == UploadTestType.MCQ) {
                                // MCQ
                                test.perQuestionPositiveMarking = positiveMarking.toFloat()
                                // The total multiplies the per-question mark by the count, while
                                // maxMarks truncates the mark first. For example, 2.5 marks and 10
                                // questions give testTotalMarks 25.0 but maxMarks 20.
                                test.testTotalMarks = positiveMarking.toFloat() * noQuestions.toFloat()
                                test.maxMarks = positiveMarking.toFloat().toInt() * noQuestions.toInt()
                                if (negativeMarking.isNotEmpty()) {
                                    test.perQuestionNegativeMarking = negativeMarking.toFloat()
                                }
                                // The MCQ test is not saved here. The test and files stay in
                                // testMakingViewModel, and the manual test making screen opens
                                // with COMING_FOR_MAKING, fired as a click on the publish button.
                                fragment.testMakingViewModel.test = test
                                fragment.testMakingViewModel.files = fragment.selectedFiles

                                Navigation.createNavigateOnClickListener(
                                    ActionTestDetailEnteringFragmentToManualTestMaking(
                                        ManualTestComingTypes.COMING_FOR_MAKING
                                    )
                                ).onClick(fragment.binding.nextButton)
                            } else if (uploadType == UploadTestType.SUBJECTIVE) {
                                // SUBJECTIVE
                                test.perQuestionPositiveMarking = positiveMarking.toFloat()
                                test.testTotalMarks = positiveMarking.toFloat() * noQuestions.toFloat()
                                if (negativeMarking.isNotEmpty()) {
                                    test.perQuestionNegativeMarking = negativeMarking.toFloat()
                                }
                                // maxMarks is only the truncated per-question mark, so 2.5 marks
                                // over 10 questions give testTotalMarks 25.0 and maxMarks 2.
                                test.maxMarks = positiveMarking.toFloat().toInt()
                                // The attachments come from the test and files already held in
                                // testMakingViewModel, handed on here as for the answer key.
                                fragment.testMakingViewModel.test = test
                                fragment.testMakingViewModel.files = fragment.selectedFiles
                                fragment.testMakingViewModel.test?.let { savedTest ->
                                    val uploadFiles = ArrayList<UploadFile>()
                                    val displayFiles = ArrayList<UploadFile>()
                                    // For each picked uri, builds two UploadFile entries with the
                                    // same name, type and storage path: one carries the uri for
                                    // uploading and one has no uri and is saved on the test.
                                    fragment.testMakingViewModel.files?.forEachIndexed { _, uri ->
                                        // Display name of the picked file, read from the content resolver.
                                        val context = fragment.activity
                                        val fileName = if (context != null) {
                                            // Takes the display name from the first row of the
                                            // query; a null cursor or a detached fragment leaves
                                            // fileName null.
                                            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                                                val nameIndex = cursor.getColumnIndex("_display_name")
                                                cursor.getColumnIndex("_size")
                                                cursor.moveToFirst()
                                                cursor.getString(nameIndex)
                                            }
                                        } else {
                                            null
                                        }
                                        val activity1 = fragment.activity
                                        val type = if (activity1 != null) {
                                            StorageUtils.getFileType(activity1, uri)
                                        } else {
                                            null
                                        }
                                        // The path is built from the classroom id, the folder
                                        // "test", a folder picked by StorageUtils.getFolderName
                                        // from the file type, and the file name. With no file name
                                        // the path stays null.
                                        val storagePath = if (fileName != null) {
                                            StorageUtils.buildStoragePath(
                                                fragment.mainViewModel.getCurrentClassroomId(),
                                                "test",
                                                StorageUtils.getFolderName(type),
                                                fileName
                                            )
                                        } else {
                                            null
                                        }
                                        val uploadFile = UploadFile(fileName, fileName, uri, type, storagePath)
                                        val uploadFile1 = UploadFile(fileName, fileName, null, type, storagePath)
                                        uploadFiles.add(uploadFile)
                                        displayFiles.add(uploadFile1)
                                    }
                                    // The upload starts before the test is saved, and the saved
                                    // test keeps only the copies without a uri.
                                    fragment.cloudStorageHandler.uploadFilesToStorage(uploadFiles)
                                    savedTest.uploadFileList = displayFiles
                                }
                                // Saves the test, then observes saveTestStatus with the caller's
                                // observer to report the outcome.
                                fragment.mainViewModel.saveTest(test)
                                fragment.mainViewModel.saveTestStatus()
                                    .observe(fragment.viewLifecycleOwner, submitObserver)
                            }
                        }
                        // Typed tests are counted and logged as a publish action, and the host
                        // must be a MainActivity for the cast to succeed.
                        TestMakingType.BASIC_TYPING -> {
                            val requiredActivity = fragment.requireActivity()
                            val action = AppActions.TEST_TYPE_PUBLISH
                            if (requiredActivity != null) {
                                SharedPreferenceHelper.incrementAppAction(requiredActivity, action)
                                (requiredActivity as MainActivity).firebaseAnalytics.logAppAction(action.toString())
                            }
                            test.perQuestionPositiveMarking = positiveMarking.toFloat()
                            // The total uses the number of questions already in mainViewModel; for
                            // example, 2 marks and 15 questions give 30.0. maxMarks again keeps
                            // only the truncated per-question mark.
                            test.testTotalMarks = positiveMarking.toFloat() * fragment.mainViewModel.questions.size
                            if (negativeMarking.isNotEmpty()) {
                                test.perQuestionNegativeMarking = negativeMarking.toFloat()
                            }
                            test.maxMarks = positiveMarking.toFloat().toInt()
                            test.testMakingType = TestMakingType.BASIC_TYPING
                            val arrayList = ArrayList<Uri>()
                            val context = fragment.activity
                            // Images are queued for upload only while the fragment is attached;
                            // submitQuestions runs either way.
                            if (context != null) {
                                // Collects the local solution and question images for upload.
                                for (question in fragment.mainViewModel.questions) {
                                    val solutionImageName = question.solutionImageName
                                    if (solutionImageName != null) {
                                        // Each image name becomes a file uri under the app's
                                        // external pictures directory, and nothing checks that the
                                        // file exists.
                                        val uri = Uri.fromFile(
                                            File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), solutionImageName)
                                        )
                                        arrayList.add(uri)
                                    }
                                    val questionImageName = question.questionImageName
                                    if (questionImageName != null) {
                                        val uri1 = Uri.fromFile(
                                            File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), questionImageName)
                                        )
                                        arrayList.add(uri1)
                                    }
                                }
                                fragment.mainViewModel.uploadImageToStorage(arrayList)
                            }
                            // Submits the test together with the view model's questions and
                            // observes submitResponse for the result.
                            fragment.mainViewModel.submitQuestions(test)
                            fragment.mainViewModel.submitResponse
                                .observe(fragment.viewLifecycleOwner, submitObserver)
                        }
                        else -> {}
                    }
                }
            }

            else -> {
                // Every kind other than 0 to 8 lands here, so target must be a
                // TestDetailEnteringFragment and argument a MaterialTimePicker. The hour and
                // minute are kept in pageLimit and pendingCount for branch 8.
                val fragment = target as TestDetailEnteringFragment
                val picker = argument as MaterialTimePicker
                fragment.pageLimit = picker.hour
                fragment.pendingCount = picker.minute
                // The string is not zero-padded, so hour 9 and minute 5 give "9:5" before
                // AppUtils.formatTime.
                val q = StringBuilder().append(fragment.pageLimit)
                    .append(":")
                    .append(fragment.pendingCount)
                    .toString()
                fragment.binding.startTimeText.text = AppUtils.formatTime(q)
            }
        }
    }
}

// Names the branches use, mapped to the members the screens, adapters and bindings have now.
private val com.midavel.learningapp.databinding.EvaluateAssignmentLayoutBinding.submitButton get() = save
/**
 * Each of these getters returns the named binding member unchanged, so renaming a view id means
 * updating only the right-hand side.
 */
private val app.binding.FragmentStudentPostingBinding.subjectsHeader get() = subjectTitle
private val app.binding.FragmentStudentPostingBinding.subjectsLayout get() = subjectGroup
private val app.binding.PollOptionItemBinding.optionLayout get() = optionInputLayout
private val TestQuestionAdapter.storage get() = storageReference
/**
 * Resolves path as a child of the receiver reference, which is how branch 7 reaches an image under
 * the adapter's storage reference.
 */
private fun com.google.firebase.storage.StorageReference.a(path: String) = child(path)
private val app.binding.TestDetailEnteringBinding.testNameLayout get() = nameInputLayout
private val app.binding.TestDetailEnteringBinding.timeLayout get() = timeInputLayout
private val app.binding.TestDetailEnteringBinding.questionCountLayout get() = questionInputLayout
private val app.binding.TestDetailEnteringBinding.marksLayout get() = marksInputLayout
private val app.binding.TestDetailEnteringBinding.negativeMarksLayout get() = negativeInputLayout
private val app.binding.TestDetailEnteringBinding.scheduleSwitch get() = scheduleCheckBox
/**
 * Branch 8 clicks this publish button to trigger the navigation to manual test making.
 */
private val app.binding.TestDetailEnteringBinding.nextButton get() = publish
// The screen has no field for the text passed as the test description, so it reads as empty.
private val app.binding.TestDetailEnteringBinding.totalMarkingLayout get() = AbsentField
/**
 * editText is non-null, so the safe call in branch 8 reaches text and yields "" rather than the
 * text "null".
 */
private object AbsentField { val editText: AbsentText? = AbsentText }
/**
 * toString also returns "", so the object reads as empty however it is turned into text.
 */
private object AbsentText { override fun toString() = ""; val text get() = "" }

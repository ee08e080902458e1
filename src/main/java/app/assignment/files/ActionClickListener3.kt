/*
 * Routes clicks from many unrelated screens through one View.OnClickListener, where an integer
 * actionId picks the branch and target and payload are cast to whatever that branch expects. Each
 * branch reads state from the fragment, adapter or model it was given. It then forwards to a
 * callback, shows a dialog or picker, updates selection UI, navigates, or edits an adapter's list.
 * The assignment-publish branch validates the form, builds upload records for each picked URI,
 * starts the upload and swaps the publish button for a progress view. Private extensions at the
 * end resolve the names the branches use to binding members and callbacks.
 */
package app.assignment.files

import androidx.recyclerview.widget.RecyclerView
import com.midavel.theteachingapp.utils.logAppAction
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import app.adapters2.TimeSlotClickListener
import app.assignment.adapter.FileUriAdapter
import app.assignment.adapter.FolderAdapter
import app.assignment.listener.FragmentDismissListener
import app.dialogs.DismissOnClickListener
import app.home.CardItem
import app.model.FeatureCard
import app.model.PricingFull
import app.model3.TeacherProfile
import app.model3.UploadFile
import app.navargs2.ActionResultFragmentToManualTestMaking2
import app.navargs2.ActionResultFragmentToTestFragment
import app.test.adapters.QuestionMakingAdapter
import app.helpers.StorageUtils
import cards.CardSelectionListener
import chat.ChatMenuListener
import app.model4.FeatureAdapter
import app.model4.TtsStopListener
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentMakingFragment
import com.midavel.theteachingapp.dapp.ui.chatModule.activity.ChattingFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.PricingFragment
import com.midavel.theteachingapp.dapp.ui.profile.fragment.ProfileAddDetailsFragment
import com.midavel.theteachingapp.dapp.ui.result.fragment.ResultFragment
import com.midavel.theteachingapp.dapp.ui.test.adapter.CompletedTestAdapter
import com.midavel.theteachingapp.dapp.ui.test.enums.TestImageType
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ManualTestComingTypes
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ResultComingType
import com.midavel.theteachingapp.model.SubscriptionType
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions

/**
 * The casts are unchecked, so each caller must pass the exact pairing its branch casts to (id 0
 * needs a SubmittedStudentsAdapter and its view holder); a mismatched pair throws
 * ClassCastException at click time, and an id with no branch does nothing.
 */
class ActionClickListener3(val actionId: Int, val target : Any?, val payload: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when(actionId){
            0 ->{
                val outerInstance =
                    target as SubmittedStudentsAdapter
                val ProfileViewHolder =
                    payload as SubmittedStudentsAdapter.SubmittedStudentViewHolder
                // The position is read when the click happens rather than at bind time, so the
                // submission picked reflects any moves or removals since the row was bound.
                val submission = outerInstance.submittedAssignmentList[ProfileViewHolder.bindingAdapterPosition]
                outerInstance.clickListener.onEvent(submission)
            }
            1 ->{
                val outerInstance = target as AssignmentMakingFragment
                // The payload is only used as the dialog context; when it is null a validation
                // error is not shown at all.
                val dialogContext = payload as AppCompatActivity?
                outerInstance.name = outerInstance.binding.topicLayout.editText?.text.toString()
                outerInstance.description = outerInstance.binding.descriptionLayout.editText?.text.toString()
                outerInstance.marks = outerInstance.binding.marksLayout.editText?.text.toString()
                // Checks run in order and the first failure wins: topic, then marks only when the
                // marks switch is on, then at least one attached file. With an empty topic and no
                // files, only the topic message appears. The first two also set the error on their
                // input field.
                val validationError = when {
                    outerInstance.name.isEmpty() -> {
                        outerInstance.binding.topicLayout.error = outerInstance.getString(R.string.please_enter_topic)
                        outerInstance.getString(R.string.please_enter_topic)
                    }
                    outerInstance.marks.isEmpty() && outerInstance.binding.marksToggle.isChecked -> {
                        outerInstance.binding.marksLayout.error = outerInstance.getString(R.string.please_enter_marks_assign)
                        outerInstance.getString(R.string.please_enter_marks_assign)
                    }
                    outerInstance.selectedUris.isEmpty() -> {
                        outerInstance.getString(R.string.please_attach_some_files)
                    }
                    else -> null
                }

                if (validationError != null){
                    if (dialogContext != null) MaterialAlertDialogBuilder(dialogContext)
                        .setTitle(outerInstance.getString(R.string.assignment))
                        .setMessage(validationError)
                        .setPositiveButton(outerInstance.getString(R.string.ok), FragmentDismissListener(0))
                        .show()
                }
                else {
                    // Publishing is counted in shared preferences and logged to analytics; the
                    // cast requires the host activity to be MainActivity.
                    val hostActivity = outerInstance.requireActivity()
                    SharedPreferenceHelper.incrementAppAction(hostActivity, AppActions.ASSIGNMENT_PUBLISH)
                    (hostActivity as MainActivity).firebaseAnalytics.logAppAction(AppActions.ASSIGNMENT_PUBLISH.toString())

                    // filesToUploadNow holds the URI-bearing records handed to the upload;
                    // pendingUploads is cleared so its entries, keyed by display name, come only
                    // from this publish attempt.
                    val filesToUploadNow = mutableListOf<UploadFile>()
                    outerInstance.pendingUploads.clear()

                    outerInstance.selectedUris.forEach { uri ->
                        // Display name of the picked file
                        val fileName = outerInstance.activity?.let { context ->
                            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                                val nameIndex = cursor.getColumnIndex("_display_name")
                                cursor.getColumnIndex("_size")
                                cursor.moveToFirst()
                                cursor.getString(nameIndex)
                            }
                        }
                        val fileType = outerInstance.activity?.let { StorageUtils.getFileType(it, uri) }
                        // A storage path is built only when a name is known, from the current
                        // classroom id, the fixed "assignment_creating" segment, a folder chosen
                        // from the file type, and the name; a null name gives a null backend
                        // location.
                        val destinationName = if (fileName != null) StorageUtils.buildStoragePath(outerInstance.mainViewModel.getCurrentClassroomId(), "assignment_creating", StorageUtils.getFolderName(fileType), fileName) else null
                        val fileForUpload = UploadFile(fileName, fileName, uri = uri, storageFileType = fileType, backendLocation = destinationName)
                        // Each file gets two records with the same name, type and location: the
                        // one carrying the URI is uploaded, and the URI-free copy goes into
                        // attachments.
                        val fileForCompose = UploadFile(fileName, fileName, uri = null, storageFileType = fileType, backendLocation = destinationName)

                        filesToUploadNow.add(fileForUpload)
                        // Because the map is keyed by display name, two picked files with the same
                        // name leave only the later one here, while both are still in the upload
                        // list.
                        if (fileName != null) outerInstance.pendingUploads[fileName] = fileForUpload
                        outerInstance.attachments.add(fileForCompose)
                    }

                    // A null result means nothing is observed, yet the button is still hidden and
                    // progress shown below.
                    val result = outerInstance.cloudStorageHandler.uploadFilesToStorage(filesToUploadNow)

                    // Observation is bound to viewLifecycleOwner, so it ends when the fragment's
                    // view is destroyed.
                    result?.observe(outerInstance.viewLifecycleOwner, outerInstance.uploadObserver)
                    outerInstance.binding.publishButton.visibility = View.GONE
                    outerInstance.binding.progressLayout.visibility = View.VISIBLE
                }
            }
            2 -> {
                val outerInstance = target as PopupMenu
                val chattingFragment = payload as ChattingFragment
                // The menu handler is installed on every click, just before showing, so item
                // selections reach the given chat fragment.
                outerInstance.setOnMenuItemClickListener(ChatMenuListener(chattingFragment))

                outerInstance.show()
            }
            3 ->{
                (target as CardSelectionListener).onCardSelected(payload as CardItem)
            }
            4 ->{
                val teacher = target as TeacherProfile
                val fragment = payload as TabProfileFragment
                // The picker opens at the saved intro slot, or at 01:00 when no slot is set.
                val startHour = teacher.slotForIntro?.startHour ?: 1
                val startMin = teacher.slotForIntro?.startMin ?: 0
                val timePicker = com.google.android.material.timepicker.MaterialTimePicker.Builder()
                    .setTimeFormat(com.google.android.material.timepicker.TimeFormat.CLOCK_24H)
                    .setHour(startHour)
                    .setMinute(startMin)
                    .setTitleText("Select Into call receiving Time in 24 hour format")
                    .build()
                timePicker.show((fragment.context as FragmentActivity).supportFragmentManager, "tag")
                // A confirmed time passes the teacher, the picker and the fragment to
                // TimeSlotClickListener.
                timePicker.addOnPositiveButtonClickListener(TimeSlotClickListener(teacher, timePicker, fragment))
            }
            5 ->{
                val cardItem = target as FeatureCard
                val outerInstance = payload as FeatureAdapter
                val description = cardItem.description
                // Cards without a description ignore the click. The text is spoken even when the
                // adapter's context is null, but the dialog needs a context.
                if (description != null) {
                    val context = outerInstance.context
                    MiscHelperKotlin.speakText(context, description, null)
                    if (context != null) {
                        // Cancelling the dialog is routed to TtsStopListener through the
                        // setOnCancelListener extension at the end, and the OK button is handled
                        // by DismissOnClickListener(2).
                        MaterialAlertDialogBuilder(context)
                            .setMessage(description)
                            .setOnCancelListener(TtsStopListener(context))
                            .setPositiveButton(context.getString(com.midavel.learningapp.R.string.ok), DismissOnClickListener(2))
                            .show()
                    }
                }
            }
            6 ->{
                val pricingFragment = target as PricingFragment
                val pricing = payload as PricingFull?
                if (pricingFragment.currency == EducateCurrency.INR) {
                    pricingFragment.setBuyButtonText(pricing?.discountPriceRupees, "Rs.")
                    pricingFragment.amountToPay = pricing?.discountPriceRupees
                } else {
                    pricingFragment.setBuyButtonText(pricing?.discountedPriceDollar, "$")
                    pricingFragment.amountToPay = pricing?.discountedPriceDollar
                }
                val context = pricingFragment.activity
                // The YEARLY selection and stroke colours are set only while attached to an
                // activity. The yearly card, which resolves to premiumPlan, gets purple and the
                // other two get white.
                if (context != null) {
                    pricingFragment.selectedSubscriptionType = SubscriptionType.YEARLY
                    pricingFragment.binding!!.yearlyPlanLayout.planCard.setStrokeColor(context.getColor(com.midavel.learningapp.R.color.purple_900))
                    pricingFragment.binding!!.monthlyPlanLayout.cardView.setStrokeColor(context.getColor(com.midavel.learningapp.R.color.white))
                    pricingFragment.binding!!.quarterlyPlanLayout.planCard.setStrokeColor(context.getColor(com.midavel.learningapp.R.color.white))
                }
            }
            7 ->{
                val fragment = target as ProfileAddDetailsFragment
                val text = payload as String

                // The course is removed by its chip text. When none remain the section title is
                // hidden, and the clicked view itself, the chip, is removed from the group.
                fragment.selectedCourses.remove(text)
                if (fragment.selectedCourses.size == 0) {
                    fragment.binding.coursesLayout.chipLayout.chipTitle.visibility = View.GONE
                }
                fragment.binding.coursesLayout.chipLayout.chipGroup.removeView(view)
            }
            8 ->{
                val outerInstance = target as ResultFragment
                val testMakingType = payload as TestMakingType
                // Manual-test results, or tests of type PDF_IMAGE_UPLOADING, open the manual test
                // screen in result-viewing mode; all others open the test screen with "type" set
                // to "result".
                if (outerInstance.navArgs.comingType == ResultComingType.MANUAL_TEST_GIVING || testMakingType ==
                    TestMakingType.PDF_IMAGE_UPLOADING
                ) {
                        val action =
                        ActionResultFragmentToManualTestMaking2(
                            outerInstance.navArgs.testId,
                            ManualTestComingTypes.COMING_FOR_RESULT_VIEWING
                        )
                    NavHostFragment.findNavController(outerInstance).navigate(action)
                }
                else {
                    val action = ActionResultFragmentToTestFragment(outerInstance.navArgs.testId).apply { values["type"] = "result" }
                    NavHostFragment.findNavController(outerInstance).navigate(action)
                }
            }
            9 ->{
                val outerInstance = target as FileUriAdapter
                val FileViewHolder = payload as FileUriAdapter.FileViewHolder
                // A holder already detached reports NO_POSITION (-1), and that click is ignored;
                // otherwise the URI is removed and only that row is notified.
                if (FileViewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    outerInstance.uris.removeAt(FileViewHolder.bindingAdapterPosition)
                    outerInstance.notifyItemRemoved(FileViewHolder.bindingAdapterPosition)
                }
            }
            10 ->{
                val outerInstance = target as FolderAdapter
                val FolderViewHolder = payload as FolderAdapter.FolderViewHolder
                // The folder listener fires only when both id and name are non-null; a null
                // listener drops the selection through the extension at the end.
                val id = (outerInstance.folders[FolderViewHolder.bindingAdapterPosition]?.id)
                id?.let {
                    val name = outerInstance.folders[FolderViewHolder.bindingAdapterPosition]?.name
                    name?.let { outerInstance.listener.onFolderSelected(id, it) }
                }
            }
            11 ->{
                val outerInstance = target as CompletedTestAdapter
                val CompletedTestViewHolder = payload as CompletedTestAdapter.CompletedTestViewHolder
                // The test id and name are forwarded only when the name is non-null;
                // onTestSelected resolves to onEditDelete below.
                outerInstance.testTypes[CompletedTestViewHolder.bindingAdapterPosition].name?.let { outerInstance.fragment.onTestSelected(outerInstance.testTypes[CompletedTestViewHolder.bindingAdapterPosition].testID, it) }
            }
            12 ->{
                val outerInstance = target as QuestionMakingAdapter
                val QuestionViewHolder = payload as QuestionMakingAdapter.QuestionViewHolder
                // Asks the adapter's image helper to update the question image for this row's
                // current position.
                outerInstance.imageManipulation.updateQuestion(QuestionViewHolder.bindingAdapterPosition, TestImageType.QUESTION)
            }
        }
    }
}

// Names the branches use, mapped to the members the screens and bindings have now.
private val app.binding.AssignmentMakingBinding?.topicLayout get() = this!!.nameInputLayout
/**
 * These getters force-unwrap a nullable binding, so they throw NullPointerException when the
 * binding is null.
 */
private val app.binding.AssignmentMakingBinding?.descriptionLayout get() = this!!.descriptionInputLayout
private val app.binding.AssignmentMakingBinding?.marksLayout get() = this!!.marksInputLayout
private val app.binding.AssignmentMakingBinding?.marksToggle get() = this!!.switchMarks
private val app.binding.AssignmentMakingBinding?.publishButton get() = this!!.publish
private val app.binding.AssignmentMakingBinding?.progressLayout get() = this!!.uploadingProgressBar
/**
 * Adapts TtsStopListener to the builder's cancel callback by passing the cancelled dialog to its
 * onDismiss.
 */
private fun MaterialAlertDialogBuilder.setOnCancelListener(l: TtsStopListener): MaterialAlertDialogBuilder = setOnCancelListener { l.onDismiss(it) }
private val app.binding.PricingBinding.yearlyPlanLayout get() = premiumPlan
private val app.binding.PricingBinding.monthlyPlanLayout get() = standardPlan
private val app.binding.PricingBinding.quarterlyPlanLayout get() = enterprisePlan
/**
 * planCard and cardView both resolve to the same card property, so the branch colours the same
 * kind of view on all three plans.
 */
private val app.binding.PricingBinding.Plan.planCard get() = card
private val app.binding.PricingBinding.Plan.cardView get() = card
private val app.binding.ProfileBinding?.coursesLayout get() = this!!.specializationLayout
private val app.binding.SpecializationLayoutBinding.chipLayout get() = course
/**
 * The receiver must be a ViewGroup, or the cast throws.
 */
private fun View.removeView(child: View) = (this as android.view.ViewGroup).removeView(child)
private val FolderAdapter.folders get() = materialList
/**
 * The listener is nullable and a null one ignores the selection; a folder selection becomes
 * onEditMaterial.
 */
private fun editing.EditActions?.onFolderSelected(id: String, name: String) { this?.onEditMaterial(id, name) }
private fun editing.EditActions.onTestSelected(testId: String, name: String) = onEditDelete(testId, name)

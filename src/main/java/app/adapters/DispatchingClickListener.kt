/*
 * Routes clicks from many screens through a single View.OnClickListener: the integer action picks
 * a branch, and that branch casts target and payload to the types it expects before acting on
 * them. The branches show alert dialogs, remove chips, forward item clicks to adapter callbacks,
 * validate and save classroom fees, submit poll answers, save a schedule, open or clear solution
 * images, and launch a permission request. Callers must pair each action code with matching target
 * and payload types, because a mismatch only fails as a ClassCastException when the view is
 * clicked. The listener keeps no state beyond its three constructor values. Codes with no branch,
 * such as 3, do nothing on click.
 */
package app.adapters

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import androidx.appcompat.app.AppCompatActivity

import com.midavel.theteachingapp.utils.logAppAction

import android.app.Activity
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.ClassroomFeaturesAdapter
import app.assignment.adapter.StudyMaterialAdapter
import app.binding.ChipLayoutBinding
import app.binding.OptionEditBinding
import app.callbacks4.DashboardMenuListener
import app.helpers.DismissBackListener
import app.listeners.DismissListener
import app.listeners.MiscHelpers
import app.listing.input.PollListAdapter
import app.model3.TeacherProfile
import app.poll.PollQuestion
import app.test.adapters.QuestionMakingAdapter
import app.test.model.Question
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.model.ProposalCurrentStatus
import com.midavel.theteachingapp.dapp.ui.home.enums.BannerType
import com.midavel.theteachingapp.dapp.ui.login.fragments.NewLearningDashboard
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentType
import com.midavel.theteachingapp.dapp.ui.payments.fragments.EditClassroomFees
import com.midavel.theteachingapp.dapp.ui.profile.fragment.ProfileAddDetailsFragment
import com.midavel.theteachingapp.dapp.ui.schedule.fragments.ScheduleFragment
import com.midavel.theteachingapp.dapp.ui.support.fragment.SupportWebFragment
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import studymaterial.StudyMaterial
import testsolution.ManualTestSolutionSheet

// Shared click listener; [action] selects which screen's handler runs on [target] and [payload].
class DispatchingClickListener(
    val action: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {
    /**
     * The clicked view is used only by the chip branches 1 and 7, which remove it from its chip
     * group; every other branch ignores it.
     */
    override fun onClick(view: View?) {
        when (action) {
            // Target is the teacher and payload the applicants adapter. An existing proposal
            // status produces an informational dialog; with no status, the teacher is passed to
            // the adapter fragment's onError.
            0 -> {
                val teacher = target as TeacherProfile
                val adapter = payload as TeacherApplicantsAdapter
                val status = teacher.proposalCurrentStatus
                if (status != null) {
                    val context = adapter.context
                    // Any status outside the three listed values yields an empty message, so the
                    // dialog would show no text.
                    val message = when (status) {
                        ProposalCurrentStatus.ACCEPT -> context.getString(R.string.teacher_has_accepted)
                        ProposalCurrentStatus.REJECT -> context.getString(R.string.teacher_rejected_invite)
                        ProposalCurrentStatus.NOT_ANSWERED -> context.getString(R.string.you_already_send_invite)
                        else -> ""
                    }
                    // The dialog is built only when the adapter's context is non-null.
                    if (context != null) {
                        val builder = MaterialAlertDialogBuilder(context)
                        builder.setMessage(message)
                        builder.setOnDismissListener(DismissBackListener(context, false))
                        MiscHelpers.showOkDialog(3, builder, context.getString(R.string.ok))
                    }
                } else {
                    // No proposal yet: hand the teacher to the listener
                    adapter.fragment.onError(teacher)
                }
            }

            // Target is the posting fragment and payload is the subject name shown on the clicked
            // chip.
            1 -> {
                val fragment = target as StudentPostingFragment
                val subjectName = payload as String
                // This removes one matching entry from the list before the size check. Removing
                // the last remaining subject therefore hides the title in the same click.
                fragment.subjects.remove(subjectName)
                if (fragment.subjects.size == 0) {
                    fragment.binding!!.subjectTitle.visibility = android.view.View.GONE
                }
                // The chip view itself is dropped from the group separately, so the list and the
                // chips stay in step only if every chip is removed through this branch.
                fragment.binding!!.subjectGroup.removeView(view)
            }

            // Target is the features adapter and payload is the clicked row's view holder.
            2 -> {
                val adapter = target as ClassroomFeaturesAdapter
                val holder = payload as ClassroomFeaturesAdapter.ClassroomFeatureViewHolder
                // The position is read at click time rather than captured at bind time, so the
                // lookup follows the row's current place in the adapter.
                val adapterPosition = holder.bindingAdapterPosition
                val item = adapter.features[adapterPosition]
                item.id?.let {
                    // Each string id is mapped to a BannerType. Both "5" and "8" lead to
                    // COMING_SOON. A null id, or an id not listed such as "9" or "13", does
                    // nothing.
                    when (it) {
                        "1" -> adapter.clickListener.onFeatureClick(BannerType.TEST)
                        "2" -> adapter.clickListener.onFeatureClick(BannerType.MATERIAL)
                        "3" -> adapter.clickListener.onFeatureClick(BannerType.CHAT)
                        "4" -> adapter.clickListener.onFeatureClick(BannerType.LIVE_CLASS)
                        "5" -> adapter.clickListener.onFeatureClick(BannerType.COMING_SOON)
                        "6" -> adapter.clickListener.onFeatureClick(BannerType.ASSIGNMENT)
                        "7" -> adapter.clickListener.onFeatureClick(BannerType.POLL)
                        "8" -> adapter.clickListener.onFeatureClick(BannerType.COMING_SOON)
                        "10" -> adapter.clickListener.onFeatureClick(BannerType.FEE)
                        "11" -> adapter.clickListener.onFeatureClick(BannerType.SUPPORT)
                        "12" -> adapter.clickListener.onFeatureClick(BannerType.ATTENDANCE)
                        "14" -> adapter.clickListener.onFeatureClick(BannerType.LIVE_CLASS_RECORDING)
                        "15" -> adapter.clickListener.onFeatureClick(BannerType.LIVE_CLASS_NOTES)
                    }
                }
            }

            // The menu's item listener is attached before show(), so a selection reaches
            // DashboardMenuListener bound to the dashboard fragment.
            4 -> {
                val menu = target as PopupMenu
                val fragment = payload as NewLearningDashboard
                menu.setOnMenuItemClickListener(DashboardMenuListener(fragment))
                menu.show()
            }

            // Target is the fees fragment and payload the hosting activity. The activity may be
            // null, and then the dialogs are skipped but the field error is still set.
            5 -> {
                val fragment = target as EditClassroomFees
                val context = payload as AppCompatActivity?
                val fees: String = (fragment.binding!!.textInputLayout as TextInputLayout).editText?.text.toString()
                // Three outcomes: empty input shows a dialog and a field error, an amount above
                // minFee or text that is not a number shows the limit, and anything else is saved.
                // With minFee 500, "500" is saved and "501" is rejected.
                if (fees.isEmpty()) {
                    val title = fragment.getString(R.string.fee_structure)
                    val description = fragment.getString(R.string.please_set_fees)
                    if (context != null) {
                        val builder = MaterialAlertDialogBuilder(context).setTitle(title)
                        builder.setMessage(description)
                        builder.setOnDismissListener(DismissListener(context, 1, false))
                        MiscHelpers.showOkDialog(4, builder, context.getString(R.string.ok))
                    }
                    (fragment.binding!!.textInputLayout as TextInputLayout).error = fragment.getString(R.string.fees_is_empty)
                } else if (fees.toFloatOrNull() == null || fees.toFloat() > fragment.minFee) {
                    val errorMessage = StringBuilder()
                    errorMessage.append(fragment.getString(R.string.fee_should_be_less_then_limit))
                    errorMessage.append(" ")
                    errorMessage.append(fragment.minFee)
                    val title = fragment.getString(R.string.fee_structure)
                    val message = errorMessage.toString()
                    if (context != null) {
                        val builder = MaterialAlertDialogBuilder(context).setTitle(title)
                        builder.setMessage(message)
                        builder.setOnDismissListener(DismissListener(context, 1, false))
                        MiscHelpers.showOkDialog(4, builder, context.getString(R.string.ok))
                    }
                    (fragment.binding!!.textInputLayout as TextInputLayout).error = errorMessage.toString()
                } else {
                    // The observer is registered before the update call so the result of this save
                    // is delivered to feesObserver, scoped to the fragment's view lifecycle.
                    fragment.paymentViewModel.feesUpdated.observe(fragment.viewLifecycleOwner, fragment.feesObserver)
                    fragment.paymentViewModel.updateFeesClassroom(fees.toFloat(), PaymentType.ONE_TIME)
                }
            }

            // Target is the poll adapter and payload the poll question. Chosen options are kept in
            // selectedPositions, keyed by poll id.
            6 -> {
                val adapter = target as PollListAdapter
                val item = payload as PollQuestion
                // A poll with no entry in the map is treated as -1, meaning nothing chosen, and
                // only a toast is shown.
                val selectedPosition = adapter.selectedPositions[item.id] ?: -1
                val context = adapter.context
                if (selectedPosition == -1) {
                    Toast.makeText(context, context.getString(R.string.please_option_to_submit), Toast.LENGTH_LONG).show()
                } else {
                    // The adapter's context must be a MainActivity here, because it is cast twice
                    // to reach the analytics instance.
                    val activity = context as Activity
                    SharedPreferenceHelper.incrementAppAction(activity, AppActions.POLL_SUBMIT)
                    (activity as MainActivity).firebaseAnalytics.logEvent(AppActions.POLL_SUBMIT.toString(), android.os.Bundle())
                    // The action counter and analytics event are recorded before this check, so
                    // they are logged even when the poll id is null and the listener is not
                    // called.
                    item.id?.let { poll_id ->
                        adapter.listener.onOptionSelected(selectedPosition, poll_id)
                    }
                }
            }

            // This branch mirrors branch 1 for teacher languages. It removes the language from
            // selectedLanguages, hides the chip title once the list is empty, and drops the
            // clicked chip.
            7 -> {
                val fragment = target as ProfileAddDetailsFragment
                val language = payload as String
                val languages = fragment.selectedLanguages
                languages.remove(language)
                if (languages.size == 0) {
                    ((fragment.binding!!.personaLayoutTeacher.languageLayout as ChipLayoutBinding).chipTitle as TextView).visibility =
                        android.view.View.GONE
                }
                ((fragment.binding!!.personaLayoutTeacher.languageLayout as ChipLayoutBinding).chipGroup as ChipGroup).removeView(view)
            }

            // Target is the host activity, and all work is skipped when it is null. Payload is the
            // schedule fragment whose items are saved.
            8 -> {
                val viewModel: AppCompatActivity? = target as AppCompatActivity?
                val fragment = payload as ScheduleFragment
                viewModel?.let {
                    fragment.requireActivity()?.let { host ->
                        SharedPreferenceHelper.incrementAppAction(host, AppActions.SCHEDULE_SAVE)
                        (host as MainActivity).firebaseAnalytics.logAppAction(AppActions.SCHEDULE_SAVE.toString())
                    }
                    (fragment.binding!!.directionText as RelativeLayout).visibility = android.view.View.VISIBLE
                    (fragment.binding!!.cardRoot as ExtendedFloatingActionButton).visibility = android.view.View.GONE
                    // The observer is attached before the save call so updateObserver receives
                    // this submit's response.
                    fragment.baseMiscViewModel.submitResponse.observe(fragment.viewLifecycleOwner, fragment.updateObserver)
                    // The direction text is shown and the save button hidden before saving, so the
                    // button stays hidden until some other code shows it again.
                    fragment.baseMiscViewModel.saveLiveClassSchedule(fragment.scheduleItems)
                }
            }

            // Payload is the study material, and only its viewed value is forwarded to the
            // adapter's viewsUpdate callback.
            9 -> {
                val adapter = target as StudyMaterialAdapter
                val material = payload as StudyMaterial
                val viewed = material.viewed
                adapter.viewsUpdate.onMaterialViewed(viewed)
            }

            // Payload is an optional link, passed as the launcher input with null launch options.
            10 -> {
                val fragment = target as SupportWebFragment
                val link = payload as String?
                fragment.permissionLauncher.launch(link, null)
            }

            // Payload is a question whose solutionImageName must be non-null, since the !! throws
            // otherwise.
            11 -> {
                val adapter = target as QuestionMakingAdapter
                val question = payload as Question
                val imageFile: String = question.solutionImageName!!
                val file = File(
                    adapter.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageFile
                )
                val imageUri = Uri.fromFile(file)
                adapter.imageManipulation.openImage(imageUri)
            }

            // Clears the current question's solution image on the manual solution sheet.
            12 -> {
                val fragment = target as ManualTestSolutionSheet
                val question = payload as Question
                ((fragment.binding!!.solutionLayout as OptionEditBinding).image as ImageView).visibility = android.view.View.GONE
                ((fragment.binding!!.solutionLayout as OptionEditBinding).deleteImage as ImageView).visibility = android.view.View.GONE
                // Only the reference on the question is set to null; this branch deletes no file.
                question.solutionImageName = null
                fragment.questionsInterface?.let {

                    // The full question list, which must be non-null, is reported only when a
                    // questionsInterface is set. Without one, the cleared name stays local to the
                    // fragment's data.
                    it.onQuestionsUpdated(fragment.questions!!)
                }
            }
        }
    }
}

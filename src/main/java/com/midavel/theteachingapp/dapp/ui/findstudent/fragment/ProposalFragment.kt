/*
 * Lists the proposals students have sent to the signed-in teacher and carries out the teacher's
 * reject or accept choice on one of them. onCreateView observes the activity-scoped proposal list
 * and, when it has no value yet, starts a Firestore snapshot query that fills it. Adapter taps
 * arrive through onFirstEvent (reject) and onSecondEvent (accept). Each tap records the proposal,
 * shows the footer, points proposalActionResponse at the matching observer and calls
 * actionOnProposal. An accept result then builds a classroom and waits on
 * classroomAutomaticallyCreated, while the stored proposal and classroom carry data from the tap
 * to these later asynchronous observers.
 */
package com.midavel.theteachingapp.dapp.ui.findstudent.fragment

import com.midavel.theteachingapp.utils.logAppAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import app.binding.RecyclerListBinding
import app.callbacks.DualEventListener
import app.callbacks3.ViewModelSnapshotListener
import app.helpers.DismissBackListener
import app.listeners.DismissListener
import app.model3.ClassroomData
import app.request.Proposal

import adapters.ProposalAdapter

import com.bumptech.glide.Glide

import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.ChatViewModel
import com.midavel.theteachingapp.dapp.ui.findteacher.model.ProposalCurrentStatus
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentType
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.viewmodels.FindStudentViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.Query


import java.util.Date

/**
 * Serves as the listener passed to each ProposalAdapter, so adapter taps call back into
 * onFirstEvent and onSecondEvent here.
 */
class ProposalFragment : Fragment(), DualEventListener {
    private lateinit var binding: RecyclerListBinding
    private val mainViewModel: MainViewModel by activityViewModels()
    private val chatViewModel: ChatViewModel by viewModels()
    private val findStudentViewModel: FindStudentViewModel by activityViewModels()
    /**
     * The proposal from the latest tap, read later by the observers when the asynchronous result
     * arrives; a second tap before that result replaces it.
     */
    private var proposal: Proposal? = null
    /**
     * Kept so acceptedObserver can put the new classroom's id into the chat message and dialog
     * text.
     */
    private var createdClassroom: ClassroomData? = null

    /**
     * A null list is ignored, leaving the footer and views as they are; any non-null list hides
     * the footer and shows either the list or the empty-state placeholder.
     */
    private val proposalsObserver = Observer<List<Proposal>?> { list ->
        if (list != null) {
            binding.footer.visibility = View.GONE

            if (list.isNotEmpty()) {
                activity?.let {
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.listContainer.visibility = View.GONE
                    // A fresh adapter is built on every emission, so each snapshot update rebinds
                    // the whole list.
                    val adapter = ProposalAdapter(it, list, this)
                    binding.recyclerView.adapter = adapter
                }
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.listContainer.visibility = View.VISIBLE
                activity?.let { Glide.with(it).load(R.drawable.student_teacher_contract).into(binding.image) }
                binding.title.text = getString(R.string.no_proposal_received_yet)
            }
        }
    }

    /**
     * Handles the result of a reject action: true sends a notice to the proposal's chat and
     * confirms, false asks the user to try again.
     */
    private val rejectedObserver = Observer<Boolean?> { isRejected ->
        if (isRejected == null) return@Observer
        binding.footer.visibility = View.GONE
        // Clearing the value stops a later observe call from handing this old result straight to a
        // newly attached observer; the null this emits is skipped by the check above.
        findStudentViewModel.proposalActionResponse.value = null
        if (isRejected) {
            val message = buildString {
                append("${mainViewModel.teacher?.name} ")
                append(getString(R.string.has_rejected_invite))
            }
            // The message, the teacher's name followed by the rejection text, is sent into the
            // proposal's chat under the teacher's id and name.
            chatViewModel.sendTextMessagePost(message, proposal?.chatID!!, mainViewModel.teacher?.id!!, mainViewModel.teacher?.name!!)

            activity?.let { context ->
                val errorMessage = getString(R.string.proposal_rejected_successfully)
                val builder = MaterialAlertDialogBuilder(context)
                builder.setMessage(errorMessage)
                builder.setOnDismissListener(DismissBackListener(context, false))
                builder.setPositiveButton(context.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                builder.show()
            }

        } else {
            activity?.let { context ->
                val errorMessage = context.getString(R.string.please_try_again)
                val builder = MaterialAlertDialogBuilder(context)
                builder.setMessage(errorMessage)
                builder.setOnDismissListener(DismissBackListener(context, false))
                builder.setPositiveButton(context.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                builder.show()
            }
        }
    }

    /**
     * Receives the accept action's result even though its parameter is named isRejected; true
     * starts automatic classroom creation, false shows the retry dialog.
     */
    private val classCreatedObserver = Observer<Boolean?> { isRejected ->
        if (isRejected == null) return@Observer
        findStudentViewModel.proposalActionResponse.value = null
        if (isRejected) {
            proposal?.let { proposal ->
                val teacher = mainViewModel.teacher
                // The teacher's id serves as both creator and institute id, and each id is added
                // to its list only when non-null.
                val classroom = ClassroomData().apply {
                    creatorId = teacher?.id
                    creatorName = teacher?.name
                    teacher?.id?.let { teacherIds = teacherIds + it }
                    proposal.studentID?.let { studentIds = studentIds + it }
                    instituteId = teacher?.id
                    name = "Classroom for ${proposal.studentName}"
                    // Subjects are joined with " , ", so ["Math", "Physics"] becomes "Math ,
                    // Physics".
                    subjectName = proposal.subjectList.joinToString(
                            separator = " , "
                    ) { it }
                    fees = proposal.budget?.toFloat()
                    newFeeSetUp = true
                    budgetType = proposal.budgetType
                    budgetType = proposal.budgetType
                    currency = proposal.currency
                    proposalId = proposal.documentId
                    createdByEducate = true
                    // Only the exact string "MONTHLY" gives a monthly fee plan starting now for 4
                    // months; any other value, including null, falls to a one-time payment.
                    if (proposal.budgetType == "MONTHLY") {
                        paymentType = PaymentType.MONTHLY
                        feesStartDate = Date()
                        feesDurationMonth = 4
                    } else {
                        paymentType = PaymentType.ONE_TIME
                    }

                    activity?.let {
                        val deviceInfo = MiscHelperKotlin.buildDeviceInfo(it)
                        countryCode = deviceInfo.countryCode
                        deviceID = deviceInfo.deviceID
                        appVersion = deviceInfo.appVersion
                        appLanguage = deviceInfo.appLanguage
                    }
                    // Random 10-digit classroom id
                    id = (Math.floor(Math.random() * 9000000000L).toLong() + 1000000000L).toString()
                }

                // Stored before the creation call so the id is available when acceptedObserver
                // runs.
                createdClassroom = classroom

                findStudentViewModel.createClassroomAutomatically(classroom, proposal.teacherID!!, proposal.studentID!!)
                // The footer stays visible through this step, since only acceptedObserver hides it
                // on this path.
                findStudentViewModel.classroomAutomaticallyCreated.observe(viewLifecycleOwner, acceptedObserver)
                logAppAction(activity, AppActions.CLASSROOM_CREATED_AUTOMATICALLY)
            }
        } else {
            binding.footer.visibility = View.GONE
            activity?.let { context ->
                val errorMessage = context.getString(R.string.please_try_again)
                val builder = MaterialAlertDialogBuilder(context)
                builder.setMessage(errorMessage)
                builder.setOnDismissListener(DismissBackListener(context, false))
                builder.setPositiveButton(context.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                builder.show()
            }
        }
    }

    /**
     * Handles the classroom-creation result: true posts an acceptance notice with the class id to
     * the chat and shows the teacher a congratulation dialog, false shows the retry dialog.
     */
    private val acceptedObserver = Observer<Boolean?> { isAccepted ->
        if (isAccepted == null) return@Observer
        binding.footer.visibility = View.GONE
        if (isAccepted) {
            if (activity != null) {
                val message = buildString {
                    append("${mainViewModel.teacher?.name} ")
                    append(getString(R.string.has_accepted_invite))
                    append("\n")
                    append(getString(R.string.class_with_id))
                    append(" ")
                    append(createdClassroom?.id)
                    append(" ")
                    append(getString(R.string.is_created_for_you))
                }

                chatViewModel.sendTextMessagePost(message, proposal?.chatID!!, mainViewModel.teacher?.id!!, mainViewModel.teacher?.name!!)

                // The teacher's own dialog text uses the second-person strings but carries the
                // same class id as the chat message.
                val newMessage = buildString {
                    append(getString(R.string.you))
                    append(" ")
                    append(getString(R.string.have_sucess_acepted_invite))
                    append("\n")
                    append(getString(R.string.class_with_id))
                    append(" ")
                    append(createdClassroom?.id)
                    append(" ")
                    append(getString(R.string.is_created_for_you))
                }

                val title = getString(R.string.congrats)
                activity?.let { context ->
                    val builder = MaterialAlertDialogBuilder(context)
                    builder.setTitle(title)
                    builder.setMessage(newMessage)
                    builder.setOnDismissListener(DismissListener(context, 1, true))
                    builder.setPositiveButton(context.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    builder.show()
                }

            }
        } else {
            binding.footer.visibility = View.GONE
            activity?.let { context ->
                val errorMessage = context.getString(R.string.please_try_again)
                val builder = MaterialAlertDialogBuilder(context)
                builder.setMessage(errorMessage)
                builder.setOnDismissListener(DismissBackListener(context, false))
                builder.setPositiveButton(context.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                builder.show()
            }
        }
    }

    /**
     * Reject path: records the proposal and shows the footer until rejectedObserver hides it; the
     * observer switch must come before actionOnProposal so the result is routed correctly.
     */
    override fun onFirstEvent(event: Proposal) {
        logAppAction(activity, AppActions.PROPOSAL_REJECTED)
        this.proposal = event
        binding.footer.visibility = View.VISIBLE
        // The accept observer of an earlier tap is removed, so this result reaches only rejectedObserver.
        findStudentViewModel.proposalActionResponse.removeObserver(classCreatedObserver)
        findStudentViewModel.proposalActionResponse.observe(viewLifecycleOwner, rejectedObserver)
        findStudentViewModel.actionOnProposal(event.documentId, ProposalCurrentStatus.REJECT)
    }

    /**
     * Accept path, mirroring onFirstEvent: removing rejectedObserver first sends the shared
     * response only to classCreatedObserver.
     */
    override fun onSecondEvent(event: Proposal) {
        logAppAction(activity, AppActions.PROPOSAL_ACCEPTED)
        this.proposal = event
        binding.footer.visibility = View.VISIBLE
        findStudentViewModel.proposalActionResponse.removeObserver(rejectedObserver)
        findStudentViewModel.proposalActionResponse.observe(viewLifecycleOwner, classCreatedObserver)
        findStudentViewModel.actionOnProposal(event.documentId, ProposalCurrentStatus.ACCEPT)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The proposal_fragment layout is bound through RecyclerListBinding, so it must contain
        // the views that binding's fields refer to.
        binding = RecyclerListBinding.bind(inflater.inflate(R.layout.proposal_fragment, container, false))
        logAppAction(activity, AppActions.PROPOSAL_SCREEN)

        // Without a teacher id, the bare inflated view is returned with no observers attached and
        // no query started.
        val id = mainViewModel.teacher?.id ?: return binding.root
        findStudentViewModel.proposalList.observe(viewLifecycleOwner, proposalsObserver)

        // Because the list lives in the activity-scoped view model, a recreated fragment that
        // finds it already filled reuses it instead of starting another query. The query returns
        // at most 50 of this teacher's proposals, newest proposalTime first.
        if (findStudentViewModel.proposalList.value == null) {
            findStudentViewModel.firestore2.collection("Proposal")
                    .whereEqualTo("teacherID", id)
                    .orderBy("proposalTime", Query.Direction.DESCENDING)
                    .limit(50L)
                    .addSnapshotListener(ViewModelSnapshotListener(findStudentViewModel, 1))
        }

        return binding.root
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

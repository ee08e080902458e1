/*
 * Shows the polls of the current classroom and lets teachers create, edit and delete them while
 * students vote. PollsObserver reacts to each pollsList emission by filling the list, showing an
 * empty state, or, for a teacher with a near-empty classroom, assigning a demo poll once, which
 * DemoAssignObserver then completes. The poll view model is shared through the grandparent
 * fragment, while edits go through mainViewModel. Edit and delete requests come back from bottom
 * sheets via EditActions, and showPollActions must run before onSaveClick so that the save targets
 * the right poll.
 */
package com.midavel.theteachingapp.dapp.ui.poll.fragment

import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import editing.EditActions
import app.listing.input.PollListAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.common.enum_.DemoAssignType
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.DemoAssignViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.PollViewModel
import com.midavel.learningapp.databinding.FragmentPollListBinding
import app.helpers.DismissBackListener
import listeners.PollItemListener
import app.poll.PollQuestion
import app.dialogs.EditDeleteBottomSheet
import app.dialogs.EditDetailsSheet

class PollListFragment : Fragment(), PollItemListener, EditActions {

    private var userType: AppUser? = null
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to the grandparent fragment so that sibling fragments under it share the same poll
     * list. This needs the fragment to be nested two levels deep, or requireParentFragment throws
     * IllegalStateException.
     */
    private val pollViewModel: PollViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })
    private val demoAssignViewModel: DemoAssignViewModel by viewModels()

    private var _binding: FragmentPollListBinding? = null
    private inner class PollsObserver : Observer<List<PollQuestion>?> {
        override fun onChanged(list: List<PollQuestion>?) {
            // The spinner is hidden on every emission, including null, which then leaves the rest
            // of the views untouched.
            binding.progressBar.visibility = View.GONE
            if (list == null) return
            if (list.isEmpty()) {
                activity?.also {
                    // This flag is written only by DemoAssignObserver after a successful
                    // assignment, so a teacher gets the demo at most once per install of the
                    // preferences.
                    val isDemoAssigned = it.getSharedPreferences(it.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE).getBoolean(
                        DemoAssignType.POLLS.toString(), false)
                    // A teacher whose classroom has at most one member gets a demo poll once
                    val isDemoMode = mainViewModel.loadAppUser() != AppUser.IS_STUDENT && (mainViewModel.classroomMembers?.size ?: 2) <= 1
                    if (!isDemoAssigned && isDemoMode) {
                        _binding?.progressBar?.visibility = View.VISIBLE
                        // The observer is attached before assignDemoPoll runs, so the result is
                        // delivered to DemoAssignObserver rather than missed.
                        demoAssignViewModel.assignDemoPollLazy.value.observe(viewLifecycleOwner, demoAssignObserver)
                        demoAssignViewModel.assignDemoPoll(mainViewModel.getCurrentClassroomId())
                    } else showNoPollsState()
                }
            } else {
                binding.collapsingLayout.editLayout.visibility = View.VISIBLE
                (binding.noDataView.root as View).visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                activity?.also {
                    val isStudentView = userType == AppUser.IS_STUDENT
                    if (isStudentView) {
                        val studentId = mainViewModel.student?.id
                        if (studentId != null) {
                            // The submitted state is written onto the PollQuestion objects of the
                            // emitted list itself. studentIds maps a student id to the chosen
                            // option, stored as any Number, so a stored Long 2 becomes position 2.
                            list.forEach { poll ->
                                if (poll.studentIds.containsKey(studentId)) {
                                    poll.isAlreadySubmitted = true
                                    poll.studentSelectedPosition = (poll.studentIds[studentId]!! as Number).toInt()
                                }
                            }
                        }
                    }
                    // A new adapter is built on each emission, with this fragment passed as both
                    // of its callback listeners.
                    _binding?.recyclerView?.adapter = PollListAdapter(it, list, isStudentView, this@PollListFragment, this@PollListFragment)
                }
            }
        }
    }

    private inner class DemoAssignObserver : Observer<Boolean?> {
        /**
         * A null value is ignored. On success the preference flag is written so the demo is not
         * assigned again, a dialog is shown, and the classrooms are reloaded. On failure the empty
         * state is shown.
         */
        override fun onChanged(isSuccess: Boolean?) {
            if (isSuccess == null) return
            _binding?.progressBar?.visibility = View.GONE
            if (isSuccess) {
                activity?.also {
                    it.getSharedPreferences(it.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE).edit {
                        putBoolean(DemoAssignType.POLLS.toString(), true)
                    }
                    val message = getString(R.string.demo_poll_assign_msg)
                    MaterialAlertDialogBuilder(it)
                        .setMessage(message)
                        .setOnDismissListener(DismissBackListener(it, false))
                        .setPositiveButton(it.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                        .show()
                    (it as MainActivity).loadDemoPoll()
                }
            } else showNoPollsState()
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; callbacks that may run later use _binding
     * with safe calls instead.
     */
    private val binding get() = _binding!!
    private val pollsObserver = PollsObserver()
    private val demoAssignObserver = DemoAssignObserver()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPollListBinding.inflate(inflater, container, false)
        val view = binding.root
        val screenName = ScreenName.POLL_LIST.toString()
        activity?.let {
            (it as MainActivity).firebaseAnalytics.logEvent("screen_view", Bundle().apply { putString("screen_name", screenName) })
        }
        userType = mainViewModel.loadAppUser()
        if (userType == AppUser.IS_STUDENT) binding.createNew.visibility = View.GONE

        binding.setupTextViews()

        // The observer is registered before observePolls starts loading, so the first result
        // reaches it.
        pollViewModel.pollsList.observe(viewLifecycleOwner, pollsObserver)
        // The classroom must be set before observePolls, which loads polls for it.
        pollViewModel.classroom = mainViewModel.loadCurrentClassroom()
        pollViewModel.observePolls()

        return view
    }

    private fun FragmentPollListBinding.setupTextViews() {
        collapsingLayout.studentNameText.text = getString(R.string.created_poll)
        activity?.also {
            Glide.with(it).load(R.drawable.poll_image_new).into(collapsingLayout.rejectButton)
            collapsingLayout.imageLayout.background = it.getDrawable(R.drawable.mix_wave)
            Glide.with(it).load(R.drawable.back_icon_red).into(collapsingLayout.imageView)
        }
        collapsingLayout.imageView.setOnClickListener { activity?.onBackPressed() }
        createNew.setOnClickListener(app.click.ClickActionListener(this@PollListFragment, 15))
    }

    /**
     * Hides the edit header and the list, and shows the animated no-data view with its message.
     */
    private fun showNoPollsState() = with(binding) {
        collapsingLayout.editLayout.visibility = View.GONE
        (noDataView.root as View).visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        noDataView.imageView.setAnimation(R.raw.exam)
        noDataView.textView.text = getString(R.string.no_poll_created_yet)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    /**
     * A vote is forwarded only when a student is loaded; otherwise the selection is silently
     * dropped.
     */
    override fun onOptionSelected(optionPosition: Int, pollId: String) {
        mainViewModel.student?.id?.let {
            pollViewModel.updateOptionCount(optionPosition, pollId, it)
        }
    }

    override fun onPollSelected(pollId: String) {}

    override fun showPollOptions(docId: String, name: String) {
        val sheet = EditDeleteBottomSheet(this, docId, getString(R.string.created_poll), name)
        activity?.supportFragmentManager?.let { sheet.show(it, "EDIT_DELETE") }
    }

    /**
     * Stores the poll id so the later onSaveClick from the editor sheet updates this poll.
     */
    override fun showPollActions(pollId: String, relativePath: String) {
        editedPollId = pollId
        val sheet = EditDetailsSheet(this, pollId, getString(R.string.created_poll), relativePath)
        activity?.supportFragmentManager?.let { sheet.show(it, "EDIT_DELETE") }
    }

    /**
     * Edits the caller's map in place, renaming the key, e.g. {"name": "Best day?"} becomes
     * {"question": "Best day?"} before it is sent.
     */
    override fun submitPoll(pollId: String, updateValues: HashMap<String, Any>) {
        updateValues["question"] = updateValues["name"] as Any
        updateValues.remove("name")
        mainViewModel.updatePoll(pollId, updateValues)
    }

    // The edit/delete sheet reports here: edit opens the question editor, delete removes the poll.
    override fun editOrDeleteAction(isEdit: Boolean, docId: String, name: String) {
        // On edit, the name is passed through as the relativePath argument of showPollActions.
        if (isEdit) showPollActions(docId, name) else deletePoll(docId)
    }

    // The question editor's save comes back here and updates the poll it was opened for.
    private var editedPollId = ""
    /**
     * Saves the text to the id recorded by the most recent showPollActions, then calls done right
     * after issuing the update, without waiting for its result.
     */
    override fun onSaveClick(text: String, done: () -> Unit) {
        submitPoll(editedPollId, hashMapOf("name" to text))
        done()
    }

    override fun deletePoll(pollId: String) {
        mainViewModel.deletePoll(pollId)
    }

    companion object {
        const val NO_FLAG = 0
    }

}

/**
 * Reloads the current user's classrooms through the activity's view model, so the newly assigned
 * demo poll is fetched again.
 */
private fun MainActivity.loadDemoPoll() = mainViewModel.loadClassroomsForUser(mainViewModel.getCurrentUserId())

/*
 * Shows the current classroom's assignments as a list, rendering whatever
 * assignmentViewModel.assignmentList emits while a Firestore snapshot listener is registered on
 * that classroom's Assignment collection, ordered newest createdTime first. When the list arrives
 * empty, the fragment either shows a no-data view or asks DemoAssignViewModel to assign a demo
 * assignment, then records in shared preferences that this was done. Row actions come back through
 * the listener interfaces this fragment implements, and selectedAssignmentId carries the chosen
 * row from the sheet that opens to the copy or rename that follows. The binding and the Firestore
 * registration exist only between onCreateView and onDestroyView.
 */
package com.midavel.theteachingapp.dapp.ui.assignment.fragment

import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import app.listeners.MiscHelpers
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import app.assignment.files.AssignmentListAdapter
import androidx.core.os.bundleOf
import app.assignment.model.Assignment
import app.model3.ClassroomData
import listeners.ClassroomSelectionListener
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.common.enum_.DemoAssignType
import com.midavel.theteachingapp.dapp.ui.home.fragments.ClassroomSelectionSheet
import com.midavel.theteachingapp.dapp.ui.misc.enums.QuestionsType
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ComposeBottomSheetFragment
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.AssignmentViewModel
import com.midavel.theteachingapp.viewmodels.DemoAssignViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ListenerRegistration
import app.binding.MembershipBinding
import app.helpers.DismissBackListener
import editing.EditActions
import app.callbacks3.QueryResultListener
import listeners.ResultListener
import app.navargs.ActionBaseAssignmentToBaseMisc
import androidx.navigation.ActionOnlyNavDirections
import app.dialogs.EditDeleteBottomSheet
import app.dialogs.EditDetailsSheet

/**
 * The fragment passes itself as the listener to the adapter, the classroom sheet and both edit
 * sheets, so their callbacks arrive in the overrides below.
 */
class AssignmentListFragment : Fragment(), ResultListener, EditActions, ClassroomSelectionListener {
    /**
     * Set in onCreateView and nulled in onDestroyView; every binding!! assumes the view is alive,
     * which the observers get by being tied to viewLifecycleOwner.
     */
    var binding : MembershipBinding? = null
    private val mainViewModel:MainViewModel by activityViewModels()
    /**
     * Scoped to the grandparent fragment, so fragments under that grandparent share it; creating
     * it throws IllegalStateException unless this fragment is nested two levels deep.
     */
    private val assignmentViewModel: AssignmentViewModel by viewModels(ownerProducer = {requireParentFragment().requireParentFragment()})
    private var userRole : AppUser? = null
    private val demoAssignViewModel: DemoAssignViewModel by viewModels()
    private var classroomSheet: ClassroomSelectionSheet? = null
    /**
     * Starts empty and is overwritten by each copy or edit request, so only the last row picked is
     * acted on.
     */
    private var selectedAssignmentId: String = ""
    /**
     * Held so the listener can be removed when the view goes away; otherwise it would keep firing
     * with the view gone.
     */
    private var assignmentsRegistration: ListenerRegistration? = null
    /**
     * A null emission only hides the spinner; any non-null value is cast to a list of Assignment
     * without a check.
     */
    private val assignmentsObserver = Observer<Any?> { data ->
        binding!!.progressBar.visibility = View.GONE
        if (data != null) {
            if ((data as List<Assignment>).isEmpty()) {
                activity?.let { safeActivity ->
                    val demoType = DemoAssignType.ASSIGNMENT
                    val sharedPreferences = safeActivity.getSharedPreferences(
                        safeActivity.getString(R.string.smart_app_shared_pref),
                        Context.MODE_PRIVATE
                    )

                    // A null classroomList counts as 2, which hides the demo. With exactly one
                    // classroom, a teacher whose flag is unset gets the demo; a second classroom
                    // hides it.
                    val shouldHideDemo =
                        sharedPreferences.getBoolean(demoType.toString(), false) ||
                                mainViewModel.appUser == AppUser.IS_STUDENT ||
                                (mainViewModel.classroomList?.size ?: 2) > 1

                    if (shouldHideDemo) {
                        onNoDataViewFor(this)
                    } else {
                        // The spinner comes back on until demoAssignObserver reports the result
                        // and hides it again.
                        binding?.progressBar?.visibility = View.VISIBLE
                        demoAssignViewModel.assignDemoAssignmentLazy.value.observe(viewLifecycleOwner, demoAssignObserver)
                        demoAssignViewModel.assignDemoAssignment(mainViewModel.getCurrentClassroomId())
                    }
                }

            } else {
                binding!!.collapsingLayout.listHeader.visibility = View.VISIBLE
                binding!!.noDataView.noDataLayout.visibility = View.GONE
                activity?.let { safeActivity ->
                    val assignmentListAdapter = AssignmentListAdapter(safeActivity, userRole, data,
                        this, mainViewModel.currentClassroom?.studentIds?.size?:0, mainViewModel.getCurrentUserId(),
                        this
                    )
                    binding?.recyclerView?.adapter = assignmentListAdapter
                    binding?.recyclerView?.visibility = View.VISIBLE
                }
            }
        }
    }
    /**
     * The map must hold a "name" entry: its value moves to "topic", so {"name":"Quiz 1"} becomes
     * {"topic":"Quiz 1"}; without it the cast of null to Any throws.
     */
    override fun submitAssignmentData(userId: String,updateMap:HashMap<String, Any>) {
        updateMap["topic"] = updateMap["name"] as Any
        updateMap.remove("name")
        mainViewModel.updateAssignment(userId, updateMap)
    }

    /**
     * The value passed in is stored as selectedAssignmentId and is later matched against
     * assignment ids in copyAssignmentToClassroom.
     */
    override fun showClassroomSelection(assignmentName:String) {
        selectedAssignmentId = assignmentName
        // readOnly is set to true and this fragment is the listener, so the pick arrives in
        // onClassroomSelected.
        classroomSheet = ClassroomSelectionSheet(classroomChangeInterface = this, readOnly = true)
        activity?.supportFragmentManager?.let {
            classroomSheet!!.show(it, "ClassroomSelectionSheet")
        }
    }
    /**
     * Null values are ignored. True marks the demo as done; false, or a non-Boolean cast to null,
     * falls back to the no-data view.
     */
    private val demoAssignObserver = Observer<Any?> { data ->
        data?.let {
            val result = data as Boolean?
            binding?.progressBar?.visibility = View.GONE

            if (result == true) {
                activity?.let { activity ->
                    // Store that the demo assignment has been assigned
                    val demoType = DemoAssignType.ASSIGNMENT
                    val sharedPref = activity.getSharedPreferences(
                        activity.getString(R.string.smart_app_shared_pref),
                        Context.MODE_PRIVATE
                    )
                    // Writing the flag under the demo type's name makes shouldHideDemo true on
                    // later empty lists, so the demo is assigned at most once per install; apply
                    // writes to disk in the background.
                    val editor = sharedPref.edit()
                    editor.putBoolean(demoType.toString(), true)
                    editor.apply()

                    val message = getString(R.string.demo_assignment_assign_msg)
                    val builder = MaterialAlertDialogBuilder(activity)
                    builder.setMessage(message)
                    builder.setOnDismissListener(DismissBackListener(activity, false))
                    MiscHelpers.showOkDialog(3, builder, activity.getString(R.string.ok))

                    (activity as MainActivity).onDemoAssigned()
                }
            } else {
                onNoDataViewFor(this)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MembershipBinding.inflate(inflater, container, false)
        val root = binding!!.root
        // Any pending intent left in the shared MainViewModel is dropped each time this list's
        // view is created.
        if(mainViewModel.pendingIntent!=null)
        {
            mainViewModel.pendingIntent=null
        }

        val screenName = ScreenName.ASSIGNMENT_LIST.toString()
        // Logs a "screen_view" analytics event through MainActivity's firebaseAnalytics instance,
        // with the screen_name taken from ScreenName.ASSIGNMENT_LIST.
        activity?.let { activity ->
            val screenBundle = bundleOf("screen_name" to screenName)
            (activity as MainActivity).firebaseAnalytics.logEvent("screen_view", screenBundle)
        }
        userRole = mainViewModel.appUser
        binding!!.collapsingLayout.titleText.text = getString(R.string.created_assignment)
        activity?.let { activity ->
            Glide.with(activity).load(R.drawable.assignment_image_new).into((binding!!.collapsingLayout.headerImage))
            binding!!.collapsingLayout.waveLayout.background = activity.getDrawable(R.drawable.yellow_wave)
            Glide.with(activity).load( R.drawable.back_icon_yellow).into(binding!!.collapsingLayout.backIcon)
        }
        binding!!.collapsingLayout.backIcon.setOnClickListener(app.listeners.ClickDispatcher(this, 1))
        // Students lose the create button; teachers and any other role keep it.
        if(userRole == AppUser.IS_STUDENT)
        {
            binding!!.createNew.visibility=View.GONE
        }
        binding!!.createNew.setOnClickListener(app.click.ClickDispatcher(this, 4))
        assignmentViewModel.assignmentList.observe(viewLifecycleOwner,assignmentsObserver)
        // Removes any leftover registration first, so a recreated view never has two listeners on
        // the same query.
        assignmentsRegistration?.remove()
        // The classroom id is read once, here; switching classrooms has no effect until the view
        // is created again.
        assignmentsRegistration = assignmentViewModel.firestore.collection("Classrooms").document(assignmentViewModel.getCurrentClassroomId())
            .collection("Assignment").orderBy("createdTime", Query.Direction.DESCENDING)
            .addSnapshotListener(QueryResultListener(assignmentViewModel, 0))
        // Only teachers get the header action button and the create button inside the no-data
        // view, and that button uses the same dispatcher code, 4, as createNew.
        if(mainViewModel.appUser == AppUser.IS_TEACHER) {
            binding!!.collapsingLayout.teacherActionButton.visibility = View.VISIBLE
            binding!!.noDataView.createButton.visibility = View.VISIBLE
            binding!!.noDataView.createButton.setOnClickListener(app.click.ClickDispatcher(this, 4))
            binding!!.collapsingLayout.teacherActionButton.setOnClickListener(app.ui.click.ClickDispatcher(this, 3))
        }
        return root
    }

    override fun onRefreshRequested() {}

    /**
     * Takes the fragment explicitly and does nothing once it is detached from its activity; it
     * swaps the header and list for the no-data animation and message.
     */
    fun onNoDataViewFor(fragment: AssignmentListFragment) {
        fragment.activity?.let {
            fragment.binding!!.collapsingLayout.listHeader.visibility = View.GONE
            fragment.binding!!.noDataView.noDataLayout.visibility = View.VISIBLE
            fragment.binding?.recyclerView?.visibility = View.GONE
            fragment.binding!!.noDataView.animationView.setAnimation(R.raw.online_learning)
            fragment.binding!!.noDataView.messageText.text =
                fragment.getString(R.string.no_assignement_created_yet)
        }
    }
    /**
     * The text-to-speech engine is a static on MainActivity, so speech started here would outlive
     * the fragment unless stopped; failures are only printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (MainActivity.textToSpeech?.isSpeaking == true) {
                MainActivity.textToSpeech?.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun selectClassroom(selectedBatch: String) {
        // If no classroom in the list has the given id, find returns null and that null is what
        // gets saved.
        mainViewModel.saveCurrentClassroom(mainViewModel.classroomList?.find { it.id == selectedBatch })
    }

    override fun onClassroomChosen(classroomName: String) {}

    // The row menu's copy card asks for the classroom (onSelectClassroom); the one picked there (onClassroomSelected) gets the copy.
    override fun onSelectClassroom(testID: String) = showClassroomSelection(testID)
    override fun onClassroomSelected(classroom: ClassroomData) = copyAssignmentToClassroom(classroom)

    /**
     * Closes the picker first, whatever the outcome.
     */
    override fun copyAssignmentToClassroom(classroom: ClassroomData) {
        classroomSheet?.dismiss()

        if (classroom.id.toString() != mainViewModel.getCurrentClassroomId()) {
            // Looks only in the list already loaded; if the id is not there, nothing is copied and
            // nothing is shown.
            val assignment = assignmentViewModel.assignmentList.value?.find { it.id == selectedAssignmentId }

            if (assignment != null) {
                assignmentViewModel.copyAssignment(classroom.id.toString(), assignment, requireContext())
            }
        } else {
            val message = getString(R.string.cannot_copy_to_same_classroom)
            val context = requireContext()
            val builder = MaterialAlertDialogBuilder(context)
            builder.setMessage(message)
            builder.setOnDismissListener(DismissBackListener(context, false))
            MiscHelpers.showOkDialog(3, builder, context.getString(R.string.ok))
        }
    }

    override fun onSheetCancelled() {

    }

    /**
     * The empty Bundle carries nothing, so the chosen assignment reaches the next screen only
     * through the shared assignmentViewModel, which must be set before navigating.
     */
    override fun onResult(assignment: Assignment) {
        assignmentViewModel.assignment = assignment
        val result = Bundle()

        val navController =findNavController()
        navController.navigate(
            R.id.action_assignmentListFragment_to_assignmentGivingFragment,
            result,
            null
        )
    }

    /**
     * Shown on the activity's fragment manager under the tag "EDIT_DELETE", the same tag the
     * rename sheet uses.
     */
    override fun showEditDeleteSheet(docId: String, name: String) {
        val editDeleteBottomSheet = EditDeleteBottomSheet(
            this, docId,
            name, name, true
        )
        activity?.let { activity ->
            activity.supportFragmentManager?.let {
                editDeleteBottomSheet.show(
                    it,
                    "EDIT_DELETE"
                )
            }
        }
    }

    /**
     * The rename sheet reports its save to onSaveClick, which updates the document stored in
     * selectedAssignmentId.
     */
    override fun showAssignmentEditDeleteSheet(docId: String, topic: String) {
        val editDeleteBottomSheet = EditDetailsSheet(
            this, docId, getString(R.string.assignment),
            topic
        )
        activity?.let { activity ->
            activity.supportFragmentManager?.let {
                editDeleteBottomSheet.show(
                    it,
                    "EDIT_DELETE"
                )
            }
        }
    }
    // The row menu's sheet: edit opens the rename sheet (its save comes back to onSaveClick), delete removes the assignment.
    override fun editOrDeleteAction(isEdit: Boolean, docId: String, name: String) {
        // Recorded so that onSaveClick can update the right document; the delete path uses docId
        // directly.
        selectedAssignmentId = docId
        if (isEdit) showAssignmentEditDeleteSheet(docId, name) else mainViewModel.deleteAssignment(docId)
    }

    /**
     * Wraps the text under "name" so that submitAssignmentData can move it to "topic"; done is
     * called as soon as updateAssignment returns.
     */
    override fun onSaveClick(text: String, done: () -> Unit) {
        submitAssignmentData(selectedAssignmentId, hashMapOf("name" to text))
        done()
    }

    /**
     * Undoes what onCreateView set up: the Firestore listener is removed before the binding is
     * cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        assignmentsRegistration?.remove()
        assignmentsRegistration = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            (activity as MainActivity).showActionBar()
        }
    }

    /**
     * If speech is already playing, it stops and the speaker icon is reset. Otherwise it speaks a
     * greeting with the user's name, passing the tapped view, then the assignment message, passing
     * no view.
     */
    fun toggleSpeech(view: ImageView) {
        if (MainActivity.textToSpeech?.isSpeaking == true) {
            // Stop speech if already speaking
            speakOut(activity, binding!!.collapsingLayout.speakerIcon)
        } else {
            // Start speaking
            MiscHelperKotlin.speakText(activity, getString(R.string.hello) + " " +
                    mainViewModel.getCurrentUserName(), view)
            val message = getString(R.string.assignment_spech_text)
            MiscHelperKotlin.speakText(activity, message, null)
        }
    }

    /**
     * Only stops speech that is playing at that moment, then resets the icon to icon_sound;
     * exceptions are printed rather than thrown.
     */
    private fun speakOut(activity: FragmentActivity?, textToSpeechLoadingView: ImageView) {
        try {
            if (MainActivity.textToSpeech?.isSpeaking == true) {
                MainActivity.textToSpeech?.stop()
                if (textToSpeechLoadingView != null && activity != null) {
                    textToSpeechLoadingView.setImageResource(R.drawable.icon_sound)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val defaultIndex = 0

        /**
         * Opens a bottom sheet titled with the created-assignment string, offering two callbacks:
         * one opens the questionnaire screen, the other the assignment-making screen.
         */
        fun showCreateOptions(fragment: AssignmentListFragment) {
            val train = fragment.getString(R.string.created_assignment)
            val createCallback: () -> Unit = {
                val mainNavController by lazy {
                    Navigation.findNavController(fragment.context as Activity, com.midavel.learningapp.R.id.nav_host_fragment)
                }
                val returnArgs = ActionBaseAssignmentToBaseMisc()
                returnArgs.setDestinationType(BaseMiscDestinations.QUESTIONNAIRE_FRAGMENT)
                val questionsType = QuestionsType.assignment
                if (questionsType == null) {
                    throw IllegalArgumentException("Argument \"questionFor\" is marked as non-null but was passed a null value.")
                }
                returnArgs.arguments.put("questionFor",questionsType)

                mainNavController?.navigate(returnArgs)
            }
            // Uses the fragment's own nav controller; if navigation fails, for example because the
            // current destination lacks this action, the exception is only printed.
            val testMakingCallback = {
                try {
                    val action = ActionOnlyNavDirections(R.id.action_assignmentListFragment_to_assignmentMakingFragment)
                    fragment.findNavController().navigate(action)
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val composeBottomSheetFragment =  ComposeBottomSheetFragment(train, createCallback, testMakingCallback)
            composeBottomSheetFragment.show(fragment.requireActivity().supportFragmentManager, composeBottomSheetFragment.tag)

        }
    }
}

/**
 * Reloads the classrooms for the current user through the activity's MainViewModel once a demo
 * assignment has been assigned.
 */
private fun MainActivity.onDemoAssigned() = mainViewModel.loadClassroomsForUser(mainViewModel.getCurrentUserId())

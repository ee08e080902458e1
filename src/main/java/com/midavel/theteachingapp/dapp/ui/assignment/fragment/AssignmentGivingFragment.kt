/*
 * Shows one assignment's topic, marks, description and attachments, then splits on the loaded app
 * user. Students get either an answer form with file attachments or, once a submission exists,
 * their own files, typed answer, solutions, score and feedback. Other users get a live list of
 * student submissions, ordered by submitted date, and can open one for evaluation. Data arrives
 * through LiveData in a view model scoped to the grandparent fragment, and observers are tied to
 * viewLifecycleOwner. Uploads wait in pendingUploads until every file has a final status; only
 * then does uploadAssignment submit the assignment and watch assignmentSubmitted.
 */
package com.midavel.theteachingapp.dapp.ui.assignment.fragment

import androidx.navigation.Navigation
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.midavel.learningapp.R
import com.midavel.learningapp.databinding.FragmentAssignmentGivingBinding
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.enums.StorageFileType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity
import com.midavel.theteachingapp.viewmodels.AssignmentViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import app.assignment.files.SubmissionFileAdapter
import app.assignment.files.SubmittedStudentsAdapter
import app.listeners3.ItemListener
import app.listeners3.EventCallback
import app.ui.click.ClickDispatcher
import app.assignment.listener.AssignmentGivingCheckListener
import app.assignment.listener.ClearErrorTextWatcher
import app.callbacks3.FirestoreQueryListener
import app.assignment.model.Assignment
import app.assignment.model.AssignmentSubmission
import app.navargs.ActionBaseAssignmentToBaseMisc
import listeners.FileSelectionListener
import app.model3.UploadBatch
import app.model3.UploadFile
import app.assignment.adapter.FileUploadAdapter

class AssignmentGivingFragment : Fragment(), FileSelectionListener, EventCallback, ItemListener {
    /**
     * Scoped to the grandparent fragment, so sibling fragments under the same grandparent share
     * this instance; requireParentFragment throws if either parent is missing.
     */
    private val assignmentViewModel: AssignmentViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })
    private var userType: AppUser? = null
    /**
     * The files sent as the submission list; a file whose upload fails is removed from it by id in
     * uploadStatusObserver.
     */
    private val uploadedFiles = ArrayList<UploadFile>()
    /**
     * Set to null in onDestroyView, after which every binding!! access throws, so it may only be
     * touched while a view exists.
     */
    var binding: FragmentAssignmentGivingBinding? = null

    /**
     * One instance is reused for every submit attempt and is filled in by uploadAssignment just
     * before sending.
     */
    private val submission = AssignmentSubmission()
    private var fileUploadAdapter: FileUploadAdapter? = null
    private var assignment: Assignment = Assignment()
    /**
     * Lives on the fragment rather than the view, so picked files survive view recreation and
     * onCreateView rebuilds their adapter.
     */
    private var selectedUris = arrayListOf<Uri>()
    /**
     * Files still uploading, keyed by the same ids used in the batch's uploadStatusMap; an entry
     * leaves once its upload succeeds or fails.
     */
    private val pendingUploads = mutableMapOf<String, UploadFile>()
    private var submissionsRegistration: ListenerRegistration? = null
    private val mainViewModel: MainViewModel by activityViewModels()

    private val cloudStorageHandler: CloudStorageViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() })
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAssignmentGivingBinding.inflate(inflater, container, false)
        val v = binding!!.root
        // Reloaded on each view creation; it decides below whether the student form or the
        // teacher's submission list is built.
        userType = mainViewModel.loadAppUser()

        val act = activity as AppCompatActivity?
        act?.setSupportActionBar(binding!!.toolbarLayout.toolbar)
        binding!!.toolbarLayout.toolbar.title = getString(R.string.assignment)
        act?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Whatever the parent flow stored in the shared view model is displayed, so it must be set
        // before this view is created.
        assignment = assignmentViewModel.assignment

        binding!!.topView.topic.text = assignment.topic

        if (assignment.marks==null) binding!!.topView.marks.text = getString(R.string.na)
        else binding!!.topView.marks.text = assignment.marks.toString()

        if (assignment.description.isNullOrEmpty()) binding!!.topView.description.text = getString(R.string.na)
        else binding!!.topView.description.text = assignment.description

        // The attachment list is shown only while the fragment is attached to an activity.
        activity?.let {
            binding!!.topView.recyclerViewAttachments.adapter =
                SubmissionFileAdapter(it, assignment.uploadFileList, this)
        }
        if (userType == AppUser.IS_STUDENT) {
            val assignmentId = assignment.id
            val currentClassroomId = mainViewModel.currentClassroom?.id
            // The request needs both ids known; it is made with the assignment id and the current
            // user's id, and its result reaches assignmentSubmissionObserver.
            if (assignmentId != null && currentClassroomId != null) {
                assignmentViewModel.evaluatedAssignment.observe(
                    viewLifecycleOwner, assignmentSubmissionObserver
                )
                assignmentViewModel.getEvaluatedAssignment(assignmentId, mainViewModel.getCurrentUserId())
            }
        } else {
            binding!!.studentListLayout.root.visibility = View.VISIBLE
            observe()
            val assignmentId = assignment.id
            if (assignmentId != null) {
                // Listens to the students' submissions of this assignment, oldest first
                submissionsRegistration?.remove()
                submissionsRegistration = assignmentViewModel.firestore.collection("Classrooms")
                    .document(assignmentViewModel.getCurrentClassroomId())
                    .collection("submittedAssignment").document(assignmentId)
                    .collection("Students")
                    .orderBy("submittedDate", Query.Direction.ASCENDING)
                    .addSnapshotListener(FirestoreQueryListener(assignmentViewModel, 0))
            }
        }
        // Calling with an empty list adds nothing and only rebuilds the file adapter for the new
        // view from the URIs picked earlier.
        if (selectedUris.isNotEmpty()) {
            addSelectedUris(arrayListOf())
        }
        val checkListener = AssignmentGivingCheckListener(this)
        binding!!.givingLayout.switchQuestion.setOnCheckedChangeListener(checkListener)
        return v
    }

    private fun observe() {
        assignmentViewModel.assignments.observe(
            viewLifecycleOwner, submittedListObserver
        )
    }

    /**
     * Every emission hides the progress bar and either shows the empty placeholder or builds a new
     * adapter over the whole list.
     */
    private val submittedListObserver = Observer { submittedAssignmentList: List<AssignmentSubmission> ->
        binding!!.progressBar.visibility = View.GONE
        if (submittedAssignmentList.isEmpty()) {
            binding!!.studentListLayout.noStudentView.root.visibility = View.VISIBLE
            binding!!.studentListLayout.noStudentView.message.text =
                getString(R.string.no_student_submiited_this_yet)
            activity?.let {
                Glide.with(it).load(R.drawable.icon_student_avatar)
                    .into(binding!!.studentListLayout.noStudentView.avatar)
            }
        } else {
            binding!!.studentListLayout.noStudentView.root.visibility = View.GONE
            binding!!.studentListLayout.root.visibility = View.VISIBLE
            activity?.let {
                binding!!.studentListLayout.submittedRecyclerView.adapter =
                    SubmittedStudentsAdapter(it, submittedAssignmentList, this)
            }
        }
    }

    /**
     * A null value means the student has not submitted yet, so the answer form and submit button
     * appear; otherwise the submitted work and any evaluation are shown.
     */
    private val assignmentSubmissionObserver = Observer { b: AssignmentSubmission? ->
        binding!!.progressBar.visibility = View.GONE
        if (b == null) {
            binding!!.givingLayout.root.visibility = View.VISIBLE
            binding!!.submitAssignmentButton.visibility = View.VISIBLE
            binding!!.givingLayout.addAttachment.setOnClickListener(app.click.ClickDispatcher2(this, 3))
            binding!!.givingLayout.questionInputLayout.let {
                it.editText?.addTextChangedListener(ClearErrorTextWatcher(it))
            }
            binding!!.submitAssignmentButton.setOnClickListener(app.listeners.ClickDispatcher2(this, 2))
        } else {
            binding!!.givingLayout.root.visibility = View.GONE
            // Solutions are shown only after the student has submitted, and only if the assignment
            // has any.
            if (this.assignment.solutionList.isNotEmpty()) {
                binding!!.solutionsLayout.root.visibility = View.VISIBLE
                activity?.let {
                    binding!!.solutionsLayout.recyclerView.adapter =
                        SubmissionFileAdapter(it, assignment.solutionList, this)
                }
            }
            if (b.submissionList.isNotEmpty()) {
                showSubmissions(b)
            }
            showSubmissionText(b)
            if (b.feedbackList.isNotEmpty()) {
                binding!!.remarksLayout.root.visibility = View.VISIBLE
                activity?.let {
                    binding!!.remarksLayout.recyclerView.adapter =
                        SubmissionFileAdapter(it, b.feedbackList, this)
                }
            }
            binding!!.remarksLayout.title.text = getString(R.string.remarks_given_by_teacher)
            if (b.marksObtained != null) {
                binding!!.remarksLayout.root.visibility = View.VISIBLE
                binding!!.remarksLayout.scoreText.visibility = View.VISIBLE
                // For example, 8 marks obtained on a 10-mark assignment reads "Score:  8  out of
                // 10".
                binding!!.remarksLayout.scoreText.text =
                    "Score:  " + b.marksObtained + "  out of  " + assignment.marks
            }
            if (b.feedback != null) {
                binding!!.remarksLayout.root.visibility = View.VISIBLE
                binding!!.remarksLayout.feedbackText.visibility = View.VISIBLE
                binding!!.remarksLayout.feedbackText.text = "Feedback:   " + b.feedback
            }

            // If no feedback files, score or feedback text made the remarks card visible, the
            // status view is shown in its place.
            if (binding!!.remarksLayout.root.visibility == View.GONE){
                binding!!.status.visibility = View.VISIBLE
            }else{
                binding!!.status.visibility = View.GONE
            }

        }
    }

    /**
     * Settles each pending file. A false pending status with fileStatus true marks the file
     * uploaded and drops it. A false pending status with fileStatus false drops it, removes it
     * from uploadedFiles and shows a toast. Entries with a null fileStatus stay pending.
     */
    private val uploadStatusObserver = Observer { batch: UploadBatch? ->
        if (batch != null) {
            val uploadStatusMap = batch.uploadStatusMap
            if (uploadStatusMap != null) {
                for ((key, value) in uploadStatusMap) {
                    if (pendingUploads.containsKey(key)) {
                        if (pendingUploads[key]?.uploadStatus == false && value.fileStatus == true) {
                            pendingUploads[key]?.uploadStatus = true
                            pendingUploads.remove(key)
                            continue
                        }
                        if (pendingUploads[key]?.uploadStatus == false && value.fileStatus == false) {
                            pendingUploads[key]?.uploadStatus = false
                            pendingUploads.remove(key)
                            uploadedFiles.removeAll { file -> file.id == key }
                            Toast.makeText(
                                activity, "Uploading of file $key Failed", Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
            // For example, if a and b are pending and the map says a=true, b=false, both leave
            // pendingUploads, only a stays in uploadedFiles, and the submission is sent with a
            // alone.
            if (pendingUploads.isEmpty()) {
                uploadAssignment()
            } else {
                // While files are still pending, the adapter gets the whole status map and redraws
                // every row.
                batch.uploadStatusMap?.let { statusMap ->
                    fileUploadAdapter?.let {
                        it.uploadStatuses = statusMap
                        it.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Shows the submitted files and also the typed answer, if there is one.
     */
    private fun showSubmissions(b: AssignmentSubmission) {
        binding!!.yourSubmissionLayout.root.visibility = View.VISIBLE
        activity?.let {
            binding!!.yourSubmissionLayout.recyclerView.adapter =
                SubmissionFileAdapter(it, b.submissionList, this)
        }
        showSubmissionText(b)
    }

     /**
      * Returns without touching the card when there is no typed text, so it keeps its current
      * visibility.
      */
     fun showSubmissionText(b: AssignmentSubmission) {
        if (b.submissionText.isNullOrEmpty()) return
            binding!!.studentTypedAnswer.cardView.visibility = View.VISIBLE
            binding!!.studentTypedAnswer.title.text = getString(R.string.your_typed_answer)
            binding!!.studentTypedAnswer.answerText.text = b.submissionText
            binding!!.studentTypedAnswer.viewAnswer.setOnClickListener(ClickDispatcher(this, 2))
    }

    override fun openVideo(videoFile: UploadFile) {
        // True picks one stored base URL key; false or null picks the other.
        val compressedInScaleWay = videoFile.isCompressedInScaleWay
        val fragmentActivity = activity
        // Falls back to an empty base when the fragment is detached or no keys are stored, leaving
        // only backendLocation in the extra.
        val serverUrl = if (fragmentActivity != null) {
            if (compressedInScaleWay == true) {
                SharedPreferenceHelper.getMainKeys(fragmentActivity)?.SCALEWAY_SERVER_URL ?: ""
            } else {
                SharedPreferenceHelper.getMainKeys(fragmentActivity)?.AMAZON_SERVER_URL_V2 ?: ""
            }
        } else {
            ""
        }
        val intent = Intent(context, ExoPlayerActivity::class.java)
        // The base URL and backendLocation are joined directly, with no separator added between
        // them.
        intent.putExtra("INTENT_DATA", serverUrl + videoFile.backendLocation)
        startActivity(intent)
    }

     /**
      * Returns without changes when detached. Otherwise it appends the new URIs, removes
      * duplicates and rebuilds the adapter over the full list.
      */
     fun addSelectedUris(uris: ArrayList<Uri>) {
        val context = activity ?: return
        if(uris.isNotEmpty()) selectedUris.addAll(uris)
        // distinct keeps the first occurrence in order: [A, B] plus [B, C] gives [A, B, B, C],
        // which becomes [A, B, C].
        if (selectedUris.isNotEmpty()&& selectedUris.size>1) selectedUris = ArrayList(selectedUris.distinct())

        val fileNames = LinkedHashMap<Uri, String>()
        // A URI whose query returns a null cursor gets no entry in fileNames but stays in
        // selectedUris.
        selectedUris.forEach { uri ->
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            val name = cursor?.use {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                it.moveToFirst()
                it.getString(nameIndex)
            }
            name?.let { fileNames[uri] = name }
        }

        fileUploadAdapter = FileUploadAdapter(context, selectedUris, fileNames)
        binding!!.givingLayout.recyclerView.adapter = fileUploadAdapter
    }

    override fun openWebView(file: UploadFile) {
        val action = ActionBaseAssignmentToBaseMisc()
        action.setDestinationType(BaseMiscDestinations.WEBVIEW_FOR_AI_CONTENT)
        // The file's backendLocation is passed as text under the "uri" argument for the web view
        // destination.
        action.arguments["uri"] = file.backendLocation.toString()
        // Navigates with the activity's main nav host controller rather than this fragment's own,
        // so the web view opens outside the assignment screens.
        val mainNavController by lazy { Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment) }
        mainNavController?.navigate(action)
    }

    override fun onDragged(uris: ArrayList<Uri>) {
        // Dragged-in files take the same path as picked files.
        addSelectedUris(uris)
    }

    override fun onEvent(submittedAssignment: AssignmentSubmission) {
        // The evaluate screen reads the chosen submission from the shared view model, so it must
        // be stored before navigating.
        assignmentViewModel.submittedAssignment = submittedAssignment
        try {
            val bundle = Bundle()
            // If navigation throws, for example when this action is not valid from the current
            // destination, the error is only printed and the user stays here.
            findNavController().navigate(
                R.id.action_assignmentGivingFragment_to_evaluateFragment,
                bundle,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun openViewing(position: Int, list: List<UploadFile>) {
        // Videos are played separately, only the other files go to the media pager
        mainViewModel.studentRequests = list.filter { it.storageFileType != StorageFileType.VIDEO }
        mainViewModel.questionIndex = list.take(position).count { it.storageFileType != StorageFileType.VIDEO }
        val bundle = Bundle()
        val mainNavController by lazy { Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment) }
        mainNavController?.navigate(R.id.action_baseAssignmentFragment_to_mediaPagingViewing, bundle, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the Firestore snapshot stream so it cannot post to the view model after the view
        // is gone.
        submissionsRegistration?.remove()
        submissionsRegistration = null
        binding = null
        // New LiveData instances mean the next view does not receive the last list or evaluation
        // again when it starts observing.
        assignmentViewModel.assignments = MutableLiveData()
        assignmentViewModel.evaluatedAssignment = MutableLiveData()
        // Clears the last result so a stale true or false is not shown again when
        // submissionObserver is attached to a new view.
        assignmentViewModel.assignmentSubmitted.value = null
    }

    /**
     * Fills the shared submission from the uploaded files and the assignment, then sends it and
     * observes the result.
     */
    private fun uploadAssignment() {
        submission.submissionList = uploadedFiles
        submission.id = mainViewModel.currentClassroom?.id
        submission.assignmentId = assignment.id
        submission.studentName = mainViewModel.currentClassroom?.name
        submission.type = assignment.type
        // The submission is the student's own: stored and read back under the student's id.
        submission.id = mainViewModel.getCurrentUserId()
        submission.studentName = mainViewModel.getCurrentUserName()
        // An empty id is sent when no student is loaded.
        assignmentViewModel.submitAssignment(submission, submission.id)
        // Each call registers the same observer again with the same owner, and LiveData accepts
        // such a repeat.
        assignmentViewModel.assignmentSubmitted.observe(
            viewLifecycleOwner, submissionObserver
        )
    }

    /**
     * A null result is ignored. True hides the form and shows what was just sent; false shows the
     * submit button again so the student can retry.
     */
    private val submissionObserver = Observer { assignmentSubmitted: Boolean? ->
        binding!!.uploadingProgressBar.visibility = View.GONE
        if (assignmentSubmitted != null) {
            if (assignmentSubmitted) {
                Toast.makeText(
                    activity, getString(R.string.assignment_Submitted), Toast.LENGTH_SHORT
                ).show()
                binding!!.givingLayout.root.visibility = View.GONE
                showSubmissions(submission)
            } else {
                binding!!.submitAssignmentButton.visibility = View.VISIBLE
                Toast.makeText(
                    activity, getString(R.string.please_try_again), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Names the submit branch of app.listeners.ClickDispatcher2 (action 2) uses.
    fun getViewModel() = mainViewModel
    /**
     * Each getter returns the live object rather than a copy, so changes made through it act on
     * this fragment's own state.
     */
    val selectedFiles: ArrayList<Uri> get() = selectedUris
    val fileMap: MutableMap<String, UploadFile> get() = pendingUploads
    val attachments: ArrayList<UploadFile> get() = uploadedFiles
    val subMissionHolder: AssignmentSubmission get() = submission
    val storageViewModel: CloudStorageViewModel get() = cloudStorageHandler
    val uploadObserver: Observer<UploadBatch?> get() = uploadStatusObserver
    /**
     * Skips the upload wait and goes straight to uploadAssignment with whatever uploadedFiles
     * holds.
     */
    fun submitWithoutFiles() = uploadAssignment()

    companion object {
        const val DEFAULT_STATE = 0
    }

}

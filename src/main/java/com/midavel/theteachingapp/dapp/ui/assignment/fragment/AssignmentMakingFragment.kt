/*
 * Collects an assignment's name, description, optional marks and file attachments, uploads each
 * attachment, and creates the assignment once every upload has reported back. A publish click
 * reads and validates the fields, then either creates the assignment at once or starts one upload
 * per picked uri, recording each file in attachments and pendingUploads. As upload batches arrive,
 * uploadObserver removes settled entries from pendingUploads; when it empties, createAssignment
 * runs and its result reaches createdObserver. Voice input fills a text field through the speech
 * recognizer, asking for RECORD_AUDIO first when needed. The binding is only valid between
 * onCreateView and onDestroyView, and every callback here reads it through binding!!.
 */
package com.midavel.theteachingapp.dapp.ui.assignment.fragment

import android.Manifest
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import app.assignment.adapter.FileUploadAdapter
import app.assignment.listener.ErrorClearingTextWatcher
import listeners.FileSelectionListener
import app.assignment.model.Assignment
import app.binding.AssignmentMakingBinding
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.utils.EncodingHelper
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.utils.getFileName
import com.midavel.theteachingapp.viewmodels.AssignmentViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import app.model3.UploadBatch
import app.model3.UploadFile
import app.helpers.StorageUtils
import app.assignment.files.ActionClickListener2
import com.midavel.theteachingapp.app.network.FileStatusHelper
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.LinkedHashMap

class AssignmentMakingFragment : Fragment(), FileSelectionListener, View.OnFocusChangeListener {

    /**
     * Both this and cloudStorageHandler are scoped to the grandparent fragment, so they are shared
     * with other fragments under it; requireParentFragment throws IllegalStateException if this
     * fragment is not nested two levels deep.
     */
    private val assignmentViewModel: AssignmentViewModel by viewModels({requireParentFragment().requireParentFragment()})

    val cloudStorageHandler: CloudStorageViewModel by viewModels({ requireParentFragment().requireParentFragment() })

    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! access relies on the view
     * existing when it runs.
     */
    var binding: AssignmentMakingBinding? = null

    /**
     * Entries passed to Assignment, kept as copies of each UploadFile with the uri removed; failed
     * uploads are taken out by uploadObserver.
     */
    val attachments = ArrayList<UploadFile>()

    /**
     * Captured from the inputs at publish time and read again later by uploadObserver when it
     * builds the assignment.
     */
    var name: String = ""
    var description: String = ""
    var marks: String = ""

    /**
     * Grows through attachFiles; when it is non-empty, publish uploads these files instead of
     * creating the assignment straight away.
     */
    var selectedUris: ArrayList<Uri> = ArrayList()
    private var adapter: FileUploadAdapter? = null

    /**
     * Keyed by each file's upload id, the key expected back in uploadStatusMap. When the map
     * empties, the assignment is created.
     */
    val pendingUploads = LinkedHashMap<String, UploadFile>()



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.fragment_assignment_making, container, false
        )
        binding = AssignmentMakingBinding.bind(root)

        val currentActivity = activity
        val screenName = ScreenName.ASSIGNMENT_CREATE_SCREEN.toString()
        if (currentActivity != null) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            (currentActivity as MainActivity).firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }

        val hostActivity = activity as AppCompatActivity?
        binding!!.toolbarLayout.toolbar.title = resources.getString(R.string.create_assignment)
        if (hostActivity != null) {
            hostActivity.setSupportActionBar(binding!!.toolbarLayout.toolbar)
        }
        hostActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)


        binding!!.nameInputLayout.setEndIconOnClickListener {
            startVoiceInput(binding!!.nameInputLayout.editText)
        }

        binding!!.descriptionInputLayout.setEndIconOnClickListener {
            startVoiceInput(binding!!.descriptionInputLayout.editText)
        }

        // Hiding the marks field does not clear it, so a value typed before switching off is still
        // read on publish.
        binding!!.switchMarks.setOnCheckedChangeListener { _, isChecked ->
            binding!!.marksInputLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        }


        binding!!.publish.setOnClickListener{

            name = binding!!.nameInputLayout.editText?.text.toString()
            description = binding!!.descriptionInputLayout.editText?.text.toString()
            marks = binding!!.marksInputLayout.editText?.text.toString()

            if (!fieldsValidate()) {
                return@setOnClickListener
            }

            // Disabling publish stops a second click from starting duplicate uploads; only
            // createdObserver re-enables it, and only on failure.
            it.isEnabled = false

            binding!!.uploadingProgressBar.visibility = View.VISIBLE


            if (selectedUris.isEmpty()) {
                // toFloatOrNull turns blank marks into null and "12.5" into 12.5; fieldsValidate
                // has already rejected any non-blank value that fails isNumeric.
                val assignment = Assignment(name, description, attachments, marks.toFloatOrNull())
                assignment.teacherID = mainViewModel.teacher?.id
                assignmentViewModel.assignmentCreated.observe(viewLifecycleOwner, createdObserver)
                assignmentViewModel.createAssignment(assignment)
            }else {
                selectedUris.forEachIndexed { index, uri ->
                    val metadata = activity?.contentResolver?.getFileName(uri) ?: "file_$index"
                    val userID = mainViewModel.getCurrentUserId().ifEmpty { "unknown_user" }
                    val batchID = mainViewModel.loadCurrentClassroom()?.id ?: "unknown_batch"
                    // "notes.final.pdf" gives "pdf"; a name with no dot gives "".
                    val extension = metadata.substringAfterLast(".", "")
                    // The id is the user id, the batch id and the current millis offset by the
                    // file index, joined by BLANK_SPACE. The "unknown_user" and "unknown_batch"
                    // fallbacks keep it non-null.
                    val id = userID+ FileStatusHelper.BLANK_SPACE +batchID+ FileStatusHelper.BLANK_SPACE +(System.currentTimeMillis() + index).toString()

                    // The same type chooses both the stored file type and the folder segment of
                    // the storage path.
                    val type = StorageUtils.getFileType(requireContext(), uri)
                    val uploadFile = UploadFile(
                            id = id,
                            name = EncodingHelper.encodeBase64("${(name+ FileStatusHelper.BLANK_SPACE+id).replace(", ", ".")}.${extension}")!!,
                            uri = uri,
                            storageFileType = type,
                            // Classroom/{id}/assignment_creating/{type folder}/{file}
                            backendLocation = StorageUtils.buildStoragePath(batchID, "assignment_creating", StorageUtils.getFolderName(type), metadata),
                        )

                    uploadFile.uploadStatus = false // Pending until its status arrives

                    // Attachments hold the upload entries, added before the upload finishes, so
                    // the assignment built after the last status lists every file that uploaded; a
                    // failed one is taken out again. They are copies without the device uri, which
                    // the stored document can't hold.
                    attachments.add(uploadFile.copy(uri = null))
                    pendingUploads[id] = uploadFile

                    Log.d("uploadFile", uri.toString())

                    // Each file gets its own upload call, and uploadObserver is attached to every
                    // returned LiveData, so it may see batches for any of the files.
                    cloudStorageHandler.uploadFilesToStorage(listOf(uploadFile))
                        .observe(viewLifecycleOwner, uploadObserver)
                }
            }
        }


        binding!!.nameInputLayout.editText?.addTextChangedListener(
            ErrorClearingTextWatcher(binding!!.nameInputLayout))

        binding!!.marksInputLayout.editText?.addTextChangedListener(
            ErrorClearingTextWatcher(binding!!.marksInputLayout))

        binding!!.addAttachment.setOnClickListener {
            ActionClickListener2(1, hostActivity, this).onClick(it)
        }



        // When the view is recreated with files still held in selectedUris, passing an empty list
        // rebuilds the adapter without adding anything.
        if (selectedUris.isNotEmpty()) {
            attachFiles(ArrayList())
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Attached by fieldsValidate only after a failed check, so focusing the flagged field clears
     * its error.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            (v as EditText).error = null
        }
    }

    override fun onFilesSelected(uris: ArrayList<Uri>) {
        attachFiles(uris)
    }

    /**
     * Checks the name and then the marks; the first failure sets its error and stops. Marks are
     * optional but must pass isNumeric when given.
     */
    private fun fieldsValidate() : Boolean {
        if (name.isBlank()) {
            binding!!.nameInputLayout.error = getString(R.string.error_name_required)
            binding!!.nameInputLayout.editText?.onFocusChangeListener = this
            return false
        }

        if (marks.isNotBlank() && !FileStatusHelper.isNumeric(marks)) {
            binding!!.marksInputLayout.error = getString(R.string.validate_valid_value)
            binding!!.marksInputLayout.editText?.onFocusChangeListener = this
            Log.d("start-error", "yes")
            return false
        }

        return true
    }


    // Observer for the upload status of the attached files
    val uploadObserver = Observer<UploadBatch> { uploadBatch ->
        uploadBatch?.let {

            it.uploadStatusMap?.forEach { (key, status) ->
                if (pendingUploads.containsKey(key) && pendingUploads[key]?.uploadStatus == false && status.fileStatus == true) {
                    pendingUploads[key]?.uploadStatus = true
                    pendingUploads.remove(key)
                } else if (pendingUploads.containsKey(key) && pendingUploads[key]?.uploadStatus == false && status.fileStatus == false) {
                    pendingUploads[key]?.uploadStatus = false
                    pendingUploads.remove(key)
                    attachments.removeAll { file -> file.id == key }
                    Toast.makeText(activity, "Uploading of file $key Failed", Toast.LENGTH_LONG).show()
                }
            }
            // An empty map means every file has settled either way, so the assignment is built
            // from whatever attachments remain.
            if (pendingUploads.isEmpty()) {
                val assignment = Assignment(
                    name, description, attachments, marks.toFloatOrNull()
                )
                assignment.teacherID = mainViewModel.teacher?.id
                assignmentViewModel.assignmentCreated.observe(
                    viewLifecycleOwner,
                    createdObserver
                )
                assignmentViewModel.createAssignment(assignment)
            } else {
                // While uploads are pending, the adapter receives the whole status map and redraws
                // every row.
                uploadBatch.uploadStatusMap?.let { statuses ->
                    adapter?.let { fileAdapter ->
                        fileAdapter.uploadStatuses = statuses
                        fileAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Appends the given uris to selectedUris, then rebuilds the adapter from the full list, so an
     * empty list only refreshes the current files.
     */
    fun attachFiles(list: List<Uri>) {
        activity?.let { context ->
            if (list.isNotEmpty()) {
                selectedUris.addAll(list)
            }

            if (selectedUris.isNotEmpty()) {
                try {
                    if (selectedUris.size > 1) {
                        val listUri = selectedUris.toList()
                        selectedUris = listUri as ArrayList<Uri>
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            // Keyed by uri; a uri whose query returns no cursor or a null name is left out of the
            // map.
            val displayNames = LinkedHashMap<Uri, String>()

            selectedUris.forEach { uri ->
                val cursor = context.contentResolver.query(uri, null, null, null, null)

                // Display file name
                val displayName: String? = cursor?.use {
                    // The name is read from the DISPLAY_NAME column of the first row, after
                    // moveToFirst.
                    val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    it.getColumnIndex(OpenableColumns.SIZE)
                    it.moveToFirst()
                    it.getString(index)
                }
                if (displayName != null) {
                    displayNames[uri] = displayName
                }
            }
            // Set up the adapter with the mutable list
            val faAdapter = FileUploadAdapter(context, selectedUris, displayNames)
            adapter = faAdapter
            binding!!.recyclerView.adapter = adapter
        }
    }


    /**
     * Declared as a property initializer so it is registered while the fragment is constructed,
     * before it is created, as registerForActivityResult requires. Once the permission is granted,
     * it retries voice input on the field saved in descriptionField.
     */
    @Suppress("DEPRECATION")
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val isGranted = permissions[recordAudioPermission] ?: false
            if (isGranted) {
                if (ContextCompat.checkSelfPermission(activity as Activity,
                        recordAudioPermission) == PackageManager.PERMISSION_GRANTED) {
                    startVoiceInput(descriptionField)
                }
            }
        }

    /**
     * Holds whichever field voice input last targeted, name or description, so the result and any
     * retry after the permission prompt go to that field.
     */
    private var descriptionField: EditText? = null
    private val recordAudioPermission = Manifest.permission.RECORD_AUDIO
    /**
     * Matched in onActivityResult to recognise the speech recognizer's reply.
     */
    private val speechRequestCode = 1556


    /**
     * Saves the target field first, so that both the permission callback and onActivityResult know
     * where the text goes. Without the permission, it only launches the request and returns.
     */
    fun startVoiceInput(editText: EditText?) {
        if (editText == null) return

        descriptionField = editText

        if (ContextCompat.checkSelfPermission(activity as Activity, recordAudioPermission) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(arrayOf(recordAudioPermission))
            return
        }

        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
        }
        startActivityForResult(intent, speechRequestCode)
    }

    @Deprecated("Extend the updated API instead")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The first recognition result is appended after a space, so "Chapter" plus "five" becomes
        // "Chapter five". An empty field ends up with a leading space.
        if (requestCode == speechRequestCode && resultCode == RESULT_OK) {
            val voiceResult = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0)
            descriptionField?.setText("${descriptionField?.text} $voiceResult")
        }
    }

    /**
     * Hides the progress bar on every result. On true, it shows a toast and leaves the screen. On
     * false, it clears attachments and re-enables publish; selectedUris is kept, so the next
     * publish uploads every file again and rebuilds the entries.
     */
    private val createdObserver = Observer<Boolean> {
        binding!!.uploadingProgressBar.visibility = View.GONE
        it?.let {
            if (it) {
                Toast.makeText(activity, getString(R.string.assignment_created), Toast.LENGTH_SHORT).show()
                activity?.onBackPressed()
            } else {
                Toast.makeText(activity, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show()
                attachments.clear()
                binding!!.publish.isEnabled = true
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}

/*
 * A bottom sheet where a teacher adds study material to a topic, either as a YouTube link, a
 * general link or uploaded files. onCreateView checks the injected state and sets
 * studyMaterialTopicId. It comes from folderId in ADD_TO_EXISTING mode, or from a new reference
 * from the view model otherwise. It then wires the save button, which either saves a link or
 * starts an upload. Files picked through onFilesSelected build up in selectedUris. Save turns them
 * into UploadFile entries keyed by name in uploadFiles and watches the batch with uploadObserver.
 * uploadObserver saves each finished file and, once nothing is pending, dismisses or saves the
 * folder or course. saveObserver then dismisses. Only the argument constructor sets the state, so
 * a fragment the framework re-creates with the no-arg constructor dismisses itself at once.
 */
package com.midavel.theteachingapp.dapp.ui.studymaterial.fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import app.helpers.StorageUtils
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.MaterialStorageVersion
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.StudyMaterialLevelViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import adapters.AppUtils
import com.midavel.learningapp.databinding.StudyMaterialCreateBinding
import listeners.FileSelectionListener
import listeners.OptionListener
import app.model3.UploadBatch
import app.model3.UploadFile
import studymaterial.StudyCourse
import studymaterial.StudyMaterial
import app.assignment.adapter.FileUploadAdapter

class CreateStudyMaterialBottomSheet : BottomSheetDialogFragment, OptionListener, FileSelectionListener {

    /**
     * Created in onFilesSelected, so it stays null until files are picked. uploadObserver pushes
     * per-file statuses into it while uploads are pending.
     */
    private var fileUploadAdapter: FileUploadAdapter? = null
    private var _binding: StudyMaterialCreateBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding get() = _binding!!
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * A var because onFilesSelected swaps in a deduplicated copy; selectedFiles always returns
     * whichever list is current.
     */
    private var selectedUris = ArrayList<Uri>()
    /**
     * Filled only when save starts an upload, keyed by display name. An entry is removed once its
     * upload succeeds or fails, so an empty map means nothing is pending. Two files with the same
     * display name end up as one entry.
     */
    private val uploadFiles = mutableMapOf<String, UploadFile>()
    /** The picked files and their uploads by name, as app.listeners.ClickDispatcher#14 reads them. */
    val selectedFiles get() = selectedUris
    val fileMap get() = uploadFiles
    /**
     * This field, cloudStorage, mode and folderId are set only by the argument constructor;
     * onCreateView dismisses if any of them is null.
     */
    var studyViewModel: StudyMaterialLevelViewModel? = null
    var cloudStorage: CloudStorageViewModel? = null
    /**
     * Only "ADD_TO_EXISTING" is checked; any other non-null value takes the new-topic path.
     */
    var mode: String? = null
    var folderId: String? = null
    /**
     * In ADD_TO_EXISTING mode it hides addFolderLayout. Otherwise it goes to
     * getStudyMaterialReference and decides between a folder save and a course save once uploads
     * finish.
     */
    private var folderExists: Boolean = false
    /**
     * Assigned in onCreateView after the null guard, before any link or file save can read it.
     */
    private lateinit var studyMaterialTopicId: String
    /**
     * Set once any uploaded file is saved as material; read only in ADD_TO_EXISTING mode to decide
     * whether to show the success toast.
     */
    private var materialSaved: Boolean = false

    companion object {
        const val INITIAL_VALUE = 0
    }

    constructor(
        studyViewModel: StudyMaterialLevelViewModel,
        cloudStorage: CloudStorageViewModel?,
        mode: String?,
        folderId: String?,
        folderExists: Boolean
    ) : this() {
        this.studyViewModel = studyViewModel
        this.cloudStorage = cloudStorage
        this.mode = mode
        this.folderId = folderId
        this.folderExists = folderExists
    }

    constructor() : super()

    /**
     * A null value is ignored, true shows a toast and dismisses, false dismisses silently.
     * saveCourse and the folder save in uploadObserver share this observer.
     */
    private val saveObserver: Observer<Boolean?> = object : Observer<Boolean?> {
        override fun onChanged(isSaved: Boolean?) {
            if (isSaved != null) {
                if (isSaved) {
                    Toast.makeText(activity, "Saved Successfully", Toast.LENGTH_LONG).show()
                    dismiss()
                } else {
                    dismiss()
                }
            }
        }
    }

    /**
     * Saves the topic as a StudyCourse from the title and description. The observer is attached
     * before the save call, so the save result reaches saveObserver.
     */
    fun saveCourse() {
        val studyCourse = StudyCourse()
        studyCourse.name = binding.titleInput.editText?.text.toString()
        studyCourse.description = binding.description.editText?.text.toString()
        studyCourse.teacherId = mainViewModel.teacher?.id
        studyViewModel?.studyMaterialTopicSubmitted?.observe(viewLifecycleOwner, saveObserver)
        studyViewModel?.saveStudyMaterialTopic(studyCourse)
    }

    /**
     * Asks for confirmation only while uploads are pending. Files that are picked but not yet
     * uploaded are not in uploadFiles, so leaving with them dismisses with no prompt.
     */
    fun confirmExit() {
        if (uploadFiles.isNotEmpty()) {
            activity?.let {
                MaterialAlertDialogBuilder(it)
                    .setTitle(getString(R.string.study_material))
                    .setMessage(getString(R.string.going_back_warning))
                    .setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(getString(R.string.yes)) { _, _ -> dismiss() }
                    .show()
            }
        } else {
            dismiss()
        }
    }

    // Saves every finished upload as study material; once none are pending, completes the folder or topic.
    val uploadObserver = object: Observer<UploadBatch?> {
        // Example: uploadFiles holds a.pdf and b.png, both false. A batch reports a.pdf true, so
        // a.pdf is saved as material and removed, and the adapter is refreshed because b.png
        // remains. A later batch reports b.png false, so a toast shows, b.png is removed, and the
        // map being empty runs the completion branch. Keys no longer in uploadFiles are skipped,
        // so repeated emissions never save a file twice.
        override fun onChanged(progressMap: UploadBatch?) {
            if (progressMap != null) {
                val statusMap = progressMap.uploadStatusMap
                statusMap?.forEach { (key, value) ->
                    if (uploadFiles.containsKey(key)) {
                        if (uploadFiles[key]?.uploadStatus == false && value.fileStatus == true) {
                            uploadFiles[key]?.uploadStatus = true
                            // Captured before removal because the material fields below are read
                            // from this entry.
                            val removeFile = uploadFiles[key]
                            uploadFiles.remove(key)
                            val material = StudyMaterial()
                            material.studyMaterialTopicId = studyMaterialTopicId
                            // The file name is the display name; saving gives the material its document's id.
                            material.id = removeFile?.name
                            // The material type is derived from the stored file type, not chosen
                            // by the user.
                            material.studyMaterialType = material.getStorageType(removeFile?.storageFileType)
                            material.studyMaterialLink = removeFile?.backendLocation
                            material.name = removeFile?.name
                            material.materialStorageVersion = MaterialStorageVersion.V2
                            material.teacherId = mainViewModel.teacher?.id
                            studyViewModel?.saveStudyMaterial(material)
                            materialSaved = true
                        } else if (uploadFiles[key]?.uploadStatus == false && value.fileStatus == false) {
                            uploadFiles[key]?.uploadStatus = false
                            uploadFiles.remove(key)
                            Toast.makeText(activity, "Uploading of file $key Failed", Toast.LENGTH_LONG).show()
                        }
                    }
                }

                // Completion branch: ADD_TO_EXISTING just dismisses, while new-topic mode must
                // still save the topic itself.
                if (uploadFiles.isEmpty()) {
                    if (mode == "ADD_TO_EXISTING") {
                        dismiss()
                        if (materialSaved) {
                            Toast.makeText(activity, "Saved Successfully", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        // When the folder exists, the topic is saved as an ALL_TYPE material
                        // inside folderId under the topic's own id. topicReference is cleared
                        // first, and the result comes back through saveMaterialSubmitted.
                        if (folderExists) {
                            val material = StudyMaterial()
                            material.studyMaterialTopicId = folderId
                            material.id = studyMaterialTopicId
                            material.studyMaterialType = StudyMaterialType.ALL_TYPE
                            material.name = binding.titleInput.editText?.text.toString()
                            material.description = binding.description.editText?.text.toString()
                            material.teacherId = mainViewModel.teacher?.id
                            if (studyViewModel != null) {
                                studyViewModel?.topicReference = null
                                studyViewModel?.saveMaterialSubmitted?.observe(viewLifecycleOwner, saveObserver)
                                studyViewModel?.saveStudyMaterialFolder(material)
                            }
                        } else {
                            // With no existing folder, the topic is saved as a StudyCourse, whose
                            // result also goes to saveObserver.
                            saveCourse()
                        }
                    }
                } else {
                    // Uploads still pending: only the adapter's statuses are refreshed. The
                    // adapter is not updated on the emission that empties the map.
                    progressMap.let {
                        val updatedStatusMap = it.uploadStatusMap
                        if (updatedStatusMap != null) {
                            fileUploadAdapter?.uploadStatuses = updatedStatusMap
                            fileUploadAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Called once a link input is chosen, so it hides the file-adding controls. onCreateView hides
     * the title in ADD_TO_EXISTING mode, so here it is shown again with a video-title hint, which
     * makes the save button require it.
     */
    fun updateFieldVisibility() {
        binding.add.visibility = View.GONE
        binding.constLayout.visibility = View.GONE
        if (mode == "ADD_TO_EXISTING") {
            binding.titleInput.helperText = "Example:- Maths Lecture"
            binding.titleInput.hint = "Enter Video Title"
            binding.titleInput.visibility = View.VISIBLE
        }
    }

    /**
     * The title serves as both id and name. ADD_TO_EXISTING dismisses right after the save call
     * without waiting for a result. New-topic mode always calls saveCourse and ignores
     * folderExists, unlike the file path.
     */
    fun saveLink(link: String?, studyMaterialType: StudyMaterialType) {
        // In new-topic mode the typed title gets " Link" appended, e.g. "Algebra" becomes "Algebra
        // Link".
        val title: String? = if (mode == "ADD_TO_EXISTING") {
            binding.titleInput.editText?.text.toString()
        } else {
            binding.titleInput.editText?.text.toString() + " Link"
        }
        val material = StudyMaterial()
        material.studyMaterialTopicId = studyMaterialTopicId
        material.id = title
        material.studyMaterialType = studyMaterialType
        material.studyMaterialLink = link
        material.name = title
        material.teacherId = mainViewModel.teacher?.id
        studyViewModel?.saveStudyMaterial(material)
        if (mode == "ADD_TO_EXISTING") {
            dismiss()
        } else {
            saveCourse()
        }
    }

    /**
     * Reveals only the YouTube field, so the save button's second branch can fire.
     */
    override fun showYoutubeInput() {
        binding.youtubeLink.visibility = View.VISIBLE
        binding.addFolderLayout.visibility = View.GONE
        updateFieldVisibility()
    }

    /**
     * Reveals only the general-link field for the save button's third branch.
     */
    override fun showGeneralLinkInput() {
        binding.generalLink.visibility = View.VISIBLE
        binding.addFolderLayout.visibility = View.GONE
        updateFieldVisibility()
    }

    /**
     * Opens the sheet fully expanded, with the keyboard hidden and a transparent window
     * background.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setContentView(R.layout.login_bottom_sheet_layout)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setWindowAnimations(R.style.CustomBottomSheetDialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = StudyMaterialCreateBinding.inflate(inflater, container, false)

        // Any missing injected value closes the sheet right away. The bare view is still returned
        // because onCreateView must return one.
        if (mode == null || folderId == null || cloudStorage == null || studyViewModel == null) {
            dismiss()
            return binding.root
        }

        // Logs a screen_view event; the cast means the host activity must be MainActivity.
        activity?.let {
            val bundle = AppUtils.createBundle(
                "screen_name",
                ScreenName.STUDY_MATERIAL_CREATE_SCREEN.toString()
            )
            (it as MainActivity).firebaseAnalytics.logEvent("screen_view", bundle)
        }

        // Adding to an existing folder needs no title or description, and folderId is the topic
        // the new material goes under.
        if (mode == "ADD_TO_EXISTING") {
            binding.title.text = getString(R.string.add_attachment_to_existing)
            binding.titleInput.visibility = View.GONE
            binding.description.visibility = View.GONE
            if(folderExists) {
                binding.addFolderLayout.visibility = View.GONE
            } else {
                binding.addFolderLayout.visibility = View.VISIBLE
            }
            studyMaterialTopicId = folderId!!
        } else {
            // Throws if the reference or its id is null.
            studyMaterialTopicId = studyViewModel?.getStudyMaterialReference(folderExists)?.id!!
        }
        // The click is handed to ClickHandler along with this fragment and 14.
        binding.addFolder.setOnClickListener {
            app.click.ClickHandler(this, 14).onClick(it)
        }
        binding.titleInput.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clears a title-required error as soon as the user types.
                binding.titleInput.error = ""
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.save.setOnClickListener {
            val youtubeLink = binding.youtubeLink.editText?.text.toString()
            val generalLink = binding.generalLink.editText?.text.toString()
            // Branch order matters: a visible blank title blocks everything, and a YouTube link
            // wins over a general link. Files upload only when no visible link field has text.
            // Example: the title is "Algebra" and the YouTube field is visible but blank, so the
            // check falls through to the general link and then to files.
            when {
                binding.titleInput.visibility == View.VISIBLE && binding.titleInput.editText?.text.toString().isBlank() -> {
                    binding.titleInput.error = getString(R.string.title_is_required)
                }
                binding.youtubeLink.visibility == View.VISIBLE && youtubeLink.isNotBlank() -> {
                    saveLink(youtubeLink, StudyMaterialType.YOUTUBE_LINK)
                }
                binding.generalLink.visibility == View.VISIBLE && generalLink.isNotBlank() -> {
                    saveLink(generalLink, StudyMaterialType.GENERAL_LINK)
                }
                selectedUris.isEmpty() -> Toast.makeText(activity, getString(R.string.please_add_any_file), Toast.LENGTH_LONG).show()
                else -> {
                    // The upload is started first and its progress observed afterwards. The
                    // observer then saves each finished file and completes the topic.
                    // Each file goes to Classroom/{id}/study_material/{type folder}/{name}, keyed by name.
                    val ctx = requireActivity()
                    // The display name is both the id and the name. If the query returns no cursor
                    // the name is null; such a file is still uploaded but gets no uploadFiles
                    // entry.
                    val uploads = selectedUris.map { uri ->
                        val name = ctx.contentResolver.query(uri, null, null, null, null)?.use { c ->
                            c.moveToFirst(); c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) }
                        val type = StorageUtils.getFileType(ctx, uri)
                        UploadFile(name, name, uri, type, StorageUtils.buildStoragePath(studyViewModel?.currentClassroomId, "study_material", StorageUtils.getFolderName(type), name))
                    }
                    uploads.forEach { file -> file.id?.let { uploadFiles[it] = file } }
                    // Observed with viewLifecycleOwner, so progress stops being delivered once the
                    // view is destroyed.
                    cloudStorage?.uploadFilesToStorage(uploads)?.observe(viewLifecycleOwner, uploadObserver)
                }
            }
        }

        // The click is handed to ClickDispatcher along with this fragment and 17.
        binding.add.setOnClickListener {
            app.click.ClickDispatcher(this, 17).onClick(it)
        }
        binding.cross.setOnClickListener {
            confirmExit()
        }

        binding.cancel.setOnClickListener {
            confirmExit()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held; binding throws until the next
        // onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes a MainActivity host, as the analytics call in onCreateView does.
        activity?.let {
            (it as MainActivity).hideKeyboard()
        }
    }

    /**
     * Adds the new picks to earlier ones and rebuilds the name map and adapter each time. A URI
     * picked twice stays only once because of the distinct step.
     */
    override fun onFilesSelected(fileUris: ArrayList<Uri>) {
        // Does nothing if the fragment is no longer attached.
        val activity = activity ?: return
        if (fileUris.isNotEmpty()) {
            selectedUris.addAll(fileUris)
        }
        if (selectedUris.isNotEmpty()) {
            try {
                if (selectedUris.size > 1) {
                    selectedUris = ArrayList(selectedUris.distinct())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A LinkedHashMap keeps names in pick order. URIs whose query yields no name get no
            // entry.
            val fileNames = LinkedHashMap<Uri, String>()
            for (uri in selectedUris) {
                val fileName = activity.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    cursor.getColumnIndex(OpenableColumns.SIZE)
                    cursor.moveToFirst()
                    cursor.getString(nameIndex)
                }
                fileName?.let {
                    fileNames[uri] = it
                }
            }
            // A fresh adapter replaces any earlier one, so statuses set on the old adapter are
            // dropped.
            fileUploadAdapter = FileUploadAdapter(activity, selectedUris, fileNames)
            _binding?.material?.adapter = fileUploadAdapter
        }
    }
}

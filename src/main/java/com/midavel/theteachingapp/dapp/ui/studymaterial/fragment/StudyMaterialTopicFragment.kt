/*
 * Shows the topic folders of one classroom for the opening type held in the shared
 * StudyMaterialLevelViewModel, titling the screen and choosing the Firestore topic collection from
 * that type. A snapshot listener on that collection is attached with the shared view model, and
 * the view model's topic list LiveData rebuilds the FolderAdapter on every change. The listener
 * lives from onCreateView to onDestroyView. The fragment is handed to FolderAdapter and the sheets
 * as their EditActions and ClassroomSelectionListener: renaming goes through EditDetailsSheet and
 * onSaveClick, deleting goes straight to the view model, and copying runs onSelectClassroom and
 * then onClassroomSelected.
 */
package com.midavel.theteachingapp.dapp.ui.studymaterial.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import app.assignment.adapter.FolderAdapter
import app.binding.StudyMaterialTopicBinding
import app.dialogs.EditDeleteBottomSheet
import app.dialogs.EditDetailsSheet
import app.callbacks3.MultiViewFirestoreListener
import app.click.ClickDispatcher2
import app.click.ClickHandler
import app.navargs.ActionBaseStudyMaterialFragmentToBaseMiscFragment
import app.studymaterial.StudyMaterialClickListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.misc.enums.QuestionsType
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.enums.StudyMaterialOpeningType
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.StudyMaterialLevelViewModel
import editing.EditActions
import app.model3.ClassroomData
import com.midavel.theteachingapp.dapp.ui.home.fragments.ClassroomSelectionSheet
import listeners.ClassroomSelectionListener

/** Topic (folder) list of the classroom's study material, live-class notes or recordings. */
class StudyMaterialTopicFragment : Fragment(), EditActions, ClassroomSelectionListener {
    /**
     * Being lateinit, reading it before the first onCreateView throws.
     */
    lateinit var binding: StudyMaterialTopicBinding
    /**
     * Held so onDestroyView can detach the Firestore listener; it is null before the first view.
     */
    private var topicsListener: ListenerRegistration? = null
    private val mainViewModel: MainViewModel by activityViewModels()

    // Shared with the material screens under the same host.
    private val studyMaterialViewModel: StudyMaterialLevelViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() })
    /**
     * Both view models are scoped to the grandparent fragment, so every fragment that resolves the
     * same grandparent gets the same instances, and they outlive this fragment's view.
     */
    private val cloudStorageHandler: CloudStorageViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StudyMaterialTopicBinding.inflate(inflater, container, false)
        // Loaded once per view; both the student check and the adapter use this value.
        val appUser = mainViewModel.loadAppUser()
        // The when is used as a value, so a new StudyMaterialOpeningType constant needs a title
        // branch here, and a collection branch below, before the code compiles.
        binding.collapsingLayout.titleText.text = getString(
            when (studyMaterialViewModel.openingType) {
                StudyMaterialOpeningType.COMMON -> R.string.study_material
                StudyMaterialOpeningType.LIVE_CLASS_NOTES -> R.string.liveclass_notes
                StudyMaterialOpeningType.LIVE_RECORDING -> R.string.liveclass_recording
            })
        binding.collapsingLayout.backButton.setOnClickListener(ClickDispatcher2(this, 18))
        binding.collapsingLayout.iconSound.setOnClickListener(ClickHandler(this, 16))
        binding.noDataView.iconSound.setOnClickListener(StudyMaterialClickListener(this, 1))
        // Students only read; teachers create topics and material.
        if (appUser == AppUser.IS_STUDENT) binding.createNew.visibility = View.GONE
        else binding.createNew.setOnClickListener(FragmentClickHandler(this, 1))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Every emission, including a null one, replaces the adapter with a new FolderAdapter. A
        // null or empty list shows the no-data view above an empty list.
        studyMaterialViewModel.studyMaterialTopicList.observe(viewLifecycleOwner) { topics ->
            val list = topics.orEmpty()
            binding.noDataView.root.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            binding.recyclerView.adapter = FolderAdapter(activity, list, appUser, this)
        }
        // Classrooms/{id}/{topic collection of the opening type}, kept live while the view exists.
        val collection = when (studyMaterialViewModel.openingType) {
            StudyMaterialOpeningType.COMMON -> "StudyMaterialTopic"
            StudyMaterialOpeningType.LIVE_CLASS_NOTES -> "LiveClassNotesTopic"
            StudyMaterialOpeningType.LIVE_RECORDING -> "LiveClassRecordingTopic"
        }
        // Each onCreateView registers a new listener and onDestroyView removes it, so at most one
        // is active per view.
        topicsListener = FirebaseFirestore.getInstance().collection("Classrooms")
            .document(studyMaterialViewModel.currentClassroomId).collection(collection)
            .addSnapshotListener(MultiViewFirestoreListener(studyMaterialViewModel, 3))
        return binding.root
    }

    // Opens the questionnaire that generates study material (activity's main controller).
    fun createUsingAI() {
        // arguments is filled in place on the directions object, so the questionnaire gets both
        // its destination and that it is for study material.
        val directions = ActionBaseStudyMaterialFragmentToBaseMiscFragment().apply {
            arguments["destination_type"] = BaseMiscDestinations.QUESTIONNAIRE_FRAGMENT
            arguments["questionFor"] = QuestionsType.study_material
        }
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(directions)
    }

    // A new topic with its first material.
    fun showCreateTopicSheet() {
        // Without an attached activity nothing is shown.
        activity?.let {
            // The sheet closes at once without a folder id; a new topic has no parent folder, so it gets "" (unused when folderExists is false).
            CreateStudyMaterialBottomSheet(studyMaterialViewModel, cloudStorageHandler, "CREATE_NEW", "", false)
                .show(it.supportFragmentManager, "modalSheet")
        }
    }

    // Stops speech when speaking, otherwise greets the user and reads the screen title.
    fun toggleSpeech(icon: ImageView) {
        // A null textToSpeech counts as not speaking, so the tap starts speech instead.
        if (MainActivity.textToSpeech?.isSpeaking == true) {
            MainActivity.textToSpeech?.stop()
            icon.setImageResource(R.drawable.icon_sound)
        } else {
            // The spoken text is the hello string, the user name and the title, joined as "Hello
            // <name>. <title>", and speakText also receives the icon.
            MiscHelperKotlin.speakText(activity,
                getString(R.string.hello) + " " + mainViewModel.getCurrentUserName() + ". " + binding.collapsingLayout.titleText.text, icon)
        }
    }

    /**
     * The open classroom picker, kept so onClassroomSelected can dismiss it.
     */
    private var classroomSheet: ClassroomSelectionSheet? = null
    /**
     * The topic id is remembered between onSelectClassroom and onClassroomSelected, so the two
     * must come in that order.
     */
    private var copyTopicId = ""

    // A topic row's menu: the edit/delete sheet, whose copy card asks for the classroom the topic goes to.
    override fun onEditMaterial(materialId: String, materialName: String) =
        EditDeleteBottomSheet(this, materialId, materialName, materialName, true).show(requireActivity().supportFragmentManager, "EDIT_DELETE")

    /**
     * testID here is the id of a topic.
     */
    override fun onSelectClassroom(testID: String) {
        copyTopicId = testID
        classroomSheet = ClassroomSelectionSheet(this, true).also { it.show(requireActivity().supportFragmentManager, "ClassroomSelectionSheet") }
    }

    // The topic and its materials are copied into the picked classroom.
    override fun onClassroomSelected(classroom: ClassroomData) {
        // Looks the remembered id up in the current topic list; if the topic is no longer in the
        // list, nothing is copied. The classroom id is passed in its string form.
        classroomSheet?.dismiss()
        studyMaterialViewModel.studyMaterialTopicList.value?.find { it?.id == copyTopicId }?.let {
            studyMaterialViewModel.copyStudyMaterialTopic(classroom.id.toString(), it, requireContext())
        }
    }

    // The sheet's edit renames the topic through the details sheet (its save comes back to onSaveClick), delete removes
    // it from the topic collection.
    private var selectedTopicId = ""
    /**
     * selectedTopicId is stored before either branch so that onSaveClick, arriving later from the
     * details sheet, knows which topic to rename.
     */
    override fun editOrDeleteAction(isEdit: Boolean, docId: String, name: String) {
        selectedTopicId = docId
        if (!isEdit) studyMaterialViewModel.deleteStudyMaterialTopic(docId)
        else activity?.let { EditDetailsSheet(this, docId, getString(R.string.study_material), name).show(it.supportFragmentManager, "EDIT_DELETE") }
    }
    /**
     * Sends only the name field and calls done as soon as the update call returns.
     */
    override fun onSaveClick(text: String, done: () -> Unit) {
        studyMaterialViewModel.updateStudyMaterial(selectedTopicId, hashMapOf("name" to text))
        done()
    }

    /**
     * Detaching before super stops Firestore updates for a view that is going away.
     */
    override fun onDestroyView() {
        topicsListener?.remove()
        super.onDestroyView()
    }
}

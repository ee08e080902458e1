/*
 * Shows the study materials of one topic or sub-folder in a list and lets teachers sort, rename,
 * delete and create them. The list comes from a view model shared with the grandparent fragment. A
 * LiveData observer redraws the list whenever it changes, sorting it by the current `sortFilter`.
 * Sheets opened from this screen call back through the listener interfaces it implements, and each
 * callback ends in a view-model update, a delete or a redraw. `onCreateView` must observe the list
 * before asking for it, and `onDestroyView` clears the list again.
 */
package com.midavel.theteachingapp.dapp.ui.studymaterial.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navargs.ActionBaseStudyMaterialFragmentToBaseMiscFragment
import com.bumptech.glide.Glide
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.misc.enums.QuestionsType
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialFilterEnum
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.enums.StudyMaterialOpeningType
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.StudyMaterialLevelViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import app.assignment.adapter.StudyMaterialAdapter
import app.studymaterial.ModalSheetFragment
import app.studymaterial.NameComparator
import app.studymaterial.StudyMaterialFilterSheet
import app.studymaterial.StudyMaterialFragmentArgs
import app.studymaterial.ViewedCountComparator
import listeners.SelectionListener
import views.ViewsUpdater
import studymaterial.StudyMaterial
import app.dialogs.EditDeleteBottomSheet
import app.dialogs.EditDetailsSheet
import editing.EditActions
import app.binding.FragmentStudyMaterialBinding
import java.util.HashMap

class StudyMaterialFragment : Fragment(), ViewsUpdater, EditActions, SelectionListener {
    private var _binding: FragmentStudyMaterialBinding? = null
    var bottomSheet: StudyMaterialFilterSheet? = null
    private val binding get() = _binding!!
    private var appUser: AppUser? = null
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to the grandparent fragment, so sibling screens under it share one instance. This
     * fragment must sit exactly two levels deep, or `requireParentFragment` throws.
     */
    private val studyMaterialViewModel: StudyMaterialLevelViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() })

    private val args: StudyMaterialFragmentArgs by navArgs()
    private val cloudStorageHandler: CloudStorageViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() },

        )


    /**
     * Remembers the chosen order so that later list emissions keep it. SORT_BY_DATE applies no
     * comparator and shows the list in the order the view model gives.
     */
    var sortFilter = StudyMaterialFilterEnum.SORT_BY_DATE

    /**
     * Null emissions are ignored, so the list cleared in `onDestroyView` never redraws. For
     * example, after `sortByViews`, a newly emitted list is sorted with `ViewedCountComparator`
     * before it is shown.
     */
    private val listObserver = Observer<List<StudyMaterial>?> { list ->
        list?.let {
            when (sortFilter) {
                StudyMaterialFilterEnum.SORT_BY_DATE -> {
                    displayMaterials(list)
                }
                StudyMaterialFilterEnum.SORT_BY_NAME -> {
                    val sortedList = list.sortedWith(NameComparator())
                    displayMaterials(sortedList)

                }
                StudyMaterialFilterEnum.MOST_VIEWS -> {
                    val sortedList = list.sortedWith(ViewedCountComparator<StudyMaterial>())
                    displayMaterials(sortedList)

                }
                else -> {}
            }


        }
    }

    /**
     * Builds a new adapter on each call instead of updating the old one. `this` is passed twice
     * because the fragment serves as more than one listener. It reads `binding`, so it must only
     * run while the view exists.
     */
    fun displayMaterials(materials: List<StudyMaterial>){
        activity?.let { activity ->
            val adapter = StudyMaterialAdapter(
                activity, materials, this, appUser, this, studyMaterialViewModel.openingType, args.subFolderCase
            )
            binding.recyclerView.adapter = adapter




        }
    }


    private val permissionResultHandler =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {

        }

    /**
     * Only a student with a non-null name is recorded as a viewer. For any other user, the call
     * does nothing.
     */
    override fun markViewed(name: String) {
        if(mainViewModel.loadAppUser() == AppUser.IS_STUDENT){
            mainViewModel.student?.let { user ->
                user.name?.let {
                    studyMaterialViewModel.markAsViewed(name, it)
                }
            }
        }

    }

    /**
     * Shows the viewer names in a modal sheet on the activity's fragment manager. If the fragment
     * is detached, nothing is shown.
     */
    override fun showViewedBy(viewedList: List<String>) {
        activity?.let { activity ->
            val list = context?.let {
                ModalSheetFragment(
                    it.getString(R.string.viewed_by),
                    viewedList
                )
            }

            val manager: FragmentManager = activity.supportFragmentManager
            list?.show(manager, "modalSheet")

        }

    }

    /**
     * Dismisses the filter sheet, stores the new order, then re-sorts the list already loaded. If
     * nothing is loaded yet, the stored filter still applies to the next emission.
     */
    override fun sortByName() {
        bottomSheet?.dismiss()
        sortFilter = StudyMaterialFilterEnum.SORT_BY_NAME
        val list =studyMaterialViewModel.studyMaterialList?.value
        list?.let {
            val sortedList = it.sortedWith(NameComparator())
            displayMaterials(sortedList)

        }

    }

    override fun sortByViews() {
        bottomSheet?.dismiss()
        sortFilter = StudyMaterialFilterEnum.MOST_VIEWS
        val list = studyMaterialViewModel.studyMaterialList?.value
        list?.let {
            val sortedList = it.sortedWith(ViewedCountComparator<StudyMaterial>())
            displayMaterials(sortedList)

        }
    }


    /**
     * This option only redraws the current list without sorting it, so the order stays as the view
     * model supplies it.
     */
    override fun sortByDate() {
        bottomSheet?.dismiss()
        sortFilter = StudyMaterialFilterEnum.SORT_BY_DATE
        val list = studyMaterialViewModel.studyMaterialList?.value
        list?.let {
            displayMaterials(it)

        }

    }

    /**
     * Passes only the fields in `map` on to the view model. For example, `onSaveClick` sends
     * `{"name" to text}`.
     */
    override fun updateMaterial(docId: String, map: HashMap<String, Any?>) {
        studyMaterialViewModel.updateStudyMaterialItem(docId, map)
    }

    /**
     * Despite the name, this deletes the topic with the given id through the view model.
     */
    override fun loadTopic(id: String) {
        studyMaterialViewModel.deleteStudyMaterialTopic(id)
    }

    override fun onItemClicked(docId: String) {


    }

    /**
     * The sheet reports its choice back through `editOrDeleteAction`. The name is passed twice to
     * its constructor.
     */
    override fun showEditDeleteSheet(docId: String, name: String) {
        val list =
            EditDeleteBottomSheet(
                this, docId, name,
                name
            )

        activity?.let {
            val manager: FragmentManager = it.supportFragmentManager
            list.show(manager, "EDIT_DELETE")

        }


    }

    // The row menu (app.assignment.listener.ClickDispatcher#5) opens the edit/delete sheet; edit opens the rename
    // sheet (its save comes back to onSaveClick), delete removes the material.
    private var selectedMaterialId = ""
    override fun onEditMaterial(materialId: String, materialName: String) = showEditDeleteSheet(materialId, materialName)
    override fun editOrDeleteAction(isEdit: Boolean, docId: String, name: String) {
        // Stored first because the rename sheet's save arrives later in `onSaveClick`, which
        // carries only the text and not the id.
        selectedMaterialId = docId
        if (isEdit) showTopicEditDeleteSheet(docId, name) else studyMaterialViewModel.deleteStudyMaterials(docId)
    }
    /**
     * Renaming to "Notes" sends `{"name" to "Notes"}` for the stored id. `done` is called right
     * after the update is requested, without waiting for it to finish.
     */
    override fun onSaveClick(text: String, done: () -> Unit) {
        updateMaterial(selectedMaterialId, hashMapOf("name" to text))
        done()
    }

    override fun showTopicEditDeleteSheet(docId: String, name: String) {

        val list = EditDetailsSheet(
            this,
            docId, getString(R.string.study_material), name
        )
        activity?.let {
            val manager: FragmentManager = it.supportFragmentManager
            list.show(manager, "EDIT_DELETE")

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding lives from here until `onDestroyView`. Accessing `binding` outside that
        // window throws.
        _binding = FragmentStudyMaterialBinding.inflate(inflater, container, false)

        val activity = activity
        val eventName = ScreenName.STUDY_MATERIAL_LIST.toString()
        // Logs a screen-view event. The cast assumes the host activity is `MainActivity`.
        if (activity != null) {
            val bundle = bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to eventName
            )

            (activity as MainActivity).firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                bundle
            )

        }

        appUser = mainViewModel.loadAppUser()

        // The title comes from the material list in a sub-folder and from the topic list
        // otherwise. If the id is not found, for example because the list was cleared in
        // `onDestroyView`, the generic study-material string is used.
        if (args.subFolderCase) {
            binding.collapsingLayout.studentNameText.text =
                studyMaterialViewModel.studyMaterialList?.value?.find { it.id == args.id }?.name
                    ?: getString(R.string.study_material)
        } else {
            binding.collapsingLayout.studentNameText.text =
                studyMaterialViewModel.studyMaterialTopicList.value?.find { it?.id == args.id }?.name
                    ?: getString(R.string.study_material)
        }

        this.activity?.let {

            binding.collapsingLayout.imageLayout.background =
                it.getDrawable(R.drawable.sky_blue_wave)

            Glide.with(it)
                .load(R.drawable.back_blue_icon)

                .into(
                    binding.collapsingLayout.backButtonImage
                )
        }

        (binding.filter as View).setOnClickListener {
            // The sheet is kept in `bottomSheet` so that the sort callbacks can dismiss it after a
            // choice.
            val list = context?.let { it1 ->
                StudyMaterialFilterSheet(
                    this,
                    sortFilter
                )
            }

            this.activity?.let {
                bottomSheet = list
                val manager: FragmentManager = it.supportFragmentManager
                list?.show(manager, "modalSheet")

            }

        }

        binding.collapsingLayout.backButtonImage.setOnClickListener {
            findNavController().navigateUp()
        }

        // Observing before `getStudyMaterial` runs ensures the observer catches the result of this
        // request.
        studyMaterialViewModel.studyMaterialList?.observe(viewLifecycleOwner, listObserver)

        studyMaterialViewModel.getStudyMaterial(
            args.id,
            args.type
        )

        // Students cannot create material, so the create button is hidden for them.
        if (appUser == AppUser.IS_STUDENT) {
            binding.createNew.visibility = View.GONE
        }


        // The opening type picks the header icon and button text. For the two live-class types it
        // also replaces the title set above.
        when (studyMaterialViewModel.openingType) {
            StudyMaterialOpeningType.COMMON -> {

                this.activity?.let {
                    Glide.with(it)
                        .load(R.drawable.material_image_new)

                        .into(binding.collapsingLayout.rejectButton)

                }


            }
            StudyMaterialOpeningType.LIVE_RECORDING -> {
                binding.createTestText.text = getString(R.string.add_lectures)

                this.activity?.let {
                    Glide.with(it)
                        .load(R.drawable.icon_recording)
                        .into(binding.collapsingLayout.rejectButton)

                }
                binding.collapsingLayout.studentNameText.text =
                    getString(R.string.liveclass_recording)
            }
            StudyMaterialOpeningType.LIVE_CLASS_NOTES -> {
                binding.createTestText.text = getString(R.string.add_notes)

                this.activity?.let {
                    Glide.with(it)
                        .load(R.drawable.icon_recording)
                        .into(binding.collapsingLayout.rejectButton)

                }
                binding.collapsingLayout.studentNameText.text = getString(R.string.liveclass_notes)
            }

            else -> {}
        }


        binding.createNew.setOnClickListener {
            showBottomSheetDialog()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Resets the shared list so that the next screen using this view model does not first show
        // stale items. It must run on the main thread because it sets the value directly.
        studyMaterialViewModel.studyMaterialList?.value = null
    }


    /**
     * Offers two ways to create material: AI generation or the manual creation sheet.
     */
    fun showBottomSheetDialog() {
        val bottomSheet = ComposeBottomSheetFragment(
            getString(R.string.create_material),
            { createUsingAI() },
            { showCreateMaterialSheet() }
        )
        bottomSheet.show(requireActivity().supportFragmentManager, bottomSheet.tag)
    }

    // Opens the questionnaire screen that generates study material for the current topic
    private fun createUsingAI() {
        // The extra arguments tell the misc screen which destination to open, that the questions
        // are for study material, and which document they belong to.
        val directions = ActionBaseStudyMaterialFragmentToBaseMiscFragment().apply {
            arguments["destination_type"] = BaseMiscDestinations.QUESTIONNAIRE_FRAGMENT
            arguments["questionFor"] = QuestionsType.study_material
            arguments["docId"] = args.id
        }
        // Looks up the activity's main navigation host rather than this fragment's own controller.
        // The cast fails if the context is not an Activity.
        val mainNavController: NavController? by lazy {
            Navigation.findNavController(context as Activity, R.id.nav_host_fragment)
        }
        mainNavController?.navigate(directions)
    }

    /**
     * Opens the creation sheet in "ADD_TO_EXISTING" mode for the current id. The sheet gets both
     * shared view models, so uploads and list updates reach this screen.
     */
    fun showCreateMaterialSheet() {
        activity?.let {
            CreateStudyMaterialBottomSheet(
                studyMaterialViewModel,
                cloudStorageHandler,
                "ADD_TO_EXISTING",
                args.id,
                args.subFolderCase
            ).show(it.supportFragmentManager, "modalSheet")
        }
    }


}

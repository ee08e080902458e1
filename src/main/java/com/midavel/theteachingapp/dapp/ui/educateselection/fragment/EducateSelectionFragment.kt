/*
 * Runs a step-by-step selection wizard in a ViewPager2: curriculum, class, board, medium, then
 * subject, and finally saves the choices to the current user's profile. Pager pages and this
 * fragment share the selections through an activity-scoped EducateSelectionViewModel. A page sets
 * purposeSelected to true, and the observer then advances, skipping any step the selected
 * curriculum or class flags do not call for. The back callback walks back to the nearest earlier
 * step that has a selection, or asks to confirm leaving. The back callback and the observer both
 * read the pager through the binding created in onCreateView.
 */
package com.midavel.theteachingapp.dapp.ui.educateselection.fragment

import androidx.navigation.Navigation

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import androidx.appcompat.app.AppCompatActivity

import app.assignment.files.ActionClickListener2
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.activity.OnBackPressedCallback
import app.click.ClickHandler
import com.midavel.learningapp.R
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import app.binding.ViewPagerBinding
import app.navigation.DialogButtonClickListener
import app.listing.Subject
import app.navigation.EducateSelectionPagerAdapter
import app.navigation.EducateSelectionToBaseMiscArgs
import app.navigation.DialogDismissListener

class EducateSelectionFragment : Fragment() {
    private var binding: ViewPagerBinding? = null
    /**
     * Both view models are scoped to the host activity, so the pager's pages see the same
     * instances and their selections as this fragment.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    val educateSelectionViewModel: EducateSelectionViewModel by activityViewModels()
    companion object{
        @JvmField val startPage: Int = 0
        // The fragment's own Context backs the dialog, so no dialog appears while the fragment is
        // detached. The Yes button passes the back callback and the fragment to
        // DialogButtonClickListener.
        private fun showExitDialog(context: EducateSelectionFragment, callback: OnBackPressedCallback){
            context.context?.let {
                val alertDialogBuilder = MaterialAlertDialogBuilder(it)
                alertDialogBuilder.setMessage("Are you sure you want to go back?")
                alertDialogBuilder.setNegativeButton(it.getString(R.string.no), DialogDismissListener(1))
                alertDialogBuilder.setPositiveButton(it.getString(R.string.yes), DialogButtonClickListener(0, callback, context))
                alertDialogBuilder.show()
            }
        }
    }
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as lifecycle owner limits the callback to the fragment's
        // lifecycle, and the callback starts enabled.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val page = startPage
                    if (isEnabled) {
                       // Steps may have been skipped on the way forward, so back goes to the step
                       // before the current one only if that step's selection exists, and
                       // otherwise tries earlier steps. For example, on page 4 with no medium or
                       // board but a class set, back shows step 1.
                       when((binding!!.viewPager as androidx.viewpager2.widget.ViewPager2).currentItem){
                            0 ->{
                                showExitDialog(
                                    this@EducateSelectionFragment,this
                                )
                            }
                            // On the class page with no curriculum there is no earlier step to
                            // return to, so the user is asked to confirm leaving.
                            1 ->{
                                if(educateSelectionViewModel.selectedCurriculum != null){
                                    showStep(0)
                                }else{
                                    showExitDialog(this@EducateSelectionFragment,this)
                                }
                            }
                            2 ->{
                                if(educateSelectionViewModel.selectedClass != null){
                                    showStep(1)
                                }else if(educateSelectionViewModel.selectedCurriculum != null){
                                    showStep(0)
                                }else{
                                    showExitDialog(this@EducateSelectionFragment, this)
                                }
                            }
                            3 ->{
                                if(educateSelectionViewModel.selectedBoard != null){
                                    showStep(2)
                                }else if(educateSelectionViewModel.selectedClass != null){
                                    showStep(1)
                                }else if(educateSelectionViewModel.selectedCurriculum != null){
                                    showStep(0)
                                }else{
                                    showExitDialog(this@EducateSelectionFragment, this)
                                }
                            }
                            4 ->{
                                if(educateSelectionViewModel.selectedMedium != null){
                                    showStep(3)
                                }else if(educateSelectionViewModel.selectedBoard != null){
                                    showStep(2)
                                }else if(educateSelectionViewModel.selectedClass != null){
                                    showStep(1)
                                }else if(educateSelectionViewModel.selectedCurriculum != null){
                                    showStep(0)
                                }else{
                                    showExitDialog(this@EducateSelectionFragment, this)
                                }
                            }
                        }
                    }
                }
            }
        )
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ViewPagerBinding.inflateViewPager(inflater,container)


        // The adapter and the first header are set only when the host is an AppCompatActivity.
        val hostActivity = activity as AppCompatActivity?
        hostActivity?.let {
            setHeaderText("Select your curriculum")
            (binding!!.viewPager as androidx.viewpager2.widget.ViewPager2).adapter = EducateSelectionPagerAdapter(this)
        }

        binding!!.backImage.setOnClickListener(ClickHandler(hostActivity, 6))

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        educateSelectionViewModel.purposeSelected.observe(viewLifecycleOwner, selectionObserver)
        (binding!!.viewPager as androidx.viewpager2.widget.ViewPager2).isUserInputEnabled = false

        // The popup is anchored to the menu icon, and the joinClassroom item is hidden before
        // ActionClickListener2 receives the menu.
        val popupMenu = PopupMenu(context,binding!!.menuIcon)
        popupMenu.inflate(R.menu.educate_selection_menu)
        popupMenu.menu.findItem(R.id.joinClassroom)?.isVisible = false
        binding!!.menuIcon.setOnClickListener(ActionClickListener2(2,popupMenu,this))
        return binding!!.rootView as LinearLayout
    }

    /**
     * LiveData redelivers its last value to new observers, so purposeSelected is reset to false
     * after handling to keep a stale true from advancing the wizard again. Values other than true
     * do nothing.
     */
    private val selectionObserver = Observer<Any?> {
        if(it as Boolean? == true){
            when((binding!!.viewPager as androidx.viewpager2.widget.ViewPager2).currentItem){
                0 ->{
                    // A curriculum whose hasClasses is null neither moves on nor shows a step, yet
                    // the signal is still reset below.
                    educateSelectionViewModel.selectedCurriculum?.let { curriculum->
                        if(curriculum.hasClasses == true){
                            showStep(1)
                        }else if(curriculum.hasClasses == false){
                            navigateToBoard()
                        }
                    }
                }
                1 ->{
                    navigateToBoard()
                }
                2 ->{
                    navigateToMedium()
                }
                3 ->{
                   navigateToSubject()
                }
                4 ->{
                    updateStudent()
                }
            }
            educateSelectionViewModel.purposeSelected.value = false
        }
    }
    /**
     * navigateToBoard, navigateToMedium and navigateToSubject form a fall-through chain. Each
     * shows its step only when the selected class flag is true, and otherwise moves to the next
     * one. A missing class counts as false, so with no class the chain ends in updateStudent. For
     * example, hasBoard false and hasMedium true leads to showStep(3).
     */
    fun navigateToBoard() {
        if(educateSelectionViewModel.selectedClass?.hasBoard == true){
            showStep(2)
        }else{
            navigateToMedium()
        }
    }

    fun navigateToMedium() {
        if(educateSelectionViewModel.selectedClass?.hasMedium == true){
            showStep(3)
        }else{
            navigateToSubject()
        }

    }

    fun navigateToSubject() {
        if(educateSelectionViewModel.selectedClass?.hasSubjects == true){
            if(educateSelectionViewModel.selectedClass?.hasAllSubjects == true){
                // A class that takes all subjects skips the subject page: a fixed "all" Subject is
                // stored and the profile is saved at once.
                educateSelectionViewModel.selectedSubject = Subject("all","All Subjects")
                updateStudent()
            }else{
                showStep(4)
            }

        }else{
            updateStudent()
        }
    }

    /**
     * The view model belongs to the activity and would keep these choices after this fragment is
     * gone, so they are cleared to give a later instance a fresh start.
     */
    override fun onDestroy() {
        super.onDestroy()
        educateSelectionViewModel.clearSelection()
    }
    /**
     * Sets the progress bar to 100, shows the spinner, sends the chosen names (null for skipped
     * steps) and watches the view model's updateStudent result.
     */
    private fun updateStudent() {
        (binding!!.toolbarView as android.widget.ProgressBar).setProgress(100)
        binding!!.progressBar.visibility = View.VISIBLE
        val newClassData = hashMapOf<String, Any?>(
            "currentIDForLearning" to educateSelectionViewModel.getLinkedId(true),
            "moreSpecificIDForLearning" to educateSelectionViewModel.getLinkedId(false),
            "curriculum" to educateSelectionViewModel.selectedCurriculum?.name,
            "subject" to educateSelectionViewModel.selectedSubject?.name,
            "board" to educateSelectionViewModel.selectedBoard?.name,
            "medium" to educateSelectionViewModel.selectedMedium?.name,
            "classes" to educateSelectionViewModel.selectedClass?.name,
            "classTeachingID" to educateSelectionViewModel.selectedClass?.teachingID,
        )
        // The observer is attached before the update call so the result is not missed. After a
        // true result it resets the value to null so a later observer does not act on the old
        // success.
        educateSelectionViewModel.updateStudent.observe(viewLifecycleOwner){
                result->
            if(result==true){
                binding!!.progressBar.visibility = View.GONE
                navigateToWaitingScreen()
                educateSelectionViewModel.updateStudent.value = null
            }

        }
        educateSelectionViewModel.updateStudentProfile(mainViewModel.getCurrentUserId(), newClassData)
    }
    private fun navigateToWaitingScreen() {
        val bundle = Bundle()
        // The lazy delegate resolves on the first read, on the next line, by finding the
        // activity's nav_host_fragment controller. The code requires this fragment's Context to be
        // an Activity.
        val mainNavController: NavController? by lazy {
            Navigation.findNavController(context as Activity, R.id.nav_host_fragment)
        }
        mainNavController?.navigate(R.id.action_educateSelectionFragment_to_studentWaitingScreen, bundle, null)
    }
    fun navigateToMisc(destination: BaseMiscDestinations) {
        // The destination is passed in the arguments under the key "destination_type".
        val action = EducateSelectionToBaseMiscArgs().apply { arguments["destination_type"] = destination }
        val mainNavController: NavController? by lazy {
            Navigation.findNavController(context as Activity, R.id.nav_host_fragment)
        }
        mainNavController?.navigate(action)
    }
    /**
     * Sets the header and the progress for the step (30, 50, 70, 80 or 90 for steps 0 to 4), then
     * moves the pager. Swiping is turned off in onCreateView, so in this fragment pages change
     * only here. A value outside 0..4 still moves the pager but leaves the header and progress
     * unchanged.
     */
    fun showStep(value:Int){
        when (value) {
            0 -> {
                (binding!!.toolbarView as android.widget.ProgressBar).setProgress(30)
                setHeaderText("Select your curriculum")
            }

            1 -> {
                (binding!!.toolbarView as android.widget.ProgressBar).setProgress(50)
                setHeaderText("Select your class")
            }

            2 -> {
                (binding!!.toolbarView as android.widget.ProgressBar).setProgress(70)
                setHeaderText("Select your board")
            }

            3 -> {
                (binding!!.toolbarView as android.widget.ProgressBar).setProgress(80)
                setHeaderText("Select your medium")
            }

            4 ->{
                (binding!!.toolbarView as android.widget.ProgressBar).setProgress(90)
                setHeaderText("Select your subject")
            }
        }
        (binding!!.viewPager as androidx.viewpager2.widget.ViewPager2).setCurrentItem(value)
    }
    protected fun setHeaderText(value: String) {
        binding!!.toolbarText.text = value
    }

}

/*
 * A four-page ViewPager2 wizard in which a teacher picks a curriculum, classes, a medium and
 * subjects, then saves them to the teacher's profile. Swiping is turned off, so pages change only
 * through showStep. All choices live in an EducateSelectionViewModel scoped to the activity. When
 * purposeSelected turns true, selectionObserver reads the hasClasses, hasMedium, hasSubjects and
 * hasAllSubjects flags to pick the next page, or calls submitSelections, and then sets the flag
 * back to false. The back callback returns to the nearest earlier page whose selection is set, or
 * asks before leaving; after a successful save it hands back presses to the activity.
 */
package com.midavel.theteachingapp.dapp.ui.educateselection.fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import androidx.appcompat.app.AppCompatActivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.activity.OnBackPressedCallback
import androidx.viewpager2.widget.ViewPager2

import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.progressindicator.LinearProgressIndicator

import java.util.HashMap

import app.helpers.DismissBackListener
import app.assignment.files.DispatchingClickListener
import app.ui.click.ClickDispatcher
import app.navigation.TeacherSelectionPagerAdapter
import app.navigation.DialogDismissListener
import app.navigation.TeacherSelectionDialogClickListener
import app.binding.ViewPagerBinding
import schedule2.Slot
import app.listing.Subject

class TeacherSelectionFragment : Fragment() {
    companion object { const val defaultIndex = 0 }

    private lateinit var binding: ViewPagerBinding
    val mainViewModel: MainViewModel by activityViewModels()
    private val educateViewModel: EducateSelectionViewModel by activityViewModels()
    /**
     * Set to true only by profileObserver after a successful save; from then on the back callback
     * stops handling presses itself.
     */
    var profileUpdated: Boolean = false
    /**
     * Chosen in onCreateView from the stored main keys by country code; when it is null the menu
     * icon is hidden.
     */
    var demoVideoId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback starts enabled, so every back press reaches it first while the fragment is
        // at least started.
        val backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling the callback before calling onBackPressed makes the dispatcher pass
                // over it, so the activity's own back handling runs instead of this callback
                // again. The isEnabled check below is then false, so no step change or dialog
                // follows.
                if (profileUpdated) {
                    this.isEnabled = false
                    requireActivity().onBackPressed()
                }
                if (this.isEnabled) {
                    // Each page steps back to the nearest earlier page whose selection is set. For
                    // example, on page 3 with selectedMedium null but selectedClass set, it goes
                    // to page 1. If no earlier selection is set, it asks before leaving. Page 0
                    // always asks.
                    when ((binding.viewPager as ViewPager2).currentItem) {
                        0 -> {
                            showExitConfirmation(
                                this@TeacherSelectionFragment,
                                this
                            )
                        }

                        1 -> {
                            if (educateViewModel.selectedCurriculum != null) {
                                showStep(0)
                            } else {
                                showExitConfirmation(
                                    this@TeacherSelectionFragment,
                                    this
                                )
                            }
                        }

                        2 -> {
                            if (educateViewModel.selectedClass != null) {
                                showStep(1)
                            } else if (educateViewModel.selectedCurriculum != null) {
                                showStep(0)
                            } else {
                                showExitConfirmation(
                                    this@TeacherSelectionFragment,
                                    this
                                )
                            }
                        }

                        3 -> {
                            if (educateViewModel.selectedMedium != null) {
                                showStep(2)
                            } else if (educateViewModel.selectedClass != null) {
                                showStep(1)
                            } else if (educateViewModel.selectedCurriculum != null) {
                                showStep(0)
                            } else {
                                showExitConfirmation(
                                    this@TeacherSelectionFragment,
                                    this
                                )
                            }
                        }
                    }
                }
            }
        }

        // Passing the fragment as the lifecycle owner removes the callback when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ViewPagerBinding.inflateViewPager(inflater, container)
        // A null activity passes the cast, but a host that is not an AppCompatActivity throws
        // here; the header and adapter are set only when a host is present.
        val hostActivity = activity as AppCompatActivity?
        hostActivity?.let {
            setHeaderText("Select Curriculum you teach")
            val adapter =
                TeacherSelectionPagerAdapter(this@TeacherSelectionFragment)
            (binding.viewPager as ViewPager2).adapter = adapter
        }

        val backListener = ClickDispatcher(hostActivity, 7)
        binding.backImage.setOnClickListener(backListener)

        // Bound to the view lifecycle, so the observer goes away with the view. LiveData hands a
        // new observer the current value at once, which is why the observer resets the flag after
        // acting.
        educateViewModel.purposeSelected.observe(viewLifecycleOwner, selectionObserver)

        (binding.viewPager as ViewPager2).isUserInputEnabled = false // disable swiping support

        val popupMenu = PopupMenu(context, binding.menuIcon)
        popupMenu.inflate(R.menu.toolbar_menu_intro)
        val listener = DispatchingClickListener(
            2,
            popupMenu,
            this@TeacherSelectionFragment
        )
        binding.menuIcon.setOnClickListener(listener)

        // c is null when the fragment has no activity; demoVideoId is then null too, which hides
        // the menu icon.
        val c = activity?.let { SharedPreferenceHelper.getMainKeys(it) }
        // A country code of "in" picks the IN video id; any other code, or null, picks the Out id.
        demoVideoId =
            if (MiscHelperKotlin.getCountryCode(activity) == "in") c?.demoYoutubeVideoIDIN else c?.demoYoutubeVideoIDOut
        if (demoVideoId == null) {
            binding.menuIcon.setVisibility(View.GONE)
        } else {
            binding.menuIcon.setVisibility(View.VISIBLE)
        }

        return binding.root
    }

    /**
     * The next page depends on the current page and the selected items' flags. Example: on page 0
     * with a curriculum whose hasClasses and hasMedium are false and with no selectedClass,
     * hasSubjects reads as null, so the selections are submitted right away. A false or null value
     * from LiveData does nothing.
     */
    private val selectionObserver = Observer<Boolean> { purposeSelected ->
        if (purposeSelected == true) {
            when ((binding.viewPager as ViewPager2).currentItem) {
                0 -> {
                    val selectedPath = educateViewModel.selectedCurriculum
                    // If no curriculum is selected, neither branch matches and the pager stays on
                    // page 0, but the flag is still reset below.
                    if (selectedPath?.hasClasses == true) {
                        showStep(1)
                    } else if (selectedPath?.hasClasses == false) {
                        if (selectedPath.hasMedium == true) {
                            showStep(2)
                        } else {
                            if (educateViewModel.selectedClass?.hasSubjects == true) {
                                if (educateViewModel.selectedClass?.hasAllSubjects == true) {
                                    // set All subject as selection
                                    educateViewModel.subjects.add(Subject("all", "All Subjects"))
                                    // The "all" subject is added before the submit, so it is
                                    // included in subjectsSelected.
                                    submitSelections()
                                } else {
                                    showStep(3)
                                }
                            } else {
                                submitSelections()
                            }
                        }
                    }
                }

                1 -> {
                    if (educateViewModel.selectedClass?.hasMedium == true) {
                        showStep(2)
                    } else {
                        if (educateViewModel.selectedClass?.hasSubjects == true) {
                            if (educateViewModel.selectedClass?.hasAllSubjects == true) {
                                // set All subject as selection
                                educateViewModel.subjects.add(Subject("all", "All Subjects"))
                                submitSelections()
                            } else {
                                showStep(3)
                            }
                        } else {
                            submitSelections()
                        }
                    }
                }

                2 -> {
                    if (educateViewModel.selectedClass?.hasSubjects == true) {
                        if (educateViewModel.selectedClass?.hasAllSubjects == true) {
                            // set All subject as selection
                            educateViewModel.subjects.add(Subject("all", "All Subjects"))
                            submitSelections()
                        } else {
                            showStep(3)
                        }
                    } else {
                        submitSelections()
                    }
                }

                // The subjects page is the last one, so a selection there always submits.
                3 -> {
                    submitSelections()
                }

                else -> {}
            }
            // Resetting to false stops the same true value from advancing the pager again when it
            // is delivered to a newly added observer.
            educateViewModel.purposeSelected.value = false
        }
    }

    /**
     * No dialog is shown when the fragment has no context. The yes listener receives the back
     * callback and the fragment; the no listener only dismisses.
     */
    private fun showExitConfirmation(
        fragment: TeacherSelectionFragment,
        callback: OnBackPressedCallback,
    ) {
        fragment.context?.let {
            val builder = MaterialAlertDialogBuilder(it)
            builder.setMessage("Are you sure you want to go back?")
                .setNegativeButton(it.getString(R.string.no), DialogDismissListener(0))
                .setPositiveButton(it.getString(R.string.yes), TeacherSelectionDialogClickListener(0, callback, fragment))
                .show()
        }
    }

    private fun submitSelections() {
        (binding.toolbarView as LinearProgressIndicator).setProgress(100)
        // The spinner stays visible until profileObserver runs, whether the save succeeds or
        // fails.
        binding.progressBar.visibility = View.VISIBLE

        // Selections that are missing go into the map as null values, since HashMap accepts nulls.
        val profileUpdates = HashMap<String, Any?>().apply {
            set("curriculum", educateViewModel.selectedCurriculum?.name)
            set(
                "subjectsSelected",
                educateViewModel.subjects
            )
            set("medium", educateViewModel.selectedMedium?.name)
            set("classes", educateViewModel.selectedClass?.name)
            set(
                "currentIDsForTeaching",
                educateViewModel.getTeachingIDs()
            )

            // Runs only when the teacher has purposeID 0; a null teacher skips it. countryCode is
            // sent only when the teacher has none, falling back to an empty string. slotForIntro
            // keeps the teacher's own slot if it has one.
            if (mainViewModel.teacher?.purposeID == 0) {
                if (mainViewModel.teacher?.countryCode == null) {
                    set("countryCode", MiscHelperKotlin.getCountryCode(activity) ?: "")
                }
                set(
                    "slotForIntro",
                    mainViewModel.teacher?.slotForIntro ?: Slot(6, 22, 0, 0)
                )
            }
        }

        // This is called on every submit, but it reuses the same observer and owner, so LiveData
        // keeps a single registration.
        educateViewModel.updateTeacher.observe(
            viewLifecycleOwner,
            profileObserver
        )
        educateViewModel.updateTeacherProfile(mainViewModel.getCurrentUserId(), profileUpdates)
    }

    /**
     * The spinner is hidden whether the update succeeded or not; only success clears the
     * selections and shows the dialog.
     * clearSelection leaves updateTeacher null, and an observer added later is handed that null.
     */
    private val profileObserver = Observer<Boolean?> { success ->
        if (success == true) {
            // Clears the shared selections before profileUpdated is set, so a later back press
            // finds nothing to step back through.
            educateViewModel.clearSelection()
            // From now on, a back press goes straight to the activity.
            profileUpdated = true
            // The success dialog is only built when an activity is attached; its dismiss behaviour
            // comes from DismissBackListener.
            activity?.let {
                val builder = MaterialAlertDialogBuilder(it)
                builder.setMessage("Profile Updated Successfully.")
                    .setOnDismissListener(DismissBackListener(it, true))
                    .setPositiveButton(it.getString(R.string.ok), null)
                    .show()
            }
        }
        // Runs for true, false and null alike, so the spinner is hidden after any result.
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Progress rises by step: 30, 50, 70 and 90 for pages 0 to 3, and submitSelections sets it to
     * 100. Any other step leaves the progress and header unchanged but still moves the pager.
     */
    private fun showStep(step: Int) {
        when (step) {
            0 -> {
                (binding.toolbarView as LinearProgressIndicator).setProgress(30)
                setHeaderText("Select Curriculum you teach")
            }

            1 -> {
                (binding.toolbarView as LinearProgressIndicator).setProgress(50)
                setHeaderText("Select Classes you teach")
            }

            2 -> {
                (binding.toolbarView as LinearProgressIndicator).setProgress(70)
                setHeaderText("Select Medium you teach")
            }

            3 -> {
                (binding.toolbarView as LinearProgressIndicator).setProgress(90)
                setHeaderText("Select Subjects you teach")
            }
        }
        (binding.viewPager as ViewPager2).currentItem = step
    }

    private fun setHeaderText(message: String) {
        binding.toolbarText.setText(message)
    }

    /**
     * The view model is scoped to the activity and outlives this fragment, so the selections are
     * cleared here to stop them carrying over to the next time the wizard opens.
     */
    override fun onDestroy() {
        super.onDestroy()
        educateViewModel.clearSelection()
    }
}

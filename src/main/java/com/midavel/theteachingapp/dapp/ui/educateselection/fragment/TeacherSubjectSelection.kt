/*
 * Shows the subjects held by the shared EducateSelectionViewModel as a column of checkboxes, one
 * per subject, each wired to its own SubjectCheckedChangeListener. onResume resets the visibility
 * of the three bound views and asks the view model to load subjects. The LiveData observer
 * registered in onCreateView then rebuilds the checkbox column whenever the list changes.
 * onDestroyView restores the same visibility state and sets the list to null, so a later view does
 * not redraw old subjects before new ones load. The binding is assigned only in onCreateView, so
 * the observer and the lifecycle methods rely on that call having succeeded first.
 */
package com.midavel.theteachingapp.dapp.ui.educateselection.fragment

import androidx.viewbinding.ViewBindings

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.binding.DirectionBinding
import app.listeners.ClickDispatcher
import app.listing.Subject
import app.navigation.SubjectCheckedChangeListener
import com.midavel.learningapp.R
import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import com.google.android.material.card.MaterialCardView

class TeacherSubjectSelection : Fragment() {
    /**
     * Scoped to the activity, so the subject list outlives this fragment's view and can be shared
     * with other fragments of the same activity that use activityViewModels.
     */
    val educateSelectionViewModel: EducateSelectionViewModel by activityViewModels()
    private lateinit var binding: DirectionBinding
    val subjectList : ArrayList<Subject> = arrayListOf()
    /**
     * Runs on each new list value. A null or empty list only hides titleText, leaving
     * directionText and directionWebView hidden as onResume set them.
     */
    private val subjectsObserver = Observer<List<Subject>?> { subjectNames ->
        (binding.titleText as View).visibility = View.GONE
        if (!subjectNames.isNullOrEmpty()) {
            // Checkboxes need an activity as their Context, so a value that arrives while the
            // fragment is detached builds nothing.
            activity?.also { boundActivity ->
                val mainContainer = binding.directionText as LinearLayout
                // Clearing first stops repeated emissions from stacking duplicate checkboxes, so
                // each value replaces the whole column.
                mainContainer.removeAllViews()
                // Loop through all subject names from the ViewModel
                for (subjectName in subjectNames) {
                    // Create a new CheckBox for the current subject
                    val checkBox = CheckBox(boundActivity).apply {
                        text = subjectName.name
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

                        // Set layout params to provide margin between checkboxes
                        val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // 16dp margin at the top
                            topMargin = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                16f,
                                this@TeacherSubjectSelection.resources.displayMetrics
                            ).toInt()
                        }
                        // The top margin is 16dp converted to pixels with the fragment's display
                        // metrics and truncated by toInt. For example, at density 2.0 it becomes
                        // 32 px, and at density 1.5 it becomes 24 px.
                        this.layoutParams = layoutParams

                        // Set a listener to handle check state changes
                        setOnCheckedChangeListener(
                            SubjectCheckedChangeListener(
                                this@TeacherSubjectSelection,
                                mainContainer,
                                this,
                                boundActivity,
                                subjectName
                            )
                        )
                    }
                    // Add the created CheckBox to the main container
                    mainContainer.addView(checkBox)
                }
                // Show the views now that data is loaded.
                binding.directionText.visibility = View.VISIBLE
                (binding.directionWebView as View).visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.educate_mutiple_selection, container, false)
        var missingId = R.id.checkboxContainer
        // Required children are looked up one after another. missingId is advanced just before
        // each lookup, so if one returns null it names that child in the exception below.
        val checkboxContainer = ViewBindings.findChildViewById<View>(view, R.id.checkboxContainer) as LinearLayout?
        if (checkboxContainer != null) {
            missingId = R.id.continue_button
            val continueButton = ViewBindings.findChildViewById<View>(view, R.id.continue_button) as MaterialCardView?
            if (continueButton != null) {
                missingId = R.id.create_test_text
                val createTestText = ViewBindings.findChildViewById<View>(view, R.id.create_test_text) as TextView?
                if (createTestText != null) {
                    missingId = R.id.progress_bar
                    val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as RelativeLayout?
                    if (progressBar != null) {
                        binding = DirectionBinding(
                            view as RelativeLayout,
                            checkboxContainer,
                            continueButton,
                            createTestText,
                            progressBar,
                            2
                        )
                        // Observing with viewLifecycleOwner ties the subscription to this view, so
                        // it is removed when the view is destroyed and added again on the next
                        // onCreateView.
                        educateSelectionViewModel.subjectList.observe(viewLifecycleOwner, subjectsObserver)
                        (binding.directionWebView as View).setOnClickListener(
                            ClickDispatcher(
                                this,
                                6
                            ))
                        return binding.root
                    }
                }
            }
        }
        // A required child view is absent from the inflated layout
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a lookup returned null; the message carries the full resource name of
        // the first missing child.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding.titleText as View).visibility = View.VISIBLE
        binding.directionText.visibility = View.GONE
        (binding.directionWebView as View).visibility = View.GONE
        // Setting the value to null means a recreated view does not draw the previous subjects
        // before loadSubjects delivers a new list.
        educateSelectionViewModel.subjectList.value = null
    }

    override fun onResume() {
        super.onResume()
        (binding.titleText as View).visibility = View.VISIBLE
        binding.directionText.visibility = View.GONE
        (binding.directionWebView as View).visibility = View.GONE
        // Loading starts on every resume, not just once, so coming back to this screen fetches the
        // subjects again; the observer then draws the result.
        educateSelectionViewModel.loadSubjects(educateSelectionViewModel.getLinkedId(false).toString())
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }

}

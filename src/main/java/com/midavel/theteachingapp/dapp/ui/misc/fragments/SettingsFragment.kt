/*
 * Builds the settings screen. It inflates the layout and looks up each required child view in a
 * fixed order. When every view is found, it wraps them in a ClassroomItemBinding, installs the
 * toolbar as the activity's action bar with an up arrow, and wires the change button and the
 * language line. If any lookup fails, it throws an exception naming the view that was being
 * sought.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.helpers.LanguageUtils
import app.binding.ClassroomItemBinding
import app.binding.ItemBinding
import androidx.viewbinding.ViewBindings
import androidx.appcompat.app.AppCompatActivity
import app.click.ClickActionListener
import com.midavel.learningapp.R
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import java.util.Locale

class SettingsFragment : Fragment() {

    /**
     * Set only after every required view has been found. It stays null if onCreateView throws.
     */
    var binding: ClassroomItemBinding? = null
    /**
     * Scoped to the grandparent fragment, so it is shared with other fragments under that
     * grandparent. requireParentFragment throws if this fragment is not nested two levels deep.
     */
    private val viewModel: BaseMiscViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })
    /**
     * Shared with every fragment of the hosting activity.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    companion object {
        const val DEFAULT_ID: Int = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.settings_fragment_layout, container, false)
        // id of the required view currently being looked up, reported if it is missing
        var missingId = R.id.change
        // The lookups are nested, so each one runs only when the one before it succeeded.
        // missingId is updated before every lookup, so the exception below names the first view
        // that was absent.
        val changeButton = ViewBindings.findChildViewById<View>(view, R.id.change) as Button?
        if (changeButton != null) {
            missingId = R.id.language
            val languageView = ViewBindings.findChildViewById<View>(view, R.id.language) as TextView?
            if (languageView != null) {
                missingId = R.id.progress_bar
                val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as RelativeLayout?
                if (progressBar != null) {
                    missingId = com.midavel.learningapp.R.id.title
                    val titleView = ViewBindings.findChildViewById<View>(view, com.midavel.learningapp.R.id.title) as TextView?
                    if (titleView != null) {
                        missingId = R.id.toolbar_view
                        val toolBarContainer = ViewBindings.findChildViewById<View>(view, R.id.toolbar_view)
                        if (toolBarContainer != null) {
                            // The toolbar container is bound separately. Its iconView is later
                            // used as the Toolbar.
                            val toolbarBinding =
                                ItemBinding.bind(toolBarContainer)
                            // The cast throws ClassCastException if the layout's root is not a
                            // RelativeLayout.
                            binding = ClassroomItemBinding(
                                (view as RelativeLayout),
                                changeButton,
                                languageView,
                                progressBar,
                                titleView,
                                toolbarBinding
                            )
                            val rootView = binding!!.root
                            // The cast throws if iconView is not a Toolbar. A null result fails on
                            // the !! in the next line.
                            val toolbar = binding!!.toolbarView.iconView as Toolbar?
                            toolbar!!.title = getString(R.string.settings)
                            // A non-AppCompat activity makes this cast throw. A detached fragment
                            // gives null, and the safe calls then skip the action-bar setup.
                            val supportActionBar =
                                activity as AppCompatActivity?
                            supportActionBar?.setSupportActionBar(binding!!.toolbarView.iconView as Toolbar?)
                            val actionBar = supportActionBar?.supportActionBar
                            actionBar?.setDisplayHomeAsUpEnabled(true)
                            // The change-language dialog is branch 11 of ClickActionListener.
                            binding!!.changeButton.setOnClickListener(ClickActionListener(this, 11))
                            // The language line shows the current language and opens the searchable language list.
                            binding!!.languageView.text = Locale(LanguageUtils.getSavedLanguage(requireContext()) ?: "en").displayLanguage
                            binding!!.languageView.setOnClickListener {
                                findNavController().navigate(R.id.action_settingsFragment_to_changeLanguageFragment)
                            }
                            return rootView
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its full
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

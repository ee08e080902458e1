/*
 * Shows a placeholder screen. It logs a Firebase Analytics screen-view event and titles its
 * toolbar with the subject held in a view model owned by its grandparent fragment. It then
 * installs that toolbar as the activity's action bar with an up arrow. The host must be
 * MainActivity and the fragment must sit two levels deep, or the cast or parent lookups throw.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import adapters.AppUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.midavel.learningapp.databinding.ComingSoonLayoutBinding
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.google.firebase.analytics.FirebaseAnalytics.Event
import com.google.firebase.analytics.FirebaseAnalytics.Param

class ComingSoonFragment : Fragment() {
    lateinit var binding: ComingSoonLayoutBinding
    /**
     * Scoping to the grandparent shares one instance with sibling screens under it; resolution is
     * lazy, happening at the toolbar title read.
     */
    private val viewModel : BaseMiscViewModel by viewModels(ownerProducer = { this.requireParentFragment().requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = ComingSoonLayoutBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivity).firebaseAnalytics.logEvent(Event.SCREEN_VIEW, AppUtils.createBundle(Param.SCREEN_NAME, ScreenName.COMING_SOON_SCREEN.toString()))

        binding.toolbarView.toolbarAlt.title = viewModel.selectedSubject
        (activity as AppCompatActivity?)?.setSupportActionBar(binding.toolbarView.toolbarAlt)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        return binding.root
    }
}

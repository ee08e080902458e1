/*
 * Builds the contact-us screen. It inflates a view binding, logs a screen-view analytics event
 * through the hosting MainActivity, installs a titled toolbar with an up arrow as the action bar,
 * and wires the submit and back controls. A nullable Boolean observer turns a feedback result into
 * a success dialog or a retry toast. The observer uses the binding that onCreateView creates, so
 * it must only fire after the view exists.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.analytics.FirebaseAnalytics

import app.binding.ImageCardBinding
import app.binding.ItemBinding
import androidx.appcompat.widget.Toolbar


class ContactUsFragment : Fragment() {
    var binding: ImageCardBinding? = null
    /**
     * The owner is the grandparent fragment, so this view model is shared by every fragment under
     * that ancestor; requireParentFragment throws if this fragment is not nested two levels deep.
     */
    val baseMiscViewModel: BaseMiscViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    /**
     * Scoped to the hosting activity, so other fragments of that activity get the same instance.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ImageCardBinding.inflate(inflater, container, false)

        val activity = activity
        if (activity != null) {
            val bundle = Bundle()
            // The screen name comes from the enum's toString, which is the text analytics records.
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, ScreenName.CONTACT_US.toString())
            (activity as MainActivity).firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }

        // The toolbar is reached through two casts; a layout change there surfaces as a
        // ClassCastException here.
        val toolbar = (binding!!.containerView as ItemBinding).iconView as Toolbar
        toolbar.title = getString(R.string.contact_us)
        (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)
        (activity as AppCompatActivity?)?.getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)

        binding!!.submitButton.setOnClickListener(app.click.ClickDispatcher2(this, 12))
        // The view is nullable, so layouts without it get no back handler.
        binding!!.moreBackView?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        return binding!!.root
    }

    // Hides the progress view and reports whether the feedback was sent
    val feedbackObserver = Observer<Boolean?> {
        // A null value is ignored and leaves the progress view visible.
        if (it != null) {
            binding!!.secondLayout.visibility = View.GONE
            if (it) {
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(getString(R.string.feedback))
                    .setMessage(getString(R.string.feedback_send_sucessfully))
                    .setPositiveButton(getString(R.string.ok)) { _, _ -> }
                    .show()
            } else {
                Toast.makeText(activity, getString(R.string.try_again), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/*
 * Shows a support form that works in one of two modes, picked by miscViewModel.isFirstLoad: an
 * issue report, or a feature request with a feature dropdown. onCreateView inflates the layout,
 * logs and counts the screen visit, and wires up the inputs; the submit click is handed to a
 * separate listener. submitObserver then reacts to the Boolean result held in the shared view
 * model. The same isFirstLoad flag decides which result to reset and which confirmation message to
 * show.
 */
package com.midavel.theteachingapp.dapp.ui.support.fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.midavel.theteachingapp.utils.logAppAction

import app.listeners.MiscHelpers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.binding.RaiseIssueBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import app.helpers.DismissBackListener
import androidx.core.widget.doOnTextChanged

class RaiseIssueFragment : Fragment() {

    companion object {
        private const val INITIAL_INDEX = 0
    }

    var binding: RaiseIssueBinding? = null
    /**
     * Scoped to the grandparent fragment, so sibling fragments under it share this state. It
     * throws IllegalStateException if this fragment is not nested two levels deep.
     */
    private val baseMiscViewModel by viewModels<BaseMiscViewModel>(ownerProducer = {
        requireParentFragment().requireParentFragment()
    })
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Holds a single empty entry until onCreateView replaces it, which happens only in
     * feature-request mode.
     */
    private var featureOptions = arrayOf("")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.request_support_layout, container, false)
        // This sets binding, so it must run before submitObserver is used, because that observer
        // dereferences binding with !!.
        val rootView = RaiseIssueBinding.bind(root).also { binding = it }.root
        (activity?.let { AppActions.PAID_SUPPORT_SCREEN })?.apply {
            activity?.let {
                SharedPreferenceHelper.incrementAppAction(it, this)
                (it as MainActivity).firebaseAnalytics.logAppAction("${this}")
            }
        }
        binding!!.apply {
            (toolbarLayout.actionView as TextView).text = getString(R.string.support)
            // Typing clears any validation error shown on the feedback field.
            feedbackInputLayout.editText?.doOnTextChanged { _, _, _, _ -> feedbackInputLayout.error = null }
            if (miscViewModel.isFirstLoad.not()) {
                selectFeature.visibility = View.VISIBLE
                featureOptions = arrayOf(
                    getString(R.string.test),
                    getString(R.string.assignment),
                    getString(R.string.live_class), getString(R.string.poll),
                    getString(R.string.study_material), getString(R.string.chat),
                    getString(R.string.other)
                )
                (selectFeature.editText as? MaterialAutoCompleteTextView)?.setSimpleItems(featureOptions)
            }
            // The email field appears when either the teacher or their email is null.
            if (mainViewModel.teacher?.email == null) {
                emailLayout.apply {
                    visibility = View.VISIBLE
                    editText?.doOnTextChanged { _, _, _, _ -> error = null }
                }
            }
            toolbarLayout.labelView.setOnClickListener {
                (activity as? AppCompatActivity)?.run {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
            // The checks and the write are branch 19 of ClickActionListener.
            submit.setOnClickListener(app.click.ClickActionListener(this@RaiseIssueFragment, 19))
        }
        return rootView
    }

    val miscViewModel: BaseMiscViewModel
        get() = this.baseMiscViewModel

    // Restores the submit button and, on success, resets the result and shows a confirmation dialog.
    val submitObserver = Observer<Boolean?> { result ->
        result?.let { success ->
            binding!!.run {
                submit.visibility = View.VISIBLE
                // A false result only restores the button; no dialog is shown.
                if (success) {
                    if (miscViewModel.isFirstLoad) {
                        // Setting the result back to false means a later observer does not get
                        // true again and reopen the dialog.
                        miscViewModel.raiseIssueSend.value = false
                        val message = getString(R.string.raise_issue_submit_msg)
                        activity?.let {
                            val builder = MaterialAlertDialogBuilder(it)
                            builder.setMessage(message)
                            builder.setOnDismissListener(DismissBackListener(it, true))
                            MiscHelpers.showOkDialog(3, builder, it.getString(R.string.ok))
                        }
                    } else {
                        // Feature-request mode resets its own result in the same way.
                        miscViewModel.featureRequestSend.value = false
                        val message = getString(R.string.feature_request_submit_msg)
                        activity?.let {
                            val builder = MaterialAlertDialogBuilder(it)
                            builder.setMessage(message)
                            builder.setOnDismissListener(DismissBackListener(it, true))
                            MiscHelpers.showOkDialog(3, builder, it.getString(R.string.ok))
                        }
                    }
                }
            }
        }
    }
}

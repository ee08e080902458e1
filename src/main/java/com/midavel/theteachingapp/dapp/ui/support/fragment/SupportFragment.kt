/*
 * Builds the support screen, which offers three support actions and adjusts them from a
 * support-feature object that `miscViewModel` fetches. `onCreateView` inflates the binding and
 * logs the visit. It then registers `settingsObserver` before calling `fetchSupportFeature`, and
 * wires the three click listeners. `settingsObserver` either shows a premium-only alert or hides
 * the buttons whose show flags are off. `callbackObserver` reacts to `requestCallBackSend`
 * becoming true: it shows a success or phone-needed dialog, then resets the flag. `showAlert`
 * builds the titled dialog both observers use.
 */
package com.midavel.theteachingapp.dapp.ui.support.fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.midavel.learningapp.R
import com.midavel.learningapp.databinding.SupportForUserLayoutBinding
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.logAppAction
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import app.navigation.DialogDismissListener
import app.helpers.DismissBackListener
import app.requests.SupportFeature

class SupportFragment : Fragment() {

    /**
     * Assigned in `onCreateView`; `settingsObserver` dereferences it with `!!`, so it must be
     * inflated before that observer receives a value.
     */
    var binding: SupportForUserLayoutBinding? = null

    // Shared with the grandparent fragment
    val miscViewModel by viewModels<BaseMiscViewModel>(
        ownerProducer = {
            requireParentFragment().requireParentFragment()
        }
    )

    val mainViewModel: MainViewModel by activityViewModels()

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    val callbackObserver = Observer<Boolean?> {
        it?.let {
            // Only a true value acts; null and false fall through, so the reset to false below
            // does not show a second dialog.
            if (it != false) {
                // A teacher with a phone gets the success dialog; a null teacher or null phone
                // gets the register prompt, whose dismiss listener also receives true.
                if (mainViewModel.teacher?.phone != null) {
                    val msg = getString(R.string.callback_success_msg)
                    activity?.let { context ->
                        MaterialAlertDialogBuilder(context).apply {
                            setMessage(msg)
                            setOnDismissListener(DismissBackListener(context, true))
                            setPositiveButton(context.getString(R.string.ok), DialogDismissListener(3))
                        }.show()
                    }
                } else {
                    val title = getString(R.string.request_register)
                    val msg = getString(R.string.need_phone_for_callback)

                    showAlert(title, msg, activity, true)
                }
                // Clearing the flag keeps the same true result from being handled again when the
                // observer is re-attached.
                miscViewModel.requestCallBackSend.value = false
            }
        }
    }

    private val settingsObserver = Observer<SupportFeature?> {
        it?.let { supportFeature ->
            if (supportFeature.isForPaid == false || mainViewModel.teacher?.paid != true) {
                val title = getString(R.string.for_premium_users)
                val message = getString(R.string.only_premium_can_access)
                showAlert(title, message, activity, null)
                return@Observer
            }
            // Each false flag sets its button to GONE; nothing here sets it back to VISIBLE, so a
            // hidden button stays hidden for this view.
            if (!supportFeature.showFeatureRequest) {
                binding!!.requestFeature.visibility = View.GONE
            }
            if (!supportFeature.showRaiseIssue) {
                binding!!.raiseIssue.visibility = View.GONE
            }
            if (!supportFeature.showRequestCallBack) {
                binding!!.requestCallback.visibility = View.GONE
            }
        }
    }

    fun showAlert(title: String, message: String, activity: FragmentActivity?, flag: Boolean?) {
        activity?.let {
            MaterialAlertDialogBuilder(activity).apply {
                setTitle(title)
                setMessage(message)
                // A null `flag`, as passed by `settingsObserver`, compares unequal to true and
                // reaches the listener as false.
                setOnDismissListener(DismissBackListener(it, flag == true))
                setPositiveButton(activity.getString(R.string.ok), DialogDismissListener(3))
            }.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SupportForUserLayoutBinding.inflate(inflater, container, false)

        activity?.let {
            logAppAction(it, AppActions.PAID_SUPPORT_SCREEN)
        }

        binding?.apply {
            toolbarLayout.icon.setOnClickListener {
                activity?.onBackPressed()
            }
            toolbarLayout.title.text = getString(R.string.support)
            // Observing before fetching lets the fetched result reach `settingsObserver`; tying it
            // to `viewLifecycleOwner` stops delivery once the view is destroyed.
            miscViewModel.supportFeatureObject.observe(
                viewLifecycleOwner, settingsObserver
            )
            miscViewModel.fetchSupportFeature()
            // Request a feature is the raise-issue form with the feature picker (ClickHandler#17);
            // raise an issue is ClickRouter#21; request a callback writes RequestCallback (ClickDispatcher#15).
            requestFeature.setOnClickListener(app.click.ClickHandler(this@SupportFragment, 17))
            raiseIssue.setOnClickListener(app.click.ClickRouter(this@SupportFragment, 21))
            requestCallback.setOnClickListener(app.listeners.ClickDispatcher(this@SupportFragment, 15))
        }

        return binding!!.root
    }
}

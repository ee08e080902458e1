/*
 * Shows a pricing page from a raw HTML resource in a WebView with JavaScript enabled. On creation
 * it records and logs a pricing-dialog app action and saves the current time in shared
 * preferences. The page calls onYesButtonClicked through the bridge registered as "Android". That
 * call posts true to the view model's LiveData, and the observer then resets it, dismisses the
 * dialog and notifies the callback.
 */
package com.midavel.theteachingapp.dapp.ui.common.fragments

import com.midavel.theteachingapp.utils.logAppAction

import android.webkit.WebView
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import java.util.Calendar
import ub.PricingDialogActions
import app.binding.WebLayoutBinding

class PricingDialogFragment() : DialogFragment() {
    /**
     * Stays null when the no-argument constructor is used, and the success callback is then
     * skipped.
     */
    private var pricingDialogActions: PricingDialogActions? = null

    constructor(pricingDialogActions: PricingDialogActions) : this() {
        this.pricingDialogActions = pricingDialogActions
    }

    private val viewModel: BaseMiscViewModel by viewModels()

    lateinit var binding: WebLayoutBinding

    override fun getTheme(): Int {
        return R.style.RoundedCornersDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.pricing_dialog_layout, container, false)
        binding = WebLayoutBinding.bind(view)
        /**
         * [firebase] log app action when the pricing dialog is shown
         * */
        requireActivity().let {
            // The cast on the next line requires the host to be MainActivity, or it throws
            // ClassCastException.
            SharedPreferenceHelper.incrementAppAction(it, AppActions.SUBSCRIPTION_PRICING_DIALOG)
            (it as MainActivity).firebaseAnalytics.logAppAction(AppActions.SUBSCRIPTION_PRICING_DIALOG.toString())
        }

        /**Get global shared preferences here*/
        activity?.let {
            val sharedPreferences = it.getSharedPreferences(it.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
            with(sharedPreferences.edit()) {
                /**Save the time the pricing dialog was shown*/
                putLong("pricing_shown_time", Calendar.getInstance().timeInMillis)
                // apply writes to disk asynchronously, so the stored time is visible in memory at
                // once but may not be persisted yet.
                apply()
            }
        }
        (binding.webView as WebView).settings.javaScriptEnabled = true
        // Without an attached activity no bridge is added, and clicks in the page reach nothing.
        val jsBridge = activity?.let { JsBridge(viewModel) }
        jsBridge?.let { (binding.webView as WebView).addJavascriptInterface(it, "Android") }
        // The whole file is read into one string, and use closes the reader even if reading fails.
        val htmlContent = resources.openRawResource(R.raw.premium).bufferedReader().use { it.readText() }
        (binding.webView as WebView).loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)

        viewModel.pricingDialogUpgradeClick.observe(viewLifecycleOwner) {
            if (it == true) {
                // LiveData redelivers its last value to new observers, so clearing it stops a
                // later view from dismissing itself again.
                viewModel.pricingDialogUpgradeClick.value = null
                dismiss()
                this.pricingDialogActions?.onSubscriptionSuccess()
            }
        }

        return binding.root
    }

    class JsBridge(private val baseMiscViewModel: BaseMiscViewModel) {
        @JavascriptInterface
        fun onYesButtonClicked() {
            // WebView calls this off the main thread, so postValue is used instead of setting the
            // value directly.
            try {
                /** update the value */
                baseMiscViewModel.pricingDialogUpgradeClick.postValue(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object{
        const val DEFAULT_ARG = 0
    }
}

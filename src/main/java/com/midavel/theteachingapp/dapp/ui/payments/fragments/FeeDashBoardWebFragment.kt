/*
 * Shows a web fee dashboard in a WebView and turns the page's JavaScript calls into native
 * actions: going back, leaving for premium, and opening a Razorpay checkout. onCreateView builds
 * the start URL from a stored token and a route chosen by user role, subscription and classroom
 * fee state. It then registers PaymentJsInterface as "Android". The interface only posts values
 * into LiveData on a BaseMiscViewModel owned by the grandparent fragment. Observers in
 * onCreateView act on those values on the main thread and reset each one to false or null, so each
 * signal is handled once. A back-press callback walks the WebView history unless finishOnBack is
 * set.
 */
package com.midavel.theteachingapp.dapp.ui.payments.fragments

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import adapters.AppUtils
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.razorpay.Checkout
import app.binding.FeeDashboardWebBinding
import app.listeners.DismissListener
import app.listeners.MiscHelpers
import app.model3.EducatePaymentData
import java.util.Random
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FeeDashBoardWebFragment :Fragment(){

    /**
     * Assigned in onCreateView and read again by the back-press callback registered in
     * onViewCreated.
     */
    lateinit var binding: FeeDashboardWebBinding
    private val mainViewModel :MainViewModel by activityViewModels()
    /**
     * Scoped two fragment levels up, so this fragment must be nested inside a parent that itself
     * has a parent fragment, or the first access throws IllegalStateException.
     */
    private val baseMiscViewModel : BaseMiscViewModel by viewModels(
        ownerProducer = {requireParentFragment().requireParentFragment()}
    )
    /**
     * When true, back presses skip the WebView history and leave the fragment; set by the premium
     * and go-back observers.
     */
    var finishOnBack :Boolean= false
    /**
     * Host of the configured website URL, set in onCreateView; while it is null, isWebsitePage
     * returns false and payment requests are ignored.
     */
    private var websiteHost :String? = null

    companion object {
        const val initialValue = 0
    }

    @SuppressLint("JavascriptInterface")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FeeDashboardWebBinding.inflate(inflater,container)
        val rootView = binding.root

        // Progress Bar
        if(mainViewModel.isFirstLoad){
            // The spinner shows only until the first page reports loading; the loadingCompleted
            // observer then clears isFirstLoad, so later openings skip it.
            binding.progressLayout.visibility = View.VISIBLE
        }else{
            binding.progressLayout.visibility = View.GONE
        }

        // Firebase Analytics
        activity?.let {
            activity->

            val mBundle = AppUtils.createBundle("screen_name", ScreenName.FEE_DASHBOARD_WEB.toString())
            (activity as MainActivity).firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, mBundle)
        }

        // Loading Data
        val currentUser = FirebaseAuth.getInstance().currentUser
        activity?.let {
            activity->

            val uid :String = currentUser?.uid?:""
            val authToken :String?= SharedPreferenceHelper.getCustomToken(activity,uid)
            val appUser = mainViewModel.loadAppUser()

            // Students always get "fee-payments", even when subscribed. Subscribed teachers get
            // the wallet route. Other teachers get a configured route chosen by whether the
            // current classroom has fees, with "fee-dashboard" as the fallback either way.
            val path :String = when{
                appUser == AppUser.IS_STUDENT ->{
                    "fee-payments"
                }
                mainViewModel.isSubscribed->{
                    "fee-dashboard/wallet"
                }
                else->{
                    val classRoom = mainViewModel.currentClassroom
                    val appConfig = SharedPreferenceHelper.getMainKeys(activity)
                    if(classRoom?.fees != null)
                        appConfig?.teacherFeeSetRoute?: "fee-dashboard"
                    else
                        appConfig?.teacherFeeNotSetRoute?: "fee-dashboard"
                }

            }
            val appConfig = SharedPreferenceHelper.getMainKeys(activity)
            val websiteUrl = appConfig?.websiteUrl?:"https://school-portal.example/"
            websiteHost = Uri.parse(websiteUrl).host
            val redirectUrl = websiteUrl + "?" + "token=" + authToken + "&path=dashboard/" + path
            (binding.webView as WebView).webViewClient = FeeDashBoardWebClient()
            (binding.webView as WebView).settings.javaScriptEnabled = true
            (binding.webView as WebView).settings.domStorageEnabled = true
            (binding.webView as WebView).addJavascriptInterface(PaymentJsInterface(activity,baseMiscViewModel), "Android")
            (binding.webView as WebView).loadUrl(redirectUrl)
        }

        // The page reports through the bridge that it finished loading; posting false afterwards
        // makes the next delivery a no-op.
        baseMiscViewModel.loadingCompleted.observe(viewLifecycleOwner){
            if(it == true){
                mainViewModel.isFirstLoad = false
                baseMiscViewModel.loadingCompleted.postValue(false)
                binding.progressLayout.visibility = View.GONE
            }
        }

        // Loads the payment settings that a payment request below is checked against.
        mainViewModel.paymentSettings()

        // Observers
        val liveData = baseMiscViewModel.paymentDetails
        // Receives payment requests the page sends through callAndroidRazorPay.
        liveData.observe(viewLifecycleOwner) {
            if(it is JSONObject) {
                // Cleared first, so a re-created view observing the same LiveData does not reopen
                // checkout for an old request.
                liveData.postValue(null)
                // Runs only while the WebView's current URL has the configured host; otherwise the
                // request is dropped without feedback.
                activity?.takeIf { isWebsitePage((binding.webView as WebView).url) }?.let {
                    nonNullActivity ->
                    val data = PaymentRecord().apply {
                        orderId = it.optString("orderID", null)
                        // A missing amount stays null, but a non-numeric amount throws
                        // NumberFormatException here, before the try block below.
                        amountToPay = it.optString("amount", null)?.toFloat()
                    }
                    val key = it.optString("key", null)
                    // All of order ID, amount and key are needed; if any is missing, nothing
                    // happens.
                    if(data.orderId!=null&&data.amountToPay!=null&& key!=null){
                        val paymentSettings = mainViewModel.razorPayInfo.value
                        // Only an explicit false blocks payment; if the settings requested by
                        // paymentSettings() have not arrived yet, the value is null and checkout
                        // proceeds.
                        if(paymentSettings?.feeActiveNew==false){

                            // Fees is Not Active
                            val title = getString(R.string.payment)
                            val message = getString(R.string.payment_is_down)
                            val builder = MaterialAlertDialogBuilder(nonNullActivity).setTitle( title)
                            builder.setMessage(message)
                            builder.setOnDismissListener(DismissListener(nonNullActivity, 1, false))
                            MiscHelpers.showOkDialog(4, builder, nonNullActivity.getString(R.string.ok))
                        }else{
                            val paymentData = EducatePaymentData(
                                orderId = data.orderId,
                                false,
                                currency = EducateCurrency.INR,
                                null,
                                paidAmount = data.amountToPay.toString(),
                                newFeeDashboardPayment = true
                            )
                            // The payment record is stored in shared preferences before checkout
                            // opens, marked as a new fee dashboard payment in INR.
                            SharedPreferenceHelper.savePaymentData(nonNullActivity,paymentData)
                            val orderId = data.orderId
                            val activity = nonNullActivity
                            // The key that the page supplied sets up the Checkout instance.
                            val co = Checkout().apply {
                                setKeyID(key)
                                setImage(R.drawable.app_icon256)
                            }
                            try {
                                val options = JSONObject().apply {
                                    put("name", mainViewModel.currentClassroom?.instituteName)
                                    put("description",mainViewModel.currentClassroom?.name)
                                    put("send_sms_hash", true)
                                    put("allow_rotation", true)
                                    put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png")
                                    put("currency", "INR")
                                    put("amount", data.amountToPay)
                                }
                                val contactInfo = JSONObject()
                                // Prefers the teacher's phone. Otherwise, the configured prefix
                                // gets a random five-digit suffix from 10000 to 99999: prefix
                                // "98765" with 43210 gives "+919876543210". With no prefix, no
                                // contact is set.
                                if(mainViewModel.teacher?.phone !=null)
                                    contactInfo.put("contact", mainViewModel.teacher?.phone)
                                else{
                                    val config = SharedPreferenceHelper.getMainKeys(nonNullActivity)
                                    config?.razorPayStaringContactNumber?.let {
                                            number->

                                        val leftNumber = Random().nextInt(90000)+10000
                                        contactInfo.put("contact", "+91$number$leftNumber")
                                    }
                                }
                                // Email comes only from the student profile, when present.
                                mainViewModel.student?.let {
                                    if(it.email!=null){
                                        contactInfo.put("email",it.email)
                                    }
                                }
                                options.put("prefill",contactInfo)
                                options.put("order_id",orderId)
                                // Lets the checkout offer up to three retries after a failed
                                // attempt.
                                val retry = JSONObject()
                                retry.put("enabled", true)
                                retry.put("max_count", 3)
                                options.put("retry", retry)
                                val config = JSONObject()
                                val display = JSONObject()
                                val blocks = JSONArray()
                                val preferences = JSONObject()
                                preferences.put("show_default_blocks", "true")
                                // Each flag that is true adds one method to the hide list: with
                                // walletHide and upiHide true, blocks is
                                // [{"method":"wallet"},{"method":"upi"}].
                                if(mainViewModel.razorPayInfo.value?.walletHide == true){
                                    val wallet = JSONObject()
                                    wallet.put("method", "wallet")
                                    blocks.put(wallet)
                                }
                                if(mainViewModel.razorPayInfo.value?.payLaterHide == true){
                                    val paylater = JSONObject()
                                    paylater.put("method", "paylater")
                                    blocks.put(paylater)
                                }
                                if(mainViewModel.razorPayInfo.value?.emiHide == true){
                                    val emi = JSONObject()
                                    emi.put("method", "emi")
                                    blocks.put(emi)
                                }
                                if(mainViewModel.razorPayInfo.value?.upiHide == true){
                                    val upi = JSONObject()
                                    upi.put("method", "upi")
                                    blocks.put(upi)
                                }
                                if(mainViewModel.razorPayInfo.value?.cardHide == true){
                                    val card = JSONObject()
                                    card.put("method", "card")
                                    blocks.put(card)
                                }
                                if(mainViewModel.razorPayInfo.value?.netBankingHide == true){
                                    val cash = JSONObject()
                                    cash.put("method", "netbanking")
                                    blocks.put(cash)
                                }
                                // The hide list applies unless the classroom is created by
                                // Educate; a null classroom counts as not. The default-blocks
                                // preference is always sent.
                                if(mainViewModel.currentClassroom?.createdByEducate != true)
                                    display.put("hide", blocks)
                                display.put("preferences", preferences)
                                config.put("display", display)
                                options.put("config", config)
                                // The order ID is recorded on the shared view model before the
                                // checkout screen opens.
                                mainViewModel.razorPayOrderId = data.orderId
                                co.open(activity, options)
                            } catch (e: Exception) {
                                Toast.makeText(
                                    activity,
                                    "Error in payment: " + e.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        // The page's premium request marks the app for refresh, then leaves via back with
        // finishOnBack set, so the callback does not step through web history.
        baseMiscViewModel.openPremium.observe(viewLifecycleOwner){
            if(it==true){
                baseMiscViewModel.openPremium.postValue(false)
                mainViewModel.isRefreshing = true
                finishOnBack = true
                activity?.onBackPressed()
            }
        }

        baseMiscViewModel.goBackFromWeb.observe(viewLifecycleOwner){
            // Runs on every delivery, including the reset false and any initial value, so a
            // subscribed user always leaves directly on back.
            if(mainViewModel.isSubscribed)
                finishOnBack = true
            if(it ==true) {
                baseMiscViewModel.goBackFromWeb.postValue(false)
                activity?.onBackPressed()
            }
        }
        return rootView
    }



    /**
     * Setting any WebViewClient keeps link navigation inside this WebView rather than handing URLs
     * to an external browser.
     */
    class FeeDashBoardWebClient :WebViewClient(){
        override fun onPageFinished(view: WebView, url: String) {
        }
    }

    /**
     * WebView calls these methods on a background thread, which is why each one uses postValue
     * rather than setValue.
     */
    class PaymentJsInterface(private var activity: FragmentActivity,private val viewModel: BaseMiscViewModel) {

        @JavascriptInterface
        fun showToast(toast: String?) {
        }

        @JavascriptInterface
        fun goBackAndroid() {
            try {
                viewModel.goBackFromWeb.postValue(true)
            }catch (e :Exception){
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun callAndroidPremium(){
            viewModel.openPremium.postValue(true)
        }

        /**
         * Null input is ignored, and malformed JSON is caught and dropped, so the page gets no
         * error back.
         */
        @JavascriptInterface
        fun callAndroidRazorPay(jsonValue: String? ){
            if(jsonValue!=null)
                try {
                    val data = JSONObject(jsonValue)
                    viewModel.paymentDetails.postValue(data)
                }catch (e: JSONException) {
                    e.printStackTrace()
                }
        }

        @JavascriptInterface
        fun loadingCompleted(load : Boolean?){
            viewModel.loadingCompleted.postValue(true)
        }
    }

    private fun isWebsitePage(url: String?): Boolean {
        val expectedHost = websiteHost ?: return false
        val host = url?.let { Uri.parse(it).host } ?: return false
        return host.equals(expectedHost, ignoreCase = true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared subscribed flag, so the next dashboard instance chooses its route
        // without it.
        mainViewModel.isSubscribed = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is tied to the view lifecycle. It disables itself before calling
        // onBackPressed again, so the dispatcher passes the press on instead of looping back here.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                with(binding){
                    if(finishOnBack){
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }else{
                        if((webView as WebView).canGoBack())
                        {
                            (webView as WebView).goBack()
                        }else{
                            isEnabled = false
                            requireActivity().onBackPressed()
                        }
                    }
                }
            }
        })
    }
}

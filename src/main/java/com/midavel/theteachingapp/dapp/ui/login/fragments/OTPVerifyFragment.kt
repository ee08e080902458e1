/*
 * Shows a code-entry screen for the phone number passed in navigation arguments and checks the
 * entered code through a callable cloud function. onCreateView inflates the layout, builds the
 * binding by hand, starts a resend countdown and hooks the code view so that a completed code is
 * sent with the number. A true status stores the reply in the activity-scoped view model and pops
 * back; any other reply shows its message. A receiver registered in onStart fills the code view
 * from a broadcast, and resendOtp requests a new code only while resendInProgress is false.
 */
package com.midavel.theteachingapp.dapp.ui.login.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import app.binding.OtpVerifyBinding
import `in`.aabhasjindal.otptextview.OTPListener
import `in`.aabhasjindal.otptextview.OtpTextView
import app.listeners.ClickDispatcher2
import app.callbacks4.FailureHandler
import app.callbacks4.FailureRouter
import app.callbacks4.OtpResendTimer
import app.callbacks4.OtpVerifyFragmentArgs
import app.callbacks4.TaskResultListener
import app.callbacks4.TaskResultRouter

class OTPVerifyFragment : Fragment() {
    lateinit var binding: OtpVerifyBinding
    private var phoneNumber: String = ""

    //Firebase functions
    private lateinit var functions: FirebaseFunctions

    private lateinit var otpPinView: OtpTextView

    private var resendTimer: OtpResendTimer? = null
    var resendInProgress = false
    /**
     * Default of 180 seconds, replaced in onCreateView by the stored value when one exists.
     */
    private var resendTimeSeconds = 3L * 60

    /**
     * Scoped to the activity, so the verify reply written here is still readable after this
     * fragment is popped.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private val args: OtpVerifyFragmentArgs by navArgs()

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root1 = inflater.inflate(R.layout.fragment_otp_verify, container, false)
        val titleText = root1.requiredView<MaterialTextView>(R.id.otp_text)
        val otpView = root1.requiredView<OtpTextView>(R.id.otp_view)
        val progressBar = root1.requiredView<ProgressBar>(com.midavel.learningapp.R.id.progressBar)
        val resendText = root1.requiredView<MaterialTextView>(R.id.resend_otp)
        val toolbar = root1.requiredView<Toolbar>(R.id.toolbar)
        val root = root1 as LinearLayout

        // The resend text sits in the binding's subtitle slot.
        binding = OtpVerifyBinding(root, titleText, resendText, otpView, progressBar, toolbar, 0)
        val root2 = binding.root
        otpPinView = binding.otpView as OtpTextView

        functions = FirebaseFunctions.getInstance()

        activity?.let {
            val keys = SharedPreferenceHelper.getMainKeys(it)
            // Falls back to 180 seconds when no keys are stored or their resend time is null.
            resendTimeSeconds = keys?.otpResendTime ?: (3L * 60)
        }
        phoneNumber = args.phoneNo
        mainViewModel.selectedCategory = phoneNumber
        // For example, the 180-second default becomes 180000 milliseconds for the timer.
        val resendMillis = resendTimeSeconds * 1000

        // The countdown starts as soon as the view is created, and the flag set after it makes
        // resendOtp do nothing while it stays true.
        resendTimer = OtpResendTimer(this@OTPVerifyFragment, resendMillis)
        resendTimer?.start()
        resendInProgress = true

        (binding.subtitleText as View).setOnClickListener(ClickDispatcher2(this@OTPVerifyFragment, 16))
        (binding.titleText as MaterialTextView).text = getString(R.string.otp_message, phoneNumber)

        otpPinView.otpListener = object : OTPListener {
            override fun onOTPComplete(otp: String) {
                val fragment = this@OTPVerifyFragment
                (fragment.binding.progressBar as View).visibility = View.VISIBLE
                // The code is read from the view, not from the callback argument, and the number
                // is sent with a "+91" prefix.
                val body = hashMapOf("otp" to fragment.otpPinView.otp, "mobileNumber" to "+91" + fragment.phoneNumber)
                fragment.functions.getHttpsCallable("verifyOTPAndCreateUser").call(body).addOnSuccessListener(TaskResultRouter({ result: Any? ->
                    val data = (result as HttpsCallableResult).data as Map<*, *>?
                    (fragment.binding.progressBar as View).visibility = View.GONE
                    // Only an explicit true counts as success; a null reply, a missing status or
                    // false all fall through to the message toast.
                    if ((data?.get("status") as Boolean?) == true) {
                        fragment.mainViewModel.verifyOtpResult = data
                        // Popping the back stack returns to the previous screen; this is skipped
                        // if the fragment is no longer attached to an activity.
                        fragment.activity?.let { Navigation.findNavController(it, R.id.nav_host_fragment) }?.popBackStack()
                    } else {
                        fragment.showToast(data?.get("message") as String?)
                    }
                }, 1)).addOnFailureListener(FailureRouter(fragment, 1))
                // The keyboard is hidden right after the request is sent, before any reply
                // arrives.
                val imm = fragment.context?.getSystemService("input_method") as InputMethodManager
                val root = fragment.view
                imm.hideSoftInputFromWindow(root?.windowToken, OTPVerifyFragment.DEFAULT_FLAGS)
            }
        }

        return root2
    }

    // Looks up a child view that the layout must contain, failing with its resource name when absent
    private inline fun <reified T : View> View.requiredView(id: Int): T {
        // Throws with the resource name of the id, so a layout missing one of these views fails at
        // inflation.
        return ViewBindings.findChildViewById<T>(this, id) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it cannot keep running after the fragment is destroyed.
        resendTimer?.cancel()

        activity?.unregisterReceiver(otpReceiver)
    }


    override fun onStart() {
        super.onStart()
        // The receiver listens only for this app-specific action.
        val filter = IntentFilter("com.midavel.theteachingapp.dapp.OTP_VERIFY_ACTION")
        val receiver = otpReceiver

        activity?.let {
            // Registered as not exported, so broadcasts from other apps are not delivered to it.
            ContextCompat.registerReceiver(it, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    // Fills in an OTP delivered by broadcast
    private val otpReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Acts only on the expected action, in case the receiver gets other intents.
            if (intent?.action == "com.midavel.theteachingapp.dapp.OTP_VERIFY_ACTION") {

                val otp = intent?.getStringExtra("otp")

                // A missing or empty code extra leaves the code view unchanged.
                if (!otp.isNullOrEmpty()) {
                    otpPinView.setOTP(otp)
                }
            }
        }
    }


    fun resendOtp() {
        if (!resendInProgress) {
            (binding.progressBar as View).visibility = View.VISIBLE
            // This request prefixes the number with "91", without the plus sign used for
            // verification.
            val body = hashMapOf("mobileNumber" to "91" + phoneNumber)
            functions.getHttpsCallable("resendOTP").call(body).addOnSuccessListener(
                TaskResultListener({ result: Any? ->
                    (binding.progressBar as View).visibility = View.GONE
                    val data = (result as HttpsCallableResult).data as Map<*, *>?
                    showToast(data?.get("message") as? String)
                }, 1)).addOnFailureListener(FailureHandler(this, 1))
            // A fresh timer with the full resend time is started and the flag is set again,
            // blocking further resends.
            resendTimer =
                OtpResendTimer(this, resendTimeSeconds * 1000L)
            resendTimer?.start()
            resendInProgress = true
        }
    }


    /**
     * Used for both verify and resend replies; the message may be null when the reply carries
     * none.
     */
    fun showToast(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}

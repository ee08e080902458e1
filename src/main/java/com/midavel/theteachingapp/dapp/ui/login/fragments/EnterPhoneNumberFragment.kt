/*
 * Collects a 10-digit phone number, asks a Firebase callable function named callOtpAPI to send an
 * OTP to it with a 91 prefix, and navigates to the OTP verification screen when the call reports
 * success. In onStart the fragment opens the Google phone-number hint picker, and onActivityResult
 * writes the chosen number into the input field. The activity-scoped view model can hold a number
 * in selectedCategory that skips the network call. The SMS retriever is started when the view is
 * created.
 */
package com.midavel.theteachingapp.dapp.ui.login.fragments

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.midavel.learningapp.R
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.firebase.functions.FirebaseFunctions
import com.midavel.learningapp.databinding.FragmentEnterPhoneNumberBinding
import kotlinx.coroutines.launch

class EnterPhoneNumberFragment : Fragment() {
    private val viewModel: MainViewModel by activityViewModels()
    lateinit var binding: FragmentEnterPhoneNumberBinding
    private lateinit var functions: FirebaseFunctions
    /**
     * Passed with the hint picker intent in onStart and matched in onActivityResult to recognise
     * that result.
     */
    private val hintRequestCode = 1000

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * The body reads the fragment's binding field rather than the receiver, and the button
     * listener calls it on that same binding.
     */
    fun FragmentEnterPhoneNumberBinding.sendOTP() {
        val numberString = binding.number.text.toString()
        // Only the length is checked, so "98765" sets the error text on numberLayout and sends
        // nothing.
        if (numberString.isNotEmpty() && numberString.length == 10) {
            functions = FirebaseFunctions.getInstance()
            // The spinner replaces the button while the request runs, and both listeners restore
            // them.
            binding.progressBar.visibility = View.VISIBLE
            binding.verifyPhoneNumberButton.visibility = View.GONE
            // A number matching selectedCategory clears that field, so the shortcut is used once,
            // and no OTP request is sent.
            if (viewModel.selectedCategory == numberString) {
                viewModel.selectedCategory = null
                goToOtpVerify(numberString)
            } else {
                // For example, 9876543210 is sent as "919876543210" under the key mobileNumber.
                val phoneNumberList = "91$numberString"
                val data = hashMapOf(
                    "mobileNumber" to phoneNumberList
                )
                functions
                    .getHttpsCallable("callOtpAPI")
                    .call(data)
                    .addOnSuccessListener { result ->
                        val resultData = result.data as Map<*, *>?
                        binding.progressBar.visibility = View.GONE
                        binding.verifyPhoneNumberButton.visibility = View.VISIBLE
                        // Navigation happens only when status is exactly true. A false or missing
                        // status shows the returned message as a toast.
                        if (resultData?.get("status") as Boolean? == true) {
                            goToOtpVerify(numberString)
                        } else {
                            Toast.makeText(activity, resultData?.get("message") as String?, Toast.LENGTH_SHORT).show()
                        }
                    }
                    .addOnFailureListener { e ->
                        binding.progressBar.visibility = View.GONE
                        binding.verifyPhoneNumberButton.visibility = View.VISIBLE
                        Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                    }
            }
        } else {
            binding.numberLayout.error = getString(R.string.please_enter_a_valid_phone_number)
        }
    }

    private fun goToOtpVerify(numberString: String) {
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // The block runs whenever the view lifecycle reaches RESUMED, so navigation waits
                // until the fragment is resumed.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    val valueMap = HashMap<String, String>()
                    valueMap["phoneNo"] = numberString

                    val args = Bundle()

                    if (valueMap.containsKey("phoneNo")) {
                        args.putString("phoneNo", valueMap["phoneNo"])
                    }

                    // The OTP screen receives the number under the "phoneNo" argument key.
                    findNavController().navigate(R.id.action_enterPhoneNumberFragment_to_OTPVerifyFragment, args)

                }
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored.
        if (requestCode == hintRequestCode && resultCode == Activity.RESULT_OK) {
            try {
                val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                // Dropping the first three characters turns "+919876543210" into "9876543210",
                // which passes the 10-character check in sendOTP.
                binding.number.setText(credential?.id?.substring(3))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_enter_phone_number, container, false)
        // The binding must be set here before sendOTP or onActivityResult read it.
        binding = FragmentEnterPhoneNumberBinding.bind(view)
        val root: LinearLayout = binding.root
        val client = activity?.let {
            SmsRetriever.getClient(it)
        }
        // Starts the SMS retriever. Its success and failure listeners do nothing.
        client?.startSmsRetriever()?.addOnSuccessListener {
        }?.addOnFailureListener {
        }
        binding.verifyPhoneNumberButton.setOnClickListener {
            binding.sendOTP()
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        try {
            val credentialPickerConfig = CredentialPickerConfig.Builder()
                .setShowCancelButton(true)
                .build()
            val hintRequest = HintRequest.Builder()
                .setHintPickerConfig(credentialPickerConfig)
                .setPhoneNumberIdentifierSupported(true)
                .build()
            val credentialsClient = Credentials.getClient(
                requireContext(),
                CredentialsOptions.Builder()
                    .forceEnableSaveDialog()
                    .build()
            )
            // The picker is launched on every onStart, and its result arrives in onActivityResult
            // under hintRequestCode. Any exception is only printed.
            val intent = credentialsClient.getHintPickerIntent(hintRequest)
            startIntentSenderForResult(
                intent.intentSender, hintRequestCode, null, 0,
                0, 0, Bundle()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Listens for SMS Retriever broadcasts and extracts a one-time code from the delivered message. On
 * success it takes the first standalone four-digit number in the text and rebroadcasts it to this
 * app's own package under a custom action, with the code in the "otp" extra.
 */
package com.midavel.theteachingapp.dapp.ui.login.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern

class MySMSBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val status: Status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                // Only SUCCESS is handled; other status codes, such as a timeout, produce no
                // rebroadcast.
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val message = intent.extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                        var otp: String? = null
                        if (message != null) {
                            // Word boundaries require exactly four digits, so "Code 1234." yields
                            // "1234", "12345" matches nothing, and only the first match is kept.
                            val pattern = Pattern.compile("\\b(\\d{4})\\b")
                            val matcher = pattern.matcher(message)
                            if (matcher.find()) {
                                otp =  matcher.group(1)
                            }

                        }
                        // Broadcast the extracted OTP
                        context?.let {
                            val otpIntent = Intent("com.midavel.theteachingapp.dapp.OTP_VERIFY_ACTION")
                            // Limiting the broadcast to this package keeps other apps from
                            // receiving the code.
                            otpIntent.setPackage(it.packageName)
                            // The broadcast is still sent when the message is null or nothing
                            // matched; "otp" then carries null.
                            otpIntent.putExtra("otp", otp)
                            it.sendBroadcast(otpIntent)
                        }
                    }
                }
            }

        }
    }
}

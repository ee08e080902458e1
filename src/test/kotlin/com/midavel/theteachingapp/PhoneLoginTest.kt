/*
 * Drives a phone sign-in under Robolectric, from a signed-out start to the first screen shown
 * after sign-in. The flow reaches the phone form through the login button and a dialog, then
 * submits a short number and a full ten-digit one. It then enters a code that cannot be the issued
 * one, and finally the issued code. Each step depends on the one before it, with idle() run after
 * every tap so the screen has settled before the next lookup.
 */
package com.midavel.theteachingapp

import android.view.View
import android.widget.EditText
import androidx.navigation.Navigation
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import com.midavel.learningapp.R
import `in`.aabhasjindal.otptextview.OtpTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Phone login from the app's start: support page, back to the splash, login screen and its sheet, number (10-digit check), code (wrong code's message), signed in, routed. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    @Before
    fun freshApp() = forgetViewModelFactory()

    @Test
    fun numberThenCodeSignsTheUserIn() {
        // With no current user at the start, the later assertNull only passes if the wrong code
        // never signs anyone in.
        FirebaseAuth.getInstance().signOut()
        val activity = startAndRoute()
        // The login screen's "Login", then the action sheet's phone option.
        activity.findViewById<View>(R.id.login).performClick()
        idle()
        val phoneOption = ArrayList<View>()
        // The sheet is a dialog, not part of the activity's views, so its phone option is found in
        // the latest dialog's window by the phone_no text.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(phoneOption, activity.getString(R.string.phone_no), View.FIND_VIEWS_WITH_TEXT)
        phoneOption.first().performClick()
        idle()
        activity.findViewById<EditText>(R.id.number).setText("98765")
        activity.findViewById<View>(R.id.verify_phone_number_button).performClick()
        idle()
        // 98765 has only five digits, so no code may have been issued for 9876543210 at this
        // point.
        assertEquals(null, FirebaseFunctions.getOtp("9876543210"))
        activity.findViewById<EditText>(R.id.number).setText("9876543210")
        activity.findViewById<View>(R.id.verify_phone_number_button).performClick()
        idle()
        val code = FirebaseFunctions.getOtp("9876543210")!!
        // The wrong code never equals the issued one: if 1234 was issued the test enters 4321, and
        // otherwise it enters 1234.
        val wrong = if (code == "1234") "4321" else "1234"
        activity.findViewById<OtpTextView>(R.id.otp_view).setOTP(wrong)
        idle()
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast())
        assertNull(FirebaseAuth.getInstance().currentUser)
        activity.findViewById<OtpTextView>(R.id.otp_view).setOTP(code)
        idle()
        assertNotNull(FirebaseAuth.getInstance().currentUser)
        // A new user is routed to the sign-up's basic info page.
        val splashHost = activity.findViewById<View>(R.id.base_splash_host)
        assertEquals(R.id.basicInfoFragment, Navigation.findNavController(splashHost).currentDestination?.id)
    }
}

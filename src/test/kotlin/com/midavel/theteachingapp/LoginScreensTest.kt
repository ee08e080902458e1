/*
 * Exercises MainActivity's login and first-run routing under Robolectric. It covers the login
 * screen and its option sheet, which depends on Keys/Android, e-mail sign-in and its input checks,
 * the language page for users in India, the teacher purpose dialog, and the portal auto-login
 * token. Each test signs in or out through FirebaseAuth, seeds Firestore documents, then calls
 * start, which routes with this file's one-second idle. Before each test the network country is
 * set to "us", and the default Locale captured when the class is created is restored after. That
 * way a language chosen in one test does not change the locale seen by the next.
 */
package com.midavel.theteachingapp

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.login.fragments.ChooseLanguageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

/** Login jobs: login screen and its sheets, language page, purpose dialog, portal auto-login. */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    /**
     * A getter, so each use fetches the current FirebaseAuth instance.
     */
    private val auth get() = FirebaseAuth.getInstance()
    /**
     * Captured when JUnit creates the test instance, which happens before the test body runs.
     * restoreLocale puts it back.
     */
    private val locale = Locale.getDefault()

    @Before
    fun freshDevice() {
        // Clears the shared view-model factory so each test's screens get fresh view models.
        forgetViewModelFactory()
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // A "us" network keeps routing outside India unless a test overrides it.
        shadowOf(telephony).setNetworkCountryIso("us")
    }

    /**
     * Runs even when a test fails, so the locale never carries over to the next test.
     */
    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /**
     * Advances the main looper by one second, so delayed posts within that window also run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Returns the document's fields, or null when the document does not exist.
     */
    private fun doc(collection: String, id: String): Map<String, Any>? =
        db.collection(collection).document(id).get().result.data

    /** The app's start: support page, back, "Yes" → the splash's routing. */
    private fun start(): MainActivity = startAndRoute(settle = ::idle)

    /** Taps the button of the latest dialog (the action sheet) that reads [text]. */
    private fun tapInSheet(text: String) {
        // Matches a button of the latest dialog by its exact text. first throws when no button
        // reads text.
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Button>().first { it.text.toString() == text }.performClick()
        // Lets the tapped option open its screen or its next sheet.
        idle()
    }

    /** Signed out: start, the login screen's "Login", then the sheet's e-mail option. */
    private fun openEmailSheet(): Pair<MainActivity, android.app.Dialog> {
        // Signed out, start routes to the login screen, where the login button lives.
        auth.signOut()
        val activity = start()
        activity.findViewById<View>(R.id.login).performClick()
        idle()
        tapInSheet(activity.getString(R.string.email))
        // The e-mail option opens a new dialog, so the latest dialog is now the e-mail sheet.
        return activity to ShadowDialog.getLatestDialog()
    }

    // A signed-out user gets the login screen: its intro video (id from Keys/Android) and the sheet's phone login.
    @Test
    fun loginScreenPlaysTheIntroAndOpensPhoneLogin() {
        // Signed out, start routes to the login screen.
        auth.signOut()
        // The intro video's id is read from loginScreenVideoIdLearningApp in Keys/Android.
        db.collection("Keys").document("Android").update("loginScreenVideoIdLearningApp", "introVideo1")
        val activity = start()
        assertEquals(R.id.loginScreenFragment, onboardingDestination(activity))
        activity.findViewById<View>(R.id.intro_video).performClick()
        // The intro opens YouTubeActivity with the id in the video_id extra.
        val video = shadowOf(activity).nextStartedActivity
        assertEquals(YouTubeActivity::class.java.name, video.component?.className)
        assertEquals("introVideo1", video.getStringExtra("video_id"))
        // create_account opens the same option sheet as login, and the phone option is picked
        // there.
        activity.findViewById<View>(R.id.create_account).performClick()
        idle()
        tapInSheet(activity.getString(R.string.phone_no))
        // The phone login form's number field is on screen.
        assertTrue(activity.findViewById<View>(R.id.number).isShown)
    }

    // In India the sheet offers what Keys/Android switches on there: e-mail (enableEmailLoginIn), no phone login.
    @Test
    fun loginSheetFollowsTheKeys() {
        auth.signOut()
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // This test overrides setUp's "us" network so the India keys apply.
        shadowOf(telephony).setNetworkCountryIso("in")
        db.collection("Keys").document("Android")
            .update(mapOf("showNormalPhoneLoginLearningApp" to false, "enableEmailLoginIn" to true, "enableEmailLoginOut" to false))
        val activity = start()
        activity.findViewById<View>(R.id.login).performClick()
        idle()
        // Collects the text of every button in the sheet, in layout order.
        val options = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Button>().map { it.text.toString() }
        assertEquals(listOf(activity.getString(R.string.email)), options)
    }

    // An e-mail account signs in through the e-mail sheet; the new user is routed to the sign-up's basic info.
    @Test
    fun emailSheetSignsInAndRoutes() {
        // createEmailAccount returns the new account's uid, which is compared after sign-in.
        val uid = auth.createEmailAccount("asha@school.org", "secret12")
        val (activity, sheet) = openEmailSheet()
        sheet.findViewById<TextInputLayout>(R.id.email_input).editText!!.setText("asha@school.org")
        sheet.findViewById<TextInputLayout>(R.id.password_input).editText!!.setText("secret12")
        sheet.findViewById<View>(R.id.submit).performClick()
        idle()
        assertEquals(uid, auth.currentUser?.uid)
        assertEquals("asha@school.org", auth.currentUser?.email)
        // A successful sign-in closes the sheet.
        assertFalse(sheet.isShowing)
        // A user with no profile document goes on to basic info.
        assertEquals(R.id.basicInfoFragment, onboardingDestination(activity))
    }

    // The e-mail sheet checks: empty e-mail, bad e-mail, empty password, short password, each with its message; a wrong password is refused.
    @Test
    fun emailSheetChecksItsInput() {
        auth.createEmailAccount("asha@school.org", "secret12")
        val (activity, sheet) = openEmailSheet()
        val email = sheet.findViewById<TextInputLayout>(R.id.email_input)
        val password = sheet.findViewById<TextInputLayout>(R.id.password_input)
        // Fills both fields and submits, so each check below changes one input at a time.
        fun submit(e: String, p: String) {
            email.editText!!.setText(e)
            password.editText!!.setText(p)
            sheet.findViewById<View>(R.id.submit).performClick()
            idle()
        }
        // The e-mail is checked before the password, so an empty e-mail is reported even with a
        // valid password.
        submit("", "secret12")
        assertEquals(activity.getString(R.string.email_is_empty), email.error?.toString())
        // An address with no dot after the @ fails the e-mail check.
        submit("asha@school", "secret12")
        assertEquals(activity.getString(R.string.enter_a_valid_email), email.error?.toString())
        // An address with a sub-domain, digits and capitals passes the e-mail check and reaches the password's.
        submit("asha@mail.School2.org", "")
        // The e-mail check passed, so the error moves to the password field.
        assertEquals(activity.getString(R.string.password_is_empty), password.error?.toString())
        // Five characters are refused as invalid, while the eight-character password is accepted.
        submit("asha@school.org", "12345")
        assertEquals(activity.getString(R.string.invalid_password), password.error?.toString())
        submit("asha@school.org", "wrong-password")
        // FirebaseAuth's error message for a wrong password is shown as a toast.
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast())
        assertNull(auth.currentUser)
        // A refused sign-in leaves the user signed out on the login screen.
        assertEquals(R.id.loginScreenFragment, onboardingDestination(activity))
    }

    // A student in India with no language gets the language page; "hi" is saved, the app restarts in it, then the dashboard
    // (and the page is not offered again).
    @Test
    fun languagePageSavesTheChoiceAndRestarts() {
        signIn("student7")
        // With countryCode "in" and no selectedLanguage, routing sends the student to the language
        // page.
        db.collection("Students").document("student7").set(
            mapOf("id" to "student7", "name" to "Asha", "countryCode" to "in", "classroomIds" to listOf<String>(), "haveClassRoomId" to false)
        )
        val activity = start()
        // onboardingDestination reads the onboarding navigation graph, not the main one.
        assertEquals(R.id.chooseLanguageFragment, onboardingDestination(activity))
        // The language list is a WebView page that reports the choice through a JavaScript bridge.
        val page = activity.findViewById<WebView>(R.id.web_view)
        // The page calls Android.onLanguageSelected(code) when a language is tapped.
        (shadowOf(page).getJavascriptInterface("Android") as ChooseLanguageFragment.LanguageBridge).onLanguageSelected("hi")
        idle()
        // The chosen code is stored in the student's document.
        assertEquals("hi", doc("Students", "student7")?.get("selectedLanguage"))
        val prefs = activity.getSharedPreferences(activity.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
        // It is also saved in the app's shared preferences under Current_Language_Saved.
        assertEquals("hi", prefs.getString("Current_Language_Saved", null))
        // Saving the language restarts the app by starting MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Restarted once: no second MainActivity among the activities started after it.
        assertFalse(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name })
        // The old activity finishes, and the next line checks that its graph has moved to the
        // dashboard.
        assertTrue(activity.isFinishing)
        assertEquals(R.id.newLearningDashboard, onboardingDestination(activity))
        // The restarted app has the stored language: no language page again.
        assertEquals(R.id.newLearningDashboard, onboardingDestination(start()))
    }

    // A student in India with no language who is already in a classroom stays on the language page (not sent home).
    @Test
    fun languagePageStaysForAStudentAlreadyInAClassroom() {
        // classroomAs seeds a classroom for student1, and room names its id.
        classroomAs("student1")
        // The student is in that classroom and has countryCode "in" but no selectedLanguage.
        db.collection("Students").document("student1").set(
            mapOf("id" to "student1", "name" to "Asha", "countryCode" to "in", "classroomIds" to listOf(room), "currentClassroomID" to room)
        )
        val activity = start()
        // Being in a classroom does not send this student home while no language is set.
        assertNotEquals(R.id.baseHomeFragment, destination(activity))
        assertEquals(R.id.chooseLanguageFragment, onboardingDestination(activity))
    }

    // A teacher who made the first classroom without a purpose is asked it at home; "find new students" is saved.
    @Test
    fun homeAsksATeacherWithoutPurpose() {
        signIn("teacher12")
        // The teacher document has no purposeID and no classroom, so routing goes to creating one.
        db.collection("Teachers").document("teacher12")
            .set(mapOf("id" to "teacher12", "name" to "Meena", "classroomIds" to listOf<String>(), "selectedLanguage" to "en"))
        val activity = start()
        assertEquals(R.id.createClassroom, onboardingDestination(activity))
        // Both fields use the same input_layout id, so each search starts from its own parent
        // layout.
        activity.findViewById<View>(R.id.class_name_layout).findViewById<TextInputLayout>(R.id.input_layout).editText!!.setText("Class 9")
        activity.findViewById<View>(R.id.subject_layout).findViewById<TextInputLayout>(R.id.input_layout).editText!!.setText("Science")
        // Creating the classroom shows a dialog, whose positive button is then pressed to go on to
        // home.
        activity.findViewById<View>(R.id.create_classroom).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Home lives in the main navigation graph under nav_host_fragment.
        val mainNav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.baseHomeFragment, mainNav.currentDestination?.id)
        // At home, the purpose dialog is the latest dialog.
        val dialog = ShadowDialog.getLatestDialog()
        // Closing without a choice is refused with a toast, and the dialog stays open.
        dialog.findViewById<View>(R.id.cross_icon).performClick()
        assertEquals("Please select your Goal.", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        val page = dialog.findViewById<WebView>(R.id.webview)
        // Each of the page's buttons sends its purpose's place in the dialog's list (0, 1, 2).
        assertEquals(
            listOf("Android.androidConfirm('0')", "Android.androidConfirm('1')", "Android.androidConfirm('2')"),
            listOf("Find New Students", "For Selling Courses", "To Teach Online").map { pageButton(page, it) }
        )
        // The first button sends purpose 0, which is saved as both its id and its name.
        tapPageButton(page, "Find New Students")
        // The id is read as a Number because Firestore can return it as a Long.
        assertEquals(0L, (doc("Teachers", "teacher12")?.get("purposeID") as Number).toLong())
        assertEquals("Find New Students", doc("Teachers", "teacher12")?.get("purposeName"))
        assertFalse(dialog.isShowing)
        val prefs = activity.getSharedPreferences(activity.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
        // HOME_FEATURES is set to true once a purpose has been chosen.
        assertTrue(prefs.getBoolean("HOME_FEATURES", false))
        // After the purpose is saved, home moves on to teacherSelectionFragment.
        assertEquals(R.id.teacherSelectionFragment, mainNav.currentDestination?.id)
    }

    // Home opens the web portal once with a custom token from generateCustomToken, after clearing the old web session.
    @Test
    fun homeLogsIntoThePortalWithACustomToken() {
        signIn("teacher13")
        // The teacher already has a purpose and a current classroom, so start lands on home.
        db.collection("Classrooms").document("1313131313")
            .set(mapOf("id" to "1313131313", "name" to "Class 13", "subjectName" to "Maths", "teacherIds" to listOf("teacher13")))
        db.collection("Teachers").document("teacher13").set(
            mapOf("id" to "teacher13", "name" to "Ravi", "purposeID" to 1, "classroomIds" to listOf("1313131313"),
                "currentClassroomID" to "1313131313", "selectedLanguage" to "en")
        )
        val cookies = CookieManager.getInstance()
        // An old session cookie is planted to show that home clears it before logging in.
        cookies.setCookie("https://classroom-portal.example/", "session=old")
        val activity = start()
        assertEquals(R.id.baseHomeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)
        val prefs = activity.getSharedPreferences(activity.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
        // auto_login_state records that the portal login has been done.
        assertTrue(prefs.getBoolean("auto_login_state", false))
        // The cookie set above is gone after home's portal login.
        assertNull(cookies.getCookie("https://classroom-portal.example/"))
        // The stored token is the one the Functions stand-in minted for this user.
        val token = prefs.getString("custom_token_web", null)!!
        // Signing out and back in with the stored token shows that the token was minted for this
        // uid.
        auth.signOut()
        assertEquals("teacher13", auth.signInWithCustomToken(token).result.user!!.uid)
    }
}

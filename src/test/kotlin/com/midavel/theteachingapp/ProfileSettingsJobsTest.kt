/*
 * Drives the app's profile, settings, support, language, side-menu, rating and account-deletion
 * flows under Robolectric, starting MainActivity as a signed-in teacher or student and acting on
 * real views as a user would. Each test seeds documents through teacher() or student(), starts the
 * activity, moves through the profile tab, side menu or bottom navigation, then checks the stored
 * documents, the latest dialog or toast, or the next started intent. miscScreen walks three
 * fragment managers down to the screen inside the misc nav host. dialogMessage and positive act
 * only on the most recently shown dialog, so each check must follow right after the action that
 * opened it.
 */
package com.midavel.theteachingapp

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import app.dialogs.RatingDialogFragment
import app.language.LanguageAdapter
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.profile.fragment.ProfileAddDetailsFragment
import com.midavel.theteachingapp.dapp.ui.support.fragment.SupportWebFragment
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Profile, settings, support and language jobs, each from MainActivity the way a signed-in user goes. */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsJobsTest {
    /**
     * JUnit builds a new instance for each test, so this holds the default locale from before that
     * test ran; restoreLocale writes it back.
     */
    private val locale = java.util.Locale.getDefault()

    /**
     * JUnit runs this before each test, ahead of the test's own seeding and start().
     */
    @Before
    fun freshApp() = forgetViewModelFactory()

    /** A language applied by a test (Locale.setDefault) is not left to the next one. */
    @After
    fun restoreLocale() = java.util.Locale.setDefault(locale)

    /**
     * Reads the collection through get().result without waiting, so the write must already have
     * settled. Each document's data is non-null-asserted. An empty list means nothing was written,
     * as the contact-us test checks after an empty submit.
     */
    private fun written(collection: String): List<Map<String, Any?>> = db.collection(collection).get().result.documents.map { it.data!! }

    /** A teacher (purposeID set) with one classroom; [extra] adds profile fields. */
    private fun teacher(vararg extra: Pair<String, Any?>) {
        // The teacher's uid must be "teacher1" so that it matches the Teachers document id and the
        // teacherId written below.
        signIn("teacher1")
        // The classroom id matches the teacher's classroomIds and currentClassroomID, so the app
        // finds it as the current classroom.
        doc("Classrooms/1234567890").set(mapOf("id" to "1234567890", "name" to "Maths", "teacherId" to "teacher1", "teacherIds" to listOf("teacher1")))
        // Map plus lets a pair in extra replace a default with the same key and adds the rest, so
        // teacher("paid" to true, "phone" to "9876543210") yields the base fields plus paid and
        // phone.
        doc("Teachers/teacher1").set(mapOf("id" to "teacher1", "name" to "Ravi", "purposeID" to 1, "classroomIds" to listOf("1234567890"),
            "currentClassroomID" to "1234567890", "selectedLanguage" to "en") + extra)
    }

    /** A student (Asha) in one classroom. */
    private fun student() {
        // The student signs in through a custom token for "student1", so the signed-in uid matches
        // the Students document id below.
        val auth = FirebaseAuth.getInstance()
        auth.signInWithCustomToken(auth.createCustomToken("student1"))
        // The classroom lists the student in studentIds and has no teacher fields, unlike the
        // teacher's classroom.
        doc("Classrooms/room1").set(mapOf("id" to "room1", "name" to "Maths", "studentIds" to listOf("student1")))
        doc("Students/student1").set(mapOf("id" to "student1", "name" to "Asha", "classroomIds" to listOf("room1"),
            "currentClassroomID" to "room1", "selectedLanguage" to "en"))
    }

    /** The screen shown inside BaseMiscFragment's own nav host. */
    private fun miscScreen(activity: MainActivity): Fragment {
        // The activity's nav host holds the misc screen as its primary navigation fragment. Every
        // !! fails the test at once if the misc flow isn't showing.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val misc = host.childFragmentManager.primaryNavigationFragment!!
        // The misc fragment's own splash_host is a NavHostFragment, and its primary navigation
        // fragment is the screen currently shown.
        return (misc.childFragmentManager.findFragmentById(R.id.splash_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
    }

    /** Lets [ms] of main-looper time pass (home's delayed startup prompt). */
    private fun letPass(ms: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    /**
     * Returns null when no dialog has been shown or the dialog's layout has no
     * android.R.id.message view, so a custom dialog reads as null here.
     */
    private fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Presses the latest dialog's positive button (AppCompat / Material or platform dialog). */
    private fun positive() {
        // The when has no else branch: a latest dialog of any other type, or none, gets no click,
        // and idle still runs.
        when (val d = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Lets the click's handlers, writes and navigation finish before the caller asserts.
        idle()
    }

    /**
     * The cast fails if the view isn't a TextInputLayout. setText fires the field's text watchers
     * as typing would.
     */
    private fun type(layout: View, text: String) = (layout as TextInputLayout).editText!!.setText(text)

    /** Opens the side menu (home's menu icon) and returns its list. */
    private fun sideMenu(activity: MainActivity): View {
        // The side menu has to be opened first so that its entries exist in the hierarchy for
        // main_view_linear_layout.
        tap(activity.findViewById(R.id.menu_icon))
        return activity.findViewById(R.id.main_view_linear_layout)
    }

    /** Opens the profile tab of the bottom navigation and returns its view. */
    private fun profileTab(activity: MainActivity): View {
        // Setting selectedItemId selects the tab as a tap would, and idle lets the navigation
        // finish.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.tabProfileFragment
        idle()
        // Returns the parent of profile_entries, so the edit, settings, support and delete rows
        // can be found under it. Tests call this again after each save rather than keeping the
        // view.
        return activity.findViewById<View>(R.id.profile_entries).parent as View
    }

    @Test
    fun teacherEditsProfessionalDetailsFromTheProfileTab() {
        teacher()
        // Seeds the gender list that the add-details form reads.
        doc("PostCreationData/FirstVersion").set(mapOf("genderList" to listOf("Male", "Female")))
        val activity = start()
        tap(profileTab(activity).findViewById(R.id.edit_profile))
        assertEquals(R.id.profileAddDetails, miscDestination(activity))
        val screen = miscScreen(activity) as ProfileAddDetailsFragment
        val form = screen.binding!!.professionalTeacher

        // Nothing typed: nothing to save.
        tap(screen.binding!!.save)
        // Saving with no field filled only shows the nothing-to-save message and writes nothing.
        assertEquals(context.getString(R.string.nothing_to_save), dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()

        type(form.degreeInput, "M.Sc")
        type(form.collegeInput, "City College")
        type(form.experienceInput, "7")
        tap(screen.binding!!.save)
        assertEquals("M.Sc", field("Teachers/teacher1", "degree"))
        assertEquals("City College", field("Teachers/teacher1", "college"))
        // The typed "7" is stored as a number, read back as 7L whatever numeric type the store
        // returns.
        assertEquals(7L, (field("Teachers/teacher1", "totalExperienceYears") as Number).toLong())
        assertEquals(context.getString(R.string.profile_updated_sucessfully), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun studentEditsEachSectionFromItsOwnRow() {
        student()
        val activity = start()
        // A student's profile tab has no visible edit_profile row, so each section is opened from
        // its own row.
        assertFalse(profileTab(activity).findViewById<View>(R.id.edit_profile).isShown)
        tap(profileTab(activity).findViewById(R.id.edit_personal))
        var screen = miscScreen(activity) as ProfileAddDetailsFragment
        // Only the section it was opened on shows.
        assertTrue(screen.binding!!.personaLayoutStudent.root.isShown)
        assertFalse(screen.binding!!.userName.isShown)
        assertFalse(screen.binding!!.professionalTeacher.root.isShown)
        type(screen.binding!!.personaLayoutStudent.ageInput, "14")
        tap(screen.binding!!.save)
        // Unlike the teacher's experience, the student's age is stored as the string "14".
        assertEquals("14", field("Students/student1", "age"))
        assertEquals(context.getString(R.string.profile_updated_sucessfully), ShadowToast.getTextOfLatestToast())

        tap(profileTab(activity).findViewById(R.id.edit_name))
        screen = miscScreen(activity) as ProfileAddDetailsFragment
        assertTrue(screen.binding!!.userName.isShown)
        type(screen.binding!!.userName, "Asha Rao")
        tap(screen.binding!!.save)
        assertEquals("Asha Rao", field("Students/student1", "name"))

        tap(profileTab(activity).findViewById(R.id.edit_phone))
        screen = miscScreen(activity) as ProfileAddDetailsFragment
        type(screen.binding!!.phoneNo, "12345")
        tap(screen.binding!!.save)
        // Five digits count as an invalid phone number, so the dialog shows instead of a save.
        assertEquals(context.getString(R.string.enter_valid_phone_no), dialogMessage())
    }

    @Test
    fun teacherAddsALinkFromTheLinksRow() {
        teacher()
        val activity = start()
        tap(profileTab(activity).findViewById(R.id.edit_links))
        assertEquals(R.id.profileAddDetails, miscDestination(activity))
        val screen = miscScreen(activity) as ProfileAddDetailsFragment
        val links = screen.binding!!.linkLayout
        assertTrue(links.linkinclude.isShown)
        assertFalse(screen.binding!!.professionalTeacher.root.isShown)

        type(links.descriptionLayout, "My lessons")
        type(links.linkInputLayout, "lessons.example")
        tap(screen.binding!!.save)
        assertEquals(context.getString(R.string.please_enter_valid_links), dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()

        type(links.linkInputLayout, "https://lessons.example/ravi")
        tap(screen.binding!!.save)
        // linksList holds one map per link, with the link under "link" and the description under
        // "name".
        val saved = (field("Teachers/teacher1", "linksList") as List<*>).single() as Map<*, *>
        assertEquals("https://lessons.example/ravi", saved["link"])
        assertEquals("My lessons", saved["name"])
    }

    @Test
    fun settingsChangesTheLanguageAndRestartsTheApp() {
        teacher()
        val activity = start()
        // A current language of "hi" is kept with no previous one.
        val prefs = context.getSharedPreferences(context.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
        prefs.edit().putString("Current_Language_Saved", "hi").commit()
        tap(profileTab(activity).findViewById(R.id.open_settings))
        assertEquals(R.id.settingsFragment, miscDestination(activity))

        tap(activity.findViewById<Button>(R.id.change))
        // No previous language kept: the dialog offers English.
        assertEquals(context.getString(R.string.do_you_want_change_lang) + " English", dialogMessage())
        // After confirming, the old current value moves to Previous_Language_Saved and English
        // becomes current, as the next two checks show.
        positive()
        assertEquals("en", prefs.getString("Current_Language_Saved", null))
        assertEquals("hi", prefs.getString("Previous_Language_Saved", null))
        // The app restarts itself: it starts MainActivity again and finishes the running one.
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theLanguageListOpensFromSettingsAndAppliesTheTappedLanguage() {
        teacher()
        val activity = start()
        tap(profileTab(activity).findViewById(R.id.open_settings))
        val line = activity.findViewById<TextView>(R.id.language)
        assertEquals("English", line.text.toString())

        tap(line)
        assertEquals(R.id.changeLanguageFragment, miscDestination(activity))
        // Only the app's languages are listed, no state names.
        val languages = activity.findViewById<RecyclerView>(R.id.recycler_view).adapter as LanguageAdapter
        // Names are trimmed because list items may carry padding. The order is the adapter's own.
        assertEquals(listOf("English", "Hindi", "Gujrati", "Bengali", "Marathi", "Tamil", "Telagu"),
            (0 until languages.itemCount).map { languages.displayedItems[it].language.trim() })
        tap(withText(activity.findViewById(R.id.recycler_view), "Tamil"))
        assertEquals(context.getString(R.string.do_you_want_change_lang) + " Tamil", dialogMessage())
        positive()
        val prefs = context.getSharedPreferences(context.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
        // Choosing Tamil stores the code "ta" and restarts the app the same way.
        assertEquals("ta", prefs.getString("Current_Language_Saved", null))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun contactUsSendsFeedbackButNotAnEmptyOne() {
        teacher()
        val activity = start()
        tap(withText(sideMenu(activity), context.getString(R.string.contact_us)))
        assertEquals(R.id.contactUsFragment, miscDestination(activity))

        tap(activity.findViewById(R.id.submit))
        assertEquals(context.getString(R.string.empty_feedback), dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        // The empty submit wrote no feedback document.
        assertTrue(written("ContactUsFeedback").isEmpty())

        type(activity.findViewById(R.id.feedback_input_layout), "Please add a Hindi keyboard")
        tap(activity.findViewById(R.id.submit))
        val sent = written("ContactUsFeedback").single()
        assertEquals("Please add a Hindi keyboard", sent["feedback"])
        // The document records the signed-in uid along with the text.
        assertEquals("teacher1", sent["userID"])
        assertEquals(context.getString(R.string.feedback_send_sucessfully), dialogMessage())
    }

    @Test
    fun supportPageLoadsTheSettingsUrlAndAnswersItsBridge() {
        teacher()
        val url = "http://127.0.0.1:8080/learn/"
        // The support page's URL comes from the learningURL field of the JSON cached under
        // INITIAL_KEYS_FOR_EDUCATE_APP. The test only checks that the WebView was asked to load
        // it.
        SharedPreferenceHelper.getPreferences(context).edit().putString("INITIAL_KEYS_FOR_EDUCATE_APP", "{\"learningURL\":\"$url\"}").commit()
        goOnline()
        // With the camera permission already granted, askCameraPermission goes straight to the
        // page's callWebCamera without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

        // The splash opens the support page first.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the splash finish routing, so the support page is the misc destination before the
        // checks.
        idle()
        assertEquals(R.id.supportWebFragment, miscDestination(activity))
        val web = views(activity.window.decorView).filterIsInstance<WebView>().single()
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        val progress = activity.findViewById<View>(R.id.progress_layout)
        // The progress overlay stays visible until the page reports loadingCompleted(true).
        assertEquals(View.VISIBLE, progress.visibility)

        // The page calls window.Android.
        val bridge = shadowOf(web).getJavascriptInterface("Android") as SupportWebFragment.JavaScriptBridge
        // Calls the bridge on the main thread, as the page would through window.Android.
        bridge.loadingCompleted(true)
        idle()
        assertEquals(View.GONE, progress.visibility)
        bridge.askCameraPermission("")
        idle()
        assertEquals("callWebCamera();", shadowOf(web).lastEvaluatedJavascript)
        bridge.goBackAndroid()
        idle()
        // The close prompt's text is matched as a literal among the dialog's TextViews, not
        // through android.R.id.message.
        assertTrue(views(ShadowDialog.getLatestDialog().window!!.decorView).any { it is TextView && it.text.toString() == "You want to close the app?" })
        positive()
        // Confirming the prompt lands on the home fragment of the main nav graph, not on an app
        // exit.
        assertEquals(R.id.baseHomeFragment, mainNav(activity).currentDestination?.id)
    }

    @Test
    fun paidTeacherRequestsACallbackFromTheSupportHub() {
        teacher("paid" to true, "phone" to "9876543210")
        // The SupportFeature flags turn on the callback, issue and feature rows for paid users.
        doc("SupportFeature/First_Version").set(mapOf("isForPaid" to true, "showFeatureRequest" to true, "showRaiseIssue" to true, "showRequestCallBack" to true))
        val activity = start()
        tap(profileTab(activity).findViewById(R.id.open_support))
        assertEquals(R.id.supportFragment, miscDestination(activity))

        tap(activity.findViewById(R.id.request_callback))
        // The callback request carries the uid and the phone from the profile, since nothing is
        // typed here.
        val request = written("RequestCallback").single()
        assertEquals("teacher1", request["userID"])
        assertEquals("9876543210", request["userPhone"])
        assertEquals(context.getString(R.string.callback_success_msg), dialogMessage())
    }

    @Test
    fun theSupportHubIsClosedToUnpaidTeachers() {
        teacher()
        val activity = start()
        tap(profileTab(activity).findViewById(R.id.open_support))
        // Without a paid field the support hub doesn't open and the premium-only message shows.
        assertEquals(context.getString(R.string.only_premium_can_access), dialogMessage())
    }

    @Test
    fun raiseAnIssueAndRequestAFeature() {
        teacher("paid" to true)
        doc("SupportFeature/First_Version").set(mapOf("isForPaid" to true, "showFeatureRequest" to true, "showRaiseIssue" to true, "showRequestCallBack" to true))
        val activity = start()
        tap(profileTab(activity).findViewById(R.id.open_support))

        // Raise an issue: the teacher has no email, so one is asked for; then the text.
        tap(activity.findViewById(R.id.raise_issue))
        assertEquals(R.id.raiseIssueFragment, miscDestination(activity))
        tap(activity.findViewById(R.id.submit))
        // The email is checked before the feedback text, so the empty form reports the email
        // first.
        assertEquals(context.getString(R.string.enter_valid_email), dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        type(activity.findViewById(R.id.email_layout), "ravi@school.example")
        tap(activity.findViewById(R.id.submit))
        // With the email filled, an empty description is rejected next.
        assertEquals(context.getString(R.string.enter_feedback), dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        type(activity.findViewById(R.id.feedback_input_layout), "Test results do not load")
        tap(activity.findViewById(R.id.submit))
        val issue = written("RaiseIssue").single()
        assertEquals("Test results do not load", issue["issue"])
        assertEquals("ravi@school.example", issue["email"])
        assertEquals(context.getString(R.string.raise_issue_submit_msg), dialogMessage())
        // Closing the message goes back to the support screen.
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        assertEquals(R.id.supportFragment, miscDestination(activity))

        // Request a feature: the same form with a feature to choose.
        tap(activity.findViewById(R.id.request_feature))
        assertEquals(R.id.raiseIssueFragment, miscDestination(activity))
        type(activity.findViewById(R.id.email_layout), "ravi@school.example")
        type(activity.findViewById(R.id.feedback_input_layout), "Quizzes with pictures")
        tap(activity.findViewById(R.id.submit))
        // With email and comment filled, a missing feature choice is the remaining error.
        assertEquals(context.getString(R.string.select_feature_to_submit), dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        // The feature field takes the label text of R.string.test, and that same text is stored
        // under "feature".
        type(activity.findViewById(R.id.select_feature), context.getString(R.string.test))
        tap(activity.findViewById(R.id.submit))
        val feature = written("RequestFeature").single()
        assertEquals(context.getString(R.string.test), feature["feature"])
        assertEquals("Quizzes with pictures", feature["comment"])
        assertEquals(context.getString(R.string.feature_request_submit_msg), dialogMessage())
    }

    @Test
    fun faqShowsTheEntriesForTheUsersRole() {
        teacher() // the shipped seed's FAQ: one entry for teachers, one for students, one for both
        val activity = start()
        tap(withText(sideMenu(activity), context.getString(R.string.faq)))
        assertEquals(R.id.FAQFragment, miscDestination(activity))
        val list = activity.findViewById<RecyclerView>(R.id.faq_recycler)
        // Two entries, the teacher one and the shared one. The student-only question is checked
        // below as absent.
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(views(list).any { it is TextView && it.text.toString() == "How do I create a classroom?" })
        assertFalse(views(list).any { it is TextView && it.text.toString() == "How do I join my teacher's classroom?" })
    }

    @Test
    fun sideMenuLinksAndPolicyPages() {
        teacher() // the policy and terms documents are the shipped seed's
        val activity = start()
        val menu = sideMenu(activity)
        // Each call taps a menu entry and takes the next started intent off the queue, so the
        // checks must stay in tap order.
        fun opened(item: Int): Intent {
            tap(withText(menu, context.getString(item)))
            return shadowOf(activity).nextStartedActivity
        }

        // The rate-us link is built from the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=${context.packageName}", opened(R.string.rate_us).data.toString())
        assertEquals("https://school-portal.example/", opened(R.string.website).data.toString())
        val video = opened(R.string.how_to_use)
        // How-to-use opens the in-app video activity with the id as an extra, not an external
        // link.
        assertEquals(YouTubeActivity::class.java.name, video.component?.className)
        assertEquals("sazAJt7YCXU", video.getStringExtra("video_id"))
        assertEquals("https://www.instagram.com/" + context.getString(R.string.instagram_username), opened(R.string.instagram).data.toString())
        assertEquals(context.getString(R.string.youtube_channel_url), opened(R.string.youtube).data.toString())

        for ((item, page) in listOf(R.string.privacy_policy to "https://brightpath.example/privacy-policy",
                R.string.terms_condition to "https://brightpath.example/terms-condition")) {
            // The menu list is looked up again on each pass because popBackStack below rebuilds
            // home.
            tap(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(item)))
            assertEquals(R.id.webViewFragment, miscDestination(activity))
            // The page title is set to the menu entry's label.
            assertEquals(context.getString(item), activity.title.toString())
            assertEquals(page, shadowOf(views(miscScreen(activity).requireView()).filterIsInstance<WebView>().single()).lastLoadedUrl)
            // Returns to home so the next policy entry can be tapped from the side menu.
            mainNav(activity).popBackStack()
            idle()
        }
    }

    // With no app on the phone that opens links, the side menu's YouTube entry does nothing instead of crashing.
    @Test
    fun sideMenuYouTubeWithNoAppForTheLinkStaysOnTheMenu() {
        teacher()
        val activity = start()
        // Clears intents started earlier, so the null check below refers only to this tap.
        shadowOf(activity).clearNextStartedActivities()
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // so the app has to handle that failure itself.
        shadowOf(activity.application).checkActivities(true)
        tap(withText(sideMenu(activity), context.getString(R.string.youtube)))
        assertNull(shadowOf(activity).nextStartedActivity)
        // The app stays on the home navigation destination after the failed launch.
        assertEquals(R.id.homeNavigationFragment, mainNav(activity).currentDestination?.id)
    }

    @Test
    fun aSubmittedRatingIsStoredAndNotAskedAgain() {
        // A paid monthly subscriber starting now, with the home tour already seen, is the case in
        // which home asks for a rating.
        teacher("paid" to true, "subscriptionType" to "MONTHLY", "subscriptionStartDate" to java.util.Date())
        prefs.edit().putBoolean("HOME_FEATURES", true).commit() // the home tour was seen: home asks for a rating
        val activity = start()
        // Lets main-looper time pass so home's delayed rating prompt shows.
        letPass(300)
        val rating = activity.supportFragmentManager.findFragmentByTag("RatingDialogFragment") as RatingDialogFragment
        rating.binding!!.ratingBar.rating = 3f
        tap(rating.requireView().findViewById(R.id.submit_card))
        // Three stars are stored as a number, compared exactly with a delta of 0.0.
        assertEquals(3.0, (written("AndroidRatingFeedback").single()["ratingStars"] as Number).toDouble(), 0.0)
        // Submitting closes the rating dialog.
        assertFalse(rating.isAdded)

        // A second start in the same process has the rating on record, so no prompt appears even
        // after the same wait.
        val again = start()
        letPass(300)
        assertNull(again.supportFragmentManager.findFragmentByTag("RatingDialogFragment"))
    }

    @Test
    fun aComingSoonFeatureOpensThePlaceholder() {
        teacher()
        // Two visible free features. Whiteboard is the one that leads to the placeholder screen.
        doc("AppContent/Features").set(mapOf("features" to listOf(
            mapOf("id" to "1", "name" to "Tests", "order" to 1, "forPaidUsers" to false, "getFeatureVisibilityStatus" to true),
            mapOf("id" to "5", "name" to "Whiteboard", "order" to 2, "forPaidUsers" to false, "getFeatureVisibilityStatus" to true))))
        val activity = start()
        tap(withText(activity.findViewById(R.id.recycler_view), "Whiteboard"))
        assertEquals(R.id.comingSoonFragment, miscDestination(activity))
    }

    @Test
    fun teacherDeletesTheAccountFromTheProfileTab() {
        teacher()
        val activity = start()
        tap(profileTab(activity).findViewById(R.id.delete_account))
        // Deleting asks for confirmation before removing anything.
        assertEquals(context.getString(R.string.are_you_sure), dialogMessage())
        positive()
        // Confirming removes the teacher's profile document.
        assertFalse(doc("Teachers/teacher1").get().result.exists())
        // Logged out as the side menu's Log out does: signed out, and the app starts again on the login screen.
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        // A fresh start after deletion routes to the login screen, since no one is signed in.
        assertEquals(R.id.loginScreenFragment, onboardingDestination(startAndRoute()))
    }

    @Test
    fun aStudentWithRequirementPostsKeepsTheAccount() {
        student()
        // A requirement post owned by the student blocks deletion.
        doc("RequirementPost/post1").set(mapOf("userId" to "student1", "subject" to "Maths"))
        val activity = start()
        tap(profileTab(activity).findViewById(R.id.delete_account))
        positive()
        // The refusal is a literal toast, and the Students document is kept.
        assertEquals("Delete your requirement posts before deleting the account", ShadowToast.getTextOfLatestToast())
        assertTrue(doc("Students/student1").get().result.exists())
    }
}

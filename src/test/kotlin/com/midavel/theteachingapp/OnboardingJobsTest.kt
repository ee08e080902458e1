/*
 * Covers MainActivity's first-run onboarding under Robolectric: the app-status gate from
 * AndroidLearningAppVersions, the basic-info form, creating the first classroom, the student
 * learning dashboard, and logging out. Before each test the network country is set to "us". Each
 * test seeds FirebaseAuth and Firestore and starts the app with startAndRoute, or with a plain
 * build for the status gate. Assertions then check written documents, shared preferences,
 * navigation destinations and started activities.
 */
package com.midavel.theteachingapp

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.WebView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.midavel.learningapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Onboarding jobs of area A: app status gate, basic info, first classroom, learning dashboard, log out. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobsTest {
    @Before
    fun freshDeviceOutsideIndia() {
        // Each test begins from a cleared view-model factory.
        forgetViewModelFactory()
        // A device on a network outside India (no language page, no location prompt).
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setNetworkCountryIso("us")
    }

    /**
     * Returns the document's fields, or null when the document does not exist.
     */
    private fun doc(collection: String, id: String): Map<String, Any>? =
        db.collection(collection).document(id).get().result.data

    /**
     * The message view of the latest AlertDialog. The cast and !! fail if the latest dialog is of
     * any other kind.
     */
    private fun latestDialogMessage(): String =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** AndroidLearningAppVersions/4 gives [status] with [msg] and the app's link; the app starts on it. */
    private fun startWithStatus(status: String, msg: String): MainActivity {
        // Seeds the version document read at start with the given appStatus, message and app link.
        db.collection("AndroidLearningAppVersions").document("4")
            .set(mapOf("appStatus" to status, "msg" to msg, "appLink" to "https://apps.example/learning"))
        // A plain build with no routing step, so the activity stays on what the status gate shows.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Clears earlier starts so the next started activity is the one opened by the card's
        // button.
        shadowOf(activity).clearNextStartedActivities()
        return activity
    }

    // AndroidLearningAppVersions/4 says a flexible update is out: the update card replaces the app; "Update" opens the
    // app's link and "Later" hides its buttons.
    @Test
    fun appStatusGateShowsTheUpdateCard() {
        val activity = startWithStatus("FLEXIBLE_UPDATE", "A new version is out")
        // The card's own views (the support page behind it has views with the same ids).
        val card = activity.binding
        assertEquals("A new version is out", card.titleText.text.toString())
        // A flexible update shows progressLayout and hides cardView.
        assertEquals(View.VISIBLE, card.progressLayout.visibility)
        assertEquals(View.GONE, card.cardView.visibility)
        // progressBar acts as the card's "Update" and opens the app link.
        card.progressBar.performClick()
        assertEquals("https://apps.example/learning", shadowOf(activity).nextStartedActivity.dataString)
        // previewImage acts as "Later". It hides linearLayout and shows relativeLayout.
        card.previewImage.performClick()
        assertEquals(View.GONE, card.linearLayout.visibility)
        assertEquals(View.VISIBLE, card.relativeLayout.visibility)
    }

    // A forced update is out: "Update" opens the app's page (the status's appLink).
    @Test
    fun forcedUpdateOpensTheAppLink() {
        // A forced update uses the same card, reached through binding.
        val activity = startWithStatus("IMMEDIATE_UPDATE", "Please update")
        // The update card's "Update" (the support page behind the card has views with the card's ids).
        activity.binding.progressBar.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // The link opens as an ACTION_VIEW intent on the status's appLink.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://apps.example/learning", opened.dataString)
    }

    // A signed-in user without a profile gives a name and picks "teacher": Teachers/{uid} is written, then the purpose page.
    @Test
    fun basicInfoSavesTheTeachersProfile() {
        // A signed-in user with no profile document is routed to basic info.
        signIn("newTeacher")
        val activity = startAndRoute()
        assertEquals(R.id.basicInfoFragment, onboardingDestination(activity))
        val nameLayout = activity.findViewById<TextInputLayout>(R.id.input_layout)
        assertTrue(nameLayout.isShown && activity.findViewById<View>(R.id.submit).isShown)
        // Submitting with an empty name sets the field's error, and nothing is written.
        activity.findViewById<View>(R.id.submit).performClick()
        idle()
        assertEquals("Please enter your name", nameLayout.error?.toString())
        nameLayout.editText!!.setText("Ravi Kumar")
        // card_three picks the teacher role before the form is submitted.
        activity.findViewById<View>(R.id.card_three).performClick()
        activity.findViewById<View>(R.id.submit).performClick()
        idle()
        assertEquals("Ravi Kumar", doc("Teachers", "newTeacher")?.get("name"))
        assertEquals("newTeacher", doc("Teachers", "newTeacher")?.get("id"))
        // Only Teachers/{uid} is written; no Students document appears.
        assertNull(doc("Students", "newTeacher"))
        assertEquals(R.id.userSelectionFragment, onboardingDestination(activity))
    }

    // A teacher with no classroom names the first one: Classrooms/{id} and the teacher's classroomIds, and the code to share.
    @Test
    fun teacherCreatesTheFirstClassroom() {
        signIn("teacher1")
        db.collection("Teachers").document("teacher1")
            .set(mapOf("id" to "teacher1", "name" to "Meena", "purposeID" to 2, "classroomIds" to listOf<String>(), "selectedLanguage" to "en"))
        val activity = startAndRoute()
        assertEquals(R.id.createClassroom, onboardingDestination(activity))
        val createButton = activity.findViewById<View>(R.id.create_classroom)
        // The name and subject fields share the input_layout id, so each is found inside its own
        // parent.
        val nameInput = activity.findViewById<View>(R.id.class_name_layout).findViewById<TextInputLayout>(R.id.input_layout).editText!!
        val subjectInput = activity.findViewById<View>(R.id.subject_layout).findViewById<TextInputLayout>(R.id.input_layout).editText!!
        nameInput.setText("Class 10")
        createButton.performClick()
        idle()
        // A missing subject is reported both on its field and in a dialog.
        assertEquals(activity.getString(R.string.empty_subject_name), subjectInput.error?.toString())
        assertEquals(activity.getString(R.string.empty_subject_name), latestDialogMessage())
        subjectInput.setText("Maths")
        createButton.performClick()
        idle()
        @Suppress("UNCHECKED_CAST")
        val classroomIds = doc("Teachers", "teacher1")?.get("classroomIds") as List<String>
        assertEquals(1, classroomIds.size)
        val classroom = doc("Classrooms", classroomIds[0])!!
        assertEquals("Class 10", classroom["name"])
        assertEquals("Maths", classroom["subjectName"])
        assertEquals(listOf("teacher1"), classroom["teacherIds"])
        // The dialog after creation shows the classroom id, which the teacher can share.
        assertTrue(latestDialogMessage().contains(classroomIds[0]))
    }

    /**
     * Seeds a signed-in student with no classroom, showFindTeacher false and language "en", so no
     * language page appears.
     */
    private fun studentWithoutClassroom(uid: String) {
        signIn(uid)
        db.collection("Students").document(uid).set(
            mapOf(
                "id" to uid, "name" to "Asha", "classroomIds" to listOf<String>(), "haveClassRoomId" to false,
                "showFindTeacher" to false, "noOfPostCreated" to 0, "selectedLanguage" to "en"
            )
        )
    }

    // A student without a classroom lands on the learning dashboard; "find a teacher" marks showFindTeacher and opens the first post.
    @Test
    fun studentDashboardFindsATeacher() {
        studentWithoutClassroom("student2")
        val activity = startAndRoute()
        // A student without a classroom lands on the learning dashboard.
        assertEquals(R.id.newLearningDashboard, onboardingDestination(activity))
        val page = activity.findViewById<WebView>(R.id.web_view)
        // The page's other button sends 1, the doubt page's number.
        assertEquals("Android.sendSelectedOption(1)", pageButton(page, "Ask a doubt"))
        // "Find a teacher" sets showFindTeacher and opens educateSelectionFragment in the main
        // graph.
        tapPageButton(page, "Find a teacher")
        assertEquals(true, doc("Students", "student2")?.get("showFindTeacher"))
        assertEquals(
            R.id.educateSelectionFragment,
            Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id
        )
        // Back on its first page asks before leaving; "Yes" starts the app again (she has no classroom).
        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the first page shows the confirmation dialog checked below.
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("Are you sure you want to go back?", latestDialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // "Yes" finishes the activity and starts MainActivity again.
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    // Log out from the dashboard's menu: signed out, stored session cleared, the app starts again.
    @Test
    fun logOutClearsTheSession() {
        studentWithoutClassroom("student3")
        val activity = startAndRoute()
        assertEquals(R.id.newLearningDashboard, onboardingDestination(activity))
        val prefs = activity.getSharedPreferences(activity.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
        // After sign-in the user's data is cached under userObject.
        assertTrue(prefs.contains("userObject"))
        activity.findViewById<View>(R.id.menu).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Invokes the popup's listener directly with the logout item, as if it had been tapped.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.logout))
        idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        // Logging out removes userObject and sets FIRST_TIME_OPENED to true.
        assertFalse(prefs.contains("userObject"))
        assertTrue(prefs.getBoolean("FIRST_TIME_OPENED", false))
        // The app restarts by starting MainActivity, and the old activity finishes.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}

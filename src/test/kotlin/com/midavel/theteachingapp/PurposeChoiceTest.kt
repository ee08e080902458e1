/*
 * Drives the purpose-choice flow through the JavaScript bridge of the WebView pages, calling it
 * the way the page script would, then checks what reached Firestore and where navigation ended.
 * Each test signs in a user, seeds that user's documents and starts the app through splash
 * routing. webView finds the page on screen, and page calls a bridge method on it by name and then
 * idles the looper, so any writes and navigation the call starts have finished before the test
 * asserts. teacher and classroom read documents back by idling until their success listener has
 * filled a local. The student test instead checks the script the page is handed and the page's own
 * button handlers.
 */
package com.midavel.theteachingapp

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.navigation.Navigation
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.midavel.learningapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A teacher without a purpose answers the purpose page. "Find New Students" saves it, makes a demo classroom and
 * goes home; "To Teach Online" goes on to the subject and class pages, which create the classroom, then success, then home.
 */
@RunWith(RobolectricTestRunner::class)
class PurposeChoiceTest {
    /**
     * Runs before every test rather than once per class, so no test starts from what the previous
     * one left behind.
     */
    @Before
    fun freshApp() = forgetViewModelFactory()

    /**
     * A depth-first search that returns the first WebView that isShown, so hidden WebViews still
     * attached to the tree are skipped. It returns null when no WebView is visible, and the
     * callers turn that into a failure with !!.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /** Calls the page script's bridge ("Android") of the WebView on screen, as the page would. */
    private fun page(activity: MainActivity, method: String, vararg args: String) {
        // This throws a NullPointerException when no WebView is visible. The bridge is whatever
        // object the app registered under the name the page script calls.
        val bridge = shadowOf(webView(activity.window.decorView)!!).getJavascriptInterface("Android")
        // This takes the first public method with the given name, whatever its parameter count, so
        // args must match that method's parameters in number and type or invoke throws. Setting
        // isAccessible lets reflection call it even when the bridge class itself is not public.
        bridge.javaClass.methods.first { it.name == method }.apply { isAccessible = true }.invoke(bridge, *args)
        // Without this idle, the Firestore writes and navigation started by the bridge call would
        // still be pending when the test asserts.
        idle()
    }

    /**
     * Seeds a teacher who already has a classroom and a current classroom but no purposeID, then
     * routes from a cold start.
     */
    private fun teacherOnThePurposePage(): MainActivity {
        signIn("teacher1")
        db.collection("Classrooms").document("room1").set(mapOf("id" to "room1", "name" to "Maths", "teacherIds" to listOf("teacher1")))
        db.collection("Teachers").document("teacher1").set(
            mapOf("id" to "teacher1", "name" to "Ravi", "classroomIds" to listOf("room1"), "currentClassroomID" to "room1", "selectedLanguage" to "en")
        )
        val activity = startAndRoute()
        val splashHost = activity.findViewById<View>(R.id.base_splash_host)
        // The purpose page sits in the splash host's graph, not in nav_host_fragment. This check
        // guards the later bridge calls, which assume that page's WebView is the one on screen.
        assertEquals(R.id.userSelectionFragment, Navigation.findNavController(splashHost).currentDestination?.id)
        return activity
    }

    private fun teacher(): DocumentSnapshot {
        var teacher: DocumentSnapshot? = null
        // get() completes asynchronously. The listener stores the snapshot and idle() runs the
        // looper so that it has fired before the return.
        FirebaseFirestore.getInstance().collection("Teachers").document("teacher1").get().addOnSuccessListener { teacher = it }
        idle()
        // No failure listener is attached, so a read that failed or never finished shows up here
        // as a NullPointerException.
        return teacher!!
    }

    private fun classroom(id: Any?): DocumentSnapshot {
        var room: DocumentSnapshot? = null
        // The id comes in as Any? because callers pass an element of the untyped classroomIds
        // list. Anything other than a String throws ClassCastException.
        FirebaseFirestore.getInstance().collection("Classrooms").document(id as String).get().addOnSuccessListener { room = it }
        idle()
        return room!!
    }

    @Test
    fun teacherFindingStudentsGetsADemoClassroomAndGoesHome() {
        val activity = teacherOnThePurposePage()
        // Choosing "no" and then Continue is the path that should save purposeID 0 with the name
        // "Find New Students".
        page(activity, "onOptionSelected", "no")
        page(activity, "onContinueClicked")

        val teacher = teacher()
        // The number is compared through Number, so it passes whatever numeric type Firestore
        // returns.
        assertEquals(0L, (teacher.get("purposeID") as Number).toLong())
        assertEquals("Find New Students", teacher.getString("purposeName"))
        // The seeded teacher had one room. Two entries therefore mean exactly one classroom was
        // added after room1, which is why last() is taken as the demo.
        val rooms = teacher.get("classroomIds") as List<*>
        assertEquals(2, rooms.size)
        val demo = classroom(rooms.last())
        assertEquals("Demo Class", demo.getString("name"))
        assertTrue((demo.get("teacherIds") as List<*>).contains("teacher1"))
        assertEquals(R.id.baseHomeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun teacherTeachingOnlinePicksSubjectAndClassAndGetsThatClassroom() {
        val activity = teacherOnThePurposePage()
        // Choosing "yes" should save purposeID 2, and it must already be stored after the first
        // Continue, before any subject is picked.
        page(activity, "onOptionSelected", "yes")
        page(activity, "onContinueClicked")
        assertEquals(2L, (teacher().get("purposeID") as Number).toLong())
        // The same bridge method carries the subject on the subject page and the class name on the
        // class page.
        page(activity, "onContinueClicked", "Science")
        page(activity, "onContinueClicked", "Class 7")
        // The classroom created from the class page is appended last, named after the class and
        // carrying the chosen subject.
        val room = classroom((teacher().get("classroomIds") as List<*>).last())
        assertEquals("Class 7", room.getString("name"))
        assertEquals("Science", room.getString("subjectName"))
        val splashHost = activity.findViewById<View>(R.id.base_splash_host)
        // Success is still a page in the splash host, and its button is what moves the app on to
        // home in the main nav host.
        assertEquals(R.id.successFragment2, Navigation.findNavController(splashHost).currentDestination?.id)
        page(activity, "onButtonClick")
        assertEquals(R.id.baseHomeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun studentIsAskedTheStudentsQuestionAndContinueWaitsForAChoice() {
        signIn("student8")
        db.collection("Students").document("student8")
            .set(mapOf("id" to "student8", "name" to "Asha", "classroomIds" to listOf<String>(), "selectedLanguage" to "en"))
        val activity = startAndRoute()
        val splashHost = activity.findViewById<View>(R.id.base_splash_host)
        assertEquals(R.id.userSelectionFragment, Navigation.findNavController(splashHost).currentDestination?.id)
        val page = webView(activity.window.decorView)!!
        // Loaded, the page is handed the role and language, and asks a student the student's question.
        shadowOf(page).webViewClient.onPageFinished(page, "about:blank")
        assertEquals("javascript:setRoleAndLanguage('IS_STUDENT','en')", shadowOf(page).lastEvaluatedJavascript)
        // The loaded HTML carries the question for each role, keyed by the role string.
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("IS_STUDENT:'Do you have a classroom code from your teacher?'"))
        // Continue with nothing chosen sends nothing: the page's Continue sends only once an option has set o.
        assertEquals("if(o)Android.onContinueClicked()", pageButton(page, "Continue"))
        assertEquals("o='no';Android.onOptionSelected('no')", pageButton(page, "No"))
        tapPageButton(page, "No")
        tapPageButton(page, "Continue")
        // Reading .result directly relies on the save having completed during the taps above.
        assertEquals(false, doc("Students/student8").get().result.getBoolean("haveClassRoomId"))
        // A student who answers "No" (no classroom code) is sent to the new learning dashboard
        // inside the splash host.
        assertEquals(R.id.newLearningDashboard, Navigation.findNavController(splashHost).currentDestination?.id)
    }
}

package com.midavel.theteachingapp

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.midavel.learningapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A8: a teacher without a purpose answers the purpose page; "Find New Students" saves it, makes a demo classroom and goes home. */
@RunWith(RobolectricTestRunner::class)
class PurposeChoiceTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun teacherFindingStudentsGetsADemoClassroomAndGoesHome() {
        val auth = FirebaseAuth.getInstance()
        auth.signInWithCustomToken(auth.createCustomToken("teacher1"))
        val db = FirebaseFirestore.getInstance()
        db.collection("Classrooms").document("room1").set(mapOf("id" to "room1", "name" to "Maths", "teacherIds" to listOf("teacher1")))
        db.collection("Teachers").document("teacher1").set(
            mapOf("id" to "teacher1", "name" to "Ravi", "classroomIds" to listOf("room1"), "currentClassroomID" to "room1", "selectedLanguage" to "en")
        )
        idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val splashHost = activity.findViewById<View>(R.id.base_splash_host)
        assertEquals(R.id.userSelectionFragment, Navigation.findNavController(splashHost).currentDestination?.id)

        // What the page's script does: pick "no" (find new students), then Continue.
        val bridge = shadowOf(webView(activity.window.decorView)!!).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("onOptionSelected", String::class.java).apply { isAccessible = true }.invoke(bridge, "no")
        bridge.javaClass.getMethod("onContinueClicked").apply { isAccessible = true }.invoke(bridge)
        idle()

        var teacher: DocumentSnapshot? = null
        db.collection("Teachers").document("teacher1").get().addOnSuccessListener { teacher = it }
        idle()
        assertEquals(0L, (teacher!!.get("purposeID") as Number).toLong())
        assertEquals("Find New Students", teacher!!.getString("purposeName"))
        val rooms = teacher!!.get("classroomIds") as List<*>
        assertEquals(2, rooms.size)
        var demo: DocumentSnapshot? = null
        db.collection("Classrooms").document(rooms.last() as String).get().addOnSuccessListener { demo = it }
        idle()
        assertEquals("Demo Class", demo!!.getString("name"))
        assertTrue((demo!!.get("teacherIds") as List<*>).contains("teacher1"))
        assertEquals(R.id.baseHomeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)
    }
}

package com.midavel.theteachingapp

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.midavel.learningapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun printViews(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        println("Screen: " + "  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), depth + 1)
    }

    private fun start(): MainActivity {
        idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return activity
    }

    @Test
    fun probeStudent() {
        val auth = FirebaseAuth.getInstance()
        auth.signInWithCustomToken(auth.createCustomToken("student1"))
        val db = FirebaseFirestore.getInstance()
        db.collection("Classrooms").document("room1").set(mapOf("id" to "room1", "name" to "Maths", "studentIds" to listOf("student1")))
        db.collection("Students").document("student1").set(
            mapOf("id" to "student1", "name" to "Asha", "classroomIds" to listOf("room1"), "currentClassroomID" to "room1", "selectedLanguage" to "en")
        )
        val activity = start()
        println("PROBE student")
        printViews(activity.window.decorView, 0)
        for (d in ShadowDialog.getShownDialogs()) println("Dialog: $d")
    }

    @Test
    fun probeTeacher() {
        val auth = FirebaseAuth.getInstance()
        auth.signInWithCustomToken(auth.createCustomToken("teacher1"))
        val db = FirebaseFirestore.getInstance()
        db.collection("Classrooms").document("1234567890").set(mapOf("id" to "1234567890", "name" to "Maths", "teacherId" to "teacher1", "teacherIds" to listOf("teacher1")))
        db.collection("Teachers").document("teacher1").set(
            mapOf("id" to "teacher1", "name" to "Ravi", "purposeID" to 1, "classroomIds" to listOf("1234567890"), "currentClassroomID" to "1234567890", "selectedLanguage" to "en")
        )
        val activity = start()
        println("PROBE teacher")
        printViews(activity.window.decorView, 0)
        for (d in ShadowDialog.getShownDialogs()) println("Dialog: $d")
    }
}

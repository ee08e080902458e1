/*
 * Checks splash routing for a returning student who is already signed in and whose profile names a
 * current classroom, listed in the classroom's studentIds. Starting the app should land straight
 * on home in the main nav host, with no setup page on the way.
 */
package com.midavel.theteachingapp

import androidx.navigation.Navigation
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.midavel.learningapp.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A returning user from the app's start: the splash's routing reads the profile and opens home. */
@RunWith(RobolectricTestRunner::class)
class ReturningUserTest {
    @Before
    fun freshApp() = forgetViewModelFactory()

    @Test
    fun studentWithAClassroomGoesHome() {
        val auth = FirebaseAuth.getInstance()
        // Signs in directly with a custom token made for this uid.
        auth.signInWithCustomToken(auth.createCustomToken("student1"))
        val db = FirebaseFirestore.getInstance()
        // The classroom and the student document both point at each other, so the profile's
        // currentClassroomID resolves to a room that lists this student.
        db.collection("Classrooms").document("room1").set(mapOf("id" to "room1", "name" to "Maths", "studentIds" to listOf("student1")))
        db.collection("Students").document("student1").set(
            mapOf("id" to "student1", "name" to "Asha", "classroomIds" to listOf("room1"), "currentClassroomID" to "room1", "selectedLanguage" to "en")
        )
        val activity = startAndRoute()
        assertEquals(R.id.baseHomeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)
    }
}

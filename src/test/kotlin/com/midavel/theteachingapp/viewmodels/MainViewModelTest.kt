/*
 * Tests MainViewModel's subscription arithmetic and classroom joining. The subscription tests
 * build teacher profiles whose plans started a set number of days ago and check the remaining days
 * and active state. The join test writes Student and Classroom documents through
 * FirebaseFirestore, sets the student on the view model, and calls joinClassroom with three codes.
 * After each step it drains the main looper, so Firestore callbacks and LiveData posts land before
 * the asserts. The same view model is used throughout, so each assertion depends on the calls made
 * before it.
 */
package com.midavel.theteachingapp.viewmodels

import android.os.Looper
import app.model3.TeacherProfile
import app.model3.UserProfile
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.midavel.theteachingapp.model.SubscriptionType
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The subscription rule the premium gates rest on, and joining a classroom by its code (MainViewModel). */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val viewModel = MainViewModel(RuntimeEnvironment.getApplication())
    private val firestore = FirebaseFirestore.getInstance()

    /**
     * daysAgo whole days of 86,400,000 ms plus one extra minute: for 10 the start is 10 days and
     * 60 s back, so the elapsed time is never a hair short of 10 days.
     */
    private fun teacher(type: SubscriptionType, daysAgo: Int, paid: Boolean = true) = TeacherProfile().also {
        it.paid = paid
        it.subscriptionType = type
        it.subscriptionStartDate = Date(System.currentTimeMillis() - daysAgo * 86_400_000L - 60_000L)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun remainingDaysFollowThePlanAndPayment() {
        // A monthly plan counts 31 days, so 10 days in leaves 21.
        assertEquals(21, viewModel.getRemainingDays(teacher(SubscriptionType.MONTHLY, 10)))
        // At 31 days the result stops at 0 rather than going negative.
        assertEquals(0, viewModel.getRemainingDays(teacher(SubscriptionType.MONTHLY, 31)))
        // A yearly plan counts 365 days: 365 − 10 = 355.
        assertEquals(355, viewModel.getRemainingDays(teacher(SubscriptionType.YEARLY, 10)))
        // The same yearly plan with paid false gives 0, so payment overrides the plan length.
        assertEquals(0, viewModel.getRemainingDays(teacher(SubscriptionType.YEARLY, 10, paid = false)))
        // The enterprise yearly plan is still active on day 364.
        assertTrue(viewModel.hasActiveSubscription(teacher(SubscriptionType.ENTERPRISE_YEARLY, 364)))
        // with no stored keys the free trial lasts 3 days
        assertTrue(viewModel.hasActiveSubscription(teacher(SubscriptionType.FREE_TRAIL, 2)))
        // Three days and a minute in, the trial has ended.
        assertFalse(viewModel.hasActiveSubscription(teacher(SubscriptionType.FREE_TRAIL, 3)))
    }

    @Test
    fun joiningAddsTheClassroomToTheStudentOnlyWhenItExistsAndIsOpen() {
        firestore.collection("Students").document("s1").set(mapOf("id" to "s1"))
        firestore.collection("Classrooms").document("open").set(mapOf("id" to "open", "lockAdmissions" to false))
        firestore.collection("Classrooms").document("locked").set(mapOf("id" to "locked", "lockAdmissions" to true))
        viewModel.student = UserProfile().also { it.id = "s1" }
        idle()

        viewModel.joinClassroom("nope")
        idle()
        assertEquals(false, viewModel.joinClassroomResponse.value)

        // Reset to null so the next assertion can show that a locked classroom leaves the response
        // unset, rather than carrying over the earlier false.
        viewModel.joinClassroomResponse.value = null
        viewModel.joinClassroom("locked")
        idle()
        assertNull(viewModel.joinClassroomResponse.value)

        viewModel.joinClassroom("open")
        idle()
        assertEquals(true, viewModel.joinClassroomResponse.value)
        var student: DocumentSnapshot? = null
        // Reads the student document back through a success listener; the idle below delivers it.
        firestore.collection("Students").document("s1").get().addOnSuccessListener { student = it }
        idle()
        // Only "open" is stored, so the missing and locked codes added nothing. The stored current
        // id and the view model's getter both point to it.
        assertEquals(listOf("open"), student?.get("classroomIds"))
        assertEquals("open", student?.getString("currentClassroomID"))
        assertEquals("open", viewModel.getCurrentClassroomId())
    }
}

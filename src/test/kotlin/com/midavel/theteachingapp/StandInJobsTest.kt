/*
 * Drives user jobs from MainActivity that end at Jitsi, Razorpay Checkout, Firebase Storage or the
 * media3 player. Each test seeds Firestore, starts the app, opens a feature and then checks the
 * Firestore documents the job wrote together with the activity, dialog or view it reached.
 * Activities the app starts are taken from the shadow's started-intent queue and built with
 * Robolectric from that same intent, so they see exactly the extras the app sent.
 */
package com.midavel.theteachingapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ChooseMediaBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ComposeBottomSheetFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.CreateStudyMaterialBottomSheet
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity
import com.razorpay.Checkout
import java.io.File
import org.jitsi.meet.sdk.JitsiMeetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Jobs that end at a stand-in (Jitsi, Razorpay, Storage, the media3 player), each driven from MainActivity
 * the way a user goes: support page → back → "Yes" → splash routing → home → the job's screens.
 */
@RunWith(RobolectricTestRunner::class)
class StandInJobsTest {
    /**
     * Runs before every test so each one starts from a reset.
     */
    @Before
    fun setUp() = forgetViewModelFactory()

    @Test
    fun teacherStartsALiveClassAndJoinsTheConference() {
        mathsTeacher()
        val activity = start()
        openFeature(activity, "Live Class")
        assertEquals(R.id.liveClassFragment, miscDestination(activity))

        // Starting the class writes the Active_Live_Class document. Its id is the classroom id,
        // 1234567890, in both the parent path and the document name.
        tap(activity.findViewById(R.id.start_button))
        val live = doc("Classrooms/1234567890/Active_Live_Class/1234567890").get().result
        assertEquals("ONGOING", live.getString("state"))
        assertEquals("teacher1", live.getString("teacherID"))
        assertEquals("Maths", live.getString("name"))

        // The conference screen gets the classroom's room and joins it on the Jitsi stand-in.
        val started = shadowOf(activity).nextStartedActivity
        // The conference is opened as a separate activity, so it is checked through the started
        // intent and not through navigation.
        assertEquals(JitsiActivity::class.java.name, started.component?.className)
        // The conference shows over the lock screen; Robolectric's keyguard shadow takes the activity's null callback only while locked.
        shadowOf(activity.getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(true)
        // Built from the started intent so that JitsiActivity reads the room the app put there.
        val jitsi = Robolectric.buildActivity(JitsiActivity::class.java, started).setup().get()
        idle()
        val meet = views(jitsi.window.decorView).filterIsInstance<JitsiMeetView>().single()
        // The room joined is the classroom id.
        assertEquals("In call: 1234567890", (meet.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun teacherBuysTheYearlyPlanWithRazorpay() {
        mathsTeacher(mapOf("countryCode" to "in"))
        val activity = start()
        // Selecting the bottom navigation item opens the pricing screen just as a tap on the item
        // would.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.pricingFragment
        idle()
        val buy = activity.findViewById<Button>(R.id.buy_button)
        // With countryCode "in" the yearly plan is priced in rupees at 3999.
        assertEquals(context.getString(R.string.buy_premium) + " Rs.3999", buy.text.toString())

        // The order is asked of Functions (createRazorPayOrder); Checkout's unpaid answer: the subscription dialog says it failed.
        tap(buy)
        // single() fails unless the first tap made exactly one order for teacher1.
        val order = db.collection("SubscriptionOrderRazorPay").whereEqualTo("teacherId", "teacher1").get().result.documents.single()
        assertEquals("INR", order.getString("currency"))
        assertEquals("YEARLY", order.getString("subscriptionType"))
        // 3999 × 100 = 399900 minor units. The amount is compared as a double with zero tolerance,
        // whatever number type it was stored as.
        assertEquals(399900.0, (order.get("amount") as Number).toDouble(), 0.0)
        // With no succeedNextPayment queued, Checkout's answer is a failure, so the dialog reports
        // that the payment failed.
        assertEquals(context.getString(R.string.payment_failed), latestDialogMessage())

        // Checkout's paid answer: the success dialog (the app writes nothing itself; the server marks the teacher paid).
        Checkout.succeedNextPayment("pay_1", "sig_1")
        tap(buy)
        // After the queued success, the dialog reports success.
        assertEquals(context.getString(R.string.payment_successful), latestDialogMessage())
    }

    @Test
    fun teacherUploadsAFileAsANewStudyMaterialTopic() {
        // Registers the provider under its authority, so the picked URI resolves through the
        // content resolver.
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        // The picked file's bytes (Robolectric can't close a provider's file descriptor on Java 17).
        shadowOf(context.contentResolver).registerInputStreamSupplier(PickedFiles.uri("notes.png")) { "png-bytes".byteInputStream() }
        mathsTeacher()
        val activity = start()
        openFeature(activity, "Study Material")
        tap(activity.findViewById(R.id.create_new))

        // The chooser page's "manual" button (its JS bridge's option 2).
        val chooser = shown<ComposeBottomSheetFragment>(activity)
        assertTrue(chooser.isAdded)
        // Option 2 of the chooser is manual entry, which opens the create sheet in place of the AI
        // questionnaire.
        chooseOption(2)

        val sheet = shown<CreateStudyMaterialBottomSheet>(activity)
        val sheetView = sheet.requireView()
        // A harmless mistake first: saving without a title.
        tap(sheetView.findViewById(R.id.save))
        // Saving without a title shows this error on the title field instead of creating anything.
        assertEquals(context.getString(R.string.title_is_required), sheetView.findViewById<TextInputLayout>(R.id.title_input).error?.toString())

        sheetView.findViewById<TextInputLayout>(R.id.title_input).editText!!.setText("Algebra")
        // Add opens the media chooser, and picking Image launches a content picker for a result.
        tap(sheetView.findViewById(R.id.add))
        val media = shown<ChooseMediaBottomSheet>(activity)
        tap(withText(media.requireView(), "Image"))
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers the picker with the provider's URI for notes.png, as the system picker would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(PickedFiles.uri("notes.png")))
        idle()

        tap(sheetView.findViewById(R.id.save))
        idle()
        // The upload ends up as a file under filesDir, at the Storage path the app chose, so its
        // bytes are checked there.
        val stored = File(context.filesDir, "firebase-storage/Classroom/1234567890/study_material/images/notes.png")
        assertEquals("png-bytes", stored.readText())
        val topic = db.collection("Classrooms/1234567890/StudyMaterialTopic").get().result.documents.single()
        assertEquals("Algebra", topic.getString("name"))
        assertEquals("teacher1", topic.getString("teacherId"))
        val material = db.collection("Classrooms/1234567890/StudyMaterial").get().result.documents.single()
        // The material is tied to the new topic by the topic's document id.
        assertEquals(topic.id, material.getString("studyMaterialTopicId"))
        assertEquals("notes.png", material.getString("name"))
        assertEquals("IMAGE", material.getString("studyMaterialType"))
        // The stored link is the Storage path, not a download URL, with images kept under
        // study_material/images.
        assertEquals("Classroom/1234567890/study_material/images/notes.png", material.getString("studyMaterialLink"))
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun studentOpensAVideoFromStudyMaterialInThePlayer() {
        signIn("student1")
        // Sets the base URL the app puts in front of V2 video links.
        doc("Keys/Android").update(mapOf("SCALEWAY_SERVER_URL" to "http://localhost/videos/"))
        db.collection("Classrooms").document("room1").set(mapOf("id" to "room1", "name" to "Maths", "studentIds" to listOf("student1")))
        db.collection("Students").document("student1").set(
            mapOf("id" to "student1", "name" to "Asha", "classroomIds" to listOf("room1"), "currentClassroomID" to "room1", "selectedLanguage" to "en")
        )
        doc("Classrooms/room1/StudyMaterialTopic/t1").set(mapOf("id" to "t1", "name" to "Lectures", "teacherId" to "teacher1"))
        // A V2 video whose link is a storage-relative path. The player URL is built from it.
        doc("Classrooms/room1/StudyMaterial/lesson1.mp4").set(
            mapOf("id" to "lesson1.mp4", "name" to "lesson1.mp4", "studyMaterialTopicId" to "t1", "studyMaterialType" to "VIDEO",
                "materialStorageVersion" to "V2", "studyMaterialLink" to "Classroom/room1/study_material/video/lesson1.mp4")
        )
        val activity = start()
        openFeature(activity, "Study Material")
        tap(withText(activity.window.decorView, "Lectures"))
        tap(withText(activity.window.decorView, "lesson1.mp4"))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ExoPlayerActivity::class.java.name, started.component?.className)
        // The expected URL is SCALEWAY_SERVER_URL followed directly by studyMaterialLink. No slash
        // is added, because the base already ends in one.
        val url = "http://localhost/videos/Classroom/room1/study_material/video/lesson1.mp4"
        assertEquals(url, started.getStringExtra("INTENT_DATA"))
        // Built from the started intent, so the player reads the same INTENT_DATA extra.
        val player = Robolectric.buildActivity(ExoPlayerActivity::class.java, started).setup().get()
        idle()
        assertEquals(Uri.parse(url), player.player.currentMediaItem?.localConfiguration?.uri)
        // playWhenReady being true means playback starts as soon as the media is ready, without a
        // tap.
        assertTrue(player.player.playWhenReady)
    }
}

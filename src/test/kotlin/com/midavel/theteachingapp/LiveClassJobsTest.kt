/*
 * Drives MainActivity under Robolectric through the live-class flows: a student joining an ongoing
 * class, the teacher's power menu, the whiteboard, the upload of a class recording and the
 * explainer video. Each test seeds Firestore documents and opens the "Live Class" feature. Teacher
 * tests then start a conference with teacherInClass and pick actions through choose. Assertions
 * read the resulting Firestore state, the navigation destination, and the activities or services
 * that were started. Every tap must be followed by idle() so that posted callbacks and snapshot
 * listeners run before anything is checked.
 */
package com.midavel.theteachingapp

import android.app.Activity
import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.hbisoft.hbrecorder.ScreenRecordService
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.StudyMaterialTopicFragment
import com.midavel.theteachingapp.workmanager.UploadWorkManager
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.TimeUnit
import org.jitsi.meet.sdk.JitsiMeetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Live-class jobs from MainActivity: a student joins the ongoing class, the teacher's in-class power menu, the
 * whiteboard, the class recording's upload and the "how live class works" video. The conference runs on the Jitsi
 * stand-in; JitsiActivity is the app's own screen.
 */
@RunWith(RobolectricTestRunner::class)
class LiveClassJobsTest {
    /**
     * Runs forgetViewModelFactory before every test so that each test builds its view models from
     * a fresh start.
     */
    @Before
    fun setUp() = forgetViewModelFactory()

    /**
     * Opens the feature titled "Live Class" from MainActivity.
     */
    private fun openLiveClass(activity: MainActivity) = openFeature(activity, "Live Class")

    /** The teacher starts the class from the live-class screen and is in the conference. */
    private fun teacherInClass(activity: MainActivity): JitsiActivity {
        // Pressing start_button begins the class, and the conference screen is opened for the
        // teacher.
        openLiveClass(activity)
        tap(activity.findViewById(R.id.start_button))
        // conference returns the JitsiActivity that this tap started.
        return conference(activity)
    }

    /**
     * Titles come back in menu order, so an index in this list is the item's adapter position.
     */
    private fun menuTitles(jitsi: JitsiActivity) = jitsi.powerMenu.itemList.map { it.title.toString() }

    /** Opens the power menu (the round button) and picks the item titled [title]. */
    private fun choose(jitsi: JitsiActivity, title: Int) {
        // The round button opens the menu, and the next line checks that it is up before an item
        // is clicked.
        tap(jitsi.findViewById(R.id.fab))
        assertTrue(jitsi.powerMenu.isShowing)
        val list = jitsi.powerMenu.listView
        // A title missing from the menu gives -1 here.
        val position = menuTitles(jitsi).indexOf(context.getString(title))
        // ListView click positions count header views, so the header count is added to the adapter
        // index. For example, with one header the third item (index 2) is clicked at position 3.
        list.performItemClick(null, position + list.headerViewsCount, 0L)
        // Lets the item's click handler and any work it posts run before the caller asserts.
        idle()
    }

    @Test
    fun studentJoinsTheLiveClassOnceItIsOngoingAndIsMarkedPresent() {
        signIn("student1")
        // room1 lists student1, and the student document points back at room1 through classroomIds
        // and currentClassroomID, so the live-class listener watches room1.
        db.collection("Classrooms").document("room1").set(
            mapOf("id" to "room1", "name" to "Maths", "teacherId" to "teacher1", "studentIds" to listOf("student1"))
        )
        db.collection("Students").document("student1").set(
            mapOf("id" to "student1", "name" to "Asha", "classroomIds" to listOf("room1"), "currentClassroomID" to "room1", "selectedLanguage" to "en")
        )
        val activity = start()
        openLiveClass(activity)
        // Nothing is live yet: the active-class listener says so.
        assertEquals(context.getString(R.string.no_ongoing_class), latestDialogMessage())

        // The teacher starts the class: the listener sees ONGOING, marks the student present and joins.
        doc("Classrooms/room1/Active_Live_Class/room1").set(mapOf("id" to "room1", "name" to "Maths", "teacherID" to "teacher1", "state" to "ONGOING"))
        // Lets the listener receive the ONGOING snapshot and write the student into
        // activeParticipant before it is read.
        idle()
        @Suppress("UNCHECKED_CAST")
        val present = doc("Classrooms/room1/Active_Live_Class/room1").get().result.get("activeParticipant") as List<Map<String, Any?>>
        assertEquals(listOf("student1" to "Asha"), present.map { it["id"] to it["name"] })
        val jitsi = conference(activity)
        // single() fails unless the conference window holds exactly one JitsiMeetView.
        val meet = views(jitsi.window.decorView).filterIsInstance<JitsiMeetView>().single()
        // The meet view's first child is a TextView naming the room that was joined.
        assertEquals("In call: room1", (meet.getChildAt(0) as TextView).text.toString())
        // A student waits on the waiting screen until the teacher is seen in the call.
        assertEquals(View.VISIBLE, jitsi.findViewById<View>(R.id.waiting_layout_student).visibility)
    }

    @Test
    fun teacherLeavesTheConferenceAndEndsTheClass() {
        mathsTeacher()
        val main = startController()
        val jitsi = teacherInClass(main.get())
        // Before any recording, the teacher's menu lists exactly these five items in this order.
        tap(jitsi.findViewById(R.id.fab))
        assertEquals(
            listOf(R.string.share_whiteboard, R.string.share_screen, R.string.start_recording, R.string.share_resources, R.string.share_test)
                .map { context.getString(it) },
            menuTitles(jitsi)
        )
        // Dismissing the menu first makes the back press reach the activity and not the popup.
        jitsi.powerMenu.dismiss()
        jitsi.onBackPressed()
        idle()

        // Back on the live-class screen the teacher is asked whether to end the class; "Yes" finishes it.
        main.pause().resume()
        // Pausing and resuming MainActivity after the conference closes is what brings up the exit
        // question.
        idle()
        assertEquals(context.getString(R.string.are_you_sure_you_want_to_exit_live_class), latestDialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button writes FINISHED into the classroom's Active_Live_Class document,
        // which is read here.
        assertEquals("FINISHED", doc("Classrooms/1234567890/Active_Live_Class/1234567890").get().result.getString("state"))
    }

    @Test
    fun shareTestAndShareResourcesOpenTheTestsListAndTheStudyMaterialBackInTheApp() {
        mathsTeacher()
        val main = startController()
        val activity = main.get()
        // Choosing share_test leaves the conference. The navigation happens once MainActivity
        // resumes.
        choose(teacherInClass(activity), R.string.share_test)
        main.pause().resume()
        idle()
        // On resume MainActivity sees the share-test request and moves to the tests list.
        assertEquals(R.id.testListFragment, destination(activity))
        // The request flag is reset after it has been handled.
        assertTrue(!MainActivity.shareTestRequested)

        // Back on the live-class screen the teacher starts the meeting again and shares resources.
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from the tests list returns to baseMiscFragment, which hosts the live-class screen.
        idle()
        assertEquals(R.id.baseMiscFragment, destination(activity))
        // A second start_button tap opens a new conference for the same class.
        tap(activity.findViewById(R.id.start_button))
        choose(conference(activity), R.string.share_resources)
        main.pause().resume()
        idle()
        assertEquals(R.id.baseStudyMaterialFragment, destination(activity))
        // shown checks that StudyMaterialTopicFragment is on screen inside the study material
        // host.
        shown<StudyMaterialTopicFragment>(activity)
        assertTrue(!MainActivity.shareResourcesRequested)
        // Neither share ends the class.
        assertEquals("ONGOING", doc("Classrooms/1234567890/Active_Live_Class/1234567890").get().result.getString("state"))
    }

    @Test
    fun recordingNeedsAPaidPlanWhenTheKeysDoNotAllowItForFree() {
        mathsTeacher()
        // allowRecordingForFree is false, and mathsTeacher is given no paid plan here, so
        // recording is refused.
        doc("Keys/Android").update(mapOf("allowRecordingForFree" to false))
        val jitsi = teacherInClass(start())
        choose(jitsi, R.string.start_recording)
        // The refusal appears as a dialog message.
        assertEquals(context.getString(R.string.only_premium_users_can_record_live_lectures), latestDialogMessage())
        // No screen capture is asked for (JitsiActivity asks for it with request code 1214).
        assertTrue(generateSequence { shadowOf(jitsi).nextStartedActivityForResult }.none { it.requestCode == 1214 })
    }

    @Test
    fun teacherOpensTheWhiteboardPageFromTheConference() {
        mathsTeacher()
        // websiteUrl is the base of the whiteboard page's address, checked below.
        doc("Keys/Android").update(mapOf("websiteUrl" to "http://localhost:8080/"))
        val jitsi = teacherInClass(start())
        choose(jitsi, R.string.share_whiteboard)
        // The conference watches for the whiteboard a moment after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        // whiteboardStatus is true only after the delayed check run by the three-second idle
        // above.
        assertEquals(true, doc("Classrooms/1234567890/Active_Live_Class/1234567890").get().result.getBoolean("whiteboardStatus"))

        // The whiteboard opens as EducateWebViewActivity, started from the conference.
        val started = shadowOf(jitsi).nextStartedActivity
        assertEquals(EducateWebViewActivity::class.java.name, started.component?.className)
        // The whiteboard activity is built from the very intent that was started, so that its
        // extras reach it.
        val board = Robolectric.buildActivity(EducateWebViewActivity::class.java, started).setup().get()
        idle()
        // single() requires exactly one WebView in the whiteboard window.
        val page = shadowOf(views(board.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl
        // The address is websiteUrl followed by "?token=" and a token whose value is not checked,
        // then the dashboard whiteboard path.
        assertTrue(page, page.startsWith("http://localhost:8080/?token="))
        assertTrue(page, page.endsWith("&path=dashboard/educatewhiteboard"))
    }

    @Test
    fun theClassRecordingIsUploadedAsARecordedLecture() {
        // The synchronous executor runs enqueued work on the calling thread, so the upload can
        // finish inside the test.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // DeviceMediaStore is registered as the MediaStore authority so the recording's insert
        // goes to it.
        Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
        // Files left over from an earlier test would break the single() calls below.
        DeviceMediaStore.files.clear()
        // This is the content URI of the video row with id 1, where the recorder writes.
        val recorded = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)
        // Writes to that URI go to the one file DeviceMediaStore holds. single() throws if there
        // is none, or more than one.
        shadowOf(context.contentResolver).registerOutputStreamSupplier(recorded) { FileOutputStream(DeviceMediaStore.files.single()) }
        // A teacher on a current yearly plan records even where the keys don't allow it for free.
        mathsTeacher(mapOf("paid" to true, "subscriptionType" to "YEARLY", "subscriptionStartDate" to Date()))
        doc("Keys/Android").update(mapOf("allowRecordingForFree" to false))
        // The controller is kept so the test can pause and resume MainActivity later.
        val main = startController()
        val jitsi = teacherInClass(main.get())
        choose(jitsi, R.string.start_recording)
        // The device asks to allow the screen capture; allowed.
        val capture = generateSequence { shadowOf(jitsi).nextStartedActivityForResult }.first { it.requestCode == 1214 }
        // Delivers RESULT_OK for the capture request, just as if the user had allowed it.
        shadowOf(jitsi).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        // Lets JitsiActivity start the recorder's service after the approval.
        idle()
        // The recorder's service runs (the device runs it) until "Stop recording" stops it; the recording then ends.
        val recorder = Robolectric.buildService(ScreenRecordService::class.java, shadowOf(jitsi).nextStartedService).create().startCommand(0, 1)
        // Stop recording is chosen while the service from the previous line is still running.
        choose(jitsi, R.string.stop_recording)
        // Stopping the recording sends a stopService for ScreenRecordService.
        assertEquals(ScreenRecordService::class.java.name, shadowOf(jitsi).nextStoppedService.component?.className)
        // Destroying the service lets it end the recording before the upload begins.
        recorder.destroy()
        idle()
        // The menu is opened again to see which recording items it offers now.
        tap(jitsi.findViewById(R.id.fab))
        // The menu offers a new recording (no longer Pause and Stop).
        assertEquals(listOf(context.getString(R.string.start_recording)), menuTitles(jitsi).filter { it.endsWith(" recording") })
        jitsi.powerMenu.dismiss()
        // Leaves the conference so the recording is handled back in MainActivity.
        jitsi.onBackPressed()
        idle()

        // Back in the app the recording becomes a recorded lecture and UploadWorkManager uploads it.
        main.pause().resume()
        // On resume the recorded lecture is saved and the UploadWorkManager job is enqueued.
        idle()
        val work = WorkManager.getInstance(context)
        var info: WorkInfo? = null
        // Polls up to 500 times, idling and sleeping 10 ms each round (about five seconds of
        // sleep), until the tagged upload work reaches a finished state.
        for (i in 0 until 500) {
            // The work is tagged with UploadWorkManager's class name. single() fails if zero or
            // several jobs carry that tag.
            info = work.getWorkInfosByTag(UploadWorkManager::class.java.name).get().single()
            if (info.state.isFinished) break
            idle()
            Thread.sleep(10)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info!!.state)

        // Exactly one study material document is written for the recording.
        val material = db.collection("Classrooms/1234567890/StudyMaterial").get().result.documents.single()
        // The storage path is derived from the material's document id. For example, an id of
        // "Lecture 1 at …" gives ".../video/Lecture 1 at …".
        val path = "Classroom/1234567890/live_class_recording/video/${material.id}"
        assertTrue(material.id, material.id.startsWith("Lecture 1 at "))
        assertEquals(path, material.getString("studyMaterialLink"))
        assertEquals(true, material.getBoolean("workManagerUploaded"))
        assertEquals("VIDEO", material.getString("studyMaterialType"))
        // The recording's topic document is linked to the material through studyMaterialTopicId.
        val topic = db.collection("Classrooms/1234567890/LiveClassRecordingTopic").get().result.documents.single()
        assertEquals(topic.id, material.getString("studyMaterialTopicId"))
        // The uploaded file appears under filesDir at s3/public followed by the same path.
        assertTrue(File(context.filesDir, "s3/public/$path").exists())
    }

    @Test
    fun howLiveClassWorksVideoPlaysTheVideoFromTheKeys() {
        // countryCode "in" makes the live-class screen use the IN video key and not the Out key.
        mathsTeacher(mapOf("countryCode" to "in"))
        doc("Keys/Android").update(mapOf("liveClassVideoIN" to "liveIN01", "liveClassVideoOut" to "liveOUT1"))
        val activity = start()
        openLiveClass(activity)
        // The video button is tapped only after arrow_image.
        tap(activity.findViewById(R.id.arrow_image))
        tap(activity.findViewById(R.id.video_button))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoExplaination::class.java.name, started.component?.className)
        val player = Robolectric.buildActivity(VideoExplaination::class.java, started).setup().get()
        // The player loads HTML through loadDataWithBaseURL, so its data is checked and not a URL.
        val page = shadowOf(player.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL
        // The embed carries liveIN01, which shows that the IN key was picked for this teacher.
        assertTrue(page.data, page.data.contains("https://www.youtube.com/embed/liveIN01?"))
    }
}

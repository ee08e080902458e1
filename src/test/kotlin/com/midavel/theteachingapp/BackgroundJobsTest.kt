/*
 * Exercises what the app does outside its visible screens: push messages and token changes, device
 * registration, server time and remote keys saved to prefs, the cached web-session token,
 * recording-upload workers, analytics counters, permission requests, dictation and confetti. A
 * test either launches MainActivity and stops at its first page with launch(), or goes on through
 * the launch routing with start(). The messaging service and the workers are built directly and
 * called the way the system would call them. Their effects are then read back from shared prefs,
 * stored documents, files under filesDir and the notification manager. The view-model factory is
 * forgotten before each case.
 */
package com.midavel.theteachingapp

import android.Manifest.permission
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.speech.RecognizerIntent
import android.telephony.TelephonyManager
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.concurrent.futures.ResolvableFuture
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import app.model3.LiveClassRecording
import app.model3.TeacherProfile
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.notification.NotificationService
import com.midavel.theteachingapp.dapp.ui.poll.fragment.PollListFragment
import com.midavel.theteachingapp.dapp.ui.poll.fragment.PollMakingFragment
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.workmanager.DemoClassUploadWorkManager
import com.midavel.theteachingapp.workmanager.UploadWorkManager
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Notifications, background work and the rest: push messages, the messaging token, device
 * registration, server time, remote settings, the web-session token, recording uploads, counters, permissions,
 * dictation. Each starts from MainActivity (or, for the messaging service and the workers, as the system runs them).
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    /**
     * Each case starts after forgetViewModelFactory, not with state from the previous case.
     */
    @Before
    fun setUp() = forgetViewModelFactory()

    /** MainActivity as launched (or opened by [intent]); its first page is the support page. */
    private fun launch(intent: Intent? = null): MainActivity {
        // Idling before the build lets seeding finish first; setup() takes the activity through
        // create, start and resume, and the second idle runs the work that follows.
        idle()
        val activity = (if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)).setup().get()
        idle()
        return activity
    }

    /** Support page → back → "Yes" → splash routing → home (or the screen a notification names). */
    private fun start(intent: Intent? = null): MainActivity = startAndRoute(intent)

    /**
     * Feeds the data pairs to a freshly created messaging service as a remote message. It then
     * returns the most recent notification whose title equals the "title" pair; last() throws if
     * none was posted with that title.
     */
    private fun push(vararg data: Pair<String, String>): Notification {
        Robolectric.buildService(NotificationService::class.java).create().get().onMessageReceived(RemoteMessage(bundleOf(*data)))
        idle()
        return shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
            .last { it.extras.getCharSequence(Notification.EXTRA_TITLE) == data.toMap()["title"] }
    }

    /**
     * Throws if there is no dialog or the latest one is not an AppCompat AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun pushNotificationOpensTheScreenItNames() {
        mathsTeacher()
        // The assignment-created message becomes a notification on fcm_default_channel whose text
        // is the message body.
        val posted = push("title" to "New assignment", "body" to "Fractions worksheet", "data_type" to "ASSIGNMENT_CREATED",
            "class_id" to room, "class_name" to "Maths")
        assertEquals("fcm_default_channel", posted.channelId)
        assertEquals("Fractions worksheet", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Its large icon is decoded with BitmapFactory, which on a device reads image files only (not XML shapes).
        assertNotNull(posted.getLargeIcon())
        // Resolves the icon resource to its file name to confirm it is a .png, which is what lets
        // the large icon decode.
        assertTrue(TypedValue().also { context.resources.getValue(R.drawable.app_icon512, it, true) }.string.endsWith(".png"))
        // The tap intent opens MainActivity and carries class_id, which is what routes
        // start(opened) to the classroom's assignment list.
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals(room, opened.getStringExtra("class_id"))
        // Tapping it: the app starts as usual and then opens the classroom's assignments.
        assertEquals(R.id.baseAssignmentListFragment, destination(start(opened)))

        // A classroom made for the user: home tells them in a dialog named after it.
        val autoClass = push("title" to "Classroom ready", "body" to "Maths", "data_type" to "AUTO_CLASS_CREATED",
            "class_id" to room, "class_name" to "Maths")
        // The auto-class message's intent leads home to show a dialog; its text embeds the class
        // id exactly as written, with no space after "you.".
        start(shadowOf(autoClass.contentIntent).savedIntent)
        assertEquals("A classroom with Id $room is created for you.You can change classroom setting from top.",
            latestDialog().findViewById<TextView>(android.R.id.message)?.text.toString())
    }

    @Test
    fun messagingTokenIsKeptInPrefsAndOnTheUser() {
        // start() stores the messaging token both in prefs under fcm_token and on the teacher's
        // document as androidFCMToken.
        mathsTeacher()
        start()
        assertEquals("stand-in-fcm-token", prefs.getString("fcm_token", null))
        assertEquals("stand-in-fcm-token", doc("Teachers/teacher1").get().result.getString("androidFCMToken"))

        // Messaging hands the app a new token.
        Robolectric.buildService(NotificationService::class.java).create().get().onNewToken("token-2")
        idle()
        assertEquals("token-2", prefs.getString("fcm_token", null))
        assertEquals("token-2", doc("Teachers/teacher1").get().result.getString("androidFCMToken"))
    }

    @Test
    fun deviceIsRegisteredInInitialData() {
        // A fixed device id and network country let the registration document be found at
        // InitialData/device-7.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-7")
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("in")
        launch()
        // Nothing is written at launch itself; only after the main looper's clock moves on by 1700
        // ms does the document appear, so the write is a delayed post.
        assertFalse(doc("InitialData/device-7").get().result.exists())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700))
        val device = doc("InitialData/device-7").get().result
        assertEquals("device-7", device.getString("deviceID"))
        assertEquals("in", device.getString("countryId"))
        assertEquals("stand-in-fcm-token", device.getString("fcmToken"))
        assertEquals("1.0.3", device.getString("versionName"))
        // The document also carries the token and the app's version name and code; versionCode is
        // read as any Number and compared as a Long.
        assertEquals(4L, (device.get("versionCode") as Number).toLong())
    }

    @Test
    fun serverTimeIsSyncedIntoPrefs() {
        launch()
        // The saved server time is ISO-8601 in UTC with millis and a literal Z; it must parse and
        // lie within 60 s of the local clock.
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val server = iso.parse(prefs.getString("FIRESTORE_CURRENT_TIMESTAMP", null)!!)!!
        assertTrue(abs(server.time - System.currentTimeMillis()) < 60_000)
    }

    @Test
    fun remoteSettingsAreSavedForTheApp() {
        // Values set on Keys/Android before launch are saved for the app; 45 comes back as the
        // Long 45.
        doc("Keys/Android").update(mapOf("otpResendTime" to 45, "jitsiMeetURL" to "https://meet.local/"))
        launch()
        val keys = SharedPreferenceHelper.getMainKeys(context)!!
        assertEquals(45L, keys.otpResendTime)
        assertEquals("https://meet.local/", keys.jitsiMeetURL)
    }

    @Test
    fun webSessionTokenIsFetchedAndRefreshedAfterAnHour() {
        mathsTeacher()
        // The support page asks for the token of the signed-in user.
        launch()
        // The first page fetches a token for the signed-in user and records when; the timestamp
        // must be less than a minute old.
        val first = prefs.getString("custom_token_web", null)!!
        assertTrue(first.startsWith("token-"))
        assertTrue(System.currentTimeMillis() - prefs.getLong("custom_token_timestamp", 0) < 60_000)

        // A token younger than an hour is kept; an older one is replaced the next time a page asks.
        prefs.edit().putLong("custom_token_timestamp", System.currentTimeMillis() - 50 * 60_000).commit()
        launch()
        assertEquals(first, prefs.getString("custom_token_web", null))
        prefs.edit().putLong("custom_token_timestamp", System.currentTimeMillis() - 61 * 60_000).commit()
        launch()
        assertNotEquals(first, prefs.getString("custom_token_web", null))
    }

    /** Runs [worker] as WorkManager would, pumping the main looper that the storage stand-in reports on. */
    private fun run(worker: ListenableWorker): Result {
        // Starts the work and spins, idling the main looper and sleeping 5 ms per turn, until the
        // future completes; a worker that never finishes hangs the test.
        val future = worker.startWork()
        while (!future.isDone) { idle(); Thread.sleep(5) }
        return future.get()
    }

    /**
     * Builds a recording for the classroom at path and saves it in prefs under its name, which is
     * how a worker given only file_name finds it.
     */
    private fun recording(name: String, path: String) = LiveClassRecording(name, Date()).apply {
        classID = room
        filePath = path
        SharedPreferenceHelper.saveLiveClassRecording(context, this, true)
    }

    /**
     * Walks filesDir/s3 recursively and matches the file by path suffix, so any folder above the
     * public/ prefix is ignored.
     */
    private fun uploaded(path: String) = File(context.filesDir, "s3").walk().any { it.isFile && it.path.endsWith(path) }

    @Test
    fun recordingUploadsRunInTheForegroundAndRetry() {
        mathsTeacher()
        doc("Classrooms/$room/StudyMaterial/rec1.mp4").set(mapOf("id" to "rec1.mp4", "name" to "rec1.mp4", "liveRecording" to true))
        val video = File(context.filesDir, "rec1.mp4").apply { writeText("video") }
        recording("rec1.mp4", video.path)
        var foreground: ForegroundInfo? = null
        // Keeps the last ForegroundInfo the worker posts and returns an already completed future,
        // so the worker's setForeground call does not wait.
        val updater = ForegroundUpdater { _, _, info -> foreground = info; ResolvableFuture.create<Void>().apply { set(null) } }
        fun upload(name: String) = TestListenableWorkerBuilder.from(context, UploadWorkManager::class.java)
            .setInputData(workDataOf("file_name" to name)).setForegroundUpdater(updater).build()

        // A successful upload posts a data-sync foreground notification titled with the file name,
        // places the file under the classroom's live_class_recording/video path, and links it from
        // the study-material document. It then forgets the prefs entry and deletes the local file.
        assertEquals(Result.success(), run(upload("rec1.mp4")))
        assertEquals("rec1.mp4", foreground!!.notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("fcm_default_channel", foreground!!.notification.channelId)
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, foreground!!.foregroundServiceType)
        assertTrue(uploaded("public/Classroom/$room/live_class_recording/video/rec1.mp4"))
        val material = doc("Classrooms/$room/StudyMaterial/rec1.mp4").get().result
        assertEquals("Classroom/$room/live_class_recording/video/rec1.mp4", material.getString("studyMaterialLink"))
        assertEquals(true, material.getBoolean("workManagerUploaded"))
        assertNull(SharedPreferenceHelper.getRecording(context, "rec1.mp4"))
        assertFalse(video.exists())

        // A recording whose file can't be read: retried four times (the count kept in prefs), then given up.
        recording("rec2.mp4", File(context.filesDir, "gone.mp4").path)
        // With an unreadable file each run returns retry and counts one attempt in prefs: after
        // four runs retryAttempt is 4, and the fifth run returns failure.
        repeat(4) { assertEquals(Result.retry(), run(upload("rec2.mp4"))) }
        assertEquals(4, SharedPreferenceHelper.getRecording(context, "rec2.mp4")!!.retryAttempt)
        assertEquals(Result.failure(), run(upload("rec2.mp4")))

        // An intro-class recording goes under the teacher's folder and is reported in DemoClassRecording.
        SharedPreferenceHelper.saveUser(context, TeacherProfile().apply { id = "teacher1" }, AppUser.IS_TEACHER)
        recording("intro.mp4", File(context.filesDir, "intro.mp4").apply { writeText("intro") }.path)
        val demo = TestListenableWorkerBuilder.from(context, DemoClassUploadWorkManager::class.java)
            .setInputData(workDataOf("file_name" to "intro.mp4")).setForegroundUpdater(updater).build()
        assertEquals(Result.success(), run(demo))
        assertEquals("intro.mp4", foreground!!.notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertTrue(uploaded("public/Classroom/live_class_recording/$room/teacher1/intro.mp4"))
        // The intro upload is reported as the single DemoClassRecording document, whose
        // absoluteUrl matches the uploaded path without the public/ prefix.
        val report = db.collection("DemoClassRecording").get().result.documents.single()
        assertEquals("Classroom/live_class_recording/$room/teacher1/intro.mp4", report.getString("absoluteUrl"))
        assertEquals("teacher1", report.getString("teacherID"))
    }

    @Test
    fun appActionsAndScreenViewsAreCounted() {
        // A user who chose Hindi: starting in another language than English is counted.
        prefs.edit().putString("Current_Language_Saved", "hi").commit()
        mathsTeacher()
        start()
        assertEquals(1, prefs.getInt("DIFFERENT_LANGUAGE_USED", 0))
        val events = FirebaseAnalytics.getInstance(context).events
        assertTrue(events.any { it.first == "DIFFERENT_LANGUAGE_USED" })
        // Screen-view events carry the screen name; both the first page and home must appear, and
        // the list is printed if the assertion fails.
        val screens = events.filter { it.first == FirebaseAnalytics.Event.SCREEN_VIEW }
            .map { it.second.getString(FirebaseAnalytics.Param.SCREEN_NAME) }
        assertTrue(screens.toString(), screens.containsAll(listOf("SUPPORT_WEB", "HOME_SCREEN")))
    }

    @Test
    fun startAsksForNotificationAndMediaPermissions() {
        val media = listOf(permission.READ_MEDIA_IMAGES, permission.READ_MEDIA_VIDEO)
        // With nothing granted, launch asks for notifications first and then image and video
        // media, in that order.
        assertEquals(listOf(permission.POST_NOTIFICATIONS) + media,
            shadowOf(launch()).lastRequestedPermission.requestedPermissions.toList())
        // Notifications allowed: only media is asked for; everything allowed: nothing is.
        shadowOf(context).grantPermissions(permission.POST_NOTIFICATIONS)
        assertEquals(media, shadowOf(launch()).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(context).grantPermissions(*media.toTypedArray())
        assertNull(shadowOf(launch()).lastRequestedPermission)
    }

    @Test
    fun teacherDictatesAPollQuestion() {
        mathsTeacher()
        val activity = start()
        tap(withText(activity.findViewById<RecyclerView>(R.id.recycler_view), "Poll"))
        tap(shown<PollListFragment>(activity).requireView().findViewById(R.id.create_new))
        val input = shown<PollMakingFragment>(activity).requireView().findViewById<TextInputLayout>(R.id.poll_input_layout)
        // The microphone is the input layout's end icon, picked as the single one shown with a
        // click listener.
        val mic = views(input).single { it.isShown && it.hasOnClickListeners() && it.id == R.id.text_input_end_icon }
        // The microphone was allowed before: the recognizer opens and its answer fills the field.
        shadowOf(context).grantPermissions(permission.RECORD_AUDIO)
        tap(mic)
        val speech = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.action)
        // Two alternatives come back; only the first is used, added after a space to the empty
        // field, giving " Which day for the test?".
        shadowOf(activity).receiveResult(speech.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Which day for the test?", "Which day")))
        idle()
        assertEquals(" Which day for the test?", input.editText!!.text.toString())
    }

    @Test
    fun confettiCelebratesATeachersApplication() {
        mathsTeacher()
        // The teacher's teaching id and country match the post's learning id and country code, so
        // the post is listed for this teacher.
        doc("Teachers/teacher1").update(mapOf("currentIDsForTeaching" to listOf("in_t5_cbse_en_maths"), "countryCode" to "in"))
        doc("RequirementPost/post1").set(
            mapOf("title" to "Need a maths tutor", "subjectList" to listOf("Maths"), "decription" to "Class 5 fractions", "userId" to "student7", "userName" to "Meera",
                "currentIDForLearning" to "in_t5_cbse_en_maths", "userCurrentCountryCode" to "in", "postCreatedDate" to Date(),
                "teacherIDs" to emptyList<String>())
        )
        // The find-student intro was seen before.
        prefs.edit().putBoolean("FIND_STUDENT", true).commit()
        val activity = start()
        tap(activity.findViewById(R.id.menu_icon))
        tap(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(R.string.find_new_student)))
        tap(withText(activity.window.decorView, "Maths"))
        assertEquals(R.id.postDetailFragment, destination(activity))
        assertFalse(activity.binding.konfettiView.isActive())

        // Applying with a message adds teacher1 to the post's teacherIDs and starts the confetti,
        // which was inactive on the detail screen before.
        tap(activity.findViewById(R.id.apply_button))
        val sheet = allFragments(activity.supportFragmentManager).filterIsInstance<app.listeners2.PostApplySheet>().single().requireView()
        sheet.findViewById<TextInputLayout>(R.id.title_input).editText!!.setText("I teach fractions with games")
        tap(sheet.findViewById(R.id.save))
        assertTrue((doc("RequirementPost/post1").get().result.get("teacherIDs") as List<*>).contains("teacher1"))
        val konfetti = activity.binding.konfettiView
        assertTrue(konfetti.isActive())
        // The screen's frames, one every 30 ms (the library times them by the clock): the confetti falls and ends.
        val frame = Canvas(Bitmap.createBitmap(konfetti.width, konfetti.height, Bitmap.Config.ARGB_8888))
        var frames = 0
        // Draws onto an offscreen bitmap of the view's size, capped at 300 frames (about 9 s), so
        // the loop ends even if the confetti never stops and the assertion below then fails.
        while (konfetti.isActive() && frames++ < 300) {
            konfetti.draw(frame)
            Thread.sleep(30)
        }
        assertFalse(konfetti.isActive())
    }
}

/*
 * Exercises the teacher side of finding students under Robolectric: tests seed teacher, post and
 * proposal documents, open the hub from the side menu, and check stored documents, dialogs and
 * toasts. A second path follows an intro call: a NEW_DEMO_CLASS push goes straight to the
 * messaging service, its full-screen intent opens LockScreenActivity, and accepting launches
 * JitsiActivity. One test continues through screen capture and rating to a WorkManager upload of
 * the recording. Activities opened through `open` are kept in `opened` and torn down after each
 * test. The looper is advanced with `idle()` for work due now and with `letPass` for delayed
 * steps.
 */
package com.midavel.theteachingapp

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.listeners2.PostApplySheet
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.RemoteMessage
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.common.fragments.IntroRatingFragment
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.AppliedPostFragment
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.CurrentMatchingPosts
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.ProposalFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.PurposeAskingFragment
import com.midavel.theteachingapp.dapp.ui.notification.NotificationService
import com.midavel.theteachingapp.workmanager.DemoClassUploadWorkManager
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Find students, the teacher's side, each from MainActivity: the hub and its tabs, applying to a
 * matching post, the posts applied to, rejecting an invitation, setting what one teaches, and the incoming
 * intro-class call from the NEW_DEMO_CLASS push (the call itself runs on the Jitsi stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class FindStudentJobsTest {
    /**
     * Advances the main looper's clock by whole seconds, running anything posted with a delay up
     * to then. Plain `idle()` only runs what is already due.
     */
    private fun letPass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Runs before every test, so each job starts from the same reset.
     */
    @Before
    fun freshApp() = forgetViewModelFactory()

    // The call screens keep static flags (LockScreenActivity.isShowing, JitsiActivity.isConferenceJoined) until destroyed.
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Newest first, so JitsiActivity goes before the call screen that launched it. Each goes
     * through pause, stop and destroy as on a real finish.
     */
    @After
    fun closeCallScreens() = opened.reversed().forEach { it.pause().stop().destroy() }

    /**
     * `setup()` takes the activity through create, start and resume. It is recorded before being
     * returned, so teardown reaches it even if the test then fails.
     */
    private fun <T : Activity> open(screen: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(screen, intent).setup().also { opened += it }.get()

    /** Ravi (teacher1), with a classroom; [extra] adds to his profile. */
    private fun teacher(extra: Map<String, Any?> = emptyMap()) {
        // Signs in as teacher1 and seeds one classroom and his profile. `extra` is merged last, so
        // its keys override or add to the defaults.
        signIn("teacher1")
        doc("Classrooms/$room").set(
            mapOf("id" to room, "name" to "Maths", "teacherId" to "teacher1", "teacherIds" to listOf("teacher1"))
        )
        doc("Teachers/teacher1").set(
            mapOf("id" to "teacher1", "name" to "Ravi", "purposeID" to 0, "classroomIds" to listOf(room),
                "currentClassroomID" to room, "selectedLanguage" to "en") + extra
        )
    }

    /**
     * The app's named preference file, the one holding FIND_STUDENT and the apply counter checked
     * below.
     */
    private fun prefs() = context.getSharedPreferences(context.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)

    /** Side menu → "Find new students" (the hub's intro already seen unless [introSeen] is false), on [tab]. */
    private fun openFindStudents(activity: MainActivity, tab: Int = 0, introSeen: Boolean = true) {
        // `commit()` writes at once, so the flag is stored before the menu tap reads it. Without
        // it the hub shows its intro page first.
        if (introSeen) prefs().edit().putBoolean("FIND_STUDENT", true).commit()
        // Opens the side menu, then taps the find-students entry inside it.
        tap(activity.findViewById(R.id.menu_icon))
        tap(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(R.string.find_new_student)))
        // Tab 0 is where the hub opens. Other tabs are set directly without smooth scrolling, and
        // `idle()` lets that page's fragment load.
        if (tab != 0) {
            views(activity.window.decorView).filterIsInstance<ViewPager2>().single().setCurrentItem(tab, false)
            idle()
        }
    }

    /** Meera's physics post, from outside India, matching what Ravi teaches. */
    private fun physicsPost(teacherIDs: List<String> = emptyList()) = doc("RequirementPost/post1").set(
        mapOf("userId" to "student7", "userName" to "Meera", "title" to "Need a physics tutor",
            "subjectList" to listOf("Physics"), "budget" to 500, "budgetType" to "MONTHLY",
            "currentIDForLearning" to "in_t8_default_hi_physics", "userCurrentCountryCode" to "us",
            "postCreatedDate" to Date(), "teacherIDs" to teacherIDs)
    )

    /**
     * The teaching id equals the post's `currentIDForLearning` and the country matches the post's,
     * which is what makes the post appear as a match.
     */
    private val teachesPhysics = mapOf("countryCode" to "us", "currentIDsForTeaching" to listOf("in_t8_default_hi_physics"))

    @Test
    fun theFindStudentHubShowsItsIntroFirstThenFourTabs() {
        teacher()
        val activity = start()
        // `introSeen = false` leaves the flag unset, so the first visit shows the intro page.
        openFindStudents(activity, introSeen = false)
        // A first visit shows how finding students works; back from it, the hub has its four tabs.
        assertEquals(R.id.genericIntroFragment, destination(activity))
        assertTrue(hasText(activity.window.decorView, context.getString(R.string.how_find_student_works)))
        // Showing the intro also stores the flag, so later visits go straight to the hub.
        assertTrue(prefs().getBoolean("FIND_STUDENT", false))
        // Back from the intro lands on the hub itself.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.findStudentTabFragment, destination(activity))
        val tabs = views(activity.window.decorView).filterIsInstance<TabLayout>().single()
        // The four tab titles, in order, must match these resources.
        assertEquals(listOf(R.string.posts, R.string.applied, R.string.chat, R.string.invitation).map { context.getString(it) },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun teacherAppliesToAMatchingPostWithAShortIntro() {
        teacher(teachesPhysics)
        physicsPost()
        // The student document for the post's author, with a class to show.
        doc("Students/student7").set(mapOf("id" to "student7", "name" to "Meera", "classes" to "Class 8"))
        val activity = start()
        openFindStudents(activity)
        // The post is found by its subject text in the matching-posts list.
        tap(withText(shown<CurrentMatchingPosts>(activity).requireView(), "Physics"))
        assertEquals(R.id.postDetailFragment, destination(activity))
        val detail = activity.window.decorView
        assertTrue(hasText(detail, "Need a physics tutor"))
        tap(activity.findViewById(R.id.apply_button))

        val sheet = shown<PostApplySheet>(activity).requireView()
        // Sending without an intro.
        tap(sheet.findViewById(R.id.save))
        // An empty intro is refused with a toast.
        assertEquals(context.getString(R.string.please_enter_description), ShadowToast.getTextOfLatestToast())
        // Nothing is stored for a refused application.
        assertFalse(doc("RequirementPost/post1").get().result.get("teacherIDs").let { it as List<*> }.contains("teacher1"))

        sheet.findViewById<TextInputLayout>(R.id.title_input).editText!!.setText("I teach physics for 10 years")
        tap(sheet.findViewById(R.id.save))
        // One application writes three places: the post's teacher list, the teacher's applied
        // list, and a description document keyed by the teacher's id.
        assertEquals(listOf("teacher1"), doc("RequirementPost/post1").get().result.get("teacherIDs"))
        assertEquals(listOf("post1"), doc("Teachers/teacher1").get().result.get("appliedPostID"))
        assertEquals("I teach physics for 10 years",
            doc("RequirementPost/post1/TeacherDescriptionForPost/teacher1").get().result.getString("briefDescription"))
        // The daily counter goes from 0 to 1.
        assertEquals(1, prefs().getInt("POST_APPLY_COUNT", 0))
        // A free teacher is told what premium adds.
        assertEquals(context.getString(R.string.after_apply_msg_non_paid), latestDialogMessage())
    }

    @Test
    fun aFreeTeachersDailyApplyLimitStaysInForce() {
        teacher(teachesPhysics)
        physicsPost()
        // Three applications made today already (the keys allow a free teacher three a day).
        prefs().edit().putString("POST_APPLY", SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))
            .putInt("POST_APPLY_COUNT", 3).commit()
        // The preferences already say today's date and a count of 3.
        val activity = start()
        openFindStudents(activity)
        tap(withText(shown<CurrentMatchingPosts>(activity).requireView(), "Physics"))
        tap(activity.findViewById(R.id.apply_button))
        val sheet = shown<PostApplySheet>(activity).requireView()
        sheet.findViewById<TextInputLayout>(R.id.title_input).editText!!.setText("I teach physics")
        tap(sheet.findViewById(R.id.save))

        // The cast fails the test if the latest dialog is not an AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message starts with the limit text, then " 3 ", the count already used.
        assertTrue(latestDialogMessage()!!.startsWith(context.getString(R.string.as_a_free_user_limit_reached) + " 3 "))
        assertTrue(hasText(dialog.window!!.decorView, context.getString(R.string.upgrade_to_premium)))
        // The refused application leaves the seeded empty list untouched.
        assertEquals(emptyList<String>(), doc("RequirementPost/post1").get().result.get("teacherIDs"))
    }

    @Test
    fun teacherSeesThePostsAppliedToAndCannotApplyTwice() {
        teacher(teachesPhysics)
        // The post already lists teacher1, so it appears on the Applied tab and counts as applied.
        physicsPost(teacherIDs = listOf("teacher1"))
        val activity = start()
        openFindStudents(activity, tab = 1)
        val applied = shown<AppliedPostFragment>(activity).requireView()
        tap(withText(applied, "Physics"))
        assertEquals(R.id.postDetailFragment, destination(activity))
        // The detail page's button already reads "Applied".
        assertEquals(context.getString(R.string.applied), activity.findViewById<TextView>(R.id.apply_button_text).text.toString())
        tap(activity.findViewById(R.id.apply_button))
        assertEquals(context.getString(R.string.already_applied), ShadowToast.getTextOfLatestToast())
        // A second apply is stopped with a toast before the sheet opens.
        assertTrue(allFragments(activity.supportFragmentManager).none { it is PostApplySheet })
    }

    @Test
    fun teacherRejectsAnInvitation() {
        teacher()
        // The invitation's `chatID` points to this chat, where the rejection message is posted.
        doc("PostChat/chat1").set(
            mapOf("teacherID" to "teacher1", "teacherName" to "Ravi", "studentID" to "student7", "studentName" to "Meera",
                "postID" to "post1", "postName" to "Need a physics tutor", "lastMessageDate" to 1_700_000_000_000L)
        )
        doc("Proposal/prop1").set(
            mapOf("teacherID" to "teacher1", "teacherName" to "Ravi", "studentID" to "student7", "studentName" to "Meera",
                "chatID" to "chat1", "postID" to "post1", "subjectList" to listOf("Physics"), "budget" to 500,
                "budgetType" to "MONTHLY", "proposalCurrentStatus" to "NOT_ANSWERED", "proposalTime" to Date())
        )
        val activity = start()
        openFindStudents(activity, tab = 3)
        tap(shown<ProposalFragment>(activity).requireView().findViewById(R.id.reject))

        assertEquals("REJECT", doc("Proposal/prop1").get().result.getString("proposalCurrentStatus"))
        // Exactly one message is posted: the teacher's name, a space, then the rejection text.
        val told = doc("PostChat/chat1").collection("messages").get().result.documents.single()
        assertEquals("Ravi " + context.getString(R.string.has_rejected_invite), told.getString("text"))
        assertEquals(context.getString(R.string.proposal_rejected_successfully), latestDialogMessage())
        // No classroom is made for a rejected invitation.
        assertEquals(listOf(room), db.collection("Classrooms").get().result.documents.map { it.id })
    }

    @Test
    fun teacherRejectsOneInvitationThenAcceptsAnother() {
        teacher()
        postChat()
        doc("Students/student7").set(mapOf("id" to "student7", "name" to "Meera"))
        // The Physics invitation has the later time (2000 ms vs 1000 ms). The test expects it at
        // the top, with Chemistry below it.
        for ((id, subject, time) in listOf(Triple("prop1", "Physics", 2_000L), Triple("prop2", "Chemistry", 1_000L))) doc("Proposal/$id").set(
            mapOf("teacherID" to "teacher1", "teacherName" to "Ravi", "studentID" to "student7", "studentName" to "Meera",
                "chatID" to "chat1", "postID" to "post1", "subjectList" to listOf(subject), "budget" to 500,
                "budgetType" to "MONTHLY", "proposalCurrentStatus" to "NOT_ANSWERED", "proposalTime" to Date(time))
        )
        val activity = start()
        openFindStudents(activity, tab = 3)
        val list = shown<ProposalFragment>(activity).requireView()
        // An item view is a direct child of a RecyclerView. Picking the item that holds the
        // subject text keeps accept or reject on the right invitation.
        fun row(subject: String) = views(list).first { it.parent is RecyclerView && hasText(it, subject) }
        tap(row("Physics").findViewById(R.id.reject))
        // The rejection dialog is dismissed, so the next dialog checked is the one from accepting.
        ShadowDialog.getLatestDialog().dismiss()
        // The chemistry invitation is further down the list.
        list.findViewById<RecyclerView>(R.id.post_recycler_view).run { scrollBy(0, getChildAt(0).height) }
        // Accepting the Chemistry invitation creates a new classroom for that student.
        tap(row("Chemistry").findViewById(R.id.accept))

        assertEquals("ACCEPT", doc("Proposal/prop2").get().result.getString("proposalCurrentStatus"))
        // `single` fails unless exactly one classroom besides the seeded one now exists.
        val made = db.collection("Classrooms").get().result.documents.single { it.id != room }
        assertEquals(listOf("student7"), made.get("studentIds"))
        assertEquals("Chemistry", made.getString("subjectName"))
        // The confirmation dialog names the new classroom's id.
        assertTrue(latestDialogMessage()!!.contains(made.id))
    }

    @Test
    fun teacherWhoWantsStudentsSetsWhatTheyTeach() {
        // A new teacher with no classroom, no purpose and no teaching choices.
        signIn("teacher6")
        doc("Teachers/teacher6").set(
            mapOf("id" to "teacher6", "name" to "Anil", "classroomIds" to listOf<String>(), "countryCode" to "in", "selectedLanguage" to "en")
        )
        // What a teacher in India can choose after the curriculum: a class, its medium, its subjects.
        doc("TeacherClasses/t8").set(mapOf("id" to "t8", "name" to "Class 8", "teachingID" to "t8", "displayOrder" to 8,
            "linkedDetails" to listOf("in"), "hasMedium" to true, "hasSubjects" to true))
        // Each level's `linkedDetails` key extends the one above: the class is linked to "in", the
        // medium to "in_t8_default", and the subjects to "in_t8_default_hi_default".
        doc("Mediums/hi").set(mapOf("id" to "hi", "name" to "Hindi", "hasSubjects" to true, "linkedDetails" to listOf("in_t8_default")))
        for ((id, name) in listOf("physics" to "Physics", "chemistry" to "Chemistry"))
            doc("Subjects/$id").set(mapOf("id" to id, "name" to name, "displayOrder" to 1, "linkedDetails" to listOf("in_t8_default_hi_default")))
        // A new teacher makes the first classroom; home then asks the goal: "find new students".
        val activity = startAndRoute { letPass(1) }
        // Fills the create-classroom form's class and subject fields.
        activity.findViewById<View>(R.id.class_name_layout).findViewById<TextInputLayout>(R.id.input_layout).editText!!.setText("Class 8")
        activity.findViewById<View>(R.id.subject_layout).findViewById<TextInputLayout>(R.id.input_layout).editText!!.setText("Physics")
        // The positive button of the dialog after this confirms the new classroom.
        activity.findViewById<View>(R.id.create_classroom).performClick()
        // Lets the delayed steps of classroom creation run.
        letPass(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the goal-asking dialog and its web page appear.
        letPass(1)
        // The goal question is a web page inside a dialog. The test answers "0" through its
        // JavaScript bridge, and that leads to the teaching-selection screen.
        val page = ShadowDialog.getLatestDialog().findViewById<WebView>(R.id.webview)
        (shadowOf(page).getJavascriptInterface("Android") as PurposeAskingFragment.SelectionJsBridge).androidConfirm("0")
        // Lets the navigation that follows the answer run.
        letPass(1)
        assertEquals(R.id.teacherSelectionFragment, destination(activity))

        val screen = activity.window.decorView
        // Country, class and medium are picked in the order the screen offers them.
        tap(withText(screen, "India"))
        tap(withText(screen, "Class 8"))
        tap(withText(screen, "Hindi"))
        // Continuing without a subject.
        tap(activity.findViewById(R.id.continue_button))
        // With no subject checked, continuing is refused with this literal message.
        assertEquals("Please select subject to continue.", latestDialogMessage())
        // Closes the refusal so the next dialog checked is the success one.
        ShadowDialog.getLatestDialog().dismiss()
        // The box is checked directly rather than by a tap.
        views(screen).filterIsInstance<CheckBox>().single { it.text == "Physics" }.isChecked = true
        tap(activity.findViewById(R.id.continue_button))

        val stored = doc("Teachers/teacher6").get().result
        assertEquals("India", stored.getString("curriculum"))
        assertEquals("Class 8", stored.getString("classes"))
        assertEquals("Hindi", stored.getString("medium"))
        assertEquals(listOf("Physics"), (stored.get("subjectsSelected") as List<*>).map { (it as Map<*, *>)["name"] })
        // The stored teaching id is built from the seeded ids "in", "t8", "hi" and "physics".
        assertEquals(listOf("in_t8_default_hi_physics"), stored.get("currentIDsForTeaching"))
        // The intro-call slot of a teacher looking for students: 6:00 to 22:00.
        val slot = stored.get("slotForIntro") as Map<*, *>
        // Stored numbers may come back as Int or Long, so both hours are compared as Long.
        assertEquals(listOf(6L, 22L), listOf(slot["startHour"], slot["endHour"]).map { (it as Number).toLong() })
        assertEquals("Profile Updated Successfully.", latestDialogMessage())
    }

    /** Ravi takes intro calls; Kiran is waiting for an intro class (StudentDemoClass/demo1). */
    private fun introCallWaiting() {
        // Calls come within the teacher's intro slot (checked against the device's clock): here the hours around now.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Opens the slot from an hour before now to an hour after, so a call placed now falls
        // inside it. At 14:xx this gives 13:00–15:00.
        teacher(mapOf("allowDemoCalling" to true,
            "slotForIntro" to mapOf("startHour" to hour - 1, "startMin" to 0, "endHour" to hour + 1, "endMin" to 0)))
        // The queue starts empty; the fee of 400.0 INR is what the call screen shows as
        // "Rs.400/month".
        doc("StudentDemoClass/demo1").set(
            mapOf("studentID" to "student9", "studentName" to "Kiran", "subject" to "Physics", "fee" to 400.0,
                "currency" to "INR", "teachersIdsInQueue" to listOf<String>())
        )
    }

    /** The NEW_DEMO_CLASS push as the system delivers it; its full-screen intent opens the call screen. */
    private fun incomingCall(): LockScreenActivity {
        // MainActivity is started first; the instance is not used afterward.
        start()
        // The push data: its type, the demo-class document id, and a title.
        val push = Bundle().apply { putString("data_type", "NEW_DEMO_CLASS"); putString("post_id", "demo1"); putString("title", "Intro class") }
        // The service is created and given the push directly, as the system would deliver it.
        Robolectric.setupService(NotificationService::class.java).onMessageReceived(RemoteMessage(push))
        // Of all posted notifications, exactly one must carry a full-screen intent.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single { it.fullScreenIntent != null }
        // The Intent saved inside that PendingIntent, which is then launched by hand.
        val intent = shadowOf(posted.fullScreenIntent).savedIntent
        assertEquals(LockScreenActivity::class.java.name, intent.component?.className)
        val call = open(LockScreenActivity::class.java, intent)
        idle()
        // The call screen reads the demo-class document for the student's name and fee.
        assertEquals("Kiran", call.findViewById<TextView>(R.id.student_name_text).text.toString())
        assertEquals("Rs.400/month", call.findViewById<TextView>(R.id.fee_text).text.toString())
        return call
    }

    /** Accept: Ravi joins the queue; at its head the intro class starts on the conference. */
    private fun acceptCall(call: LockScreenActivity): JitsiActivity {
        // Camera and microphone are granted before the tap, so the accept path finds them already
        // held.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        tap(call.findViewById(R.id.accept_button))
        // Accepting goes through delayed steps before the conference starts.
        letPass(1)
        // The first activity started by the call screen must be the conference.
        val started = shadowOf(call).nextStartedActivity
        assertEquals(JitsiActivity::class.java.name, started.component?.className)
        // The conference opens with the device reported as locked.
        shadowOf(call.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val jitsi = open(JitsiActivity::class.java, started)
        idle()
        return jitsi
    }

    @Test
    fun teacherAcceptsTheIncomingIntroCallAndTheClassStarts() {
        introCallWaiting()
        val jitsi = acceptCall(incomingCall())
        // A static flag marks the conference as an intro class.
        assertTrue(JitsiActivity.isDemoClass)
        val demo = doc("StudentDemoClass/demo1").get().result
        assertEquals("teacher1", demo.getString("demoClassActiveTeacherID"))
        assertEquals(listOf("teacher1"), demo.get("teachersIdsTakenDemo"))
        // Accepting puts teacher1 into the queue; at its head the teacher becomes the active one
        // and leaves the queue, so it is empty again.
        assertEquals(emptyList<String>(), demo.get("teachersIdsInQueue"))
        assertEquals("teacher1", doc("StudentDemoClass/demo1/activeDemoClass/demo1").get().result.getString("teacherIDWhoChangeState"))
        // The teacher's profile records the joined intro.
        assertEquals(listOf("demo1"), doc("Teachers/teacher1").get().result.get("teacherJoinedIntro"))
        assertFalse(jitsi.isFinishing)
    }

    @Test
    fun teacherRejectsTheIncomingIntroCall() {
        introCallWaiting()
        val call = incomingCall()
        // The button labels are literal strings here.
        assertEquals("Reject", call.findViewById<TextView>(R.id.reject_button).text.toString())
        assertEquals("Accept", call.findViewById<TextView>(R.id.accept_button).text.toString())
        tap(call.findViewById(R.id.reject_button))
        // Rejecting is recorded on both the demo class and the teacher.
        assertEquals(listOf("teacher1"), doc("StudentDemoClass/demo1").get().result.get("rejectedCallTeachersIds"))
        assertEquals(listOf("demo1"), doc("Teachers/teacher1").get().result.get("teacherRejectedIntro"))
        assertTrue(call.isFinishing)
        // Drains every started intent until none is left and checks that none opened the
        // conference.
        assertTrue(generateSequence { shadowOf(call).nextStartedActivity }.none { it.component?.className == JitsiActivity::class.java.name })
    }

    @Test
    fun theIntroClassRecordingIsUploadedAfterTheCall() {
        // A synchronous executor runs queued work on the calling thread, so the upload finishes
        // inside the polling loop below.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Registers this provider under the MediaStore authority, so media inserts and queries in
        // this test reach it.
        Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
        // Clears files left from earlier tests.
        DeviceMediaStore.files.clear()
        // The video URI with id 1, the one the recording is written to.
        val recorded = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)
        // Writes to that URI go to the one file in the list; `single()` fails if the list does not
        // hold exactly one file when the stream is opened.
        shadowOf(context.contentResolver).registerOutputStreamSupplier(recorded) { FileOutputStream(DeviceMediaStore.files.single()) }
        introCallWaiting()
        val call = incomingCall()
        val jitsi = acceptCall(call)
        // The intro class starts recording on its own (after the keys' delay); the device's capture prompt is allowed.
        letPass(1)
        // Skips started intents until one was started for a result with a non-negative request
        // code, which is the capture prompt; `first` fails if none is found.
        val capture = generateSequence { shadowOf(jitsi).nextStartedActivityForResult }.first { it.requestCode >= 0 }
        // Answers the prompt with RESULT_OK and an empty Intent, as if the user allowed capture.
        shadowOf(jitsi).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        idle()
        // Back ends the conference and returns to the call screen.
        jitsi.onBackPressed()
        idle()

        // Back on the call screen the teacher rates the class; the recording then goes up.
        val rating = call.supportFragmentManager.fragments.filterIsInstance<IntroRatingFragment>().single()
        // Submitting the rating queues the upload.
        tap(rating.requireView().findViewById(R.id.submit_card))
        // Polls up to 500 rounds of 10 ms plus a looper drain, about 5 seconds of sleep at most,
        // until the tagged work finishes.
        val work = WorkManager.getInstance(context)
        var info: WorkInfo? = null
        for (i in 0 until 500) {
            // `single()` fails if more than one work item carries this tag.
            info = work.getWorkInfosByTag(DemoClassUploadWorkManager::class.java.name).get().single()
            if (info.state.isFinished) break
            idle()
            Thread.sleep(10)
        }
        // `info` is set on the first round, so `!!` cannot fail here. The state is checked even if
        // the loop ran out.
        assertEquals(WorkInfo.State.SUCCEEDED, info!!.state)
        val upload = db.collection("DemoClassRecording").get().result.documents.single()
        val name = upload.getString("fileName")!!
        // The upload path joins the demo id, the teacher id and the stored file name.
        assertEquals("Classroom/live_class_recording/demo1/teacher1/$name", upload.getString("absoluteUrl"))
        assertEquals("demo1", upload.getString("studentDemoId"))
        assertEquals("teacher1", upload.getString("teacherID"))
        // After the upload the call screen is finishing.
        assertTrue(call.isFinishing)
    }
}

/*
 * Robolectric tests that drive the student's find-a-teacher flow through MainActivity, with one
 * test on a teacher's report path. Each test seeds documents with small builders, starts the app,
 * steps the main looper, and then checks the destination, the visible views and the documents the
 * screens wrote. Builders such as student, post and raviApplied run before the activity starts,
 * because the screens read that data when they open. UI helpers like openPost, tab, pickFromPopup
 * and okDialog chain taps together and idle the looper afterwards, so posted work and listeners
 * finish before the asserts run.
 */
package com.midavel.theteachingapp

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.WebView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapters.TeacherApplicantsAdapter
import com.google.android.material.textfield.TextInputLayout
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.chatModule.activity.ChattingFragment
import com.midavel.theteachingapp.dapp.ui.common.fragments.GenericIntroFragment
import com.midavel.theteachingapp.dapp.ui.common.fragments.IntroRatingFragment
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.TeacherChatFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.FindTeacherFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.FindTeacherTabFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.PostDetailFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentChatFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.TeachersWhoAppliedFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.NewLearningDashboard
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.jitsi.meet.sdk.BroadcastEvent
import org.jitsi.meet.sdk.BroadcastIntentHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** Find a teacher, the student's side, each from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class FindTeacherJobsTest {
    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due in that span.
     * Delayed steps need this, such as the 500 ms pauses between selection taps or the 1500 ms
     * wait before the rating sheet.
     */
    private fun letPass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Reads the current date on each access and formats it as yyyy-MM-dd in the default locale,
     * e.g. 2024-03-05. Tests use it as the key of per-day counter maps and as the POST_CREATION
     * preference value.
     */
    private val today get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    /**
     * JUnit runs this before every test method, so each test starts from the same country setting
     * unless the test changes it.
     */
    @Before
    fun freshApp() {
        forgetViewModelFactory()
        // A device on a network outside India (no language page, no location prompt).
        shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkCountryIso("us")
    }

    /**
     * Used as currentIDForLearning on posts and profiles and in the teacher's
     * currentIDsForTeaching, so the post and the teacher match. The selection test expects the app
     * to produce exactly this value from her choices.
     */
    private val learning = "in_t10_cbse_en_maths"

    /** Meera, a student without a classroom; [extra] adds to her profile. */
    private fun student(vararg extra: Pair<String, Any?>) {
        signIn("student7")
        // Map.plus lets later pairs replace earlier keys, so extra overrides the defaults. For
        // example, student("noOfPostCreated" to 0) stores 0 instead of 1.
        doc("Students/student7").set(
            mapOf("id" to "student7", "name" to "Meera", "classroomIds" to listOf<String>(), "haveClassRoomId" to false,
                "showFindTeacher" to true, "noOfPostCreated" to 1, "selectedLanguage" to "en") + extra
        )
    }

    /** Meera's post for [subject] (id [id]), open to teachers of [learning]. */
    private fun post(id: String, subject: String, user: String = "student7") = doc("RequirementPost/$id").set(
        mapOf("userId" to user, "userName" to "Meera", "title" to "Need a $subject tutor", "decription" to "Twice a week",
            "subjectList" to listOf(subject), "budget" to 500, "budgetType" to "MONTHLY", "currency" to "DOLLAR",
            "currentIDForLearning" to learning, "userCurrentCountryCode" to "us", "postCreatedDate" to Date(1_700_000_000_000L))
    )

    /** Ravi, who teaches [learning] outside India and applied to post1. */
    private fun raviApplied() {
        // The appliedPostID entry ties Ravi to post1 only, so any test that calls this also needs
        // post("post1", ...) for him to show as an applicant.
        doc("Teachers/teacher1").set(
            mapOf("id" to "teacher1", "name" to "Ravi", "purposeID" to 1, "countryCode" to "us", "selectedLanguage" to "en",
                "currentIDsForTeaching" to listOf(learning), "appliedPostID" to listOf("post1"),
                "classroomIds" to listOf("1234567890"), "currentClassroomID" to "1234567890")
        )
        // The classroom's id matches the teacher's currentClassroomID and classroomIds, and its
        // teacherId points back at teacher1.
        doc("Classrooms/1234567890").set(
            mapOf("id" to "1234567890", "name" to "Maths", "teacherId" to "teacher1", "teacherIds" to listOf("teacher1"))
        )
        // The description lives in a subcollection of post1 keyed by the teacher id; the applied
        // tab shows this text under his name.
        doc("RequirementPost/post1/TeacherDescriptionForPost/teacher1")
            .set(mapOf("teacherID" to "teacher1", "briefDescription" to "I teach physics for 5 years"))
    }

    /** The learning dashboard's "find a teacher" option. */
    private fun findATeacher(): MainActivity {
        val activity = startAndRoute()
        // The dashboard is a WebView page, so the test calls the object registered under the
        // JavaScript name "Android" directly, in place of clicking HTML.
        val page = activity.findViewById<WebView>(R.id.web_view)
        (shadowOf(page).getJavascriptInterface("Android") as NewLearningDashboard.JsBridge).sendSelectedOption(2)
        // Lets the navigation triggered by the bridge call finish before the activity is returned
        // to the caller.
        idle()
        return activity
    }

    /** Find a teacher → the post listed as [subject] → its tabs. */
    private fun openPost(subject: String): MainActivity = findATeacher().also {
        tap(withText(shown<FindTeacherFragment>(it).requireView(), subject))
        // Fails at once if the subject is not listed or the tap does not reach the tabs screen,
        // before any later step depends on it.
        assertEquals(R.id.findTeacherTabFragment, destination(it))
    }

    private fun tab(activity: MainActivity, index: Int) {
        // single() throws unless exactly one ViewPager2 is in the tab fragment's views.
        // smoothScroll false switches the page at once; tests use index 0 for details, 1 for
        // applicants and 2 for chats.
        views(shown<FindTeacherTabFragment>(activity).requireView()).filterIsInstance<ViewPager2>().single().setCurrentItem(index, false)
        idle()
    }

    private fun pickFromPopup(item: Int) {
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the latest popup's item listener with the item found by id, in place of tapping
        // the menu. If the menu has no such id, findItem gives null to the listener.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        idle()
    }

    private fun okDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun studentSeesHerPostsAndOpensOne() {
        student()
        post("post1", "Physics")
        post("post2", "Chemistry")
        // This post belongs to student8, so the list must filter by the signed-in user and leave
        // Biology out.
        post("post3", "Biology", user = "student8")
        val activity = findATeacher()
        val list = shown<FindTeacherFragment>(activity).requireView()
        assertTrue(hasText(list, "Physics"))
        assertTrue(hasText(list, "Chemistry"))
        assertFalse(hasText(list, "Biology"))
        // The list also offers starting a new search next to her existing posts.
        assertTrue(hasText(list, context.getString(R.string.find_new_teacher)))

        // Opening a row must show that row's post in the details tab, not the first post.
        tap(withText(list, "Chemistry"))
        assertEquals(R.id.findTeacherTabFragment, destination(activity))
        val details = shown<PostDetailFragment>(activity).requireView()
        assertTrue(hasText(details, "Need a Chemistry tutor"))
    }

    @Test
    fun studentChoosesWhatSheWantsToLearn() {
        // With no posts made and an Indian country code she is sent to the learning selection, not
        // to her post list.
        student("noOfPostCreated" to 0, "countryCode" to "in")
        val activity = findATeacher()
        assertEquals(R.id.educateSelectionFragment, destination(activity))
        // Taps each choice by its visible text and waits 500 ms after each one so the next set of
        // options can appear.
        for (choice in listOf("India", "Class 10", "CBSE", "English", "Mathematics")) {
            tap(withText(activity.window.decorView, choice))
            letPass(500)
        }
        // The profile stores the combined learning id, a more specific id, and each chosen label,
        // plus the class id "t10".
        val profile = doc("Students/student7").get().result
        assertEquals(learning, profile.getString("currentIDForLearning"))
        assertEquals("in_c10_cbse_en_maths", profile.getString("moreSpecificIDForLearning"))
        assertEquals(listOf("India", "Class 10", "CBSE", "English", "Mathematics", "t10"),
            listOf("curriculum", "classes", "board", "medium", "subject", "classTeachingID").map { profile.getString(it) })
        assertEquals(R.id.studentWaitingScreen, destination(activity))

        // The waiting screen reads her choice: it asks for camera and microphone to start an intro class (no plain post).
        val page = shown<StudentWaitingScreen>(activity).requireView().findViewById<WebView>(R.id.web_view)
        (shadowOf(page).getJavascriptInterface("Android") as StudentWaitingScreen.WebAppInterface).onButtonClick()
        idle()
        // Permissions must be requested in this exact order, camera first and then microphone.
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())
    }

    /** Meera, who wants Class 10 maths, asks for a free intro class from her post and waits in the call. */
    private fun studentWaitsInTheIntroCall(vararg extra: Pair<String, Any?>): Triple<MainActivity, StudentWaitingScreen, String?> {
        // The fixed pairs and any extra go into student's extra map; extra comes last, so its keys
        // win on a clash.
        student("currentIDForLearning" to learning, "classTeachingID" to "t10", "curriculum" to "India", "classes" to "Class 10",
            "subject" to "Mathematics", *extra)
        post("post1", "Mathematics")
        raviApplied()
        // Granting both permissions up front lets the button click go past the permission request
        // seen in the selection test.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val activity = openPost("Mathematics")
        // A teacher of her class is free: the "get an intro class" card shows.
        val card = shown<FindTeacherTabFragment>(activity).binding.card
        // The card is visible only because raviApplied seeded a teacher whose
        // currentIDsForTeaching matches her learning id.
        assertEquals(View.VISIBLE, card.visibility)
        tap(card)
        assertEquals(R.id.studentWaitingScreen, destination(activity))
        val screen = shown<StudentWaitingScreen>(activity)
        val page = screen.requireView().findViewById<WebView>(R.id.web_view)
        (shadowOf(page).getJavascriptInterface("Android") as StudentWaitingScreen.WebAppInterface).onButtonClick()
        idle()
        // singleOrNull gives null when no intro request was written, which the daily-limit test
        // relies on. It also gives null if more than one request was written.
        val demo = db.collection("StudentDemoClass").get().result.documents.singleOrNull()?.id
        return Triple(activity, screen, demo)
    }

    @Test
    fun studentWaitsForATeacherAndTheIntroCallStarts() {
        val (activity, screen, demo) = studentWaitsInTheIntroCall()
        // The first test expects a request to exist, so demo!! throws here if none was created.
        val request = doc("StudentDemoClass/${demo!!}").get().result
        assertEquals("student7", request.getString("studentID"))
        assertEquals(learning, request.getString("currentIDForLearning"))
        // The request is written as active while she waits for a teacher.
        assertEquals(true, request.getBoolean("demoClassActive"))
        val profile = doc("Students/student7").get().result
        assertEquals(listOf(demo), profile.get("demoCreatedIDs"))
        // Counters come back from Firestore as Long, so 1L is compared. The map is keyed by
        // today's date: no entry before, 1 after this request.
        assertEquals(1L, (profile.get("demoStartedMap") as Map<*, *>)[today])

        // She waits in the call, on the waiting screen, until a teacher comes.
        val jitsi = conference(activity)
        // The call room is named after the request document's id and is marked as an intro class.
        assertEquals(demo, JitsiActivity.roomName)
        assertTrue(JitsiActivity.isIntroClass)
        assertEquals(View.VISIBLE, jitsi.findViewById<View>(R.id.waiting_layout_student).visibility)

        // Ravi accepts (his side writes himself into the request) and joins the call.
        doc("StudentDemoClass/$demo").update(mapOf("demoClassActiveTeacherID" to "teacher1", "teachersIdsInQueue" to listOf("teacher1")))
        idle()
        assertEquals("teacher1", screen.teacherQueueId)
        // Sends the Jitsi SDK's participant-joined event as if Ravi entered the call. Once a
        // participant has joined, the student's waiting overlay is hidden.
        BroadcastEvent.send(jitsi, BroadcastEvent.Type.PARTICIPANT_JOINED, mapOf("name" to "Ravi"))
        idle()
        assertEquals(View.GONE, jitsi.findViewById<View>(R.id.waiting_layout_student).visibility)
    }

    @Test
    fun theDailyIntroLimitFromTheKeysStaysInForce() {
        // Keys/Android allows 10 intro classes a day.
        val (_, _, demo) = studentWaitsInTheIntroCall("demoStartedMap" to mapOf(today to 10))
        // Seeded with 10 intro classes already started today, the request is refused: no
        // StudentDemoClass document is written and a dialog explains why.
        assertEquals(null, demo)
        assertEquals("You've hit the daily Intro limit.", latestDialogMessage())
    }

    /** Her physics post → help → "how find teacher works" → the post form, with a subject and a budget type filled in. */
    private fun postingForm(): View {
        student()
        post("post1", "Physics")
        val activity = openPost("Physics")
        // Help opens the intro page, and its bottom icon leads on to the posting form.
        shadowOf(activity).clickMenuItem(R.id.help_icon)
        idle()
        tap(shown<GenericIntroFragment>(activity).requireView().findViewById(R.id.bottom_icon))
        assertEquals(R.id.fragmentStudentPosts, destination(activity))
        return shown<StudentPostingFragment>(activity).requireView().also {
            // Subject and budget type are filled in here, so the tests only vary the budget.
            field(it, R.id.subject).setText("Physics")
            field(it, R.id.budget_type).setText("MONTHLY")
        }
    }

    /**
     * The !! throws if the layout holds no edit text.
     */
    private fun field(form: View, id: Int) = form.findViewById<TextInputLayout>(id).editText!!

    @Test
    fun studentWritesARequirementPost() {
        val form = postingForm()

        // The form's settings (PostCreationData) ask for a budget of at least $5.
        tap(form.findViewById(R.id.create_post_button))
        // An empty budget is reported as an error on the budget field itself, not in a dialog.
        assertEquals(context.getString(R.string.enter_budget), form.findViewById<TextInputLayout>(R.id.budget).error)
        field(form, R.id.budget).setText("3")
        tap(form.findViewById(R.id.create_post_button))
        // A budget of 3 is below the minimum of 5, so a dialog appends " 5" to the message and no
        // post is written. The count stays at 1, which is the seeded post1.
        assertEquals(context.getString(R.string.budget_should_be_greater_than) + " 5", latestDialogMessage())
        assertEquals(1, db.collection("RequirementPost").get().result.size())

        field(form, R.id.budget).setText("40")
        tap(form.findViewById(R.id.create_post_button))
        // Filtering on budget 40 separates the new post from the seeded one, which has a budget of
        // 500.
        val created = db.collection("RequirementPost").whereEqualTo("budget", 40).get().result.documents.single()
        assertEquals("student7", created.getString("userId"))
        assertEquals(listOf("Physics"), created.get("subjectList"))
        assertEquals("MONTHLY", created.getString("budgetType"))
        assertEquals("DOLLAR", created.getString("currency"))
        val profile = doc("Students/student7").get().result
        // Her post counter goes from the seeded 1 to 2, and the new post's id is recorded as her
        // last post.
        assertEquals(2L, profile.getLong("noOfPostCreated"))
        assertEquals(created.id, profile.getString("lastPostCreatedID"))
        // The per-day map counts this first post made today.
        assertEquals(1L, (profile.get("postCreatedMap") as Map<*, *>)[today])
        assertEquals("We will tell you as soon as a teacher applies.", latestDialogMessage())
    }

    @Test
    fun theFormsDailyPostLimitStaysInForce() {
        // Two posts were made on this device today (the form's settings allow 2 a day).
        context.getSharedPreferences(context.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE).edit()
            .putString("POST_CREATION", today).putInt("POST_CREATION_DAILY_COUNT", 2).commit()
        // The preferences were written with commit, which is synchronous, so they are on disk
        // before the form opens. Today's count of 2 already meets the limit of 2.
        val form = postingForm()
        field(form, R.id.budget).setText("40")
        tap(form.findViewById(R.id.create_post_button))
        // The message is built from two strings with " 2 " between them, and no post is added.
        assertEquals(context.getString(R.string.you_can_create_only) + " 2 " + context.getString(R.string.posts_daily), latestDialogMessage())
        assertEquals(1, db.collection("RequirementPost").get().result.size())
    }

    // Topic and course typed one letter at a time each get the add icon, and tapping it adds the entry as a chip.
    @Test
    fun studentTypesATopicAndACourseLetterByLetterAndAddsThem() {
        // The form's settings offer a topic field too.
        doc("PostCreationData/FirstVersion").update(mapOf("topicOptional" to true, "topicList" to listOf("Algebra")))
        // The settings document is updated before the form opens so the topic field is offered.
        val form = postingForm()
        // Both the topic and the course field are checked with the same steps, each paired with
        // its chip group.
        for ((id, group, text) in listOf(Triple(R.id.topic, R.id.topic_group, "Optics"), Triple(R.id.course, R.id.course_group, "Class 7"))) {
            val layout = form.findViewById<TextInputLayout>(id)
            // Appending one character at a time fires the text watcher once per keystroke, the way
            // typing would.
            text.forEach { layout.editText!!.append(it.toString()) }
            assertEquals(TextInputLayout.END_ICON_CUSTOM, layout.endIconMode)
            // The end icon's view id comes from the Material library, since the icon belongs to
            // the TextInputLayout and not to the app layout.
            tap(layout.findViewById(com.google.android.material.R.id.text_input_end_icon))
            assertTrue(hasText(form.findViewById(group), text))
        }
    }

    @Test
    fun postTabsShowDetailsTeachersWhoAppliedAndChats() {
        student("currentIDForLearning" to learning)
        post("post1", "Physics")
        raviApplied()
        postChat()
        val activity = openPost("Physics")
        val details = shown<PostDetailFragment>(activity).requireView()
        assertTrue(hasText(details, "Need a Physics tutor"))
        assertTrue(hasText(details, "Twice a week"))
        // The budget line joins the currency sign, the amount 500 and the budget type MONTHLY into
        // "$500/MONTHLY".
        assertTrue(hasText(details, context.getString(R.string.budget) + " - $500/MONTHLY"))
        // Ravi teaches what she wants to learn: the intro-class card shows.
        assertEquals(View.VISIBLE, shown<FindTeacherTabFragment>(activity).binding.card.visibility)

        tab(activity, 1)
        val applied = shown<TeachersWhoAppliedFragment>(activity).requireView()
        assertTrue(hasText(applied, "Ravi"))
        assertTrue(hasText(applied, "I teach physics for 5 years"))

        // Kiran applies too, then Ravi accepts Meera's proposal: the list is published once, with both teachers.
        val published = mutableListOf<List<String?>>()
        // ViewModelProvider with the fragment as owner returns the instance stored for that
        // fragment. The test records the names from every value it publishes.
        ViewModelProvider(shown<TeachersWhoAppliedFragment>(activity))[FindTeacherViewModel::class.java].teachersList
            .observeForever { list -> published += list.orEmpty().map { it.name } }
        // Kiran applies to the same post; the looper is idled and the record cleared, so only
        // values published after the proposal are counted.
        doc("Teachers/teacher2").set(mapOf("id" to "teacher2", "name" to "Kiran", "purposeID" to 1, "appliedPostID" to listOf("post1")))
        idle()
        published.clear()
        doc("Proposal/proposal1").set(mapOf("postID" to "post1", "teacherID" to "teacher1", "studentID" to "student7",
            "proposalTime" to Date(1_700_000_000_000L), "proposalCurrentStatus" to "ACCEPT"))
        idle()
        // The accepted proposal leads to exactly one published list holding both teachers in this
        // order.
        assertEquals(listOf(listOf("Ravi", "Kiran")), published)
        val rows = views(applied).filterIsInstance<RecyclerView>().single { it.adapter is TeacherApplicantsAdapter }
        assertEquals(listOf("Ravi", "Kiran"), (rows.adapter as TeacherApplicantsAdapter).teachers.map { it.name })
        // Ravi's row (accepted) bound again for Kiran, who has no proposal: its button offers to send one.
        val ravisRow = rows.findViewHolderForAdapterPosition(0)!!
        val button = ravisRow.itemView.findViewById<TextView>(R.id.send_proposal)
        assertEquals(context.getString(R.string.invitation_accepted), button.text.toString())
        // Binding position 1 into Ravi's row view reuses the same button. Its text switching back
        // shows that binding resets the button for a teacher who has no proposal.
        rows.adapter!!.onBindViewHolder(ravisRow, 1)
        assertEquals(context.getString(R.string.send_proposal), button.text.toString())
        tab(activity, 2)
        // The chats tab lists Ravi.
        assertTrue(hasText(shown<StudentChatFragment>(activity).requireView(), "Ravi"))
    }

    @Test
    fun studentJoinsAClassroomFromHerPostsMenuAndTheAppRestarts() {
        student()
        post("post1", "Physics")
        room("1234567890", "teacher1")
        val activity = openPost("Physics")
        // The join entry in the options menu shows the join layout inside the activity.
        shadowOf(activity).clickMenuItem(R.id.joinClassroom)
        idle()
        val screen = activity.findViewById<View>(R.id.join_layout)
        // The code typed matches the seeded classroom's id.
        screen.findViewById<TextInputLayout>(R.id.input_layout).editText!!.setText("1234567890")
        tap(screen.findViewById(R.id.join_classroom))

        // She is added at once (no request to an admin), told so, and the app starts again, now at home.
        assertEquals(context.getString(R.string.added_successfully), ShadowToast.getTextOfLatestToast())
        // The next activity started is MainActivity again, and the current one is finishing.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        start()
    }

    @Test
    fun studentViewsAnApplicantsProfileAndChatsWithHim() {
        student()
        post("post1", "Physics")
        raviApplied()
        val activity = openPost("Physics")
        tab(activity, 1)
        tap(withText(shown<TeachersWhoAppliedFragment>(activity).requireView(), "Ravi"))
        // Tapping his name opens his profile, with his id passed as the teacherID argument.
        assertEquals(R.id.tabProfileFragment2, destination(activity))
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals("teacher1", nav.currentBackStackEntry?.arguments?.getString("teacherID"))

        // Going back returns to the tabs screen; the applicants tab is chosen again before the
        // chat button is tapped.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        tab(activity, 1)
        tap(shown<TeachersWhoAppliedFragment>(activity).requireView().findViewById(R.id.chat))
        // Exactly one PostChat document is written, and its postName is the post's subject.
        val chat = db.collection("PostChat").get().result.documents.single()
        assertEquals(listOf("teacher1", "student7", "post1", "Physics"),
            listOf("teacherID", "studentID", "postID", "postName").map { chat.getString(it) })
        assertEquals(R.id.chattingFragment2, destination(activity))
        assertTrue(hasText(shown<ChattingFragment>(activity).requireView(), "Ravi"))
    }

    @Test
    fun studentSendsAnApplicantAProposal() {
        student()
        post("post1", "Physics")
        raviApplied()
        val activity = openPost("Physics")
        tab(activity, 1)
        tap(shown<TeachersWhoAppliedFragment>(activity).requireView().findViewById(R.id.send_proposal))
        // Exactly one proposal is written, naming the teacher, the student and the post.
        val proposal = db.collection("Proposal").get().result.documents.single()
        assertEquals(listOf("teacher1", "student7", "post1"), listOf("teacherID", "studentID", "postID").map { proposal.getString(it) })
        assertEquals(context.getString(R.string.pls_wait_for_the_teacher), latestDialogMessage())
        // After the proposal she stays on the tabs screen.
        assertEquals(R.id.findTeacherTabFragment, destination(activity))
    }

    @Test
    fun teacherReportsAPostAndItsStudent() {
        // Signed in as teacher1, whose profile comes from raviApplied; the student profile only
        // needs an id and a name.
        signIn("teacher1")
        raviApplied()
        doc("Students/student7").set(mapOf("id" to "student7", "name" to "Meera"))
        post("post1", "Physics")
        postChat()
        context.getSharedPreferences(context.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
            .edit().putBoolean("FIND_STUDENT", true).commit()
        val activity = startAndRoute()
        // The side menu's find-new-student entry opens the teacher's side.
        tap(activity.findViewById(R.id.menu_icon))
        tap(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(R.string.find_new_student)))

        // The matching post's menu → report.
        tap(withText(activity.window.decorView, "Physics"))
        tap(shown<PostDetailFragment>(activity).requireView().findViewById(R.id.menu_image))
        pickFromPopup(R.id.report_icon)
        // One ReportPost document is written, naming the post and the reporting teacher.
        val reported = db.collection("ReportPost").get().result.documents.single()
        assertEquals(listOf("post1", "teacher1"), listOf(reported.getString("postID"), reported.getString("teacherId")))
        assertEquals(context.getString(R.string.we_will_review), latestDialogMessage())
        // The confirmation dialog is closed before switching to the chats page.
        okDialog()

        // The post chat's menu → report the student.
        views(activity.window.decorView).filterIsInstance<ViewPager2>().single().setCurrentItem(2, false)
        idle()
        // The chats page lists Meera, and the chat's menu anchor opens its popup.
        tap(withText(shown<TeacherChatFragment>(activity).requireView(), "Meera"))
        tap(shown<ChattingFragment>(activity).requireView().findViewById(R.id.menu_anchor))
        pickFromPopup(R.id.report_icon)
        okDialog()
        // Confirming the report writes one ReportStudent document naming both users, the chat and
        // the post.
        val student = db.collection("ReportStudent").get().result.documents.single()
        assertEquals(listOf("teacher1", "student7", "chat1", "post1"),
            listOf("teacherId", "studentId", "postChatID", "postID").map { student.getString(it) })
        assertEquals(context.getString(R.string.successfully_reported), latestDialogMessage())
    }

    @Test
    fun studentReportsATeacherAndDeletesHerPost() {
        student()
        post("post1", "Physics")
        post("post2", "Chemistry")
        postChat()
        val activity = openPost("Physics")
        tab(activity, 2)
        tap(withText(shown<StudentChatFragment>(activity).requireView(), "Ravi"))
        tap(shown<ChattingFragment>(activity).requireView().findViewById(R.id.menu_anchor))
        pickFromPopup(R.id.report_icon)
        okDialog()
        // The student's report mirrors the teacher's: studentId and teacherId, the chat and the
        // post.
        val teacher = db.collection("ReportTeacher").get().result.documents.single()
        assertEquals(listOf("student7", "teacher1", "chat1", "post1"),
            listOf("studentId", "teacherId", "postChatID", "postID").map { teacher.getString(it) })
        assertEquals(context.getString(R.string.successfully_reported), latestDialogMessage())

        // Her posts' list: the chemistry post's menu → delete.
        val list = findATeacher().let { shown<FindTeacherFragment>(it).requireView() }
        // Picks the row view whose parent is the RecyclerView and that contains Chemistry, so its
        // own menu icon is tapped.
        val row = views(list.findViewById<RecyclerView>(R.id.post_recycler_view)).first { v ->
            v.parent is RecyclerView && hasText(v, "Chemistry")
        }
        tap(row.findViewById(R.id.menu_image))
        pickFromPopup(R.id.delete)
        // Only the chosen post is deleted; post1 remains and the list drops Chemistry.
        assertFalse(doc("RequirementPost/post2").get().result.exists())
        assertTrue(doc("RequirementPost/post1").get().result.exists())
        assertFalse(hasText(list, "Chemistry"))
    }

    @Test
    fun studentRatesTheIntroClassWhenItEnds() {
        val (activity, _, demo) = studentWaitsInTheIntroCall()
        val jitsi = conference(activity)
        // Only the teacher id is written here; the teacher queue is not needed for the rating
        // path.
        doc("StudentDemoClass/$demo").update(mapOf("demoClassActiveTeacherID" to "teacher1"))
        BroadcastEvent.send(jitsi, BroadcastEvent.Type.PARTICIPANT_JOINED, mapOf("name" to "Ravi"))
        idle()
        // The call ends (hang-up); a second later the rating sheet shows.
        LocalBroadcastManager.getInstance(jitsi).sendBroadcast(BroadcastIntentHelper.buildHangUpIntent())
        // 1500 ms covers the one-second delay before the rating sheet, with some margin.
        letPass(1500)
        val rating = shown<IntroRatingFragment>(activity)
        val sheet = rating.requireView()
        assertEquals("Please rate your experience with teacher regarding Intro Class.", sheet.findViewById<TextView>(R.id.title).text.toString())
        // Sets the rating bar directly to 4 stars.
        rating.binding.ratingBar.rating = 4f
        sheet.findViewById<TextInputLayout>(R.id.feedback_input).editText!!.setText("Clear and patient")
        tap(sheet.findViewById(R.id.submit_card))

        // The feedback is stored under the request, keyed by the teacher's id.
        val feedback = doc("StudentDemoClass/$demo/studentFeedback/teacher1").get().result
        // The stored number is read as a Number and compared as a double with zero tolerance, so
        // Long or Double storage both pass.
        assertEquals(4.0, (feedback.get("ratingStars") as Number).toDouble(), 0.0)
        assertEquals("Clear and patient", feedback.getString("feedbackText"))
        assertEquals("student7", feedback.getString("userID"))
        assertEquals("IS_STUDENT", feedback.getString("appUser"))
        // After the rating, she is asked whether to keep studying with this teacher.
        assertEquals("Do you want to study with this teacher?", latestDialogMessage())
    }

    @Test
    fun howFindTeacherWorks() {
        student()
        post("post1", "Physics")
        val activity = openPost("Physics")
        shadowOf(activity).clickMenuItem(R.id.help_icon)
        idle()
        // The help icon opens the generic intro page with the find-teacher texts.
        assertEquals(R.id.genericIntroFragment, destination(activity))
        val intro = shown<GenericIntroFragment>(activity).requireView()
        assertTrue(hasText(intro, context.getString(R.string.how_find_teacher_works)))
        assertTrue(hasText(intro, context.getString(R.string.find_teacher_intro_title_1_new)))
        val prefs = context.getSharedPreferences(context.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
        // Defaults to false, so true shows that opening the help page wrote the FIND_TEACHER flag.
        assertTrue(prefs.getBoolean("FIND_TEACHER", false))
    }
}

/*
 * Drives poll and chat flows through MainActivity under Robolectric. Each test stores classroom
 * documents, opens Poll or Chat from the home grid, works the shown fragment, and then checks
 * stored documents and toasts. The poll helper stores poll p1 with two options and the given votes
 * and counts. pollRow scrolls the list and forces a layout, so a row's view holder exists before a
 * tap. Some tests switch user partway through with onAnotherPhone and signIn to check what the
 * other side sees. Each test first calls forgetViewModelFactory through the @Before method.
 */
package com.midavel.theteachingapp

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.listing.input.PollListAdapter
import com.google.android.material.textfield.TextInputLayout
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.chatModule.activity.ChattingFragment
import com.midavel.theteachingapp.dapp.ui.chatModule.fragment.ChatFragment
import com.midavel.theteachingapp.dapp.ui.poll.fragment.PollListFragment
import com.midavel.theteachingapp.dapp.ui.poll.fragment.PollMakingFragment
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Poll and chat jobs, each from MainActivity: home grid → Poll / Chat. */
@RunWith(RobolectricTestRunner::class)
class PollChatJobsTest {
    /**
     * JUnit runs this before every test here, ahead of any data the test stores.
     */
    @Before
    fun freshApp() = forgetViewModelFactory()

    /**
     * Stores poll p1 in the current room. counterMap keys are option positions written as strings,
     * and studentIds maps a student id to the chosen position. For example, votes student1→1 with
     * counts "1"→1 means one vote for Friday.
     */
    private fun poll(votes: Map<String, Int> = emptyMap(), counts: Map<String, Int> = mapOf("0" to 0, "1" to 0)) =
        doc("Classrooms/$room/Poll/p1").set(
            mapOf("id" to "p1", "question" to "Which day for the test?", "teacherID" to "teacher1", "isMCQ" to false,
                "options" to listOf(mapOf("text" to "Monday"), mapOf("text" to "Friday")),
                "counterMap" to counts, "studentIds" to votes)
        )

    /** The row of the poll asking [question], scrolled into view. */
    private fun pollRow(list: View, question: String): View {
        // indexOfFirst gives -1 for an unknown question. findViewHolderForAdapterPosition then
        // returns null, and the test fails at the !! below.
        val polls = list.findViewById<RecyclerView>(R.id.recycler_view)
        val position = (polls.adapter as PollListAdapter).pollList.indexOfFirst { it.question == question }
        // Scrolling alone only requests a layout. Measuring at the list's current size and laying
        // it out again binds the row at that position right away.
        polls.scrollToPosition(position)
        polls.measure(View.MeasureSpec.makeMeasureSpec(polls.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(polls.height, View.MeasureSpec.EXACTLY))
        polls.layout(polls.left, polls.top, polls.right, polls.bottom)
        return polls.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Each poll row has its own submit button, so callers pick the poll by its question.
     */
    private fun submitOf(list: View, question: String): View = pollRow(list, question).findViewById(R.id.submit_button)

    @Test
    fun studentVotesInAPollAndSeesTheResult() {
        classroomAs("student1")
        // Poll p1 starts with no voters and zero counts for both options.
        poll()
        // A second open poll.
        doc("Classrooms/$room/Poll/p2").set(
            mapOf("id" to "p2", "question" to "Which room for the test?", "teacherID" to "teacher1", "isMCQ" to false,
                "options" to listOf(mapOf("text" to "Lab"), mapOf("text" to "Library")),
                "counterMap" to mapOf("0" to 0, "1" to 0), "studentIds" to emptyMap<String, Int>())
        )
        val activity = start()
        openFeature(activity, "Poll")
        val list = shown<PollListFragment>(activity).requireView()
        assertTrue(hasText(list, "Which day for the test?"))

        // Submitting without choosing an option.
        tap(submitOf(list, "Which day for the test?"))
        // Submitting with no option chosen only shows a toast.
        assertEquals(context.getString(R.string.please_option_to_submit), ShadowToast.getTextOfLatestToast())

        // An option chosen in the second poll is not the first poll's choice.
        tap(withText(pollRow(list, "Which room for the test?"), "Library"))
        ShadowToast.reset()
        tap(submitOf(list, "Which day for the test?"))
        assertEquals(context.getString(R.string.please_option_to_submit), ShadowToast.getTextOfLatestToast())
        // p1 still has an empty studentIds map, so the failed submit wrote nothing.
        assertEquals(emptyMap<String, Any>(), doc("Classrooms/$room/Poll/p1").get().result.get("studentIds"))
        // The second poll's submit sends it.
        tap(submitOf(list, "Which room for the test?"))
        // Stored numbers are compared through Number.toLong(), whatever integer type the read
        // returns.
        assertEquals(1L, (field("Classrooms/$room/Poll/p2", "studentIds") as Map<*, *>)["student1"].let { (it as Number).toLong() })

        // Friday is position 1. Submitting raises counterMap["1"] from 0 to 1 and records student1
        // with 1.
        tap(withText(pollRow(list, "Which day for the test?"), "Friday"))
        tap(submitOf(list, "Which day for the test?"))
        val stored = doc("Classrooms/$room/Poll/p1").get().result
        assertEquals(1L, (stored.get("counterMap") as Map<*, *>)["1"].let { (it as Number).toLong() })
        assertEquals(1L, (stored.get("studentIds") as Map<*, *>)["student1"].let { (it as Number).toLong() })
        // The list now shows the result instead of the vote.
        val after = shown<PollListFragment>(activity).requireView()
        // One vote out of one, all for Friday, shows as 100.0% in that poll's row.
        assertTrue(hasText(pollRow(after, "Which day for the test?"), "100.0%"))
    }

    @Test
    fun teacherWithNoPollsSeesTheFirstPollAppearInTheList() {
        // Two classrooms: no demo poll is assigned, so the empty list shows "no poll" until one is stored.
        teacher(room, "2222222222")
        val activity = start()
        openFeature(activity, "Poll")
        val list = shown<PollListFragment>(activity).requireView()
        assertTrue(hasText(list, context.getString(R.string.no_poll_created_yet)))

        // The poll is stored after the list is already open. Idling is enough for the list to show
        // it and drop the empty text, so the list follows stored changes.
        poll()
        idle()
        assertTrue(hasText(list, "Which day for the test?"))
        assertFalse(hasText(list, context.getString(R.string.no_poll_created_yet)))
    }

    /** The teacher of the classroom opens Poll and its create button; gives the activity and the poll-making screen. */
    private fun openPollMaking(): Pair<MainActivity, View> {
        // Signs in as the classroom's teacher, opens Poll and taps create_new. It returns the
        // activity and the view of the PollMakingFragment now shown.
        classroomAs("teacher1")
        val activity = start()
        openFeature(activity, "Poll")
        tap(shown<PollListFragment>(activity).requireView().findViewById(R.id.create_new))
        return activity to shown<PollMakingFragment>(activity).requireView()
    }

    @Test
    fun teacherCreatesAPoll() {
        val (activity, screen) = openPollMaking()

        // Publishing without a question.
        tap(screen.findViewById(R.id.create_button))
        // An empty question gives both a toast and a required-field error on poll_input_layout.
        assertEquals(context.getString(R.string.please_write_question_of_poll), ShadowToast.getTextOfLatestToast())
        assertEquals(context.getString(R.string.this_field_is_required),
            screen.findViewById<TextInputLayout>(R.id.poll_input_layout).error?.toString())

        screen.findViewById<TextInputLayout>(R.id.poll_input_layout).editText!!.setText("Which day for the test?")
        // views() walks the option rows in layout order, so the first two edit_text fields are the
        // first two options.
        val options = views(screen.findViewById<RecyclerView>(R.id.recycler_view)).filter { it.id == R.id.edit_text }
            .map { it as EditText }
        options[0].setText("Monday")
        options[1].setText("Friday")
        tap(screen.findViewById(R.id.create_button))

        // Exactly one poll is stored, under a generated id. counterMap starts at zero for each
        // option position.
        val polls = db.collection("Classrooms").document(room).collection("Poll").get().result.documents
        assertEquals(1, polls.size)
        val saved = polls.single()
        assertEquals("Which day for the test?", saved.getString("question"))
        assertEquals(listOf("Monday", "Friday"), (saved.get("options") as List<*>).map { (it as Map<*, *>)["text"] })
        assertEquals(mapOf("0" to 0L, "1" to 0L), (saved.get("counterMap") as Map<*, *>).mapValues { (it.value as Number).toLong() })
        assertEquals("teacher1", saved.getString("teacherID"))
        // The success toast is checked before navigation. Publishing lands on
        // basePollListFragment, and withText fails if the new question is missing there.
        assertEquals(context.getString(R.string.submitted), ShadowToast.getTextOfLatestToast())
        // The poll's screen closes onto the list, not home.
        assertEquals(R.id.basePollListFragment, mainNav(activity).currentDestination?.id)
        withText(shown<PollListFragment>(activity).requireView(), "Which day for the test?")
    }

    @Test
    fun teacherPublishesAQuizPollWithItsRightOptionAndAStudentsAnswerCounts() {
        val (activity, screen) = openPollMaking()
        screen.findViewById<TextInputLayout>(R.id.poll_input_layout).editText!!.setText("Which planet is the largest?")

        // Quiz: four options of the teacher's own, each with a radio to mark the right one.
        screen.findViewById<CompoundButton>(R.id.switch_quiz).performClick()
        // After the quiz switch is flipped and idled, four shown radio buttons are expected. Only
        // shown ones are counted.
        idle()
        val rows = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val radios = views(rows).filter { it.id == R.id.radio_button && it.isShown }
        assertEquals(4, radios.size)
        views(rows).filter { it.id == R.id.edit_text }.map { it as EditText }
            .zip(listOf("Mars", "Jupiter", "Venus", "Earth")).forEach { (field, text) -> field.setText(text) }
        // radios[1] marks Jupiter, the second option, so correctPosition is stored as 1.
        tap(radios[1])
        tap(screen.findViewById(R.id.create_button))

        assertEquals(context.getString(R.string.submitted), ShadowToast.getTextOfLatestToast())
        val saved = db.collection("Classrooms").document(room).collection("Poll").get().result.documents.single()
        assertEquals(1L, saved.getLong("correctPosition"))
        assertEquals(listOf("Mars", "Jupiter", "Venus", "Earth"), (saved.get("options") as List<*>).map { (it as Map<*, *>)["text"] })

        // A student answers the published quiz.
        onAnotherPhone()
        // The quiz is the student's only poll, so findViewById reaches its single submit button
        // directly.
        signIn("student1")
        val student = start()
        openFeature(student, "Poll")
        val list = shown<PollListFragment>(student).requireView()
        tap(withText(list, "Jupiter"))
        tap(list.findViewById(R.id.submit_button))
        // Jupiter is position 1, so the student's answer raises counterMap["1"] to 1.
        val counts = doc("Classrooms/$room/Poll/${saved.id}").get().result.get("counterMap") as Map<*, *>
        assertEquals(1L, (counts["1"] as Number).toLong())
    }

    @Test
    fun teacherDeletesTheFirstOfThreeOptionsAndTheOtherTwoAreSaved() {
        // Deleting a row rebinds the rest; each keeps its own text.
        val (_, screen) = openPollMaking()
        screen.findViewById<TextInputLayout>(R.id.poll_input_layout).editText!!.setText("Which letter?")
        // One add gives three option rows, which the zip fills with x, y and z in order.
        tap(screen.findViewById(R.id.add_option_button))
        val rows = screen.findViewById<RecyclerView>(R.id.recycler_view)
        views(rows).filter { it.id == R.id.edit_text }.map { it as EditText }
            .zip(listOf("x", "y", "z")).forEach { (field, text) -> field.setText(text) }
        // The first delete button belongs to the x row. The stored options must then be y and z in
        // that order, each keeping its own text.
        tap(views(rows).first { it.id == R.id.delete })
        tap(screen.findViewById(R.id.create_button))

        val saved = db.collection("Classrooms").document(room).collection("Poll").get().result.documents.single()
        assertEquals(listOf("y", "z"), (saved.get("options") as List<*>).map { (it as Map<*, *>)["text"] })
    }

    @Test
    fun teacherSeesThePollResultAndDeletesThePoll() {
        classroomAs("teacher1")
        // Two voters split one per option, so each option shows 50.0%. The count of 2 covers both
        // shown labels.
        poll(votes = mapOf("student1" to 1, "student2" to 0), counts = mapOf("0" to 1, "1" to 1))
        val activity = start()
        openFeature(activity, "Poll")
        val list = shown<PollListFragment>(activity).requireView()
        assertTrue(hasText(list, "Which day for the test?"))
        assertEquals(2, views(list).filterIsInstance<TextView>().count { it.isShown && it.text.toString() == "50.0%" })

        // The edit button opens a sheet tagged EDIT_DELETE, and its delete card removes the p1
        // document.
        tap(list.findViewById(R.id.edit))
        val sheet = activity.supportFragmentManager.findFragmentByTag("EDIT_DELETE") as DialogFragment
        tap(sheet.requireView().findViewById(R.id.delete_card))
        assertFalse(doc("Classrooms/$room/Poll/p1").get().result.exists())
        assertEquals("Poll Deleted Successfully.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun studentSeesTheClassroomChatsWithTheirLastMessages() {
        classroomAs("student1")
        // The chat id joins the student's id and then the teacher's. Only this chat has a stored
        // last message.
        doc("Classrooms/$room/chats/student1teacher1").set(
            mapOf("lastMessageText" to "See you tomorrow", "lastMessageType" to "text", "lastMessageDate" to 1_700_000_000_000L)
        )
        val activity = start()
        openFeature(activity, "Chat")
        val screen = shown<ChatFragment>(activity).requireView()
        val list = views(screen).filterIsInstance<RecyclerView>().first { it.adapter != null }
        // There are two rows, the classroom group and Ravi, so one row shows the stored last
        // message and the other the start-a-conversation prompt.
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(hasText(list, "Maths Group"))
        assertTrue(hasText(list, "Ravi"))
        assertTrue(hasText(list, "See you tomorrow"))
        assertTrue(hasText(list, context.getString(R.string.start_a_conversation)))
    }

    @Test
    fun studentSendsATextMessageToTheTeacher() {
        classroomAs("student1")
        val activity = start()
        openFeature(activity, "Chat")
        val chatList = shown<ChatFragment>(activity).requireView()
        // Tapping Ravi's row opens ChattingFragment with Ravi's name on it.
        tap(withText(chatList, "Ravi"))
        val screen = shown<ChattingFragment>(activity).requireView()
        assertTrue(hasText(screen, "Ravi"))

        // Sending an empty message.
        tap(screen.findViewById(R.id.imgSend))
        // An empty input only shows a toast.
        assertEquals(context.getString(R.string.please_enter_some_msg), ShadowToast.getTextOfLatestToast())

        screen.findViewById<EditText>(R.id.message_input).setText("Good morning sir")
        tap(screen.findViewById(R.id.imgSend))
        // Sending writes the message to the chat's messages collection. It also updates the chat
        // document's lastMessageText and otherUserID, which is teacher1 from the student's side.
        val chat = doc("Classrooms/$room/chats/student1teacher1")
        val messages = chat.collection("messages").get().result.documents
        assertEquals(listOf("Good morning sir"), messages.map { it.getString("text") })
        assertEquals("student1", messages.single().getString("senderID"))
        val node = chat.get().result
        assertEquals("Good morning sir", node.getString("lastMessageText"))
        assertEquals("teacher1", node.getString("otherUserID"))
        // The message is listed and the input cleared.
        assertTrue(hasText(shown<ChattingFragment>(activity).requireView(), "Good morning sir"))
        // screen is the view reference taken before sending, and its input is expected to be
        // empty.
        assertEquals("", screen.findViewById<EditText>(R.id.message_input).text.toString())
    }

    @Test
    fun coTeacherMessagesTheOwnerAndTheOwnerSeesItInTheirChat() {
        // Kiran co-teaches Ravi's classroom; Ravi joined first, so both use the chat id of Ravi's id then Kiran's.
        classroomAs("teacher2")
        // teacher1 becomes the institute owner, and both teachers are listed on the classroom.
        doc("Classrooms/$room").update(mapOf("instituteId" to "teacher1", "teacherIds" to listOf("teacher1", "teacher2")))
        // Join timestamps of 1,000 and 2,000 ms put Ravi first, which orders the shared chat id as
        // teacher1teacher2.
        for ((id, name, joined) in listOf(Triple("teacher1", "Ravi", 1_000L), Triple("teacher2", "Kiran", 2_000L)))
            doc("Teachers/$id").set(mapOf("id" to id, "name" to name, "purposeID" to 1, "classroomIds" to listOf(room),
                "currentClassroomID" to room, "selectedLanguage" to "en", "timestamp" to Date(joined)))
        val activity = start()
        openFeature(activity, "Chat")
        // Ravi's row is below the group and Asha.
        val chats = views(shown<ChatFragment>(activity).requireView()).filterIsInstance<RecyclerView>().first { it.adapter != null }
        // Scrolls to the last row and lays out again so Ravi's row is bound before the tap.
        chats.scrollToPosition(chats.adapter!!.itemCount - 1)
        chats.layout(chats.left, chats.top, chats.right, chats.bottom)
        idle()
        tap(withText(chats, "Ravi"))
        val screen = shown<ChattingFragment>(activity).requireView()
        screen.findViewById<EditText>(R.id.message_input).setText("Shall we split the syllabus?")
        tap(screen.findViewById(R.id.imgSend))
        // The message is stored under teacher1teacher2, the id ordered by join time, whoever sends
        // it.
        val messages = doc("Classrooms/$room/chats/teacher1teacher2").collection("messages").get().result.documents
        assertEquals(listOf("Shall we split the syllabus?"), messages.map { it.getString("text") })

        // Ravi's chat list shows it (the newest chat first).
        onAnotherPhone()
        // On a fresh setup the owner signs in and opens Chat. The co-teacher's message must appear
        // in the owner's list.
        signIn("teacher1")
        val owner = start()
        openFeature(owner, "Chat")
        assertTrue(hasText(shown<ChatFragment>(owner).requireView(), "Shall we split the syllabus?"))
    }

    @Test
    fun teacherRepliesInAPostChatFromFindStudent() {
        classroomAs("teacher1")
        // A PostChat document sits outside any classroom and links a post, its teacher and a
        // student.
        doc("PostChat/chat1").set(
            mapOf("teacherID" to "teacher1", "teacherName" to "Ravi", "studentID" to "student7", "studentName" to "Meera",
                "postID" to "post1", "postName" to "Need a physics tutor", "lastMessageDate" to 1_700_000_000_000L,
                "lastMessageText" to "Are you available?")
        )
        // The find-student intro was seen before.
        context.getSharedPreferences(context.getString(R.string.smart_app_shared_pref), android.content.Context.MODE_PRIVATE)
            .edit().putBoolean("FIND_STUDENT", true).commit()
        // Find new student is opened from the side menu. It lands on findStudentTabFragment in the
        // nav_host_fragment graph.
        val activity = start()
        tap(activity.findViewById(R.id.menu_icon))
        tap(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(R.string.find_new_student)))
        assertEquals(R.id.findStudentTabFragment,
            Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)

        // Switches the single ViewPager2 to page 2 without a smooth scroll, so the teacher's post
        // chats are shown at once after idling.
        views(activity.window.decorView).filterIsInstance<androidx.viewpager2.widget.ViewPager2>().single().setCurrentItem(2, false)
        idle()
        val chats = shown<com.midavel.theteachingapp.dapp.ui.findstudent.fragment.TeacherChatFragment>(activity).requireView()
        assertTrue(hasText(chats, "Need a physics tutor"))
        // Tapping Meera's chat opens chattingFragment2, the post-chat destination in that graph.
        tap(withText(chats, "Meera"))
        assertEquals(R.id.chattingFragment2,
            Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)

        val screen = shown<ChattingFragment>(activity).requireView()
        screen.findViewById<EditText>(R.id.message_input).setText("Yes, from Monday")
        tap(screen.findViewById(R.id.imgSend))
        // The reply goes to PostChat/chat1/messages with teacher1 as sender, and chat1's
        // lastMessageText is updated to match.
        val chat = doc("PostChat/chat1")
        val messages = chat.collection("messages").get().result.documents
        assertEquals(listOf("Yes, from Monday"), messages.map { it.getString("text") })
        assertEquals("teacher1", messages.single().getString("senderID"))
        assertEquals("Yes, from Monday", chat.get().result.getString("lastMessageText"))
    }
}

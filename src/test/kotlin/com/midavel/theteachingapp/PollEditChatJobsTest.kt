/*
 * Covers poll editing and the rest of chatting: photo messages, editing and deleting one's own
 * message, and the invitation flow between a post chat and the teacher's invitations tab. Each
 * test seeds the user and documents, then starts the activity. It reaches the screen by real taps,
 * a pager page or the dashboard's JavaScript interface. It then checks the stored documents, the
 * latest toast and what the screen shows. openChatWithRavi and message are the shared helpers for
 * reaching and seeding the one-to-one chat.
 */
package com.midavel.theteachingapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dialogs.EditDeleteBottomSheet
import app.dialogs.EditDetailsSheet
import chat2.ChatOptionSheet
import com.google.android.material.textfield.TextInputLayout
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.chatModule.activity.ChattingFragment
import com.midavel.theteachingapp.dapp.ui.chatModule.activity.ImagePreviewActivity
import com.midavel.theteachingapp.dapp.ui.chatModule.fragment.ChatFragment
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.ProposalFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentChatFragment
import com.midavel.theteachingapp.dapp.ui.login.fragments.NewLearningDashboard
import com.midavel.theteachingapp.dapp.ui.poll.fragment.PollListFragment
import java.io.File
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Poll editing and the rest of chatting, each from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class PollEditChatJobsTest {
    @Before
    fun freshApp() = forgetViewModelFactory()

    /** Home → Chat → the one-to-one chat with Ravi. */
    private fun openChatWithRavi(activity: MainActivity): View {
        openFeature(activity, "Chat")
        tap(withText(shown<ChatFragment>(activity).requireView(), "Ravi"))
        return shown<ChattingFragment>(activity).requireView()
    }

    /**
     * Writes one text message under a chat path, using the sender's id as the sender name too.
     * dateSent orders the messages, for example m1 at 1_700_000_000_000 comes 100000 ms before m2.
     */
    private fun message(chat: String, id: String, sender: String, text: String, sent: Long) =
        doc("$chat/messages/$id").set(
            mapOf("type" to "text", "senderID" to sender, "senderName" to sender, "text" to text, "dateSent" to sent)
        )

    @Test
    fun teacherEditsAPollsQuestion() {
        classroomAs("teacher1")
        doc("Classrooms/$room/Poll/p1").set(
            mapOf("id" to "p1", "question" to "Which day for the test?", "teacherID" to "teacher1", "isMCQ" to false,
                "options" to listOf(mapOf("text" to "Monday"), mapOf("text" to "Friday")),
                "counterMap" to mapOf("0" to 0, "1" to 0), "studentIds" to emptyMap<String, Int>())
        )
        val activity = start()
        openFeature(activity, "Poll")
        tap(shown<PollListFragment>(activity).requireView().findViewById(R.id.edit))
        // The edit card opens EditDetailsSheet, whose field must already hold the stored question.
        tap(shown<EditDeleteBottomSheet>(activity).requireView().findViewById(R.id.edit_card))
        val edit = shown<EditDetailsSheet>(activity).requireView()
        val field = edit.findViewById<TextInputLayout>(R.id.description_layout)
        assertEquals("Which day for the test?", field.editText!!.text.toString())

        field.editText!!.setText("Which day for the maths test?")
        tap(edit.findViewById(R.id.save_button))
        val stored = doc("Classrooms/$room/Poll/p1").get().result
        assertEquals("Which day for the maths test?", stored.getString("question"))
        // Only the question changes; the stored options stay Monday then Friday.
        assertEquals(listOf("Monday", "Friday"), (stored.get("options") as List<*>).map { (it as Map<*, *>)["text"] })
        assertEquals("updated Successfully.", ShadowToast.getTextOfLatestToast())
        assertTrue(hasText(shown<PollListFragment>(activity).requireView(), "Which day for the maths test?"))
    }

    @Test
    fun studentSendsAPhotoAndOpensItFullScreen() {
        // Registering the provider under PickedFiles.AUTHORITY lets the picked uri be resolved.
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        // The picked photo's bytes (Robolectric can't close a provider's file descriptor on Java 17).
        shadowOf(context.contentResolver).registerInputStreamSupplier(PickedFiles.uri("board.png")) { "png-bytes".byteInputStream() }
        classroomAs("student1")
        val activity = start()
        val screen = openChatWithRavi(activity)

        tap(screen.findViewById(R.id.imgImage))
        tap(shown<ChatOptionSheet>(activity).requireView().findViewById(R.id.image))
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Hands the pick result back to the activity as if the picker had returned board.png.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(PickedFiles.uri("board.png")))
        idle()

        // The storage path is built from the room and the picked file's name.
        val path = "Classroom/$room/chat/images/board.png"
        // The upload is checked by reading the file at filesDir/firebase-storage/<path>, which
        // must hold the supplied bytes.
        assertEquals("png-bytes", File(context.filesDir, "firebase-storage/$path").readText())
        val chat = doc("Classrooms/$room/chats/student1teacher1")
        val sent = chat.collection("messages").get().result.documents.single()
        assertEquals("photo", sent.getString("type"))
        assertEquals(path, sent.getString("fileUrl"))
        assertEquals("student1", sent.getString("senderID"))
        // For a photo, the chat's last message text is the word Photo, not a file name or path.
        assertEquals("Photo", chat.get().result.getString("lastMessageText"))
        assertEquals("teacher1", chat.get().result.getString("otherUserID"))

        // The photo is listed; a tap opens it full-screen.
        tap(views(shown<ChattingFragment>(activity).requireView()).single { it.id == R.id.sender_photo })
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, started.component?.className)
        assertEquals(path, started.getStringExtra("ImageURL"))
        // Starts the preview from the captured intent, so the ImageURL extra is the one the chat
        // sent.
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, started).setup().get()
        idle()
        assertTrue(preview.findViewById<View>(R.id.zoomImageView).isShown)
    }

    @Test
    fun studentEditsAndDeletesTheirOwnMessage() {
        classroomAs("student1")
        val chatPath = "Classrooms/$room/chats/student1teacher1"
        doc(chatPath).set(mapOf("lastMessageText" to "See you at 5", "lastMessageType" to "text", "otherUserID" to "teacher1"))
        message(chatPath, "m1", "teacher1", "Shall we meet?", 1_700_000_000_000L)
        message(chatPath, "m2", "student1", "See you at 5", 1_700_000_100_000L)
        val activity = start()
        val screen = openChatWithRavi(activity)
        // Climbs from the text view to the view whose parent is the RecyclerView, which is the
        // item view that takes the long click.
        fun row(text: String): View {
            var v: View = withText(screen, text)
            while (v.parent !is RecyclerView) v = v.parent as View
            return v
        }

        // Another's message offers no actions.
        row("Shall we meet?").performLongClick()
        idle()
        // A long click on teacher1's message must open no edit/delete sheet at all.
        assertTrue(allFragments(activity.supportFragmentManager).none { it is EditDeleteBottomSheet })

        row("See you at 5").performLongClick()
        idle()
        tap(shown<EditDeleteBottomSheet>(activity).requireView().findViewById(R.id.edit_card))
        val edit = shown<EditDetailsSheet>(activity).requireView()
        val field = edit.findViewById<TextInputLayout>(R.id.description_layout)
        assertEquals("See you at 5", field.editText!!.text.toString())
        field.editText!!.setText("See you at 6")
        tap(edit.findViewById(R.id.save_button))
        // m2 was the chat's last message, so editing it also rewrites the chat's lastMessageText.
        assertEquals("See you at 6", doc("$chatPath/messages/m2").get().result.getString("text"))
        assertEquals("See you at 6", doc(chatPath).get().result.getString("lastMessageText"))
        assertEquals(context.getString(R.string.edited), ShadowToast.getTextOfLatestToast())

        row("See you at 6").performLongClick()
        idle()
        tap(shown<EditDeleteBottomSheet>(activity).requireView().findViewById(R.id.delete_card))
        assertFalse(doc("$chatPath/messages/m2").get().result.exists())
        // The message before it becomes the chat's last.
        assertEquals("Shall we meet?", doc(chatPath).get().result.getString("lastMessageText"))
        assertEquals(context.getString(R.string.deleted), ShadowToast.getTextOfLatestToast())
        // The deleted message is gone from the list on screen as well as from the store.
        assertFalse(hasText(screen, "See you at 6"))
    }

    @Test
    fun studentSendsAnInvitationFromThePostChat() {
        // A device on a network outside India (no language page, no location prompt).
        shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkCountryIso("us")
        // student7 is signed in before her student document exists, and has no classrooms.
        signIn("student7")
        doc("Students/student7").set(
            mapOf("id" to "student7", "name" to "Meera", "classroomIds" to listOf<String>(), "haveClassRoomId" to false,
                "showFindTeacher" to true, "noOfPostCreated" to 1, "selectedLanguage" to "en")
        )
        doc("RequirementPost/post1").set(
            mapOf("userId" to "student7", "userName" to "Meera", "title" to "Need a physics tutor",
                "subjectList" to listOf("Physics"), "budget" to 500, "budgetType" to "MONTHLY")
        )
        postChat()
        val activity = startAndRoute()
        // The learning dashboard's "find a teacher" → her posts → the physics post's chats.
        val page = activity.findViewById<WebView>(R.id.web_view)
        (shadowOf(page).getJavascriptInterface("Android") as NewLearningDashboard.JsBridge).sendSelectedOption(2)
        idle()
        tap(withText(activity.window.decorView, "Physics"))
        assertEquals(R.id.findTeacherTabFragment, destination(activity))
        // Page 2 of the find-teacher pager holds the student's chats.
        views(activity.window.decorView).filterIsInstance<ViewPager2>().single().setCurrentItem(2, false)
        idle()
        tap(withText(shown<StudentChatFragment>(activity).requireView(), "Ravi"))
        assertEquals(R.id.chattingFragment2, destination(activity))

        val screen = shown<ChattingFragment>(activity).requireView()
        tap(screen.findViewById(R.id.imgImage))
        tap(shown<ChatOptionSheet>(activity).requireView().findViewById(R.id.sendProposal))
        // Exactly one proposal is stored. It links the teacher, the student, the chat and the
        // post, and takes the budget of 500 from the post.
        val proposal = db.collection("Proposal").get().result.documents.single()
        assertEquals("teacher1", proposal.getString("teacherID"))
        assertEquals("student7", proposal.getString("studentID"))
        assertEquals("chat1", proposal.getString("chatID"))
        assertEquals("post1", proposal.getString("postID"))
        assertEquals(500L, proposal.getLong("budget"))
        val messages = doc("PostChat/chat1").collection("messages").get().result.documents
        // The invite also posts the send_you_invite_pls_review text into the post chat as
        // student7.
        assertEquals(listOf(context.getString(R.string.send_you_invite_pls_review)), messages.map { it.getString("text") })
        assertEquals("student7", messages.single().getString("senderID"))
    }

    @Test
    fun teacherAcceptsTheInvitationAndAClassroomIsCreated() {
        classroomAs("teacher1")
        postChat()
        doc("Students/student7").set(mapOf("id" to "student7", "name" to "Meera", "classroomIds" to listOf<String>()))
        doc("Proposal/prop1").set(
            mapOf("teacherID" to "teacher1", "teacherName" to "Ravi", "studentID" to "student7", "studentName" to "Meera",
                "chatID" to "chat1", "postID" to "post1", "subjectList" to listOf("Physics"), "budget" to 500,
                "budgetType" to "MONTHLY", "proposalCurrentStatus" to "NOT_ANSWERED", "proposalTime" to Date())
        )
        // The find-student intro was seen before.
        context.getSharedPreferences(context.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
            .edit().putBoolean("FIND_STUDENT", true).commit()
        val activity = start()
        tap(activity.findViewById(R.id.menu_icon))
        tap(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(R.string.find_new_student)))
        // Page 3 of the find-student pager is the invitations list.
        views(activity.window.decorView).filterIsInstance<ViewPager2>().single().setCurrentItem(3, false)
        idle()
        val invitations = shown<ProposalFragment>(activity).requireView()
        assertTrue(hasText(invitations, "Physics"))

        tap(invitations.findViewById(R.id.accept))
        // Accepting sets the proposal to ACCEPT and creates a classroom named after the student,
        // which the query below finds by name.
        assertEquals("ACCEPT", doc("Proposal/prop1").get().result.getString("proposalCurrentStatus"))
        val classroom = db.collection("Classrooms").whereEqualTo("name", "Classroom for Meera").get().result.documents.single()
        assertEquals(listOf("teacher1"), classroom.get("teacherIds"))
        assertEquals(listOf("student7"), classroom.get("studentIds"))
        // The new classroom id is the student's only classroom and is added to the teacher's list.
        assertEquals(listOf(classroom.id), doc("Students/student7").get().result.get("classroomIds"))
        assertTrue((doc("Teachers/teacher1").get().result.get("classroomIds") as List<*>).contains(classroom.id))
        // Meera is told in the post chat; Ravi sees the congratulations.
        val told = doc("PostChat/chat1").collection("messages").get().result.documents.single()
        // The post-chat message starts with the teacher's name and the has_accepted_invite text,
        // and carries the classroom id.
        assertTrue(told.getString("text")!!.startsWith("Ravi " + context.getString(R.string.has_accepted_invite)))
        assertTrue(told.getString("text")!!.contains(classroom.id))
        // The teacher's confirmation is the latest dialog, an AlertDialog whose message holds the
        // new classroom id.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains(classroom.id))
    }
}

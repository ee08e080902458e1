/*
 * Drives the study material, live class recording and live class notes features end to end under
 * Robolectric, starting every test from MainActivity and acting through taps on real views, the
 * create chooser's JavaScript bridge and Compose nodes. Each test seeds documents under
 * Classrooms/<room>, and sometimes Keys/Android or storage files, before it starts the activity.
 * It then opens a feature tile and checks what the screens show, what was written back to the
 * collections or storage files, and which intents were started. The list helpers build on each
 * other: materialList reads the newest StudyMaterialFragment, materialNames reads that list's
 * adapter order, and materialRow scrolls and lays the list out so a row can be tapped.
 */
package com.midavel.theteachingapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.assignment.adapter.StudyMaterialAdapter
import app.model3.LiveClassRecording
import app.studymaterial.ModalSheetFragment
import app.studymaterial.StudyMaterialFilterSheet
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.storage.FirebaseStorage
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ChooseMediaBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ComposeBottomSheetFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.CreateStudyMaterialBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.StudyMaterialFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.StudyMaterialTopicFragment
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONObject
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

/**
 * Study material jobs, each driven from MainActivity the way a user goes: support page → back → "Yes" →
 * splash routing → home → the feature tiles → the topic and material screens, with data through the stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class StudyMaterialJobsTest {
    /**
     * Runs before each test, ahead of any document seeding or activity start in the test body.
     */
    @Before
    fun setUp() = forgetViewModelFactory()

    /**
     * Signs in as student1 and seeds the classroom with student1 as its only student, and a
     * profile named Asha whose current classroom is the same room; the viewer checks later expect
     * exactly that name in viewed lists.
     */
    private fun student() {
        signIn("student1")
        doc("Classrooms/$room").set(mapOf("id" to room, "name" to "Maths", "teacherId" to "teacher1", "studentIds" to listOf("student1")))
        doc("Students/student1").set(mapOf("id" to "student1", "name" to "Asha", "classroomIds" to listOf(room),
            "currentClassroomID" to room, "selectedLanguage" to "en"))
    }

    /** Home → Study Material → the topic "Algebra" (t1) → its create button. */
    private fun createInAlgebra(): MainActivity {
        // Seeded before the activity starts, so withText can find the Algebra row as soon as the
        // tile opens.
        doc("Classrooms/$room/StudyMaterialTopic/t1").set(mapOf("id" to "t1", "name" to "Algebra"))
        val activity = start()
        openFeature(activity, "Study Material")
        tap(withText(activity.window.decorView, "Algebra"))
        // create_new is taken from the newest added StudyMaterialFragment, the one the Algebra tap
        // opened; the chooser it brings up is what createManually looks for next.
        tap(shown<StudyMaterialFragment>(activity).requireView().findViewById(R.id.create_new))
        return activity
    }

    /**
     * Writes one StudyMaterial document whose id is both the document key and a field. The link
     * may be null, as for folders and lectures not yet uploaded, and topic defaults to t1. viewed
     * holds the viewer names, and the row's view count is their number; every document gets
     * materialStorageVersion V2.
     */
    private fun material(id: String, name: String, type: String, link: String?, topic: String = "t1", viewed: List<String> = emptyList()) =
        doc("Classrooms/$room/StudyMaterial/$id").set(mapOf("id" to id, "name" to name, "studyMaterialTopicId" to topic,
            "studyMaterialType" to type, "studyMaterialLink" to link, "materialStorageVersion" to "V2", "viewed" to viewed))

    /**
     * Keeps only TextViews that are currently visible, in the order views() walks the tree, which
     * the viewer-list assertion depends on.
     */
    private fun shownTexts(root: View): List<String> = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Takes the last added fragment of type T, so after navigating into a new screen or sheet the
     * newest instance wins; last with a predicate throws NoSuchElementException when none is
     * added, failing the test at the lookup.
     */
    private inline fun <reified T : Fragment> shown(activity: MainActivity): T =
        allFragments(activity.supportFragmentManager).filterIsInstance<T>().last { it.isAdded }

    /**
     * Always reads the newest StudyMaterialFragment, so inside a folder it returns the folder's
     * list rather than the topic's.
     */
    private fun materialList(activity: MainActivity): RecyclerView =
        shown<StudyMaterialFragment>(activity).requireView().findViewById(R.id.recycler_view)

    /** Names of the rows of the material list, top to bottom (the list's own order; a small screen shows few rows). */
    private fun materialNames(activity: MainActivity): List<String> =
        (materialList(activity).adapter as StudyMaterialAdapter?)?.materialList?.map { it.name.toString() }.orEmpty()

    /** The row of [name], scrolled into view. */
    private fun materialRow(activity: MainActivity, name: String): View {
        val list = materialList(activity)
        // A name not in the list gives -1; no view holder exists for it, so the !! below fails the
        // test instead of tapping a wrong row.
        val position = materialNames(activity).indexOf(name)
        list.scrollToPosition(position)
        // A scroll only takes effect on the next layout pass, so the list is measured and laid out
        // again at its current size; without this the holder for a row that was off screen would
        // still be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        // findViewHolderForAdapterPosition only finds rows that are laid out, which is why the two
        // steps above come first.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Takes an option of the shown create chooser through its page's JS bridge ("onOption2Clicked": manual). */
    private fun createManually(activity: MainActivity, option: String = "onOption2Clicked") {
        // This lookup only checks that the chooser sheet is up; it throws if no
        // ComposeBottomSheetFragment is added.
        shown<ComposeBottomSheetFragment>(activity)
        // The sheet's views can live outside the activity's window, so every window root is
        // searched and the last WebView found is taken as the chooser page.
        val page = windowRoots().flatMap { views(it) }.filterIsInstance<WebView>().last()
        // The object registered under the name android is called by reflection with the option's
        // method name, as the page's script would call it; onOption1Clicked is the questionnaire
        // path used by the AI test.
        val bridge = shadowOf(page).getJavascriptInterface("android")
        bridge.javaClass.getMethod(option).invoke(bridge)
        // Lets the chosen option's screen or sheet appear before the caller looks for it.
        idle()
    }

    private fun putInStorage(path: String, bytes: String) {
        // The temp file is named after the last path segment, e.g. chart.png for
        // Classroom/<room>/study_material/images/chart.png.
        val temp = File(context.cacheDir, path.substringAfterLast('/')).apply { writeText(bytes) }
        FirebaseStorage.getInstance().reference.child(path).putFile(Uri.fromFile(temp))
        // Lets the upload's tasks run before a test opens a material that points at this path.
        idle()
    }

    @Test
    fun theTopicListsOfCommonMaterialRecordingsAndNotes() {
        // One topic goes into each of the three topic collections, and each tile must list only
        // its own collection's topic.
        mathsTeacher()
        doc("Classrooms/$room/StudyMaterialTopic/t1").set(mapOf("id" to "t1", "name" to "Algebra", "description" to "Chapter 1"))
        doc("Classrooms/$room/LiveClassRecordingTopic/r1").set(mapOf("id" to "r1", "name" to "Recorded Lectures - 01 December 2026"))
        doc("Classrooms/$room/LiveClassNotesTopic/n1").set(mapOf("id" to "n1", "name" to "Notes of Monday"))
        val activity = start()

        // Each triple holds the tile label, the expected title string resource and the single
        // topic row that tile must show.
        val expected = listOf(
            Triple("Study Material", R.string.study_material, "Algebra"),
            Triple("Live Class Recordings", R.string.liveclass_recording, "Recorded Lectures - 01 December 2026"),
            Triple("Live Class Notes", R.string.liveclass_notes, "Notes of Monday"),
        )
        for ((tile, title, topic) in expected) {
            openFeature(activity, tile)
            val screen = shown<StudyMaterialTopicFragment>(activity).requireView()
            assertEquals(context.getString(title), screen.findViewById<TextView>(R.id.title_text).text.toString())
            val rows = screen.findViewById<RecyclerView>(R.id.recycler_view)
            // Reads folder_name from every attached child, so a list of exactly one row shows that
            // no topic from the other two collections leaks in.
            assertEquals(listOf(topic), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.folder_name).text.toString() })
            // Each loop pass must end back on baseHomeFragment so the next tile is opened from
            // home.
            tap(screen.findViewById(R.id.back_button))
            assertEquals(R.id.baseHomeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)
        }
    }

    @Test
    fun teacherSortsATopicsMaterialsAndSeesWhoViewedThem() {
        mathsTeacher()
        doc("Classrooms/$room/StudyMaterialTopic/t1").set(mapOf("id" to "t1", "name" to "Algebra"))
        // Three materials sit in t1, seeded as m1, m2, m3 with 2, 0 and 1 viewers; x1 belongs to
        // t2 and must never appear.
        material("m1", "Zoology notes", "PDF", "Classroom/$room/study_material/pdf/z.pdf", viewed = listOf("Asha", "Mina"))
        material("m2", "algebra chart", "IMAGE", "Classroom/$room/study_material/images/a.png")
        material("m3", "Botany", "PDF", "Classroom/$room/study_material/pdf/b.pdf", viewed = listOf("Mina"))
        material("x1", "Other topic", "PDF", "Classroom/$room/study_material/pdf/x.pdf", topic = "t2")
        // The controller is kept so the activity can be rotated at the end.
        val controller = startController()
        val activity = controller.get()
        openFeature(activity, "Study Material")
        tap(withText(activity.window.decorView, "Algebra"))

        // In the order they arrive (date), only this topic's materials, each with its view count.
        assertEquals(listOf("Zoology notes", "algebra chart", "Botany"), materialNames(activity))
        // The view count is the size of viewed: Asha and Mina give 2.
        assertEquals("2", materialRow(activity, "Zoology notes").findViewById<TextView>(R.id.view).text.toString())

        val screen = shown<StudyMaterialFragment>(activity).requireView()
        tap(screen.findViewById(R.id.filter))
        // Name sort ignores case: algebra chart comes first, although a plain character order
        // would put lower-case a after Botany and Zoology notes.
        tap(withText(shown<StudyMaterialFilterSheet>(activity).requireView(), context.getString(R.string.sort_by_name)))
        assertEquals(listOf("algebra chart", "Botany", "Zoology notes"), materialNames(activity))
        tap(screen.findViewById(R.id.filter))
        // Most views orders by viewed size, largest first: Zoology notes 2, Botany 1, algebra
        // chart 0.
        tap(withText(shown<StudyMaterialFilterSheet>(activity).requireView(), context.getString(R.string.most_views)))
        assertEquals(listOf("Zoology notes", "Botany", "algebra chart"), materialNames(activity))

        // views_layout opens the viewer sheet, whose visible texts are the viewed_by heading
        // followed by each name in stored order.
        tap(materialRow(activity, "Zoology notes").findViewById(R.id.views_layout))
        val viewers = shownTexts(shown<ModalSheetFragment>(activity).requireView())
        assertEquals(listOf(context.getString(R.string.viewed_by), "Asha", "Mina"), viewers)

        // Ends with a configuration change through the kept controller while the
        // ModalSheetFragment is showing.
        rotateClosing<ModalSheetFragment>(controller)
    }

    @Test
    fun aMaterialAddedToTheTopicLeftEarlierStaysOutOfTheOpenTopic() {
        // Algebra's listing stops when Geometry is opened.
        mathsTeacher()
        // Algebra is opened and left before Geometry, so the final check shows that a write to
        // Algebra after leaving it does not reach the list now showing Geometry.
        doc("Classrooms/$room/StudyMaterialTopic/t1").set(mapOf("id" to "t1", "name" to "Algebra"))
        doc("Classrooms/$room/StudyMaterialTopic/t2").set(mapOf("id" to "t2", "name" to "Geometry"))
        material("m1", "Circles", "PDF", "Classroom/$room/study_material/pdf/c.pdf", topic = "t2")
        val activity = start()
        openFeature(activity, "Study Material")
        tap(withText(activity.window.decorView, "Algebra"))
        // back_button_image returns from the material screen to the topic list.
        tap(shown<StudyMaterialFragment>(activity).requireView().findViewById(R.id.back_button_image))
        tap(withText(activity.window.decorView, "Geometry"))
        assertEquals(listOf("Circles"), materialNames(activity))

        // Written after Geometry is open; idle gives any listener time to deliver it, so an
        // unchanged list proves Algebra's listing no longer feeds this screen.
        material("m2", "Fractions", "PDF", "Classroom/$room/study_material/pdf/f.pdf", topic = "t1")
        idle()
        assertEquals(listOf("Circles"), materialNames(activity))
    }

    @Test
    fun f2f7_materialsTheTeacherAddsAreRenamedDeletedAndCountAStudentsView() {
        mathsTeacher()
        doc("Classrooms/$room/StudyMaterialTopic/t1").set(mapOf("id" to "t1", "name" to "Algebra"))
        val activity = start()
        openFeature(activity, "Study Material")
        tap(withText(activity.window.decorView, "Algebra"))
        // Each pass creates one YouTube material through create_new, the manual chooser option and
        // the media sheet; the video id is the title's last character, so the two links end in v=1
        // and v=2.
        for (title in listOf("Lecture 1", "Lecture 2")) {
            tap(shown<StudyMaterialFragment>(activity).requireView().findViewById(R.id.create_new))
            createManually(activity)
            // The create sheet is read after createManually, and YouTube is chosen in the media
            // sheet before the title and link fields are filled.
            val sheet = shown<CreateStudyMaterialBottomSheet>(activity).requireView()
            tap(sheet.findViewById(R.id.add))
            tap(withText(shown<ChooseMediaBottomSheet>(activity).requireView(), context.getString(R.string.youtube)))
            sheet.findViewById<TextInputLayout>(R.id.title_input).editText!!.setText(title)
            sheet.findViewById<TextInputLayout>(R.id.youtube_link).editText!!.setText("https://www.youtube.com/watch?v=${title.last()}")
            tap(sheet.findViewById(R.id.save))
        }
        // A lambda, so each call finds the newest EditDeleteBottomSheet; a new one opens for every
        // menu tap.
        val sheet = { allFragments(activity.supportFragmentManager).filterIsInstance<app.dialogs.EditDeleteBottomSheet>().last().requireView() }

        // Menu → edit renames "Lecture 1", menu → delete removes "Lecture 2".
        tap(materialRow(activity, "Lecture 1").findViewById(R.id.menu))
        // The edit form's description_layout carries the new name, and saving stores it as the
        // material's name.
        tap(sheet().findViewById(R.id.edit_card))
        val form = allFragments(activity.supportFragmentManager).filterIsInstance<app.dialogs.EditDetailsSheet>().last().requireView()
        form.findViewById<TextInputLayout>(R.id.description_layout).editText!!.setText("Sets and maps")
        tap(form.findViewById(R.id.save_button))
        tap(materialRow(activity, "Lecture 2").findViewById(R.id.menu))
        tap(sheet().findViewById(R.id.delete_card))
        // After the rename and the delete the collection holds exactly one document, named Sets
        // and maps, and the list matches it.
        val stored = db.collection("Classrooms/$room/StudyMaterial").get().result.documents
        assertEquals(listOf("Sets and maps"), stored.map { it.getString("name") })
        assertEquals(listOf("Sets and maps"), materialNames(activity))

        // A student opening it is counted among its viewers.
        onAnotherPhone()
        // From here the same classroom documents are read by a student session, started with
        // student() and a fresh activity.
        student()
        val studentApp = start()
        openFeature(studentApp, "Study Material")
        tap(withText(studentApp.window.decorView, "Algebra"))
        // Tapping the row alone adds Asha to viewed; stored.single() also confirms that exactly
        // one document remained.
        tap(materialRow(studentApp, "Sets and maps"))
        assertEquals(listOf("Asha"), doc("Classrooms/$room/StudyMaterial/${stored.single().id}").get().result.get("viewed"))
    }

    @Test
    fun teacherAddsAYouTubeLinkToATopicButTheGeneralLinkIsForPremium() {
        mathsTeacher()
        // With allowDriveLinkForFree false, choosing Link shows the only_premium_can_access dialog
        // and leaves general_link hidden.
        doc("Keys/Android").update(mapOf("allowDriveLinkForFree" to false))
        val activity = createInAlgebra()
        createManually(activity)
        val sheet = shown<CreateStudyMaterialBottomSheet>(activity).requireView()

        // The general link is a premium feature unless the keys allow it for free.
        tap(sheet.findViewById(R.id.add))
        tap(withText(shown<ChooseMediaBottomSheet>(activity).requireView(), "Link"))
        assertEquals(context.getString(R.string.only_premium_can_access),
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(sheet.findViewById<View>(R.id.general_link).isShown)

        // YouTube is not gated: saving stores the name, topic t1, type YOUTUBE_LINK and the link
        // exactly as typed.
        tap(sheet.findViewById(R.id.add))
        tap(withText(shown<ChooseMediaBottomSheet>(activity).requireView(), context.getString(R.string.youtube)))
        sheet.findViewById<TextInputLayout>(R.id.title_input).editText!!.setText("Lecture 1")
        sheet.findViewById<TextInputLayout>(R.id.youtube_link).editText!!.setText("https://www.youtube.com/watch?v=abc123")
        tap(sheet.findViewById(R.id.save))

        // single() also shows that the refused Link choice wrote no document.
        val saved = db.collection("Classrooms/$room/StudyMaterial").get().result.documents.single()
        assertEquals("Lecture 1", saved.getString("name"))
        assertEquals("t1", saved.getString("studyMaterialTopicId"))
        assertEquals("YOUTUBE_LINK", saved.getString("studyMaterialType"))
        assertEquals("https://www.youtube.com/watch?v=abc123", saved.getString("studyMaterialLink"))
        assertEquals(listOf("Lecture 1"), materialNames(activity))
    }

    @Test
    fun teacherAddsASubFolderWithAFileToATopic() {
        // Registers a content provider under PickedFiles.AUTHORITY and a stream for map.png, so
        // the picked uri reads back as png-bytes when the app copies it.
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        shadowOf(context.contentResolver).registerInputStreamSupplier(PickedFiles.uri("map.png")) { "png-bytes".byteInputStream() }
        mathsTeacher()
        val activity = createInAlgebra()
        createManually(activity)
        tap(shown<CreateStudyMaterialBottomSheet>(activity).requireView().findViewById(R.id.add_folder))

        // The folder sheet: a title and at least one file.
        val folderSheet = shown<CreateStudyMaterialBottomSheet>(activity)
        val sheet = folderSheet.requireView()
        sheet.findViewById<TextInputLayout>(R.id.title_input).editText!!.setText("Maps")
        // Saving with a title but no file is refused with the please_add_any_file toast.
        tap(sheet.findViewById(R.id.save))
        assertEquals(context.getString(R.string.please_add_any_file), ShadowToast.getTextOfLatestToast())

        tap(sheet.findViewById(R.id.add))
        tap(withText(shown<ChooseMediaBottomSheet>(activity).requireView(), "Image"))
        // The image picker is answered by handing the activity a result for the intent it started,
        // with map.png's uri as data; idle lets the app read the file.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(PickedFiles.uri("map.png")))
        idle()
        tap(sheet.findViewById(R.id.save))
        idle()

        // A folder is stored as an ALL_TYPE material in t1, and its file as an IMAGE material
        // whose studyMaterialTopicId is the folder's document id, so a folder's contents point at
        // a material instead of a topic.
        val materials = db.collection("Classrooms/$room/StudyMaterial").get().result.documents
        val folder = materials.single { it.getString("studyMaterialType") == "ALL_TYPE" }
        assertEquals("Maps", folder.getString("name"))
        assertEquals("t1", folder.getString("studyMaterialTopicId"))
        val file = materials.single { it.getString("studyMaterialType") == "IMAGE" }
        assertEquals(folder.id, file.getString("studyMaterialTopicId"))
        // The uploaded bytes are read back from filesDir/firebase-storage/<link> and must equal
        // the picked stream.
        assertEquals("png-bytes", File(context.filesDir, "firebase-storage/${file.getString("studyMaterialLink")}").readText())

        // The folder is a row of the topic; opening it lists its file.
        tap(withText(activity.window.decorView, "Maps"))
        // Inside the folder the list shows the file under the name map.png.
        assertEquals(listOf("map.png"), materialNames(activity))
    }

    @Test
    fun teacherAnswersTheAiQuestionnaireForATopicAndTheAnswersGoToTheAiServer() {
        // The AI content server (a remote service): here a local server at the URL the keys name, keeping each request.
        val requests = LinkedBlockingQueue<String>()
        // Port 0 lets the system choose a free port; the URL written to the keys below uses the
        // actual port from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Each request body is queued for the assertions, and the reply is a fixed JSON body
            // for topic t1 with status 200.
            createContext("/aiGenerateContent") { exchange ->
                requests.add(exchange.requestBody.readBytes().decodeToString())
                val page = """{"URL":"Classroom/$room/study_material/ai/t1.html","topicId":"t1"}""".toByteArray()
                exchange.sendResponseHeaders(200, page.size.toLong())
                exchange.responseBody.use { it.write(page) }
            }
            start()
        }
        // finally stops the server even when an assertion fails, so its port and thread do not
        // outlive the test.
        try {
            mathsTeacher()
            // aiContentUrl is pointed at the local server, under which the handler above answers
            // aiGenerateContent.
            doc("Keys/Android").update(mapOf("aiContentUrl" to "http://127.0.0.1:${server.address.port}/"))
            val activity = createInAlgebra()
            // onOption1Clicked takes the questionnaire path instead of the manual default.
            createManually(activity, "onOption1Clicked")
            settle()

            // The questionnaire (its questions come from the getAIQuestions callable) opens for this topic.
            assertEquals(R.id.questionAiFragment, miscDestination(activity))
            // The questionnaire is drawn with Compose, so its nodes are searched and tapped by
            // text under the window's decor view.
            val screen = activity.window.decorView
            assertTrue(composeNodes(screen).any { it.hasText("Sample study_material question") })
            composeTap(screen, "A")
            composeTap(screen, "Next")

            // The request can arrive after the taps return, so the queue is polled inside waitFor
            // until a body is there.
            var request: String? = null
            waitFor { request = requests.poll(); request != null }
            // The body is JSON naming type study_material, topic t1, the room, the teacher as
            // userID, and a prompt that contains the chosen answer A in quotes.
            val body = JSONObject(request!!)
            assertEquals("study_material", body.getString("type"))
            assertEquals("t1", body.getString("topicId"))
            assertEquals(room, body.getString("currentClassroomId"))
            assertEquals("teacher1", body.getString("userID"))
            assertTrue(body.getString("prompt").contains("\"A\""))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun studentViewsAnImageAPdfAYouTubeVideoAndALink() {
        // Two files go into storage first, then four materials, one of each type, point at them or
        // at web links.
        student()
        doc("Classrooms/$room/StudyMaterialTopic/t1").set(mapOf("id" to "t1", "name" to "Algebra"))
        putInStorage("Classroom/$room/study_material/images/chart.png", "png-bytes")
        putInStorage("Classroom/$room/study_material/pdf/notes.pdf", "%PDF-1.4")
        material("m1", "chart.png", "IMAGE", "Classroom/$room/study_material/images/chart.png")
        material("m2", "notes.pdf", "PDF", "Classroom/$room/study_material/pdf/notes.pdf")
        material("m3", "Lecture 1", "YOUTUBE_LINK", "https://www.youtube.com/watch?v=abc123")
        material("m4", "Syllabus", "GENERAL_LINK", "https://drive.example/syllabus")
        val activity = start()
        openFeature(activity, "Study Material")
        tap(withText(activity.window.decorView, "Algebra"))
        // Back to the list (the link viewers' hand-off already leaves the viewer).
        val up = {
            allFragments(activity.supportFragmentManager).filterIsInstance<MediaViewerFragment>().lastOrNull { it.isAdded }
                ?.let { NavHostFragment.findNavController(it).navigateUp() }
            idle()
        }

        // Image and PDF: the viewer copies the Storage file next to the app's files and shows it; opening marks it viewed.
        tap(materialRow(activity, "chart.png"))
        // The copy can finish after the tap, so waitFor checks that filesDir/chart.png exists with
        // the stored bytes before the preview is checked.
        waitFor { File(context.filesDir, "chart.png").let { it.exists() && it.readText() == "png-bytes" } }
        assertTrue(shown<MediaViewerFragment>(activity).requireView().findViewById<View>(R.id.image_preview).isShown)
        // Opening the image alone adds Asha to m1's viewed.
        assertEquals(listOf("Asha"), doc("Classrooms/$room/StudyMaterial/m1").get().result.get("viewed"))
        // Goes back from the viewer so the next row is tapped on the list.
        up()
        tap(materialRow(activity, "notes.pdf"))
        waitFor { File(context.filesDir, "notes.pdf").let { it.exists() && it.readText() == "%PDF-1.4" } }
        assertTrue(shown<MediaViewerFragment>(activity).requireView().findViewById<View>(R.id.pdfView).isShown)
        up()

        // YouTube: the player page gets the video id; a general link opens in the link viewer.
        tap(materialRow(activity, "Lecture 1"))
        // A YouTube link starts YouTubeActivity with the id found after v=, here abc123.
        val youtube = shadowOf(activity).nextStartedActivity
        assertEquals(YouTubeActivity::class.java.name, youtube.component?.className)
        assertEquals("abc123", youtube.getStringExtra("video_id"))
        // When no MediaViewerFragment is added, up only idles.
        up()
        tap(materialRow(activity, "Syllabus"))
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(GeneralLinkActivity::class.java.name, link.component?.className)
        // The started intent is replayed into a built GeneralLinkActivity to check that its
        // WebView loads the link unchanged.
        val viewer = Robolectric.buildActivity(GeneralLinkActivity::class.java, link).setup().get()
        assertEquals("https://drive.example/syllabus", shadowOf(viewer.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // A general link counts as viewed too.
        assertEquals(listOf("Asha"), doc("Classrooms/$room/StudyMaterial/m4").get().result.get("viewed"))
    }

    @Test
    fun aLiveClassRecordingBecomesARecordedLectureAndUploads() {
        // On a device WorkManager starts from the library's startup provider, in the app's own process.
        WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(android.app.Application.getProcessName()).build())
        mathsTeacher()
        val controller = startController()
        val activity = controller.get()
        openFeature(activity, "Live Class")
        // start_button launches JitsiActivity; the test then plays the class itself by writing the
        // recording.
        tap(activity.findViewById(R.id.start_button))
        assertEquals(JitsiActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // In class the recorder wrote a file and the conference screen listed it (as JitsiActivity does when recording starts).
        val name = "Lecture 1 at 10-00"
        // The recording file is named after the lecture plus .mp4, and the saved entry points at
        // it with false as its flag, where the folder test below passes true.
        val video = File(context.filesDir, "$name.mp4").apply { writeText("mp4-bytes") }
        val recorded = Date()
        SharedPreferenceHelper.saveLiveClassRecording(context, LiveClassRecording(name, recorded).apply { filePath = video.path }, false)

        // Back in the app after the class.
        controller.pause().resume()
        idle()
        // The topic id is the recording date as dd MMMM yyyy in the default locale: a class on 1
        // December 2026 gives 01 December 2026 and the name Recorded Lectures - 01 December 2026.
        val day = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(recorded)
        val topic = doc("Classrooms/$room/LiveClassRecordingTopic/$day").get().result
        assertEquals("Recorded Lectures - $day", topic.getString("name"))
        assertEquals("teacher1", topic.getString("teacherId"))
        // The lecture's document id is the recording name, it sits in that day's topic with type
        // VIDEO, and the saved recording list is empty once it is processed.
        val lecture = doc("Classrooms/$room/StudyMaterial/$name")
        assertEquals(day, lecture.get().result.getString("studyMaterialTopicId"))
        assertEquals("VIDEO", lecture.get().result.getString("studyMaterialType"))
        assertTrue(SharedPreferenceHelper.getLiveClassRecordingList(context).isEmpty())

        // The upload worker puts the file in the video bucket and links it to the lecture.
        waitFor { lecture.get().result.getBoolean("workManagerUploaded") == true }
        val link = lecture.get().result.getString("studyMaterialLink")!!
        assertTrue(link.startsWith("Classroom/$room/live_class_recording/"))
        // The bytes under filesDir at s3//public/<link> must equal the recorded file's.
        assertEquals("mp4-bytes", File(context.filesDir, "s3//public/$link").readText())
    }

    // A lecture not yet uploaded, inside a folder of a recordings topic, plays from the recording saved on the teacher's phone.
    @Test
    fun teacherPlaysASavedRecordingFromAFolderOfRecordedLectures() {
        mathsTeacher()
        // Recordings topic r1 holds folder w1 (ALL_TYPE, no link), which holds a lecture with no
        // link whose id and name equal the saved recording's name.
        doc("Classrooms/$room/LiveClassRecordingTopic/r1").set(mapOf("id" to "r1", "name" to "Recorded Lectures"))
        material("w1", "Week 1", "ALL_TYPE", null, topic = "r1")
        val name = "Lecture 1 at 10-00"
        material(name, name, "VIDEO", null, topic = "w1")
        val video = File(context.filesDir, "$name.mp4").apply { writeText("mp4-bytes") }
        // The saved entry's name matches the lecture's id, and its filePath is what the player
        // must receive.
        SharedPreferenceHelper.saveLiveClassRecording(context, LiveClassRecording(name, Date()).apply { filePath = video.path }, true)
        val activity = start()
        openFeature(activity, "Live Class Recordings")
        tap(withText(activity.window.decorView, "Recorded Lectures"))
        tap(materialRow(activity, "Week 1"))

        // Tapping the lecture starts ExoPlayerActivity with the local file path as
        // LOCAL_INTENT_DATA.
        tap(materialRow(activity, name))
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(ExoPlayerActivity::class.java.name, player.component?.className)
        assertEquals(video.path, player.getStringExtra("LOCAL_INTENT_DATA"))
    }

    @Test
    fun teacherRenamesAndDeletesAMaterialAndATopic() {
        mathsTeacher()
        doc("Classrooms/$room/StudyMaterialTopic/t1").set(mapOf("id" to "t1", "name" to "Algebra"))
        material("m1", "old notes", "PDF", "Classroom/$room/study_material/pdf/old.pdf")
        val activity = start()
        openFeature(activity, "Study Material")
        // Fills the newest EditDetailsSheet's field, saves, and returns the form so its error can
        // be read afterwards.
        val rename = { text: String ->
            val form = allFragments(activity.supportFragmentManager).filterIsInstance<app.dialogs.EditDetailsSheet>().last().requireView()
            form.findViewById<TextInputLayout>(R.id.description_layout).editText!!.setText(text)
            tap(form.findViewById(R.id.save_button))
            form
        }
        val sheet = { allFragments(activity.supportFragmentManager).filterIsInstance<app.dialogs.EditDeleteBottomSheet>().last().requireView() }

        // Topic: menu → edit → a blank name is refused, then the new name is saved.
        tap(shown<StudyMaterialTopicFragment>(activity).requireView().findViewById(R.id.menu_layout))
        tap(sheet().findViewById(R.id.edit_card))
        // A name of one space counts as blank, and the form shows Please fill the details.
        assertEquals("Please fill the details", rename(" ").findViewById<TextInputLayout>(R.id.description_layout).error?.toString())
        rename("Geometry")
        // The topic's name changes in place while its id stays t1, which the later material and
        // delete checks rely on.
        assertEquals("Geometry", doc("Classrooms/$room/StudyMaterialTopic/t1").get().result.getString("name"))

        // Material: menu → edit renames it, menu → delete removes it.
        tap(withText(activity.window.decorView, "Geometry"))
        tap(materialRow(activity, "old notes").findViewById(R.id.menu))
        tap(sheet().findViewById(R.id.edit_card))
        rename("Chapter 1 notes")
        assertEquals("Chapter 1 notes", doc("Classrooms/$room/StudyMaterial/m1").get().result.getString("name"))
        assertEquals(listOf("Chapter 1 notes"), materialNames(activity))
        tap(materialRow(activity, "Chapter 1 notes").findViewById(R.id.menu))
        tap(sheet().findViewById(R.id.delete_card))
        assertFalse(doc("Classrooms/$room/StudyMaterial/m1").get().result.exists())
        assertEquals(emptyList<String>(), materialNames(activity))

        // Topic: menu → delete.
        NavHostFragment.findNavController(shown<StudyMaterialFragment>(activity)).navigateUp()
        // After navigating up from the material screen and idling, the topic list's menu_layout
        // opens the edit and delete sheet for the topic again.
        idle()
        tap(shown<StudyMaterialTopicFragment>(activity).requireView().findViewById(R.id.menu_layout))
        tap(sheet().findViewById(R.id.delete_card))
        assertFalse(doc("Classrooms/$room/StudyMaterialTopic/t1").get().result.exists())
        // Deleting the topic removes its document and shows the toast Deleted Successfully.
        assertEquals("Deleted Successfully.", ShadowToast.getTextOfLatestToast())
    }
}

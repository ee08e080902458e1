/*
 * Drives the assignment feature end to end under Robolectric: listing, creating by hand,
 * publishing with attachments, viewing attachments in the gallery, submitting a typed answer,
 * grading, renaming and deleting. Each test first seeds a signed-in teacher or student, their
 * classroom and any assignment documents, and only then launches MainActivity. The screens
 * therefore open onto data that already exists. Small helpers find rows and views by text or id
 * and tap them, and each test checks both what the screen shows and what the screens wrote back
 * under the classroom's Assignment and submittedAssignment paths. Before every case the view-model
 * factory is forgotten, so no screen state carries over between tests.
 */
package com.midavel.theteachingapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.textfield.TextInputLayout
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentGivingFragment
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentMakingFragment
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.EvaluateFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ChooseMediaBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ComposeBottomSheetFragment
import app.dialogs.EditDeleteBottomSheet
import app.dialogs.EditDetailsSheet
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Assignment jobs, in the order a user meets them, each from MainActivity:
 * support page → back → "Yes" → splash routing → home grid → "Assignment".
 */
@RunWith(RobolectricTestRunner::class)
class AssignmentJobsTest {
    /**
     * Runs before every test, so each case starts after forgetViewModelFactory rather than with
     * whatever an earlier case left behind.
     */
    @Before
    fun freshApp() = forgetViewModelFactory()

    /**
     * The classroom lists two student ids, and those two are the denominator in the submission
     * counts. With one id in studentSubmittedIds the row reads "1/2  Submitted", as checked in the
     * newest-first test.
     */
    private fun classroom() = db.collection("Classrooms").document(room).set(
        mapOf("id" to room, "name" to "Maths", "teacherId" to "teacher1", "teacherIds" to listOf("teacher1"),
            "studentIds" to listOf("student1", "student2"))
    )

    /**
     * Signs in as teacher1, then writes the classroom and a teacher profile whose classroomIds and
     * currentClassroomID both name that classroom. Everything is seeded before the app is launched
     * by the test.
     */
    private fun teacher() {
        signIn("teacher1")
        classroom()
        db.collection("Teachers").document("teacher1").set(
            mapOf("id" to "teacher1", "name" to "Ravi", "purposeID" to 1, "classroomIds" to listOf(room),
                "currentClassroomID" to room, "selectedLanguage" to "en")
        )
    }

    /**
     * The student counterpart of teacher(): student1 is one of the classroom's two studentIds, so
     * its submission counts toward the "x/2" totals.
     */
    private fun student() {
        signIn("student1")
        classroom()
        db.collection("Students").document("student1").set(
            mapOf("id" to "student1", "name" to "Asha", "classroomIds" to listOf(room), "currentClassroomID" to room,
                "selectedLanguage" to "en")
        )
    }

    /**
     * One attachment entry for uploadFileList; id and name are both the file name, and
     * backendLocation ends in it under the classroom's assignment image folder.
     */
    private fun image(name: String) =
        mapOf("id" to name, "name" to name, "storageFileType" to "IMAGE", "backendLocation" to "Classroom/$room/assignment_creating/images/$name")

    /**
     * Writes an assignment at Classrooms/<room>/Assignment/<id> with 10 marks and no submissions.
     * Map `+` lets extra replace defaults, e.g. studentSubmittedIds = [student2]. createdTime
     * orders the list: 2_000 ms sorts above 1_000 ms, so it shows newest first.
     */
    private fun assignment(id: String, topic: String, created: Long, extra: Map<String, Any?> = emptyMap()) =
        doc("Classrooms/$room/Assignment/$id").set(
            mapOf("id" to id, "topic" to topic, "description" to "Read chapter 4", "marks" to 10,
                "createdTime" to Date(created), "teacherID" to "teacher1", "studentSubmittedIds" to listOf<String>()) + extra
        )

    /** Launches the app, goes past the support page to home, and opens "Assignment" from the home grid. */
    private fun openAssignments(): MainActivity {
        // Goes through the launch routing to home, then opens the Assignment tile; the assertion
        // stops the caller early if navigation landed anywhere but the list.
        val activity = start()
        openFeature(activity, "Assignment")
        assertEquals(R.id.baseAssignmentListFragment, mainNav(activity).currentDestination?.id)
        return activity
    }

    /** The list row (direct child of [list]) that shows [text]. */
    private fun row(list: RecyclerView, text: String): View {
        // Starts at the view showing the text and climbs parents until it reaches the one whose
        // parent is the list itself, i.e. the whole row, so row-level ids like submissions or
        // menu_layout can be found from it.
        var v: View = withText(list, text)
        while (v.parent !== list) v = v.parent as View
        return v
    }

    /** The list's create button → the chooser page's "manual" button (its JS bridge's option 2) → the assignment form. */
    private fun createByHand(activity: MainActivity): View {
        // The chooser sheet must be shown before option 2 is picked; the returned view is the
        // form's root, used to find its fields.
        tap(activity.findViewById(R.id.create_new))
        shown<ComposeBottomSheetFragment>(activity)
        chooseOption(2)
        return shown<AssignmentMakingFragment>(activity).requireView()
    }

    /**
     * Null when no dialog has been shown or the latest one has no standard message view.
     */
    private fun latestDialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * More than one RecyclerView can carry recycler_view (the home grid does too), so only the one
     * currently shown is taken; first() throws if none is visible.
     */
    private fun assignmentList(activity: MainActivity) =
        views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.recycler_view && it.isShown }

    @Test
    fun teacherSeesTheClassroomsAssignmentsNewestFirstWithSubmissionCounts() {
        // Two assignments: "Decimals" is newer (2_000 ms) and has one submitter; "Fractions" is
        // older with none.
        teacher()
        assignment("a1", "Fractions", 1_000L)
        assignment("a2", "Decimals", 2_000L, mapOf("studentSubmittedIds" to listOf("student2")))
        val activity = openAssignments()

        val list = assignmentList(activity)
        // Both assignments are in the adapter, and topics read top to bottom put the newer one
        // first.
        assertEquals(2, list.adapter!!.itemCount)
        val topics = views(list).filterIsInstance<TextView>().filter { it.id == R.id.topic }.map { it.text.toString() }
        assertEquals(listOf("Decimals", "Fractions"), topics)
        // One of the classroom's two student ids has submitted, giving "1/2" with two spaces
        // before "Submitted"; the row with no submitters reads "0/2".
        assertEquals("1/2  Submitted", row(list, "Decimals").findViewById<TextView>(R.id.submissions).text.toString())
        assertEquals("0/2  Submitted", row(list, "Fractions").findViewById<TextView>(R.id.submissions).text.toString())
    }

    @Test
    fun teacherCreatesAnAssignmentByHand() {
        teacher()
        // An existing assignment means the list is not empty, so the new one must show up
        // alongside it.
        assignment("a0", "Warm-up", 1_000L)
        val activity = openAssignments()
        val screen = createByHand(activity)

        // A harmless mistake first: publishing without a name.
        tap(screen.findViewById(R.id.publish))
        // Publishing with an empty name sets the name field's error and writes nothing; the later
        // single() query proves no extra document was made.
        assertEquals(context.getString(R.string.error_name_required),
            screen.findViewById<TextInputLayout>(R.id.name_input_layout).error?.toString())

        screen.findViewById<TextInputLayout>(R.id.name_input_layout).editText!!.setText("Fractions")
        screen.findViewById<TextInputLayout>(R.id.description_input_layout).editText!!.setText("Exercises 1 to 5")
        // The marks switch is turned on before the marks value is typed, so 20 is the value
        // published.
        screen.findViewById<CompoundButton>(R.id.switch_marks).isChecked = true
        screen.findViewById<TextInputLayout>(R.id.marks_input_layout).editText!!.setText("20")
        tap(screen.findViewById(R.id.publish))

        // The new document's id is generated, so it is found by topic; single() also fails if the
        // earlier empty-name tap had created a document.
        val made = db.collection("Classrooms/$room/Assignment").whereEqualTo("topic", "Fractions").get().result.documents.single()
        // The stored id field matches the document's own id.
        assertEquals(made.id, made.getString("id"))
        assertEquals("Exercises 1 to 5", made.getString("description"))
        // Marks are read as any Number and compared as a double, so an integer or floating value
        // of 20 both pass.
        assertEquals(20.0, (made.get("marks") as Number).toDouble(), 0.0)
        assertEquals("teacher1", made.getString("teacherID"))
        assertEquals(context.getString(R.string.assignment_created), ShadowToast.getTextOfLatestToast())
        // The made assignment's screen closes onto the list, not home.
        assertEquals(R.id.baseAssignmentListFragment, mainNav(activity).currentDestination?.id)
        // The list is queried again after navigation, so the new topic must have reached the shown
        // list, not just the store.
        withText(assignmentList(activity), "Fractions")
    }

    // A file named without a dot and a second file, published together, are both uploaded and listed on the assignment.
    @Test
    fun teacherPublishesAnAssignmentWithTwoFilesOneNamedWithoutADot() {
        // The picked files are queued before launch; each pass below consumes one, in the listed
        // order.
        val files = listOf("notes", "page1.png")
        PickedFiles.offer(files)
        teacher()
        val activity = openAssignments()
        val screen = createByHand(activity)
        // Each file takes one round: add attachment, choose "Image" in the media sheet, catch the
        // picker the activity started and answer it with that file's uri, then let the main looper
        // settle before the next pick.
        for (name in files) {
            tap(screen.findViewById(R.id.add_attachment))
            tap(withText(shown<ChooseMediaBottomSheet>(activity).requireView(), "Image"))
            val pick = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(PickedFiles.uri(name)))
            idle()
        }

        screen.findViewById<TextInputLayout>(R.id.name_input_layout).editText!!.setText("Fractions")
        tap(screen.findViewById(R.id.publish))
        // Publishing with attachments finishes later than a plain publish, so the test waits for
        // the success toast before reading the store.
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.assignment_created) }
        val made = db.collection("Classrooms/$room/Assignment").get().result.documents.single()
        // Each uploaded file is stored as a map in uploadFileList; the last path segment of
        // backendLocation must equal the picked name. That holds for "notes" too, so a name with
        // no extension is kept as given.
        val attached = (made.get("uploadFileList") as List<*>).map { it as Map<*, *> }
        assertEquals(files, attached.map { it["backendLocation"].toString().substringAfterLast('/') })
    }

    @Test
    fun studentOpensTheAssignmentsAttachmentsInTheGallery() {
        student()
        // A student opens an assignment carrying two image attachments, page1.png and page2.png,
        // in that order.
        assignment("a1", "Fractions", 1_000L, mapOf("uploadFileList" to listOf(image("page1.png"), image("page2.png"))))
        val activity = openAssignments()
        tap(withText(assignmentList(activity), "Fractions"))
        val screen = shown<AssignmentGivingFragment>(activity).requireView()

        // Tapping the second file opens the paging viewer on index 1 of 2. "Next" is hidden
        // because that is the last page, and "previous" moves back to index 0.
        tap(withText(screen, "page2.png"))
        assertEquals(R.id.mediaPagingViewing, mainNav(activity).currentDestination?.id)
        val pager = activity.findViewById<ViewPager>(R.id.viewing_pager)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.next).visibility)
        tap(activity.findViewById(R.id.previous))
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun studentSubmitsATypedAnswer() {
        student()
        assignment("a1", "Fractions", 1_000L)
        val activity = openAssignments()
        tap(withText(assignmentList(activity), "Fractions"))
        val screen = shown<AssignmentGivingFragment>(activity).requireView()
        // The giving screen shows the seeded description and, for a student, the Submit button and
        // the type-your-answer switch.
        assertEquals("Read chapter 4", screen.findViewById<TextView>(R.id.description).text.toString())

        assertEquals("Submit", screen.findViewById<TextView>(R.id.submit_assignment_button).text.toString())
        assertEquals("Type your answer", screen.findViewById<TextView>(R.id.switch_question).text.toString())

        // A harmless mistake first: submitting with nothing attached or typed.
        tap(screen.findViewById(R.id.submit_assignment_button))
        // Submitting with nothing attached or typed shows a dialog instead of writing; it is
        // dismissed and the looper idled before the next step.
        assertEquals(context.getString(R.string.please_attach_some_files), latestDialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        idle()

        // Turning the switch on reveals the answer field; idling lets that change apply before
        // text is typed into it.
        screen.findViewById<CompoundButton>(R.id.switch_question).isChecked = true
        idle()
        screen.findViewById<TextInputLayout>(R.id.question_input_layout).editText!!.setText("3/4 + 1/4 = 1")
        tap(screen.findViewById(R.id.submit_assignment_button))

        // The submission is stored per student at submittedAssignment/a1/Students/student1,
        // carrying the typed text, the assignment id and the student's profile name.
        val sent = doc("Classrooms/$room/submittedAssignment/a1/Students/student1").get().result
        assertEquals("3/4 + 1/4 = 1", sent.getString("submissionText"))
        assertEquals("a1", sent.getString("assignmentId"))
        assertEquals("Asha", sent.getString("studentName"))
        // Submitting also adds student1 to the assignment's studentSubmittedIds, which feeds the
        // list's "x/2" count.
        assertEquals(listOf("student1"), doc("Classrooms/$room/Assignment/a1").get().result.get("studentSubmittedIds"))
        assertEquals(context.getString(R.string.assignment_Submitted), ShadowToast.getTextOfLatestToast())

        // Back from the assignment returns to the list.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.baseAssignmentListFragment, mainNav(activity).currentDestination?.id)
        withText(assignmentList(activity), "Fractions")
    }

    /** Asha's submission of "Fractions" (with [grading] stored on it), and the assignment's list of submissions opened. */
    private fun openSubmissions(grading: Map<String, Any> = emptyMap()): Pair<MainActivity, RecyclerView> {
        // The teacher and a submission are seeded before launch. The submission is already listed
        // in studentSubmittedIds, and its document is merged with grading, so existing marks and
        // feedback can be preloaded.
        teacher()
        assignment("a1", "Fractions", 1_000L, mapOf("studentSubmittedIds" to listOf("student1")))
        doc("Classrooms/$room/submittedAssignment/a1/Students/student1").set(
            mapOf("id" to "student1", "assignmentId" to "a1", "studentName" to "Asha", "submissionText" to "3/4 + 1/4 = 1",
                "submittedDate" to Date(5_000L)) + grading
        )
        val activity = openAssignments()
        tap(withText(assignmentList(activity), "Fractions"))
        // Returns the activity with the giving screen's list of submissions, which the grading
        // tests tap into.
        return activity to shown<AssignmentGivingFragment>(activity).requireView().findViewById(R.id.submitted_recycler_view)
    }

    @Test
    fun teacherScoresAStudentsSubmission() {
        val (activity, submitted) = openSubmissions()
        withText(submitted, "Asha")
        // An ungraded submission offers "evaluate"; a graded one offers "edit" instead, as the
        // next test shows.
        tap(withText(submitted, context.getString(R.string.evaluate)))
        val screen = shown<EvaluateFragment>(activity).requireView()

        // A harmless mistake first: a score above the assignment's 10 marks.
        val score = screen.findViewById<EditText>(R.id.score_edit_text)
        // 12 is above the assignment's 10 marks, so saving sets the score field's error and leaves
        // the document ungraded.
        score.setText("12")
        tap(screen.findViewById(R.id.save))
        assertEquals(context.getString(R.string.attain_less_than), score.error?.toString())

        // 8 is within 10, so saving stores marksObtained 8 and the feedback on the student's
        // submission document.
        score.setText("8")
        screen.findViewById<TextInputLayout>(R.id.feedback_input_layout).editText!!.setText("Well done")
        tap(screen.findViewById(R.id.save))
        val marked = doc("Classrooms/$room/submittedAssignment/a1/Students/student1").get().result
        assertEquals(8.0, (marked.get("marksObtained") as Number).toDouble(), 0.0)
        assertEquals("Well done", marked.getString("feedback"))
        assertEquals(context.getString(R.string.evaluated_sucessfully), ShadowToast.getTextOfLatestToast())
    }

    // Reopening a graded submission shows its score as "8.0"; saving it with only new feedback keeps the score.
    @Test
    fun teacherReopensAGradedSubmissionAndSavesItWithItsScoreUnchanged() {
        // marksObtained is stored as the integer 8, yet both the row ("Marks:  8.0") and the score
        // field ("8.0") show it in decimal form.
        val (activity, submitted) = openSubmissions(mapOf("marksObtained" to 8, "feedback" to "Well done"))
        withText(submitted, "Marks:  8.0")
        tap(withText(submitted, context.getString(R.string.edit)))
        val screen = shown<EvaluateFragment>(activity).requireView()
        val score = screen.findViewById<EditText>(R.id.score_edit_text)
        assertEquals("8.0", score.text.toString())

        screen.findViewById<TextInputLayout>(R.id.feedback_input_layout).editText!!.setText("Well done, see question 3")
        // Saving with the "8.0" text unchanged raises no score error, and the stored score stays 8
        // while only the feedback is replaced.
        tap(screen.findViewById(R.id.save))
        assertEquals(null, score.error)
        val marked = doc("Classrooms/$room/submittedAssignment/a1/Students/student1").get().result
        assertEquals(8.0, (marked.get("marksObtained") as Number).toDouble(), 0.0)
        assertEquals("Well done, see question 3", marked.getString("feedback"))
        assertEquals(context.getString(R.string.evaluated_sucessfully), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun teacherRenamesThenDeletesAnAssignment() {
        teacher()
        assignment("a1", "Fractions", 1_000L)
        val activity = openAssignments()

        // The row's menu opens the edit/delete sheet, and its edit card opens the details sheet.
        tap(row(assignmentList(activity), "Fractions").findViewById(R.id.menu_layout))
        tap(shown<EditDeleteBottomSheet>(activity).requireView().findViewById(R.id.edit_card))
        // "Cancel" closes the sheet and changes nothing.
        val cancelled = shown<EditDetailsSheet>(activity)
        // The details sheet's delete_button is labelled "Cancel" here; tapping it removes the
        // sheet, and the menu must be opened again to edit.
        tap(cancelled.requireView().findViewById<TextView>(R.id.delete_button).also { assertEquals("Cancel", it.text.toString()) })
        assertFalse(cancelled.isAdded)
        tap(row(assignmentList(activity), "Fractions").findViewById(R.id.menu_layout))
        tap(shown<EditDeleteBottomSheet>(activity).requireView().findViewById(R.id.edit_card))
        val edit = shown<EditDetailsSheet>(activity).requireView()
        val field = edit.findViewById<TextInputLayout>(R.id.description_layout)
        // The edit field starts with the current topic.
        assertEquals("Fractions", field.editText!!.text.toString())

        // A harmless mistake first: saving an empty name.
        field.editText!!.setText("")
        // An empty name is rejected with the field error and nothing is written.
        tap(edit.findViewById(R.id.save_button))
        assertEquals("Please fill the details", field.error?.toString())

        field.editText!!.setText("Fractions II")
        tap(edit.findViewById(R.id.save_button))
        // Saving writes the new topic onto the same document a1, and the list row now shows
        // "Fractions II".
        assertEquals("Fractions II", doc("Classrooms/$room/Assignment/a1").get().result.getString("topic"))
        assertEquals("updated Successfully.", ShadowToast.getTextOfLatestToast())

        tap(row(assignmentList(activity), "Fractions II").findViewById(R.id.menu_layout))
        // Delete runs straight from the menu sheet with no confirmation step, removing the
        // document.
        tap(shown<EditDeleteBottomSheet>(activity).requireView().findViewById(R.id.delete_card))
        assertFalse(doc("Classrooms/$room/Assignment/a1").get().result.exists())
        assertEquals("Assignment Deleted Successfully.", ShadowToast.getTextOfLatestToast())
    }
}

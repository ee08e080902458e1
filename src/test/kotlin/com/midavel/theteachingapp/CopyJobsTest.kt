/*
 * Drives copy and file-attachment flows under Robolectric. Tests seed classrooms, a teacher or a
 * student, and content directly, then launch MainActivity and walk the UI. copyTo carries a row
 * menu through the edit/delete sheet, the classroom selection sheet and a confirmation dialog.
 * attachImage answers the media chooser's content request with a URI that pickable must register
 * first. Assertions read copied or created documents back, and read uploaded bytes from a
 * firebase-storage folder under filesDir. Copies keep their ids but drop per-student state such as
 * studentDetails, studentSubmittedIds and viewed.
 */
package com.midavel.theteachingapp

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.EditDeleteBottomSheet
import com.google.android.material.textfield.TextInputLayout
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentGivingFragment
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentMakingFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ChooseMediaBottomSheet
import java.io.File
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Copying a test, an assignment or a study-material topic to the teacher's other classroom,
 * and assignments with files: the teacher attaches one, the student submits one. Each from MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class CopyJobsTest {
    /**
     * Runs before each test so no test reuses the view-model factory an earlier test left behind.
     */
    @Before
    fun freshApp() = forgetViewModelFactory()

    /**
     * Every classroom is owned by teacher1, who is its only teacher, with student1 as its only
     * student. Its name is Class followed by its id, which is the text copyTo taps in the
     * selection sheet.
     */
    private fun room(id: String) = doc("Classrooms/$id").set(
        mapOf("id" to id, "name" to "Class $id", "teacherId" to "teacher1", "teacherIds" to listOf("teacher1"),
            "studentIds" to listOf("student1"))
    )

    /** Teacher1, whose classrooms are [rooms]; the first is current. */
    private fun teacher(vararg rooms: String) {
        // The classrooms are written before the teacher document that lists them. rooms[0] throws
        // when no id is passed, so at least one is required.
        signIn("teacher1")
        rooms.forEach { room(it) }
        doc("Teachers/teacher1").set(
            mapOf("id" to "teacher1", "name" to "Ravi", "purposeID" to 1, "classroomIds" to rooms.toList(),
                "currentClassroomID" to rooms[0], "selectedLanguage" to "en")
        )
    }

    /**
     * The student is put in classroom 1111111111, whose seeded studentIds already holds student1.
     */
    private fun student() {
        signIn("student1")
        room("1111111111")
        doc("Students/student1").set(
            mapOf("id" to "student1", "name" to "Asha", "classroomIds" to listOf("1111111111"),
                "currentClassroomID" to "1111111111", "selectedLanguage" to "en")
        )
    }

    /**
     * extra is added last with +, so its keys replace the defaults. For example,
     * studentSubmittedIds = [student1] replaces the empty list.
     */
    private fun assignment(room: String, extra: Map<String, Any?> = emptyMap()) = doc("Classrooms/$room/Assignment/a1").set(
        mapOf("id" to "a1", "topic" to "Fractions", "description" to "Read chapter 4", "marks" to 10,
            "createdTime" to Date(1_000L), "teacherID" to "teacher1", "studentSubmittedIds" to listOf<String>()) + extra
    )

    /** Launches the app, goes past the support page to home and opens [feature] from the home grid. */
    private fun open(feature: String): MainActivity = start().also { openFeature(it, feature) }

    /** The list row that shows [text]. */
    private fun row(activity: Activity, text: String): View {
        // Starts from the first view under the whole decor view showing the text and climbs until
        // the parent is a RecyclerView. The item view is returned whichever list holds it.
        var v: View = withText(activity.window.decorView, text)
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /**
     * Null when no dialog has been shown or the latest one has no message view.
     */
    private fun latestDialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The row menu's sheet → its copy card → [classroom] in the classroom sheet → "Yes" on the confirmation. */
    private fun copyTo(activity: MainActivity, menu: View, classroom: String) {
        tap(menu)
        tap(shown<EditDeleteBottomSheet>(activity).requireView().findViewById(R.id.copy_card))
        val sheet = activity.supportFragmentManager.findFragmentByTag("ClassroomSelectionSheet") as DialogFragment
        tap(withText(sheet.requireView(), classroom))
        // The confirmation appears even when the chosen classroom is the source; the refusal comes
        // only after Yes.
        assertEquals("Are you sure you want to copy in this classroom?", latestDialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The media chooser's "Image" → the device's picker → [name] from [PickedFiles]. */
    private fun attachImage(activity: MainActivity, addButton: View, name: String) {
        tap(addButton)
        tap(withText(shown<ChooseMediaBottomSheet>(activity).requireView(), "Image"))
        // The Image option must start an activity for result with ACTION_GET_CONTENT. The test
        // answers with RESULT_OK and the picked file's URI.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(PickedFiles.uri(name)))
        idle()
    }

    private fun pickable(name: String) {
        // Registers the provider under its authority and makes the resolver return the bytes
        // png-bytes for that URI. It must run before attachImage so the upload can read the file.
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        shadowOf(context.contentResolver).registerInputStreamSupplier(PickedFiles.uri(name)) { "png-bytes".byteInputStream() }
    }

    /**
     * Uploaded files are checked on disk under filesDir/firebase-storage, at the same path the
     * documents record.
     */
    private fun stored(path: String) = File(context.filesDir, "firebase-storage/$path")

    /**
     * The copy duplicates the test and its Question subcollection under the same ids in the target
     * classroom, with studentDetails emptied. questionImageName becomes a full source-classroom
     * path; for example, q1.png turns into Classroom/1111111111/test/images/q1.png.
     */
    @Test
    fun teacherCopiesATestWithItsQuestionsToHisOtherClassroom() {
        teacher("1111111111", "2222222222")
        doc("Classrooms/1111111111/Test/t1").set(
            mapOf("testID" to "t1", "name" to "Fractions quiz", "time" to 30, "timestamp" to Date(1_000L),
                "studentDetails" to listOf(mapOf("id" to "student1", "name" to "Asha")))
        )
        doc("Classrooms/1111111111/Test/t1/Question/q1").set(mapOf("id" to "q1", "question" to "1/2 + 1/2 = ?", "questionImageName" to "q1.png"))
        val activity = open("Tests")

        copyTo(activity, row(activity, "Fractions quiz").findViewById(R.id.edit), "Class 2222222222")
        val copy = doc("Classrooms/2222222222/Test/t1").get().result
        assertEquals("Fractions quiz", copy.getString("name"))
        assertEquals(emptyList<Any>(), copy.get("studentDetails"))
        // The question comes along, its image still pointing at the first classroom's file.
        val question = doc("Classrooms/2222222222/Test/t1/Question/q1").get().result
        assertEquals("1/2 + 1/2 = ?", question.getString("question"))
        assertEquals("Classroom/1111111111/test/images/q1.png", question.getString("questionImageName"))
        assertEquals("Test copied successfully", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Choosing the source classroom is refused with a dialog and writes nothing. Copying to the
     * other classroom keeps topic and description and clears studentSubmittedIds.
     */
    @Test
    fun c7e5_teacherCopiesAnAssignmentToHisOtherClassroom() {
        teacher("1111111111", "2222222222")
        assignment("1111111111", mapOf("studentSubmittedIds" to listOf("student1")))
        val activity = open("Assignment")

        // A harmless mistake first: the classroom the assignment is already in.
        copyTo(activity, row(activity, "Fractions").findViewById(R.id.menu_layout), "Class 1111111111")
        assertEquals(context.getString(R.string.cannot_copy_to_same_classroom), latestDialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        assertFalse(doc("Classrooms/2222222222/Assignment/a1").get().result.exists())

        copyTo(activity, row(activity, "Fractions").findViewById(R.id.menu_layout), "Class 2222222222")
        val copy = doc("Classrooms/2222222222/Assignment/a1").get().result
        assertEquals("Fractions", copy.getString("topic"))
        assertEquals("Read chapter 4", copy.getString("description"))
        assertEquals(emptyList<String>(), copy.get("studentSubmittedIds"))
        assertEquals("Assignment copied successfully", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Only the chosen topic t1 and the material whose studyMaterialTopicId is t1 are copied. m2
     * belongs to t2 and stays behind, and the copied material's viewed list is emptied.
     */
    @Test
    fun teacherCopiesAStudyMaterialTopicWithItsMaterialToHisOtherClassroom() {
        teacher("1111111111", "2222222222")
        doc("Classrooms/1111111111/StudyMaterialTopic/t1").set(mapOf("id" to "t1", "name" to "Algebra", "teacherId" to "teacher1"))
        doc("Classrooms/1111111111/StudyMaterialTopic/t2").set(mapOf("id" to "t2", "name" to "Geometry", "teacherId" to "teacher1"))
        doc("Classrooms/1111111111/StudyMaterial/m1").set(
            mapOf("id" to "m1", "name" to "notes.png", "studyMaterialTopicId" to "t1", "studyMaterialType" to "IMAGE", "viewed" to listOf("student1"))
        )
        doc("Classrooms/1111111111/StudyMaterial/m2").set(mapOf("id" to "m2", "name" to "angles.png", "studyMaterialTopicId" to "t2"))
        val activity = open("Study Material")

        copyTo(activity, row(activity, "Algebra").findViewById(R.id.menu_layout), "Class 2222222222")
        assertEquals("Algebra", doc("Classrooms/2222222222/StudyMaterialTopic/t1").get().result.getString("name"))
        assertFalse(doc("Classrooms/2222222222/StudyMaterialTopic/t2").get().result.exists())
        val material = doc("Classrooms/2222222222/StudyMaterial/m1").get().result
        assertEquals("notes.png", material.getString("name"))
        assertEquals(emptyList<String>(), material.get("viewed"))
        assertFalse(doc("Classrooms/2222222222/StudyMaterial/m2").get().result.exists())
        assertEquals("Copied successfully", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The picked image is stored under the classroom's assignment_creating/images path with its
     * own name. The single new assignment document lists it in uploadFileList with that path and
     * type IMAGE.
     */
    @Test
    fun teacherCreatesAnAssignmentWithAnAttachedFile() {
        pickable("worksheet.png")
        teacher("1111111111")
        val activity = open("Assignment")
        tap(activity.findViewById(R.id.create_new))
        chooseOption(2)
        val screen = shown<AssignmentMakingFragment>(activity).requireView()

        screen.findViewById<TextInputLayout>(R.id.name_input_layout).editText!!.setText("Fractions")
        attachImage(activity, screen.findViewById(R.id.add_attachment), "worksheet.png")
        // Called only for its lookup: the attached file's name must be on screen before
        // publishing.
        withText(screen, "worksheet.png")
        tap(screen.findViewById(R.id.publish))

        val path = "Classroom/1111111111/assignment_creating/images/worksheet.png"
        assertEquals("png-bytes", stored(path).readText())
        // single() fails the test unless publishing wrote exactly one assignment.
        val made = db.collection("Classrooms/1111111111/Assignment").get().result.documents.single()
        assertEquals("Fractions", made.getString("topic"))
        @Suppress("UNCHECKED_CAST")
        val files = made.get("uploadFileList") as List<Map<String, Any?>>
        assertEquals(path, files.single()["backendLocation"])
        assertEquals("IMAGE", files.single()["storageFileType"])
        assertEquals(context.getString(R.string.assignment_created), ShadowToast.getTextOfLatestToast())
    }

    /**
     * The student's file is stored under the same assignment_creating/images path a teacher's
     * attachment uses. The submission document under submittedAssignment/a1/Students/student1
     * lists it, and studentSubmittedIds on the assignment gains student1.
     */
    @Test
    fun studentSubmitsAFile() {
        pickable("answer.png")
        student()
        assignment("1111111111")
        val activity = open("Assignment")
        tap(withText(activity.window.decorView, "Fractions"))
        val screen = shown<AssignmentGivingFragment>(activity).requireView()

        attachImage(activity, screen.findViewById(R.id.add_attachment), "answer.png")
        withText(screen, "answer.png")
        tap(screen.findViewById(R.id.submit_assignment_button))

        val path = "Classroom/1111111111/assignment_creating/images/answer.png"
        assertEquals("png-bytes", stored(path).readText())
        val sent = doc("Classrooms/1111111111/submittedAssignment/a1/Students/student1").get().result
        @Suppress("UNCHECKED_CAST")
        val files = sent.get("submissionList") as List<Map<String, Any?>>
        assertEquals(path, files.single()["backendLocation"])
        assertEquals(listOf("student1"), doc("Classrooms/1111111111/Assignment/a1").get().result.get("studentSubmittedIds"))
        assertEquals(context.getString(R.string.assignment_Submitted), ShadowToast.getTextOfLatestToast())
    }
}

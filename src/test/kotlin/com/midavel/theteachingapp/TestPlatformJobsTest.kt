/*
 * Robolectric end-to-end checks of the app's Tests area, run as a teacher or as a student. Each
 * test first seeds the fake Firestore with a classroom, a profile, tests, questions or results,
 * and sometimes saves local drafts. It then launches MainActivity, opens "Tests" from the home
 * grid and drives real views by taps, touches and typed text. The assertions cover navigation
 * destinations, stored documents, dialogs, toasts and local drafts. The private helpers shape the
 * data: teacher() and student() sign in and seed the classroom before the profile, test() and
 * questions() write under that classroom, and row(), titles() and testList() find rows by
 * scrolling lists.
 */
package com.midavel.theteachingapp

import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.binding.TestLayoutBinding
import app.config.LocalTestSaved
import app.dialogs.EditDeleteBottomSheet
import app.dialogs.EditDetailsSheet
import app.test.adapters.QuestionMakingAdapter
import app.test.model.Question
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.firestore.DocumentSnapshot
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.misc.fragments.QuestionAiFragment
import com.midavel.theteachingapp.dapp.ui.result.fragment.ResultFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ChooseMediaBottomSheet
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.ComposeBottomSheetFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.CompletedTestDetails
import com.midavel.theteachingapp.dapp.ui.test.fragments.DraftedTestFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestDetailEnteringFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestMakingFragment
import com.midavel.theteachingapp.dapp.ui.testlist.fragment.TestListFragment
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import java.io.File
import java.time.Duration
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
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import sheets.TestFilterBottomSheet

/**
 * Test jobs, each from MainActivity: support page → back → "Yes" → splash routing → home grid → "Tests".
 */
@RunWith(RobolectricTestRunner::class)
class TestPlatformJobsTest {

    /**
     * Runs before each test, so every test begins after the reset that forgetViewModelFactory
     * performs.
     */
    @Before
    fun freshApp() = forgetViewModelFactory()

    /**
     * The classroom lists two student ids, which is the denominator of submission counts, so one
     * entry in a test's studentDetails reads "1/2  Submitted".
     */
    private fun classroom() = doc("Classrooms/$room").set(
        mapOf("id" to room, "name" to "Maths", "teacherId" to "teacher1", "teacherIds" to listOf("teacher1"),
            "studentIds" to listOf("student1", "student2"))
    )

    private fun teacher() {
        // Signing in comes first, so the documents below are written for the signed-in teacher.
        signIn("teacher1")
        classroom()
        // currentClassroomID points at the seeded classroom, which is where every test and result
        // path in this class lives.
        doc("Teachers/teacher1").set(
            mapOf("id" to "teacher1", "name" to "Ravi", "purposeID" to 1, "classroomIds" to listOf(room),
                "currentClassroomID" to room, "selectedLanguage" to "en")
        )
    }

    private fun student() {
        // The student's profile names the same classroom, so the student sees the tests the
        // teacher helpers write there.
        signIn("student1")
        classroom()
        doc("Students/student1").set(
            mapOf("id" to "student1", "name" to "Asha", "classroomIds" to listOf(room), "currentClassroomID" to room,
                "selectedLanguage" to "en")
        )
    }

    /**
     * One entry of a test's studentDetails list, with a fixed timestamp of 9 000 ms so runs do not
     * depend on the clock.
     */
    private fun submission(uid: String, name: String, correct: Int) =
        mapOf("id" to uid, "name" to name, "correct" to correct, "timestamp" to Date(9_000L))

    /**
     * The defaults describe a 30-minute, two-question test with no submissions; extra is added
     * last with map plus, so its keys replace the defaults, as when a test passes "noOfQuestions"
     * to 1 or its own studentDetails.
     */
    private fun test(id: String, name: String, created: Long, extra: Map<String, Any?> = emptyMap()) =
        doc("Classrooms/$room/Test/$id").set(
            mapOf("name" to name, "description" to "Chapter 1", "time" to 30L, "timestamp" to Date(created),
                "teacherID" to "teacher1", "noOfQuestions" to 2, "studentDetails" to listOf<Any>()) + extra
        )

    /** Two MCQs: "2 + 2" (answer b = "4") and "3 + 3" (answer a = "6"). */
    private fun questions(testId: String) {
        // The answer letter indexes content from a, so "b" picks "4", the right sum.
        doc("Classrooms/$room/Test/$testId/Question/q1").set(
            mapOf("question" to "2 + 2", "questionType" to "MCQ", "content" to listOf("3", "4", "5", "6"), "answer" to "b",
                "questionNumber" to 1)
        )
        // Here "a" picks "6", the first option.
        doc("Classrooms/$room/Test/$testId/Question/q2").set(
            mapOf("question" to "3 + 3", "questionType" to "MCQ", "content" to listOf("6", "7", "8", "9"), "answer" to "a",
                "questionNumber" to 2)
        )
    }

    /** Opens "Tests" from the home grid of [activity] (by default the app launched and taken past the support page to home). */
    private fun openTests(activity: MainActivity = start()): MainActivity {
        // The grid cell is found by its exact label; each call without an activity launches a
        // fresh one through the default argument.
        tap(withText(activity.findViewById<RecyclerView>(R.id.recycler_view), "Tests"))
        // Fails at once if the tap did not reach the test list, so later steps never run on the
        // wrong screen.
        assertEquals(R.id.testListFragment, mainNav(activity).currentDestination?.id)
        return activity
    }

    /** The row of [list] that shows [text], scrolled into view (the page shows only the first rows). */
    private fun row(list: RecyclerView, text: String): View {
        // Walks every adapter position, because a RecyclerView binds only the rows near the
        // viewport.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            // Idling lets the scroll lay out, so the holder lookup below finds a bound row;
            // without it the !! would fail on far rows.
            idle()
            val item = list.findViewHolderForAdapterPosition(i)!!.itemView
            // A row matches when any TextView anywhere in its subtree shows exactly the text.
            if (views(item).any { it is TextView && it.text.toString() == text }) return item
        }
        // Reached only when no position matched, so the failure names the missing text.
        throw AssertionError("no row shows $text")
    }

    /** Presses [view] briefly (the test's options are web pages that take touches, not clicks). */
    private fun press(view: View) {
        val t = SystemClock.uptimeMillis()
        // Down and up share one time and the point (1, 1), so the view sees a short tap and not a
        // long press or a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Idling runs whatever the touch posted, such as the page's answer callback.
        idle()
    }

    /**
     * Null when no dialog has been shown or the newest one has no message view.
     */
    private fun latestDialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun dismissDialog() {
        // The newest dialog is not null-checked, so this throws if no dialog was ever shown.
        ShadowDialog.getLatestDialog().dismiss()
        // Idling after dismissal lets the screen underneath take input again before the next tap.
        idle()
    }

    /** Taps "create test" and picks the chooser page's option [n] (its JS bridge's onOption1Clicked/onOption2Clicked). */
    private fun chooseCreateOption(activity: MainActivity, n: Int) {
        tap(activity.findViewById(R.id.create_test))
        // Asserts that the chooser sheet is on screen before an option is picked on it.
        shown<ComposeBottomSheetFragment>(activity)
        // Every creation test here passes 2; the AI test shows that the "Create manually" button
        // calls onOption2Clicked.
        chooseOption(n)
    }

    /** The question editor's page [index]. */
    private fun editorPage(making: TestMakingFragment, index: Int) =
        ((making.binding.viewpager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index)
            as QuestionMakingAdapter.QuestionViewHolder).binding

    /** The options of the answer-key page on show. */
    private fun answerOptions(pager: View) =
        views(pager).filterIsInstance<RecyclerView>().first { it.id == R.id.option_recycler && it.isShown }

    /**
     * The cast throws if the newest dialog is not an AlertDialog, such as a bottom sheet's dialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Several screens reuse the id recycler_view (the test list, the kinds of test, the drafts),
     * so the isShown filter picks the one now visible.
     */
    private fun testList(activity: MainActivity) =
        views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.recycler_view && it.isShown }

    /**
     * Yields the title of every row in adapter order, scrolling each into view so its holder is
     * bound.
     */
    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i)
        idle()
        list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.title).text.toString()
    }

    /** Opens the test [name] from the list to take it, animations off (as a device setting) so the timer bar does not run the clock. */
    private fun takeTest(activity: MainActivity, name: String): TestLayoutBinding {
        // The static setDurationScale is reached by reflection and invoked with a null receiver; a
        // scale of 0 makes animators finish at once.
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        tap(row(testList(activity), name))
        // binding is nullable on the fragment, but it is set once shown() finds the fragment on
        // screen.
        return shown<TestFragment>(activity).binding!!
    }

    /** The question page on show. */
    private fun currentPage(screen: TestLayoutBinding) =
        (screen.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(screen.viewPager.currentItem)!!.itemView

    /** Submits the test and confirms; returns student1's stored result of test t1. */
    private fun submit(screen: TestLayoutBinding): DocumentSnapshot {
        // Submitting opens a confirmation dialog; nothing is stored until its positive button is
        // pressed.
        tap(screen.toolbarView.submitButton)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the submission's writes finish, because the next line reads Task.result
        // directly and that throws on an unfinished task.
        idle()
        // The path is fixed to test t1 and student1, so only tests that seed those ids use this
        // helper.
        return doc("Classrooms/$room/Result/t1/Student/student1").get().result
    }

    @Test
    fun teacherSeesDraftsAndCreatedTestsWithSubmissionCounts() {
        // Seeds a teacher, one test with one submission from the second student, and one local
        // draft.
        teacher()
        test("t1", "Algebra", 1_000L, mapOf("studentDetails" to listOf(submission("student2", "Mira", 1))))
        // A draft saved locally under the classroom yields the drafts row, whose title carries the
        // draft count.
        SharedPreferenceHelper.saveTest(context, "draft1", LocalTestSaved("draft1", "Type Test"), listOf(Question()), room)
        val activity = openTests()

        val list = testList(activity)
        // The drafts row comes first, followed by the created tests.
        assertEquals(listOf(context.getString(R.string.drafted_test_name) + "( 1 )", "Algebra"), titles(list))
        // One submission over the classroom's two student ids gives "1/2  Submitted"; the double
        // space is part of the expected text.
        assertEquals("1/2  Submitted", row(list, "Algebra").findViewById<TextView>(R.id.submissions).text.toString())
        // The test's time of 30 reads as minutes.
        assertEquals("30 min", row(list, "Algebra").findViewById<TextView>(R.id.time).text.toString())
    }

    @Test
    fun studentReopensTheResultOfATestAlreadySubmitted() {
        student()
        // student1 appears in studentDetails, which marks this test as already taken by the
        // signed-in student.
        test("t1", "Algebra", 1_000L, mapOf("studentDetails" to listOf(submission("student1", "Asha", 2))))
        // The later timestamp (2 000 against 1 000) puts this test second in the expected order
        // below.
        test("t2", "Geometry", 2_000L)
        // A stored result for t1 is what the result screen shows once it is reopened.
        doc("Classrooms/$room/Result/t1/Student/student1").set(
            mapOf("correct" to 2, "incorrect" to 0, "unanswered" to 0, "questions" to 2, "attempted" to 2, "accuracy" to 100L)
        )
        val activity = openTests()
        assertEquals(listOf("Algebra", "Geometry"), titles(testList(activity)))

        // Because the student already submitted, tapping the row opens the result rather than the
        // test.
        tap(row(testList(activity), "Algebra"))
        assertEquals(R.id.resultFragment, mainNav(activity).currentDestination?.id)
        // withText serves as the assertion here: it must find a view showing two correct answers.
        withText(activity.window.decorView, "2  " + context.getString(R.string.correct))
        // A full score is praised, not told to do better.
        assertEquals("Excellent work! Keep it up.",
            shown<ResultFragment>(activity).requireView().findViewById<TextView>(R.id.title_text).text.toString())
    }

    @Test
    fun teacherTypesAQuestionPaperAndPublishesIt() {
        // Builds a typed paper of one question, makes two deliberate mistakes and then publishes
        // it.
        teacher()
        test("t0", "Warm-up", 1_000L)
        val activity = openTests()
        // The chooser's "manual" option, then the typed kind of test.
        chooseCreateOption(activity, 2)
        // Among the kinds of test, the typed one opens the question editor.
        tap(row(testList(activity), "Type question paper"))
        val making = shown<TestMakingFragment>(activity)
        val question = editorPage(making, 0)
        question.questionLayout.editText.setText("2 + 2")
        // Only options a and b are filled; each option row is scrolled into view and idled so its
        // holder exists before setText.
        listOf("3", "4").forEachIndexed { i, text ->
            question.optionRecycler.scrollToPosition(i)
            idle()
            question.optionRecycler.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<EditText>(R.id.option_edit_text).setText(text)
        }

        // A harmless mistake first: no answer marked.
        tap(making.binding.submit)
        // Submitting with no answer marked stops at the required-fields dialog.
        assertEquals(context.getString(R.string.please_fill_required_fields), latestDialogMessage())
        // The dialog is dismissed, because the next check reads whichever dialog is newest.
        dismissDialog()
        // Marks B, whose option is "4", as the answer; it is stored as the upper-case "B" checked
        // below.
        tap(row(editorPage(making, 0).optionSelectionRecycler, "B"))
        tap(making.binding.submit)

        val details = shown<TestDetailEnteringFragment>(activity).binding
        details.nameInputLayout.editText!!.setText("Sums")
        details.timeInputLayout.editText!!.setText("20")
        details.marksInputLayout.editText!!.setText("15")
        // Marks of 15 are rejected with this dialog; 2 is then accepted.
        tap(details.publish)
        assertEquals(context.getString(R.string.marks_should_be_greater_then_12), latestDialogMessage())
        dismissDialog()
        details.marksInputLayout.editText!!.setText("2")
        tap(details.publish)

        // single() fails if the name matches no test or more than one, so a double write would
        // show.
        val made = db.collection("Classrooms/$room/Test").whereEqualTo("name", "Sums").get().result.documents.single()
        assertEquals(20L, made.getLong("time"))
        // With one question and marks of 2, the stored per-question marking is 2.0.
        assertEquals(2.0, (made.get("perQuestionPositiveMarking") as Number).toDouble(), 0.0)
        assertEquals("teacher1", made.getString("teacherID"))
        val written = made.reference.collection("Question").get().result.documents.single()
        assertEquals("2 + 2", written.getString("question"))
        // The answer is stored as the letter the teacher picked.
        assertEquals("B", written.getString("answer"))
        assertEquals(context.getString(R.string.submitted), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.testListFragment, mainNav(activity).currentDestination?.id)
        // The published test's draft is gone.
        assertEquals(emptyList<String>(), SharedPreferenceHelper.getLocalTestList(context, room))
    }

    @Test
    fun aFreeTeacherWithStudentsMayNotMakeTestsUnlessTheyAreOpenToAll() {
        teacher()
        // Turns off the app-wide switch that opens test making to all teachers, so the free
        // teacher below is refused.
        doc("Keys/Android").update(mapOf("allowTestForAll" to false))
        test("t0", "Warm-up", 1_000L)
        val activity = openTests()
        chooseCreateOption(activity, 2)
        tap(row(testList(activity), "Type question paper"))
        // Picking the typed paper shows the premium-only dialog instead of the editor.
        assertEquals(context.getString(R.string.only_premium_can_access), latestDialogMessage())
        // allFragments searches every fragment manager, so no editor exists anywhere, not just off
        // screen.
        assertTrue(allFragments(activity.supportFragmentManager).none { it is TestMakingFragment })
    }

    @Test
    fun teacherReopensADraftedTest() {
        teacher()
        test("t0", "Warm-up", 1_000L)
        // No solution text (null), as AI-made drafts are saved.
        val draft = Question().apply { question = "5 - 3"; answer = ""; content = mutableListOf("1", "2", "", "") }
        SharedPreferenceHelper.saveTest(context, "draft1", LocalTestSaved("draft1", "Type Test"), listOf(draft), room)
        val activity = openTests()

        // The drafts row title carries a count of one.
        tap(withText(testList(activity), context.getString(R.string.drafted_test_name) + "( 1 )"))
        // The drafts row opens the base test-making screen, where each saved draft is listed by
        // name.
        assertEquals(R.id.baseTestMakingFragment, mainNav(activity).currentDestination?.id)
        tap(withText(activity.window.decorView, "draft1"))
        val making = shown<TestMakingFragment>(activity)
        // The editor's first page is filled from the draft's question.
        assertEquals("5 - 3", editorPage(making, 0).questionLayout.editText.text.toString())
    }

    // Deleting drafts one after another from each row's menu takes away the row picked each time, until none is left.
    @Test
    fun teacherDeletesDraftsOneByOneFromTheirRowMenus() {
        // Seeds three drafts, then deletes them in order from each row's popup menu.
        teacher()
        test("t0", "Warm-up", 1_000L)
        val names = listOf("draft1", "draft2", "draft3")
        names.forEach { SharedPreferenceHelper.saveTest(context, it, LocalTestSaved(it, "Type Test"), listOf(Question()), room) }
        val activity = openTests()

        tap(withText(testList(activity), context.getString(R.string.drafted_test_name) + "( 3 )"))
        val drafts = shown<DraftedTestFragment>(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        names.forEachIndexed { i, name ->
            tap(row(drafts, name).findViewById(R.id.edit))
            val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
            // The menu's click listener is called directly with the delete item, as a tap on that
            // item would do.
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.delete))
            idle()
            // After deleting the i-th draft only the later names remain; for i = 0, draft2 and
            // draft3 are still shown.
            assertEquals(names.drop(i + 1), names.filter { hasText(drafts, it) })
        }
        // Once all three are gone the adapter is empty and no draft is left in local storage
        // either.
        assertEquals(0, drafts.adapter!!.itemCount)
        assertEquals(emptyList<String>(), SharedPreferenceHelper.getLocalTestList(context, room))
    }

    @Test
    fun studentTakesATestSubmitsItAndSeesTheResult() {
        // Seeds two MCQs worth one mark each, answers only the first and submits.
        student()
        test("t1", "Algebra", 1_000L)
        questions("t1")
        val activity = openTests()
        assertEquals(listOf("Algebra"), titles(testList(activity)))
        // Animations off (as a device setting): the progress bar that runs for the whole 30 minutes would otherwise
        // drive the clock frame by frame until the time is up.
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        tap(row(testList(activity), "Algebra"))
        assertEquals(R.id.testFragment, mainNav(activity).currentDestination?.id)
        val screen = shown<TestFragment>(activity)
        val binding = screen.binding!!
        // The countdown shows the test's 30 minutes and falls while the test runs.
        fun secondsLeft() = binding.toolbarView.timeText.text.split(":").let { (m, s) -> m.toInt() * 60 + s.toInt() }
        val left = secondsLeft()
        // The range allows a few seconds spent before the first reading, up to the full 1800.
        assertTrue(left in 1790..1800)
        // Advancing the main looper by five seconds moves the countdown by exactly 5, as the next
        // line checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(left - 5, secondsLeft())

        // First page: answer "4"; going back from the first question is refused.
        tap(binding.previousButton)
        // Pressing previous on the first page only shows a toast.
        assertEquals("Its first question.", ShadowToast.getTextOfLatestToast())
        // Starts from the label "b." and climbs to the first ancestor that holds the option's
        // WebView, since the label and the page are siblings.
        var option: View = withText(binding.viewPager, "b.")
        while (option.findViewById<View>(R.id.option_web_view) == null) option = option.parent as View
        // Option b is "4", the right answer to "2 + 2"; a touch is used because the web option
        // reacts to touches.
        press(option.findViewById(R.id.option_web_view))
        tap(binding.nextButton)
        // Next moves to page index 1, the second question.
        assertEquals(1, binding.viewPager.currentItem)
        tap(binding.nextButton)
        // On the last page next only shows a toast; the second question stays unanswered.
        assertEquals("Its last question.", ShadowToast.getTextOfLatestToast())

        tap(binding.toolbarView.submitButton)
        // The confirmation dialog shows the submit message before anything is stored.
        assertEquals(context.getString(R.string.msg_sub_test), latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        val result = doc("Classrooms/$room/Result/t1/Student/student1").get().result
        // One right answer and one unanswered question out of two.
        assertEquals(1L, result.getLong("correct"))
        assertEquals(1L, result.getLong("unanswered"))
        assertEquals(2L, result.getLong("questions"))
        assertEquals(R.id.resultFragment, mainNav(activity).currentDestination?.id)
        // The result screen shows the same counts as the stored document.
        withText(activity.window.decorView, "1  " + context.getString(R.string.correct))
        withText(activity.window.decorView, "1  " + context.getString(R.string.un_attempted))

        // The solutions: the same questions again, read-only.
        tap(activity.findViewById(R.id.container))
        assertEquals(R.id.testFragment, mainNav(activity).currentDestination?.id)
        val solutions = shown<TestFragment>(activity).binding!!
        // Both questions come back, and the result toolbar is visible, which is how this screen
        // differs from taking the test.
        assertEquals(2, solutions.viewPager.adapter!!.itemCount)
        assertEquals(View.VISIBLE, solutions.resultToolbar.resultLayout.visibility)
        // The teacher's list learns of the submission.
        assertEquals(listOf("student1"),
            (doc("Classrooms/$room/Test/t1").get().result.get("studentDetails") as List<*>).map { (it as Map<*, *>)["id"] })
    }

    // A true/false answer changed from False to True is stored and scored as True.
    @Test
    fun studentChangesATrueFalseAnswerAndIsScoredOnTheLastChoice() {
        // Seeds one TRUE_FALSE question whose right answer is true.
        student()
        test("t1", "Facts", 1_000L, mapOf("noOfQuestions" to 1))
        doc("Classrooms/$room/Test/t1/Question/q1").set(
            mapOf("question" to "The sun is a star", "questionType" to "TRUE_FALSE", "trueFalseAnswer" to true, "questionNumber" to 1)
        )
        val screen = takeTest(openTests(), "Facts")
        // False is chosen first, then true on the same page.
        currentPage(screen).findViewById<View>(R.id.false_button).performClick()
        currentPage(screen).findViewById<View>(R.id.true_button).performClick()
        idle()

        val result = submit(screen)
        assertEquals(1L, result.getLong("correct"))
        // Only the last choice is stored and scored.
        assertEquals(true, ((result.get("resultQuestions") as List<*>).single() as Map<*, *>)["trueFalseAnswer"])
    }

    // Answers typed on five typed-answer questions, page after page (the pages' views get reused), each stay with their question.
    @Test
    fun studentTypesAnAnswerOnEachPageAndEveryAnswerIsKept() {
        // Each answer doubles its question number, so question i + 1 expects 2 * (i + 1).
        student()
        val answers = listOf("2", "4", "6", "8", "10")
        test("t1", "Doubles", 1_000L, mapOf("noOfQuestions" to answers.size))
        // INTEGER questions carry their expected answer in "description"; ids q0 to q4 and
        // question numbers 1 to 5.
        answers.forEachIndexed { i, answer ->
            doc("Classrooms/$room/Test/t1/Question/q$i").set(
                mapOf("question" to "${i + 1} + ${i + 1}", "questionType" to "INTEGER", "description" to answer, "questionNumber" to i + 1)
            )
        }
        val screen = takeTest(openTests(), "Doubles")
        // Each page is read fresh after next, because the pager may hand the same views to another
        // question.
        answers.forEach { answer ->
            currentPage(screen).findViewById<EditText>(R.id.edit_text).setText(answer)
            // On the fifth page next only shows the last-question toast, so all five answers are
            // typed first.
            tap(screen.nextButton)
        }

        val result = submit(screen)
        // The stored answers come back in question order, so none moved to another question.
        assertEquals(answers, (result.get("resultQuestions") as List<*>).map { (it as Map<*, *>)["description"] })
        // All five typed answers match, giving five correct.
        assertEquals(answers.size.toLong(), result.getLong("correct"))
    }

    // The phone turned while the question filter is open: the filter closes.
    @Test
    fun studentOpensTheQuestionFilterAndTurnsThePhone() {
        student()
        test("t1", "Algebra", 1_000L)
        questions("t1")
        // The controller is kept so the activity can be recreated by rotation.
        val controller = startController()
        // openTests is given the controller's activity, so the same activity is the one rotated.
        val screen = takeTest(openTests(controller.get()), "Algebra")
        tap(screen.testTopBinding.menuIcon)
        // The menu icon opens the question filter sheet.
        assertTrue(shown<TestFilterBottomSheet>(controller.get()).requireView().isShown)
        // Rotates through the controller and expects the filter sheet to close.
        rotateClosing<TestFilterBottomSheet>(controller)
    }

    @Test
    fun teacherOpensACompletedTestAndAStudentsResult() {
        // Seeds two submissions, with 1 and 2 correct, and a stored result for the second student
        // only.
        teacher()
        // Mira took 150 seconds.
        test("t1", "Algebra", 1_000L, mapOf("studentDetails" to listOf(submission("student1", "Asha", 1),
            submission("student2", "Mira", 2) + ("totalTimeTaken" to 150L))))
        // Questions are seeded so the completed test has its two questions to show.
        questions("t1")
        doc("Classrooms/$room/Result/t1/Student/student2").set(
            mapOf("correct" to 2, "incorrect" to 0, "unanswered" to 0, "questions" to 2, "attempted" to 2, "accuracy" to 100L)
        )
        val activity = openTests()
        // For a teacher, a test with submissions opens the completed-test details.
        tap(withText(testList(activity), "Algebra"))
        assertEquals(R.id.completedTestDetails, mainNav(activity).currentDestination?.id)
        val screen = shown<CompletedTestDetails>(activity)
        // 2 matches the number of submissions.
        assertEquals("2", screen.binding.progressBar.iconView.text.toString())
        // 1.5 matches the mean of the correct counts, (1 + 2) / 2.
        assertEquals("1.5", screen.binding.mainView.iconView.text.toString())
        val ranked = screen.binding.recyclerView
        assertEquals(2, ranked.adapter!!.itemCount)
        // Her time reads whole minutes, labelled min.
        val mira = row(ranked, "Mira")
        // 150 seconds reads as 2 whole minutes; the remaining 30 seconds are dropped.
        assertEquals("2", mira.findViewById<TextView>(R.id.minutes).text.toString())
        assertEquals(context.getString(R.string.min), mira.findViewById<TextView>(R.id.timeText).text.toString())

        // Tapping the second student's row opens her stored result.
        tap(withText(ranked, "Mira"))
        assertEquals(R.id.resultFragment, mainNav(activity).currentDestination?.id)
        withText(activity.window.decorView, "2  " + context.getString(R.string.correct))
    }

    @Test
    fun teacherRenamesThenDeletesATest() {
        // Renames a test through the edit sheet, then deletes it through the same sheet.
        teacher()
        test("t1", "Algebra", 1_000L)
        val activity = openTests()

        // The row's edit icon opens the edit/delete sheet.
        tap(row(testList(activity), "Algebra").findViewById(R.id.edit))
        tap(shown<EditDeleteBottomSheet>(activity).requireView().findViewById(R.id.edit_card))
        val edit = shown<EditDetailsSheet>(activity).requireView()
        val field = edit.findViewById<TextInputLayout>(R.id.description_layout)
        // The edit sheet's description field starts with the test's current name.
        assertEquals("Algebra", field.editText!!.text.toString())
        field.editText!!.setText("Algebra II")
        tap(edit.findViewById(R.id.save_button))
        // The new name is written to the test's document.
        assertEquals("Algebra II", doc("Classrooms/$room/Test/t1").get().result.getString("name"))
        assertEquals("updated Successfully.", ShadowToast.getTextOfLatestToast())

        // The row is looked up by its new name, so the list has shown the rename.
        tap(row(testList(activity), "Algebra II").findViewById(R.id.edit))
        tap(shown<EditDeleteBottomSheet>(activity).requireView().findViewById(R.id.delete_card))
        // Delete removes the test's document.
        assertFalse(doc("Classrooms/$room/Test/t1").get().result.exists())
        assertEquals("Test Deleted Successfully.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun teacherUploadsAQuestionPaperWithAnMcqAnswerKey() {
        // Registers the PickedFiles provider under its authority, so its content URIs resolve
        // during the test.
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        // Reading paper.png yields the text "png-bytes", which is later found in the local storage
        // copy.
        shadowOf(context.contentResolver).registerInputStreamSupplier(PickedFiles.uri("paper.png")) { "png-bytes".byteInputStream() }
        // Builds a two-question uploaded paper with marks of 4 each and an MCQ answer key.
        teacher()
        test("t0", "Warm-up", 1_000L)
        val activity = openTests()
        chooseCreateOption(activity, 2)
        tap(row(testList(activity), "Upload question paper"))
        val screen = shown<TestDetailEnteringFragment>(activity)
        val details = screen.binding
        details.nameInputLayout.editText!!.setText("Paper 1")
        details.timeInputLayout.editText!!.setText("30")
        details.questionInputLayout.editText!!.setText("2")
        details.marksInputLayout.editText!!.setText("4")

        // A harmless mistake first: no paper attached.
        tap(details.publish)
        // Publishing with no file attached stops at this dialog.
        assertEquals(context.getString(R.string.please_attach_some_files), latestDialogMessage())
        dismissDialog()
        // The attachment button opens the media chooser sheet; "Image" then starts a picker for a
        // result.
        tap(details.addAttachment)
        tap(withText(shown<ChooseMediaBottomSheet>(activity).requireView(), "Image"))
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The picker's result is fed back by hand as RESULT_OK with the paper's URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(PickedFiles.uri("paper.png")))
        idle()
        // With a file attached, publish moves on to the answer key.
        tap(details.publish)

        // The answer key: each pick moves on to the next question.
        val key = shown<ManualTestMaking>(activity).binding
        // Picking B on the first page moves to page index 1.
        tap(row(answerOptions(key.viewPager), "B"))
        assertEquals(1, key.viewPager.currentItem)
        // Then A is picked for the second question before submitting.
        tap(row(answerOptions(key.viewPager), "A"))
        tap(key.submitButton)

        val made = db.collection("Classrooms/$room/Test").whereEqualTo("name", "Paper 1").get().result.documents.single()
        assertEquals("PDF_IMAGE_UPLOADING", made.getString("testMakingType"))
        // Marks of 4 per question over 2 questions give the total of 8.0.
        assertEquals(8.0, (made.get("testTotalMarks") as Number).toDouble(), 0.0)
        val paper = (made.get("uploadFileList") as List<*>).single() as Map<*, *>
        // The paper is stored under the classroom's test/images path, named after the picked file.
        assertEquals("Classroom/$room/test/images/paper.png", paper["backendLocation"])
        // The picked bytes are copied into the local storage folder under filesDir at that same
        // path.
        assertEquals("png-bytes", File(context.filesDir, "firebase-storage/Classroom/$room/test/images/paper.png").readText())
        // Answers are sorted because the question documents come back in no set order.
        val answers = made.reference.collection("Question").get().result.documents.map { it.getString("answer") }.sortedBy { it }
        assertEquals(listOf("A", "B"), answers)
        assertEquals(R.id.testListFragment, mainNav(activity).currentDestination?.id)
    }

    @Test
    fun teacherUploadsASubjectivePaperOfTwoImages() {
        // Two pages are offered to the picker; the bytes read from each page are its name followed
        // by " bytes".
        val pages = listOf("page1.png", "page2.png")
        PickedFiles.offer(pages)
        teacher()
        test("t0", "Warm-up", 1_000L)
        // The controller is kept for the rotation below.
        val controller = startController()
        var activity = openTests(controller.get())
        chooseCreateOption(activity, 2)
        tap(row(testList(activity), "Upload question paper"))
        // The phone turned with the attach sheet open: the sheet closes.
        tap(shown<TestDetailEnteringFragment>(activity).binding.addAttachment)
        shown<ChooseMediaBottomSheet>(activity)
        // Rotating with the attach sheet open must close it.
        rotateClosing<ChooseMediaBottomSheet>(controller)
        // Rotation recreates the activity, so later steps use the new one from the controller.
        activity = controller.get()
        // Back from the details returns to the kinds of test, and the teacher picks the upload again.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.baseTestMakingFragment, mainNav(activity).currentDestination?.id)
        tap(row(testList(activity), "Upload question paper"))
        val details = shown<TestDetailEnteringFragment>(activity).binding
        details.nameInputLayout.editText!!.setText("Essay 1")
        details.timeInputLayout.editText!!.setText("45")
        details.questionInputLayout.editText!!.setText("2")
        details.marksInputLayout.editText!!.setText("5")
        // Marks the paper as subjective, which is stored as uploadTestType below.
        details.root.findViewById<View>(R.id.subjective).performClick()
        // Each page is attached by its own pick, in list order.
        pages.forEach { page ->
            tap(details.addAttachment)
            tap(withText(shown<ChooseMediaBottomSheet>(activity).requireView(), "Image"))
            val pick = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(PickedFiles.uri(page)))
            idle()
        }
        tap(details.publish)

        val made = db.collection("Classrooms/$room/Test").whereEqualTo("name", "Essay 1").get().result.documents.single()
        assertEquals("SUBJECTIVE", made.getString("uploadTestType"))
        // uploadFileList keeps the order in which the pages were picked.
        assertEquals(pages.map { "Classroom/$room/test/images/$it" },
            (made.get("uploadFileList") as List<*>).map { (it as Map<*, *>)["backendLocation"] })
        // Each page's bytes are copied to its own file under the storage folder.
        pages.forEach { assertEquals("$it bytes", File(context.filesDir, "firebase-storage/Classroom/$room/test/images/$it").readText()) }
        assertEquals(context.getString(R.string.submitted), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.testListFragment, mainNav(activity).currentDestination?.id)
        // The new test's title appears in the list after publishing.
        assertTrue("Essay 1" in titles(testList(activity)))
    }

    @Test
    fun teacherHearsTheTestsExplainedAndOpensTheTutorialVideo() {
        teacher()
        // The teacher's country code is set to "in" before the Tests page opens.
        doc("Teachers/teacher1").update(mapOf("countryCode" to "in"))
        val activity = openTests()
        val screen = shown<TestListFragment>(activity).binding!!

        // No tests yet: the empty page's speaker explains tests aloud.
        assertEquals(context.getString(R.string.no_test), (screen.noDataView.textView as TextView).text.toString())
        tap(screen.noDataView.iconSound)
        // The speaker speaks the tests explanation through MainActivity's shared text-to-speech,
        // which must exist by now for the !! to hold.
        assertEquals(context.getString(R.string.test_speak_text), shadowOf(MainActivity.textToSpeech!!).lastSpokenText)

        // Once a test exists the header opens the tutorial video.
        test("t1", "Algebra", 1_000L)
        idle()
        tap(screen.collapsingHeader.textLayout)
        // The header starts YouTubeActivity, which is read back from the activity's started
        // intents.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(YouTubeActivity::class.java.name, started.component?.className)
        // The video id travels in the "video_id" extra.
        assertEquals("iX9e_4pRr7A", started.getStringExtra("video_id"))
    }

    @Test
    fun teacherOutsideIndiaOpensTheTutorialVideoForOutsideIndia() {
        teacher()
        // The country code is set to "us" this time.
        doc("Teachers/teacher1").update(mapOf("countryCode" to "us"))
        test("t1", "Algebra", 1_000L)
        val activity = openTests()
        tap(shown<TestListFragment>(activity).binding!!.collapsingHeader.textLayout)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(YouTubeActivity::class.java.name, started.component?.className)
        // Outside India the expected id is the same as in the "in" test.
        assertEquals("iX9e_4pRr7A", started.getStringExtra("video_id"))
    }

    @Test
    fun teacherChoosesToMakeATestWithAi() {
        // Opens the creation chooser and picks its AI option.
        teacher()
        test("t0", "Warm-up", 1_000L)
        val activity = openTests()
        tap(activity.findViewById(R.id.create_test))
        // The chooser is a WebView; exactly one must exist across all window roots, the sheet
        // included.
        val page = windowRoots().flatMap { views(it) }.filterIsInstance<WebView>().single()
        // Loaded, the chooser page is handed the sheet's title, which its setTitle shows.
        shadowOf(page).webViewClient.onPageFinished(page, "about:blank")
        // The script calls setTitle only if the page defines it, and passes the localized
        // create_test string.
        assertEquals("window.setTitle && setTitle(\"${activity.getString(R.string.create_test)}\")", shadowOf(page).lastEvaluatedJavascript)
        // The loaded HTML defines setTitle, which writes into the element with id t.
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("function setTitle(s){document.getElementById('t').textContent=s;}"))
        // The manual button calls option 2 on the android bridge, which is why chooseCreateOption
        // passes 2.
        assertEquals("android.onOption2Clicked()", pageButton(page, "Create manually"))
        tapPageButton(page, "Create with AI")
        // The AI option lands on the misc base destination with the AI question fragment shown.
        assertEquals(R.id.baseMiscFragment, mainNav(activity).currentDestination?.id)
        shown<QuestionAiFragment>(activity)
    }

}

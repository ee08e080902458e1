/*
 * Robolectric tests that drive MainActivity through classroom management as a signed-in teacher:
 * creating and editing a classroom, toggling settings, premium gating, attendance, timetable
 * slots, co-teacher requests, removing a student and the demo assignment. Each test first seeds
 * documents by path, then starts the activity and taps views it finds by id or by text. After each
 * action it runs the looper and reads back stored fields, toasts, dialogs or nav destinations. Nav
 * controllers are reached by walking nested NavHostFragments. Nested RecyclerViews are measured
 * and laid out by hand so that their rows exist when a test looks for them.
 */
package com.midavel.theteachingapp

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.midavel.learningapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** Classroom management jobs, each from MainActivity the way a signed-in teacher goes. */
@RunWith(RobolectricTestRunner::class)
class ClassroomJobsTest {
    /**
     * forgetViewModelFactory runs before every test, ahead of the seeding that each test does
     * itself.
     */
    @Before
    fun freshApp() = forgetViewModelFactory()

    /**
     * Walks two levels of nested navigation: from the activity's nav_host_fragment to its primary
     * navigation fragment, then to the NavHostFragment with id splash_host inside it, whose
     * controller is returned. Each !! and the cast throw if a level is absent, so the calling test
     * fails rather than reading a null destination.
     */
    private fun miscNav(activity: MainActivity) = run {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val misc = host.childFragmentManager.primaryNavigationFragment!!
        (misc.childFragmentManager.findFragmentById(R.id.splash_host) as NavHostFragment).navController
    }

    /**
     * Opens the side menu with menu_icon, then taps the entry whose text equals the given string
     * resource, searching only inside main_view_linear_layout; item is a string id, not a view id.
     */
    private fun openSideMenuItem(activity: MainActivity, item: Int) {
        tap(activity.findViewById(R.id.menu_icon))
        tap(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(item)))
    }

    /**
     * Each form field is an included layout that holds its own input_layout, so the lookup starts
     * from the outer layout id to pick the right one; !! throws when the TextInputLayout has no
     * EditText.
     */
    private fun input(activity: MainActivity, layout: Int) =
        activity.findViewById<View>(layout).findViewById<TextInputLayout>(R.id.input_layout).editText!!

    @Test
    fun teacherCreatesAnotherClassroomFromMyClassrooms() {
        // Seeds teacher1 with one classroom, 1111111111, which the later assertions expect to stay
        // first in classroomIds.
        teacher("1111111111")
        val activity = start()
        openSideMenuItem(activity, R.string.my_classrooms)
        // The side-menu entry opens a bottom sheet tagged ClassroomSelectionSheet, and its create
        // button leads to createClassroom2, the same destination the edit flow uses.
        val sheet = activity.supportFragmentManager.findFragmentByTag("ClassroomSelectionSheet") as DialogFragment
        tap(sheet.requireView().findViewById(R.id.create_button))
        assertEquals(R.id.createClassroom2, miscNav(activity).currentDestination?.id)

        // A harmless mistake: no class name.
        input(activity, R.id.subject_layout).setText("Science")
        // Submitting with only a subject must leave the empty_class_name error on the name field;
        // any dialog that appears is dismissed (the ?. allows for none) and the looper drained
        // before the second attempt.
        tap(activity.findViewById(R.id.create_classroom))
        assertEquals(context.getString(R.string.empty_class_name), input(activity, R.id.class_name_layout).error?.toString())
        ShadowDialog.getLatestDialog()?.dismiss()
        idle()

        input(activity, R.id.class_name_layout).setText("Class 9")
        // The second submit stores the classroom: classroomIds grows from 1 to 2 entries, the new
        // id comes after 1111111111, and the new document carries the typed name and subject.
        tap(activity.findViewById(R.id.create_classroom))
        @Suppress("UNCHECKED_CAST")
        val ids = field("Teachers/teacher1", "classroomIds") as List<String>
        assertEquals(2, ids.size)
        assertEquals("1111111111", ids[0])
        assertEquals("Class 9", field("Classrooms/${ids[1]}", "name"))
        assertEquals("Science", field("Classrooms/${ids[1]}", "subjectName"))
        // The dialog shown after creation includes the new classroom's id in its message.
        assertTrue(latestDialogMessage()!!.contains(ids[1]))
    }

    @Test
    fun teacherEditsTheClassroomNameAndSubject() {
        teacher("1111111111")
        val activity = start()
        openSideMenuItem(activity, R.string.classroom_setting)
        assertEquals(R.id.classroomSettingFragment, miscNav(activity).currentDestination?.id)
        // Editing reuses createClassroom2, pre-filled from the stored classroom; "Class
        // 1111111111" and "Maths" are the seeded name and subject.
        tap(activity.findViewById(R.id.edit_classroom))
        assertEquals(R.id.createClassroom2, miscNav(activity).currentDestination?.id)
        val name = input(activity, R.id.class_name_layout)
        assertEquals("Class 1111111111", name.text.toString())
        assertEquals("Maths", input(activity, R.id.subject_layout).text.toString())

        name.setText("Class 10 B")
        input(activity, R.id.subject_layout).setText("Physics")
        // In edit mode the same create_classroom button updates document 1111111111 in place and
        // confirms with the update_successfully toast.
        tap(activity.findViewById(R.id.create_classroom))
        assertEquals("Class 10 B", field("Classrooms/1111111111", "name"))
        assertEquals("Physics", field("Classrooms/1111111111", "subjectName"))
        assertEquals(context.getString(R.string.update_successfully), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun subscribedTeacherTogglesClassroomSettings() {
        // The extra map makes the teacher a yearly subscriber from now, which lets the switch
        // clicks below reach the stored settings; the next test shows a free teacher being
        // stopped.
        teacher("1111111111", extra = mapOf("paid" to true, "subscriptionType" to "YEARLY", "subscriptionStartDate" to Date()))
        val activity = start()
        openSideMenuItem(activity, R.string.classroom_setting)
        assertEquals(R.id.classroomSettingFragment, miscNav(activity).currentDestination?.id)

        // Each switch click writes one boolean field of the classroom; idle() after it lets the
        // write and the enabled or disabled toast land before the assertions.
        activity.findViewById<CompoundButton>(R.id.lock_setting).performClick()
        idle()
        assertEquals(true, field("Classrooms/1111111111", "lockAdmissions"))
        assertEquals(context.getString(R.string.enabled), ShadowToast.getTextOfLatestToast())
        // Screenshots are allowed by default; the switch turns them off.
        val screenshots = activity.findViewById<CompoundButton>(R.id.screenshot_setting)
        assertTrue(screenshots.isChecked)
        screenshots.performClick()
        idle()
        assertEquals(false, field("Classrooms/1111111111", "takeScreenshot"))
        assertEquals(context.getString(R.string.disabled), ShadowToast.getTextOfLatestToast())
        activity.findViewById<CompoundButton>(R.id.auto_download_setting).performClick()
        idle()
        assertEquals(true, field("Classrooms/1111111111", "autoDownloadLectures"))

        // A harmless mistake: "allow after payment" before the classroom has a fee.
        val fee = activity.findViewById<CompoundButton>(R.id.fee_setting)
        // The fee switch gets a raw ACTION_DOWN MotionEvent rather than performClick (down and
        // event time both now, at x=1, y=1, no meta state), so the press goes through the view's
        // touch dispatch; the negative button of the fee_not_set_msg dialog cancels.
        val now = SystemClock.uptimeMillis()
        fee.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        idle()
        assertEquals(context.getString(R.string.fee_not_set_msg), latestDialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // After the cancel, allowAfterPayment was never written, so it reads null, not false.
        assertEquals(null, field("Classrooms/1111111111", "allowAfterPayment"))
    }

    @Test
    fun freeTeachersSettingsAreLockedBehindPremium() {
        teacher("1111111111")
        val activity = start()
        openSideMenuItem(activity, R.string.classroom_setting)
        val lock = activity.findViewById<CompoundButton>(R.id.lock_setting)
        val now = SystemClock.uptimeMillis()
        // The same raw touch as for the fee switch; a teacher without paid set gets the
        // become_premium_to_access dialog, and lockAdmissions is never written.
        lock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        idle()
        assertEquals(context.getString(R.string.become_premium_to_access), latestDialogMessage())
        assertEquals(null, field("Classrooms/1111111111", "lockAdmissions"))
        // Its OK goes back to the side menu; leaving it, home opens the premium tab.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        tap(activity.findViewById(R.id.back_press))
        // The destination is checked on the tabs nav controller, not on miscNav.
        assertEquals(R.id.pricingFragment, tabsNav(activity).currentDestination?.id)
    }

    @Test
    fun teacherSeesWhoAttendedTheLiveClasses() {
        teacher("1111111111")
        // Builds participant maps whose id is the lowercased name, the shape stored under
        // activeParticipant.
        fun who(vararg names: String) = names.map { mapOf("id" to it.lowercase(), "name" to it) }
        // One active live class with two participants and one ended class with one; the ended
        // class ends 3,600,000 ms (one hour) after it starts.
        doc("Classrooms/1111111111/Active_Live_Class/live2")
            .set(mapOf("id" to "live2", "name" to "Today", "startTime" to Date(), "activeParticipant" to who("Asha", "Ben")))
        doc("Classrooms/1111111111/Live_Class/live1").set(mapOf("id" to "live1", "name" to "Monday",
            "startTime" to Date(1_700_000_000_000), "endTime" to Date(1_700_003_600_000), "activeParticipant" to who("Asha")))
        val activity = start()
        tap(withText(activity.findViewById(R.id.recycler_view), "Attendance"))
        assertEquals(R.id.attendanceFragment, miscNav(activity).currentDestination?.id)

        // Several RecyclerViews can exist at once, so the attendance list is the first shown one
        // whose adapter is an AttendanceAdapter.
        val list = views(activity.findViewById(android.R.id.content)).filterIsInstance<androidx.recyclerview.widget.RecyclerView>()
            .first { it.isShown && it.adapter is app.lists.AttendanceAdapter }
        // Two rows, with the active class first: its "2 students joined" comes from its two
        // participants, and the ended class's "1 students joined" from its one.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("2 students joined", list.getChildAt(0).findViewById<TextView>(R.id.students_text).text.toString())
        assertEquals("1 students joined", list.getChildAt(1).findViewById<TextView>(R.id.students_text).text.toString())
        assertEquals("Participants", list.getChildAt(0).findViewById<TextView>(R.id.participants_button).text.toString())
        // The participants button opens a sheet tagged modalSheet; all of its TextView texts are
        // collected and must include both names, and the collected list is printed if the check
        // fails.
        list.getChildAt(0).findViewById<View>(R.id.participants_button).performClick()
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("modalSheet") as DialogFragment
        val names = views(sheet.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(names.toString(), names.containsAll(listOf("Asha", "Ben")))
    }

    @Test
    fun teacherAddsAndRemovesTimetableSlots() {
        teacher("1111111111")
        // Seeds a one-day timetable: MONDAY, switched on, with a single slot from 9:00 to 10:00.
        doc("Classrooms/1111111111/Schedule/LiveClass").set(mapOf("scheduleList" to listOf(mapOf("id" to 1, "day" to "MONDAY",
            "on" to true, "slots" to listOf(mapOf("startHour" to 9, "endHour" to 10, "startMin" to 0, "endMin" to 0))))))
        val activity = start()
        openSideMenuItem(activity, R.string.classroom_schedule)
        assertEquals(R.id.scheduleFragment, miscNav(activity).currentDestination?.id)

        val days = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // Climbs from the TextView reading MONDAY up the parent chain to the view whose parent is
        // the day list itself, which is that day's row.
        fun monday(): View { var row: View = withText(days, "MONDAY"); while (row.parent !== days) row = row.parent as View; return row }
        // The slot list sits inside a day row, so each call measures it and lays it out at 1000 by
        // 2000 px by hand; without that, getChildAt finds no bound rows.
        fun slots() = monday().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }
        fun removeSlot(i: Int) { slots().getChildAt(i).findViewById<View>(R.id.remove_slot).performClick(); idle() }

        // Adding gives 2 slots and removing index 1 leaves 1. Removing index 0 is then refused
        // with the ony_one_Slot_left toast, so the count stays 1.
        tap(monday().findViewById(R.id.add_button))
        assertEquals(2, slots().adapter!!.itemCount)
        removeSlot(1)
        assertEquals(1, slots().adapter!!.itemCount)
        // A harmless mistake: removing the day's last slot.
        removeSlot(0)
        assertEquals(context.getString(R.string.ony_one_Slot_left), ShadowToast.getTextOfLatestToast())
        assertEquals(1, slots().adapter!!.itemCount)

        tap(monday().findViewById(R.id.add_button))
        // After one more add, submit stores the whole schedule, and the MONDAY entry holds start
        // hours 9 and 10. Stored numbers may come back as Int or Long, so each is read as Number
        // and converted with toLong before the comparison.
        tap(activity.findViewById(R.id.submit))
        @Suppress("UNCHECKED_CAST")
        val saved = field("Classrooms/1111111111/Schedule/LiveClass", "scheduleList") as List<Map<String, Any?>>
        @Suppress("UNCHECKED_CAST")
        val mondaySlots = saved.first { it["day"] == "MONDAY" }["slots"] as List<Map<String, Any?>>
        assertEquals(listOf(9L, 10L), mondaySlots.map { (it["startHour"] as Number).toLong() })
        assertEquals(context.getString(R.string.updated), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun teacherOpensAttendanceWithAPastClassThatHasNoStartTime() {
        // A stored class without a start time is listed with its attendance and no time.
        teacher("1111111111")
        // Here the active class has no participants, and the ended class has startTime null and
        // one participant.
        doc("Classrooms/1111111111/Active_Live_Class/live2")
            .set(mapOf("id" to "live2", "name" to "Today", "startTime" to Date(), "activeParticipant" to listOf<Any>()))
        doc("Classrooms/1111111111/Live_Class/live1").set(mapOf("id" to "live1", "name" to "Monday", "startTime" to null,
            "activeParticipant" to listOf(mapOf("id" to "asha", "name" to "Asha"))))
        val activity = start()
        tap(withText(activity.findViewById(R.id.recycler_view), "Attendance"))

        val list = views(activity.findViewById(android.R.id.content)).filterIsInstance<androidx.recyclerview.widget.RecyclerView>()
            .first { it.isShown && it.adapter is app.lists.AttendanceAdapter }
        assertEquals(2, list.adapter!!.itemCount)
        // Row 1, the ended class, still counts its one participant, and its time_text is empty.
        assertEquals("1 students joined", list.getChildAt(1).findViewById<TextView>(R.id.students_text).text.toString())
        assertEquals("", list.getChildAt(1).findViewById<TextView>(R.id.time_text).text.toString())
    }

    /** Opens the bottom tab "students & co-teachers" (TabAskFragment). */
    private fun openStudentsTab(activity: MainActivity) {
        // Setting selectedItemId on the first BottomNavigationView found switches to the tab, and
        // idle() lets the new fragment attach.
        views(activity.findViewById(android.R.id.content)).filterIsInstance<com.google.android.material.bottomnavigation.BottomNavigationView>()
            .first().selectedItemId = R.id.tabAskFragment
        idle()
    }

    /**
     * Picks the first shown RecyclerView whose adapter is an instance of the given class, then
     * lays it out at 1000 by 2000 px so that its rows are bound before they are read.
     */
    private fun listWith(activity: MainActivity, adapter: Class<*>) =
        views(activity.findViewById(android.R.id.content)).filterIsInstance<androidx.recyclerview.widget.RecyclerView>()
            .first { it.isShown && adapter.isInstance(it.adapter) }
            .also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }

    /**
     * Returns the list's direct child that contains the text, found by climbing parents from the
     * matching view; tests use it to reach per-row buttons.
     */
    private fun rowOf(list: androidx.recyclerview.widget.RecyclerView, name: String): View {
        var row: View = withText(list, name)
        while (row.parent !== list) row = row.parent as View
        return row
    }

    @Test
    fun teacherAcceptsAndRejectsCoTeacherRequests() {
        teacher("1111111111")
        // Two teachers ask to join: the classroom lists both as pending, and each teacher document
        // lists the classroom under pendingClassroomIds.
        doc("Classrooms/1111111111").update(mapOf("pendingTeacherIds" to listOf("teacher2", "teacher3")))
        for ((id, name) in listOf("teacher2" to "Kiran", "teacher3" to "Lata")) doc("Teachers/$id").set(mapOf("id" to id, "name" to name,
            "purposeID" to 1, "classroomIds" to listOf<String>(), "pendingClassroomIds" to listOf("1111111111")))
        val activity = start()
        openStudentsTab(activity)
        // Selects the second tab of tab_layout, which lists teachers, and checking pending in the
        // toggle group shows only the requests.
        activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idle()
        activity.findViewById<com.google.android.material.button.MaterialButtonToggleGroup>(R.id.toggle_group).check(R.id.pending)
        idle()

        var list = listWith(activity, app.adapters2.TeacherListAdapter::class.java)
        assertEquals(2, list.adapter!!.itemCount)
        // Accepting teacher2 moves it from pendingTeacherIds into teacherIds after teacher1 and
        // adds the classroom to teacher2's classroomIds.
        rowOf(list, "Kiran").findViewById<View>(R.id.accept).performClick()
        idle()
        assertEquals(listOf("teacher1", "teacher2"), field("Classrooms/1111111111", "teacherIds"))
        assertEquals(listOf("teacher3"), field("Classrooms/1111111111", "pendingTeacherIds"))
        assertEquals(listOf("1111111111"), field("Teachers/teacher2", "classroomIds"))
        assertEquals(context.getString(R.string.teacher_request_accepted), ShadowToast.getTextOfLatestToast())

        // A harmless mistake: one co-teacher is the limit, so a second one is refused.
        list = listWith(activity, app.adapters2.TeacherListAdapter::class.java)
        // A second accept would pass the limit of one co-teacher, so it is refused and
        // pendingTeacherIds stays ["teacher3"].
        rowOf(list, "Lata").findViewById<View>(R.id.accept).performClick()
        idle()
        assertTrue(latestDialogMessage()!!.startsWith("You can add up to 1 Co-Teacher"))
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        assertEquals(listOf("teacher3"), field("Classrooms/1111111111", "pendingTeacherIds"))

        // Rejecting empties pendingTeacherIds and records the classroom in teacher3's
        // rejectedClassroomIds.
        rowOf(list, "Lata").findViewById<View>(R.id.reject).performClick()
        idle()
        assertEquals(listOf<String>(), field("Classrooms/1111111111", "pendingTeacherIds"))
        assertEquals(listOf("1111111111"), field("Teachers/teacher3", "rejectedClassroomIds"))
        assertEquals(context.getString(R.string.teacher_request_rejected), ShadowToast.getTextOfLatestToast())
    }

    // A co-teacher (Kiran owns the classroom) on the teachers tab sees the co-teacher list but no card to add co-teachers.
    @Test
    fun coTeacherSeesNoAddCardOnTheTeachersTab() {
        teacher("1111111111")
        // Hands the classroom to teacher2 through teacherId and instituteId and puts the signed-in
        // teacher1 second in teacherIds, so teacher1 is only a co-teacher.
        doc("Classrooms/1111111111").update(mapOf("teacherId" to "teacher2", "instituteId" to "teacher2", "teacherIds" to listOf("teacher2", "teacher1")))
        doc("Teachers/teacher2").set(mapOf("id" to "teacher2", "name" to "Kiran", "purposeID" to 1, "classroomIds" to listOf("1111111111")))
        val activity = start()
        openStudentsTab(activity)
        activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idle()
        // The signed-in teacher's own name appears in the teacher list, while add_student_card is
        // GONE.
        assertTrue(hasText(listWith(activity, app.adapters2.TeacherListAdapter::class.java), "Ravi"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.add_student_card).visibility)
    }

    @Test
    fun teacherSeesTheStudentListAndRemovesAStudent() {
        teacher("1111111111")
        doc("Classrooms/1111111111").update(mapOf("studentIds" to listOf("student1", "student2")))
        for ((id, name) in listOf("student1" to "Asha", "student2" to "Ben")) doc("Students/$id").set(mapOf("id" to id, "name" to name,
            "phone" to "+9100000000", "classroomIds" to listOf("1111111111"), "currentClassroomID" to "1111111111"))
        // The ActivityController is kept because the rotation at the end needs it, not just the
        // activity.
        val controller = startController()
        val activity = controller.get()
        openStudentsTab(activity)

        val list = listWith(activity, app.adapters2.StudentListAdapter::class.java)
        assertEquals(2, list.adapter!!.itemCount)
        // The edit image on a student row opens the sheet tagged StudentListActionSheet, which has
        // the Remove entry.
        tap(rowOf(list, "Ben").findViewById(R.id.edit_image))
        val sheet = activity.supportFragmentManager.findFragmentByTag("StudentListActionSheet") as DialogFragment
        tap(withText(sheet.requireView(), "Remove"))
        // Removal changes both sides: student2 leaves the classroom's studentIds, its own
        // classroomIds becomes empty and its currentClassroomID becomes null.
        assertEquals(listOf("student1"), field("Classrooms/1111111111", "studentIds"))
        assertEquals(listOf<String>(), field("Students/student2", "classroomIds"))
        assertEquals(null, field("Students/student2", "currentClassroomID"))

        // Turning the phone with a student's sheet open closes the sheet.
        tap(rowOf(list, "Asha").findViewById(R.id.edit_image))
        rotateClosing<app.home.StudentListActionSheet>(controller)
    }

    @Test
    fun newTeachersEmptyAssignmentListGetsTheDemoAssignment() {
        teacher("1111111111")
        // Reads the settings document and writes it back whole with DEMO_CLASSROOM_ID added, so
        // its other keys keep their values.
        doc("Keys/Android").set(doc("Keys/Android").get().result.data!! + ("DEMO_CLASSROOM_ID" to "demo000001"))
        doc("Classrooms/demo000001/Assignment/demoA").set(mapOf("id" to "demoA", "topic" to "Demo assignment"))
        doc("Classrooms/demo000001/submittedAssignment/demoA/Students/s9").set(mapOf("studentId" to "s9"))
        val activity = start()
        tap(withText(activity.findViewById(R.id.recycler_view), "Assignment"))
        // The Assignment tile navigates on the main nav controller, not on the splash one.
        assertEquals(R.id.baseAssignmentListFragment, mainNav(activity).currentDestination?.id)

        // Opening the empty list copies the demo assignment into classroom 1111111111 under the
        // same id demoA, together with submission s9, and says so in the
        // demo_assignment_assign_msg dialog.
        assertEquals("Demo assignment", field("Classrooms/1111111111/Assignment/demoA", "topic"))
        assertTrue(doc("Classrooms/1111111111/submittedAssignment/demoA/Students/s9").get().result.exists())
        assertEquals(context.getString(R.string.demo_assignment_assign_msg), latestDialogMessage())
    }
}

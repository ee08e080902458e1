/*
 * Drives home-screen flows through MainActivity under Robolectric. Each test stores documents for
 * a teacher or a student, starts the activity, and taps views found by id or by their text. It
 * then checks navigation destinations, stored fields, dialogs, toasts and the clipboard. Small
 * private helpers type a classroom code into a card, send a touch release to the first banner
 * page, find and switch a timetable day's row, and build stored timetable days with a default
 * slot. Each test first calls forgetViewModelFactory through the @Before method. Several tests
 * call start() a second time to check what a later launch shows from the stored data.
 */
package com.midavel.theteachingapp

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.home.ShareAppBottomSheet
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.midavel.learningapp.R
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Home jobs, each from MainActivity the way a signed-in user goes. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * JUnit runs this before every test in the class, so forgetViewModelFactory is called once per
     * test, ahead of any data the test stores.
     */
    @Before
    fun freshApp() = forgetViewModelFactory()

    /**
     * Only fills the edit field inside the card's TextInputLayout; callers tap the join button
     * themselves. The !! fails the test at once if that layout has no edit text.
     */
    private fun typeCode(root: View, code: String) {
        root.findViewById<TextInputLayout>(R.id.input_layout).editText!!.setText(code)
    }

    /** [day]'s row in the timetable [list]. */
    /** Taps the home's first banner (a page that reacts to a touch's release). */
    private fun tapBanner(activity: MainActivity) {
        // Walks every view under the banner pager and keeps the first WebView. first() throws if
        // no page is loaded, which fails the calling test before any touch is sent.
        val banner = views(activity.findViewById(R.id.banner_view)).filterIsInstance<WebView>().first()
        // Only an ACTION_UP is dispatched, with down time and event time both set to now and the
        // point at (1, 1). The page reacts to the release, so no ACTION_DOWN is sent before it.
        val now = SystemClock.uptimeMillis()
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Lets the work posted by the touch run before the caller checks the destination.
        idle()
    }

    /**
     * Climbs from the view that shows [day] up to its direct child of [list], which is the item
     * root. For example, a label inside a layout inside the item root is resolved in two steps. If
     * the text is not inside the list, the cast fails once the parents run out.
     */
    private fun dayRow(list: RecyclerView, day: String): View {
        var row: View = withText(list, day)
        // Uses an identity check, so the loop stops exactly at this RecyclerView object.
        while (row.parent !== list) row = row.parent as View
        return row
    }

    /** Flips the on/off switch of [day]'s row in the timetable [list]. */
    private fun switchDay(list: RecyclerView, day: String) {
        (dayRow(list, day).findViewById<View>(R.id.switch_button) as CompoundButton).performClick()
        // Idles after the click so the adapter's reaction to the switch is applied before the
        // caller saves or asserts.
        idle()
    }

    /** A stored timetable day; by default with one 9-10 slot. */
    private fun day(id: Int, name: String, on: Boolean,
                    slots: List<Map<String, Int>> = listOf(mapOf("startHour" to 9, "endHour" to 10, "startMin" to 0, "endMin" to 0))) =
        mapOf("id" to id, "day" to name, "on" to on, "slots" to slots)

    /**
     * Marks feature id 7 (Poll) as paid-only. It then checks that the grid lists every stored
     * feature and that the banner pager holds three entries. Tapping Poll must show the premium
     * dialog and stay on base home, while tapping Assignment must navigate.
     */
    @Test
    fun homeShowsBannersAndFeatureGridAndGatesPaidFeatures() {
        teacher("1234567890")
        // Poll is a feature for paid users only.
        val features = (doc("AppContent/Features").get().result.get("features") as List<Map<String, Any?>>)
            .map { if (it["id"] == "7") it + ("forPaidUsers" to true) else it }
        // Writes the edited list back before start(), so the paid flag is already stored when home
        // reads the features.
        doc("AppContent/Features").set(mapOf("features" to features))
        val activity = start()

        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The item count equals the stored feature count, so the paid-only feature is still listed
        // and is only gated on tap.
        assertEquals(features.size, grid.adapter!!.itemCount)
        val banners = activity.findViewById<BannerViewPager<*>>(R.id.banner_view)
        // Counts the pager's data list, not the pages that are currently visible.
        assertEquals(3, banners.data.size)

        tap(withText(grid, "Poll"))
        assertEquals(context.getString(R.string.become_premium_to_access), latestDialogMessage())
        // The dialog is dismissed and the looper idled before the destination check. The check
        // confirms that the gated tap left the main graph on base home.
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        assertEquals(R.id.baseHomeFragment, mainNav(activity).currentDestination?.id)

        tap(withText(grid, "Assignment"))
        assertEquals(R.id.baseAssignmentListFragment, mainNav(activity).currentDestination?.id)
    }

    @Test
    fun studentJoinsAClassroomByItsCodeFromTheHomeCard() {
        // Asha has no classroom yet: home shows the join state.
        signIn("student1")
        // The classroom with this ten-digit id is stored before start(), so the second join
        // attempt below can find it by its code.
        room("1234567890", "teacher9")
        db.collection("Students").document("student1").set(
            mapOf("id" to "student1", "name" to "Asha", "classroomIds" to listOf<String>(), "haveClassRoomId" to true, "selectedLanguage" to "en")
        )
        var activity = start()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.join_classroom_view).visibility)
        val card = activity.findViewById<View>(R.id.join_layout)

        // A five-digit code is rejected. The same message must appear both as the input layout's
        // error and in the latest dialog, and that dialog is dismissed before retrying.
        typeCode(card, "12345")
        tap(card.findViewById(R.id.join_classroom))
        val digits = context.getString(R.string.classroom_id_should_be_some_digit)
        assertEquals(digits, card.findViewById<TextInputLayout>(R.id.input_layout).error?.toString())
        assertEquals(digits, latestDialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        idle()

        // The ten-digit code matches the stored room, so joining writes on both sides. The student
        // gets the id in classroomIds and as currentClassroomID, and the classroom gets the
        // student in studentIds.
        typeCode(card, "1234567890")
        tap(card.findViewById(R.id.join_classroom))
        assertEquals(listOf("1234567890"), field("Students/student1", "classroomIds"))
        assertEquals("1234567890", field("Students/student1", "currentClassroomID"))
        assertEquals(listOf("student1"), field("Classrooms/1234567890", "studentIds"))
        assertEquals(context.getString(R.string.added_successfully), ShadowToast.getTextOfLatestToast())

        // Home is the classroom's now, and stays so at the next start.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.join_classroom_view).visibility)
        // A fresh activity built from the stored data still hides the join card. This shows that
        // the join was persisted and not only reflected in the first activity's views.
        activity = start()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.join_classroom_view).visibility)
        openFeature(activity, "Assignment")
        assertEquals(R.id.baseAssignmentListFragment, mainNav(activity).currentDestination?.id)
    }

    @Test
    fun teacherRequestsToJoinAColleaguesClassroom() {
        // The signed-in teacher, stored as teacher1 as the checks below show, has classroom
        // 1111111111. The classroom to join, 2222222222, belongs to teacher2.
        teacher("1111111111")
        room("2222222222", "teacher2")
        val activity = start()

        // The "teach together" banner (type JOIN_CLASSROOM) opens the join screen.
        tapBanner(activity)
        assertEquals(R.id.joinClassroom, miscDestination(activity))

        val screen = activity.findViewById<View>(R.id.join_layout)
        typeCode(screen, "2222222222")
        tap(screen.findViewById(R.id.join_classroom))
        // A teacher's join is only a request, recorded on both documents: teacher1 in the
        // classroom's pendingTeacherIds, and the classroom in the teacher's pendingClassroomIds.
        assertEquals(listOf("teacher1"), field("Classrooms/2222222222", "pendingTeacherIds"))
        assertEquals(listOf("2222222222"), field("Teachers/teacher1", "pendingClassroomIds"))
        assertEquals(context.getString(R.string.joining_request_send_to_admin), latestDialogMessage())
    }

    @Test
    fun teacherSeesCopiesAndSharesTheClassroomId() {
        teacher("1234567890")
        // Keeps the controller, and not only the activity, so the test can rotate the screen at
        // the end.
        val controller = startController()
        val activity = controller.get()

        // class_id only has to contain the id, while classroom_id must equal the formatted
        // class_id string exactly.
        assertTrue(activity.findViewById<TextView>(R.id.class_id).text.contains("1234567890"))
        assertEquals(context.getString(R.string.class_id, "1234567890"), activity.findViewById<TextView>(R.id.classroom_id).text.toString())

        tap(activity.findViewById(R.id.copy_code))
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        // The copy button puts the bare id as the first clip item, with no label text around it.
        assertEquals("1234567890", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The share card opens a bottom sheet tagged modalSheet. Its share_with row starts an
        // ACTION_SEND whose text holds the student instructions and ends with a newline and the
        // id.
        tap(activity.findViewById(R.id.share_card))
        val sheet = activity.supportFragmentManager.findFragmentByTag("modalSheet") as DialogFragment
        tap(withText(sheet.requireView(), context.getString(R.string.share_with)))
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is the failure message, so a failing run prints what was actually sent.
        assertTrue(text, text.contains(context.getString(R.string.login_as_a_student_and_enter)) && text.endsWith("\n1234567890"))

        // Turning the phone with the share sheet open closes the sheet.
        rotateClosing<ShareAppBottomSheet>(controller)
    }

    @Test
    fun homeScheduleStripAndSetSchedule() {
        teacher("1234567890")
        // Monday is on and Tuesday off, each with the default 9-10 slot. Home should therefore
        // list exactly one day.
        doc("Classrooms/1234567890/Schedule/LiveClass")
            .set(mapOf("scheduleList" to listOf(day(1, "MONDAY", true), day(2, "TUESDAY", false))))
        val activity = start()

        // Only the days that are on are listed on home.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.calendar_recycler_view).adapter!!.itemCount)
        // A height above zero shows the edit row is laid out, not just present in the view
        // hierarchy.
        assertTrue(activity.findViewById<View>(R.id.edit_timetable).height > 0)
        tap(withText(activity.findViewById(R.id.edit_timetable), context.getString(R.string.edit)))
        assertEquals(R.id.scheduleFragment, miscDestination(activity))

        // Turn Tuesday on and save.
        switchDay(activity.findViewById(R.id.recycler_view), "TUESDAY")
        // Saving writes the whole list back in stored order. Monday stays on and Tuesday is
        // flipped, so both on flags read true.
        tap(activity.findViewById(R.id.submit))
        @Suppress("UNCHECKED_CAST")
        val saved = field("Classrooms/1234567890/Schedule/LiveClass", "scheduleList") as List<Map<String, Any?>>
        assertEquals(listOf(true, true), saved.map { it["on"] })
        assertEquals(context.getString(R.string.updated), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun teacherAddsTheFirstSlotToADayThatIsOnWithoutSlots() {
        // The add button of a day that is on but has no slots gives it one slot.
        teacher("1234567890")
        doc("Classrooms/1234567890/Schedule/LiveClass")
            .set(mapOf("scheduleList" to listOf(day(1, "MONDAY", true, slots = emptyList()))))
        val activity = start()
        tap(withText(activity.findViewById(R.id.edit_timetable), context.getString(R.string.edit)))

        // Monday is on but has an empty slot list. Its add button gives it one slot, and saving
        // stores a single day holding exactly one slot.
        tap(dayRow(activity.findViewById(R.id.recycler_view), "MONDAY").findViewById(R.id.add_button))
        tap(activity.findViewById(R.id.submit))
        @Suppress("UNCHECKED_CAST")
        val saved = field("Classrooms/1234567890/Schedule/LiveClass", "scheduleList") as List<Map<String, Any?>>
        assertEquals(1, (saved.single()["slots"] as List<*>).size)
    }

    @Test
    fun studentOpensTheScheduleAndOnlyDaysThatAreOffSayNoSchedule() {
        // Read-only timetable: a day that is on shows its slots, not the "no schedule" text.
        classroomAs("student1")
        // Replaces the student's banner list with one SCHEDULE page. tapBanner's first WebView is
        // therefore this page, and its release opens the schedule screen.
        doc("AppContentStudent/Banners").set(mapOf("banners" to listOf(mapOf("order" to 1, "type" to "SCHEDULE",
            "content" to "<html><body><h3>Timetable</h3></body></html>", "forFindTeacher" to false, "needClassroom" to false))))
        doc("Classrooms/$room/Schedule/LiveClass")
            .set(mapOf("scheduleList" to listOf(day(1, "MONDAY", true), day(2, "TUESDAY", false))))
        val activity = start()
        tapBanner(activity)
        assertEquals(R.id.scheduleFragment, miscDestination(activity))

        val days = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // isShown also needs every ancestor to be visible, so each row is checked for what the
        // user actually sees.
        assertFalse(dayRow(days, "MONDAY").findViewById<View>(R.id.no_schedule).isShown)
        assertTrue(dayRow(days, "TUESDAY").findViewById<View>(R.id.no_schedule).isShown)
    }

    @Test
    fun newClassroomSetsItsFirstTimetableFromHome() {
        teacher("1234567890")
        val activity = start()

        // Nothing saved yet: home offers to set the schedule, and the timetable opens with a default 9-10 week.
        tap(withText(activity.findViewById(R.id.schedule_layout), context.getString(R.string.set_schedule)))
        assertEquals(R.id.scheduleFragment, miscDestination(activity))
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Seven rows, one per weekday, appear even though no schedule was stored for this
        // classroom.
        assertEquals(7, list.adapter!!.itemCount)

        // Only these two days must be on after saving, so every day of the default week starts off
        // and each switch turns one on.
        switchDay(list, "MONDAY")
        switchDay(list, "TUESDAY")
        tap(activity.findViewById(R.id.submit))
        @Suppress("UNCHECKED_CAST")
        val saved = field("Classrooms/1234567890/Schedule/LiveClass", "scheduleList") as List<Map<String, Any?>>
        assertEquals(listOf("MONDAY", "TUESDAY"), saved.filter { it["on"] == true }.map { it["day"] })
        assertEquals(context.getString(R.string.updated), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sideMenuProfileAndPremiumOpenThoseTabs() {
        teacher("1234567890")
        val activity = start()
        val bottomNav = activity.findViewById<View>(R.id.bottom_nav)

        // Profile from the side menu leaves the main graph on base home and moves the inner tabs
        // graph to the profile tab.
        tap(activity.findViewById(R.id.menu_icon))
        tap(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(R.string.profile)))
        assertEquals(R.id.baseHomeFragment, mainNav(activity).currentDestination?.id)
        assertEquals(R.id.tabProfileFragment, tabsNav(activity).currentDestination?.id)

        // Taps the bottom bar's home item before reopening the menu to choose Premium, which moves
        // the tabs graph to pricing.
        tap(bottomNav.findViewById(R.id.homeFragment))
        tap(activity.findViewById(R.id.menu_icon))
        tap(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(R.string.premium)))
        assertEquals(R.id.baseHomeFragment, mainNav(activity).currentDestination?.id)
        assertEquals(R.id.pricingFragment, tabsNav(activity).currentDestination?.id)
    }

    @Test
    fun sideMenuItemsOpenTheirScreens() {
        teacher("1234567890")
        val activity = start()

        tap(activity.findViewById(R.id.menu_icon))
        // Opening the menu is itself a navigation: the main graph's destination becomes
        // homeNavigationFragment.
        assertEquals(R.id.homeNavigationFragment, mainNav(activity).currentDestination?.id)
        val menu = activity.findViewById<View>(R.id.main_view_linear_layout)
        // Each of the ten menu items must be found by its localized text.
        for (item in listOf(R.string.profile, R.string.my_classrooms, R.string.find_new_student, R.string.classroom_schedule,
                R.string.premium, R.string.share, R.string.faq, R.string.log_out, R.string.classroom_setting, R.string.contact_us)) {
            assertNotNull(withText(menu, context.getString(item)))
        }

        tap(withText(menu, context.getString(R.string.contact_us)))
        assertEquals(R.id.contactUsFragment, miscDestination(activity))
        // Pops back to the menu and idles before the next item. The menu view is looked up again
        // each time rather than reusing the earlier reference.
        mainNav(activity).popBackStack()
        idle()

        tap(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(R.string.classroom_schedule)))
        assertEquals(R.id.scheduleFragment, miscDestination(activity))
        mainNav(activity).popBackStack()
        idle()

        tap(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(R.string.share)))
        val sent = shadowOf(activity).nextStartedActivity
        assertNotNull(sent)
        // A direct send and a chooser that wraps it are both accepted.
        assertTrue(sent.action == Intent.ACTION_SEND || sent.action == Intent.ACTION_CHOOSER)
    }

    @Test
    fun switchClassroomAndDeleteOneFromMyClassrooms() {
        teacher("1111111111", "2222222222")
        var activity = start()
        tap(activity.findViewById(R.id.menu_icon))

        // Opens My classrooms from the open menu and returns the view of the sheet tagged
        // ClassroomSelectionSheet. It reads the enclosing activity var, so after the restart below
        // it uses the new activity.
        fun openSheet(): View {
            tap(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(R.string.my_classrooms)))
            val sheet = activity.supportFragmentManager.findFragmentByTag("ClassroomSelectionSheet") as DialogFragment
            return sheet.requireView()
        }

        // Switch to the second classroom.
        var sheet = openSheet()
        // Both classrooms are listed. Choosing one asks for confirmation, and only the positive
        // button stores the new currentClassroomID on teacher1.
        assertEquals(2, sheet.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        tap(withText(sheet, "Class 2222222222"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("2222222222", field("Teachers/teacher1", "currentClassroomID"))

        // The next start lands on the stored current classroom, the second one.
        activity = start()
        assertTrue(activity.findViewById<TextView>(R.id.class_id).text.contains("2222222222"))
        tap(activity.findViewById(R.id.menu_icon))

        // Delete the other one.
        sheet = openSheet()
        // Uses the same climb as dayRow, inline, to reach this classroom's row and its delete
        // button.
        var row: View = withText(sheet, "Class 1111111111")
        val list = sheet.findViewById<RecyclerView>(R.id.recycler_view)
        while (row.parent !== list) row = row.parent as View
        tap(row.findViewById(R.id.delete_classroom))
        assertEquals(context.getString(R.string.are_you_sure_you_want_to_delete_the_classroom), latestDialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The classroom document itself is removed, not just unlinked from the teacher.
        assertFalse(doc("Classrooms/1111111111").get().result.exists())
        assertEquals("Classroom Deleted Successfully.", ShadowToast.getTextOfLatestToast())
    }
}

/*
 * Walks the app by simulated touch on a 360 x 740 dp xhdpi screen under Robolectric, once as a new
 * user signing in and once as a teacher moving through home, its tabs, the side menu and a feature
 * list. Every step goes through touch, which climbs to a clickable view, scrolls it into view,
 * sends a down and up at its centre and requires the view to become pressed. After the touch it
 * settles the app and checks one window's controls with checkScreen and onScreen. Overlays like
 * the tour and snackbars are left out of that check by overlay.
 */
package com.midavel.theteachingapp

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import com.midavel.learningapp.R
import `in`.aabhasjindal.otptextview.OtpTextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import smartdevelop.ir.eram.showcaseviewlib.GuideView

/**
 * The ways in from the start on a phone of 360 x 740 dp, by touch: on each screen every control that shows has a size
 * and lies on the screen (or in a list or scroll view that brings it there), and a touch at its centre reaches it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmallPhoneWalkTest {
    @Before
    fun onlineFreshApp() {
        forgetViewModelFactory()
        // Offline, the support page's "No internet connection" bar lies over the tabs.
        goOnline()
    }

    /**
     * Advances the main looper's clock by ms, running every task posted to run within that time,
     * not just those already due.
     */
    private fun letPass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun signInThenHomeTabsMenuAndListsByTouch() {
        // A new user: the start's exit question, the login screen and its sheet, the phone number, the code.
        FirebaseAuth.getInstance().signOut()
        var activity = startByTouch()
        assertEquals(R.id.loginScreenFragment, onboardingDestination(activity))
        touch(activity.findViewById(R.id.login))
        // The sheet opened by the login touch has its own window, so its decor view is searched
        // rather than the activity's.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        touch(withText(sheet, activity.getString(R.string.phone_no)))
        activity.findViewById<EditText>(R.id.number).setText("9876543210")
        touch(activity.findViewById(R.id.verify_phone_number_button))
        activity.findViewById<OtpTextView>(R.id.otp_view).setOTP(FirebaseFunctions.getOtp("9876543210")!!)
        // Settles the app so the onboarding destination read next comes after the entered code.
        idle()
        assertEquals(R.id.basicInfoFragment, onboardingDestination(activity))
        checkScreen(activity.window.decorView)

        // A teacher with a classroom: home and its tour, each tab, the side menu and its classroom list, a feature's list.
        onAnotherPhone()
        mathsTeacher()
        activity = startByTouch()
        assertEquals(R.id.baseHomeFragment, destination(activity))
        // 300 ms lets delayed posts such as the tour's showing run; single() then fails unless
        // exactly one GuideView is in the tree.
        letPass(300)
        touch(views(activity.window.decorView).filterIsInstance<GuideView>().single())
        // Each tab touch is checked against the tab graph's current destination, ending back on
        // the home tab.
        for (tab in listOf(R.id.findTeacherFragment, R.id.pricingFragment, R.id.tabAskFragment, R.id.homeFragment)) {
            touch(activity.findViewById(tab))
            assertEquals(tab, tabsNav(activity).currentDestination?.id)
        }
        touch(activity.findViewById(R.id.menu_icon))
        assertEquals(R.id.homeNavigationFragment, mainNav(activity).currentDestination?.id)
        touch(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(R.string.my_classrooms)))
        (activity.supportFragmentManager.findFragmentByTag("ClassroomSelectionSheet") as DialogFragment).dismiss()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        touch(withText(activity.findViewById(R.id.recycler_view), "Tests"))
        assertEquals(R.id.testListFragment, destination(activity))
    }

    /** The app's start: the support page, back, and a touch on the exit question's "Yes" goes on to the routing. */
    private fun startByTouch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        checkScreen(activity.window.decorView)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // The positive button is the exit question's "Yes"; touching it goes on to the routing.
        touch((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        return activity
    }

    /**
     * Touches [view] (or the nearest ancestor that takes touches) at its centre, once it is on the screen: the touch must
     * reach it (it is pressed), then the app settles and the screen reached is checked.
     */
    private fun touch(view: View) {
        var target = view
        // The climb stops at the first clickable view; that view, not the one passed in, must end
        // up pressed.
        while (!target.isClickable) target = target.parent as View
        // With immediate set, scrolling parents move the whole rectangle into view without
        // animation, so after idle the position checked is final.
        target.requestRectangleOnScreen(Rect(0, 0, target.width, target.height), true)
        idle()
        onScreen(target)
        val root = target.rootView
        // Window coordinates fit the events because they are dispatched to this window's root
        // view.
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        // Both events share this down time so the root treats them as one gesture.
        val time = SystemClock.uptimeMillis()
        fun send(action: Int) = root.dispatchTouchEvent(
            MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, at[0] + target.width / 2f, at[1] + target.height / 2f, 0))
        send(MotionEvent.ACTION_DOWN)
        // Views inside a scrolling parent only turn pressed once the tap timeout has passed; with
        // a 100 ms timeout this waits 110 ms.
        letPass(ViewConfiguration.getTapTimeout() + 10L)
        assertTrue("${name(target)} is not reached by a touch", target.isPressed)
        send(MotionEvent.ACTION_UP)
        idle()
        // Only one window is checked after a touch: the last shown root in the order windowRoots()
        // gives.
        windowRoots().lastOrNull { it.isShown }?.let(::checkScreen)
    }

    /** Every control [root] shows (a view with an id that takes touches, a text field, a text with words) is on the screen. */
    private fun checkScreen(root: View) =
        views(root).filter { it.isShown && it.id != View.NO_ID && !overlay(it) }
            .filter { it.isClickable || it is EditText || (it is TextView && it.text.isNotBlank()) }
            .forEach(::onScreen)

    /**
     * A view must have a size and lie inside the root view's rectangle; under a scrolling parent
     * only its left and right are checked, since the parent can scroll it on vertically.
     */
    private fun onScreen(view: View) {
        val name = name(view)
        assertTrue("$name is 0 px", view.width > 0 && view.height > 0)
        // At 360 x 740 dp and xhdpi this is 720 x 1480 px, so a list row at top 1600 still passes
        // if it spans 0 to 720 across.
        val screen = Rect(0, 0, view.rootView.width, view.rootView.height)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val bounds = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
        // The climb runs up to the top parent, so a scroll container at any depth counts.
        val scrolled = generateSequence(view.parent) { it.parent }
            .any { it is ScrollView || it is NestedScrollView || it is RecyclerView || it is AbsListView }
        assertTrue("$name at $bounds is off the screen $screen",
            if (scrolled) bounds.left >= screen.left && bounds.right <= screen.right else screen.contains(bounds))
    }

    /**
     * getResourceEntryName throws for a view with no id or a generated one, and the class's simple
     * name is used instead.
     */
    private fun name(view: View) = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)

    /** The tour, the connection snackbar and the confetti lie over the screen on purpose. */
    private fun overlay(view: View) = generateSequence(view) { it.parent as? View }
        .any { it is GuideView || it.id == R.id.konfetti_view || it.javaClass.simpleName.contains("Snackbar") }
}

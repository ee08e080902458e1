package com.midavel.theteachingapp

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.dialogs.RatingDialogFragment
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.common.fragments.PricingDialogFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.FragmentDialog
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import smartdevelop.ir.eram.showcaseviewlib.GuideView

/** Home jobs, each from MainActivity the way a signed-in user goes. */
@RunWith(RobolectricTestRunner::class)
class HomeMoreJobsTest {
    /** Lets [ms] of main-looper time pass (home's delayed tour / pricing check and welcome speech). */
    private fun letPass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun freshApp() = forgetViewModelFactory()

    /** This install has already seen the home tour, and its first session began [minutesAgo] minutes ago. */
    private fun returningInstall(minutesAgo: Long) = prefs.edit().putBoolean("HOME_FEATURES", true)
        .putLong("pricing_current_session_time", System.currentTimeMillis() - minutesAgo * 60_000).commit()

    /** Launches the app (with [intent], if given) and goes past the support page to the splash's routing. */
    private fun start(intent: Intent? = null): MainActivity = startAndRoute(intent)

    @Test
    fun freeTeacherIsOfferedPremiumOnHome() {
        teacher("1234567890")
        returningInstall(minutesAgo = 3)
        val activity = start()

        // The banner.
        val card = activity.findViewById<View>(R.id.membership_card)
        assertTrue(card.isShown)
        assertEquals("Get premium", card.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("See plans", card.findViewById<TextView>(R.id.membership_button_text).text.toString())

        // The timed popup (2 minutes after the first session began); its time is stored.
        letPass(300)
        val popup = activity.supportFragmentManager.findFragmentByTag("dd") as PricingDialogFragment
        assertTrue(popup.dialog!!.isShowing)
        assertTrue(prefs.getLong("pricing_shown_time", 0) > 0)

        // The page's "Yes" closes it and opens the premium tab.
        val page = views(popup.requireView()).filterIsInstance<WebView>().single()
        (shadowOf(page).getJavascriptInterface("Android") as PricingDialogFragment.JsBridge).onYesButtonClicked()
        idle()
        assertFalse(popup.isAdded)
        assertEquals(R.id.pricingFragment, tabsNav(activity).currentDestination?.id)
    }

    @Test
    fun subscribedTeacherGetsNoUpsellOnlyTheStartupPrompt() {
        teacher("1234567890", extra = mapOf("paid" to true, "subscriptionType" to "MONTHLY", "subscriptionStartDate" to Date()))
        returningInstall(minutesAgo = 3)
        val activity = start()
        letPass(300)

        assertFalse(activity.findViewById<View>(R.id.membership_card).isShown)
        assertNull(activity.supportFragmentManager.findFragmentByTag("dd"))
        val prompt = activity.supportFragmentManager.findFragmentByTag("RatingDialogFragment") as RatingDialogFragment
        assertTrue(prompt.dialog!!.isShowing)
    }

    @Test
    fun notificationOpensItsScreenInItsClassroom() {
        teacher("1111111111", "2222222222")
        // What NotificationService puts in the intent of an "assignment created" notification.
        val fromNotification = Intent(context, MainActivity::class.java).putExtra("for_notification", true)
            .putExtra("data_type", "ASSIGNMENT_CREATED").putExtra("class_id", "2222222222")
        val activity = start(fromNotification)

        assertEquals(R.id.baseAssignmentListFragment, mainNav(activity).currentDestination?.id)
        assertEquals("2222222222", field("Teachers/teacher1", "currentClassroomID"))
        assertNull(activity.mainViewModel.pendingIntent)
    }

    /** Opens the bottom bar's Profile tab; gives the tab's view and its "profile" dialog. */
    private fun openProfileTab(activity: MainActivity): Pair<View, FragmentDialog> {
        tap(activity.findViewById<View>(R.id.bottom_nav).findViewById(R.id.tabProfileFragment))
        val tab = tabsHost(activity).childFragmentManager.primaryNavigationFragment!!
        val dialog = tab.parentFragmentManager.findFragmentByTag("profile") as FragmentDialog
        assertTrue(dialog.dialog!!.isShowing)
        // The dialog is as wide as its widthRatio (1.1) of the screen.
        assertEquals((context.resources.displayMetrics.widthPixels * 1.1f).toInt(), dialog.dialog!!.window!!.attributes.width)
        return tab.requireView() to dialog
    }

    @Test
    fun profileTabShowsTheProfileAndTheWalletBalance() {
        teacher("1234567890")
        doc("UserWallet/teacher1/wallet/currentWallet").set(mapOf("walletBalance" to 250))
        val activity = start()

        val (tab, profile) = openProfileTab(activity)
        val dialog = profile.requireView()
        assertEquals(R.id.tabProfileFragment, tabsNav(activity).currentDestination?.id)
        // The tab and its dialog show the profile; the home panel above the tabs is hidden.
        for (root in listOf(tab, dialog)) assertTrue(hasText(root, "Ravi") && hasText(root, context.getString(R.string.teacher)))
        assertEquals(context.getString(R.string.wallet_balance, 250L), dialog.findViewById<TextView>(R.id.profile_wallet).text.toString())
        assertFalse(activity.findViewById<View>(R.id.home_content).isShown)

        // Once the dialog is closed, a row opens its screen.
        profile.dialog!!.cancel()
        tap(tab.findViewById(R.id.open_settings))
        assertEquals(R.id.baseMiscFragment, mainNav(activity).currentDestination?.id)
    }

    @Test
    fun aStudentWithoutAWalletSeesNoBalance() {
        classroomAs("student1")
        val controller = startController()
        val dialog = openProfileTab(controller.get()).second.requireView()
        assertTrue(hasText(dialog, "Asha") && hasText(dialog, context.getString(R.string.student)))
        assertFalse(dialog.findViewById<View>(R.id.profile_wallet).isShown)

        // Turning the phone re-creates the screen: the old dialog closes and the profile tab shows one new one.
        controller.recreate()
        idle()
        val profiles = allFragments(controller.get().supportFragmentManager).filterIsInstance<FragmentDialog>()
        assertEquals(listOf("profile"), profiles.map { it.tag })
        assertTrue(profiles.single().dialog!!.isShowing)
    }

    @Test
    fun firstHomeVisitShowsTheFeatureTourOnce() {
        teacher("1234567890")
        val activity = start()
        letPass(300)

        val tour = views(activity.window.decorView).filterIsInstance<GuideView>().single()
        val texts = views(tour).filterIsInstance<TextView>().map { it.text.toString() }
        assertEquals(listOf(context.getString(R.string.conduct_live_class), context.getString(R.string.banner_live_class_Desc_student)), texts)
        assertTrue(prefs.getBoolean("HOME_FEATURES", false))

        // A tap anywhere closes it.
        tour.performClick()
        idle()
        assertTrue(views(activity.window.decorView).none { it is GuideView })
    }

    @Test
    fun welcomeSpeechAndScheduleReadAloud() {
        teacher("1234567890")
        val activity = start()
        // The welcome follows the first home tour.
        letPass(800)
        val engine = shadowOf(MainActivity.textToSpeech!!)
        assertEquals(listOf(context.getString(R.string.dear) + " Ravi, " + context.getString(R.string.welcome_to_educate_app)), engine.spokenTextList)

        // The schedule screen's speaker reads the greeting, then the screen's help text.
        tap(activity.findViewById(R.id.menu_icon))
        tap(withText(activity.findViewById(R.id.main_view_linear_layout), context.getString(R.string.classroom_schedule)))
        assertTrue(shadowOf(activity).clickMenuItem(R.id.text_to_speech))
        idle()
        val spoken = shadowOf(MainActivity.textToSpeech!!).spokenTextList
        assertEquals(listOf(context.getString(R.string.hello) + " Ravi", context.getString(R.string.schedule_speak_text)), spoken.takeLast(2))
    }
}

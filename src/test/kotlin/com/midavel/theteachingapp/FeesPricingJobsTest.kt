/*
 * Robolectric tests that drive MainActivity through fee collection and premium pricing, for
 * teachers and students. Behaviour is switched by countryCode ("in" or "us") and by flags in the
 * Keys/Android, RazorPayInfo/Second_Live and SubscriptionPricing/FirstVersion documents. Each test
 * may update a flag first, then seeds documents through the private teacher, student and
 * linkedAccount helpers, starts the activity and opens either the Fee tile or the pricing tab. The
 * fee screens live in their own NavHostFragment with id payment_host, which is looked up again
 * after each navigation. Results are read back from stored orders, teacher fields, toasts, dialogs
 * and destinations; idleUntil waits for the one answer that comes from a background thread.
 */
package com.midavel.theteachingapp

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.functions.FirebaseFunctions
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.payments.fragments.FragmentQuestionItem
import com.midavel.theteachingapp.dapp.ui.payments.fragments.PaymentListForTeacherFragment
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.ContactUsBottomSheet
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.PricingFeedbackDialog
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.stripe.android.paymentsheet.PaymentSheet
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Fee and pricing jobs, each from MainActivity: support page → back → "Yes" → splash
 * routing → home → the Fee tile or the pricing tab. Billing answers unpaid unless a test's own call says otherwise.
 */
@RunWith(RobolectricTestRunner::class)
class FeesPricingJobsTest {
    /**
     * Resolves a string resource against the test context, to compare with what the screens show.
     */
    private fun str(id: Int) = context.getString(id)

    @Before
    fun setUp() = forgetViewModelFactory()

    /**
     * Signs in teacher1 and seeds classroom 1234567890 and the teacher document, with country
     * stored as countryCode. room and extra are added with +, so any key in them replaces the
     * default of the same name.
     */
    private fun teacher(country: String, room: Map<String, Any?> = emptyMap(), extra: Map<String, Any?> = emptyMap()) {
        signIn("teacher1")
        doc("Classrooms/1234567890").set(mapOf("id" to "1234567890", "name" to "Maths", "teacherId" to "teacher1",
            "teacherIds" to listOf("teacher1")) + room)
        doc("Teachers/teacher1").set(mapOf("id" to "teacher1", "name" to "Ravi", "purposeID" to 1, "classroomIds" to listOf("1234567890"),
            "currentClassroomID" to "1234567890", "selectedLanguage" to "en", "countryCode" to country) + extra)
    }

    /**
     * Signs in student1 as the only student of room1, taught by teacher1; unlike teacher, room has
     * no default and must always be passed.
     */
    private fun student(country: String, room: Map<String, Any?>) {
        signIn("student1")
        doc("Classrooms/room1").set(mapOf("id" to "room1", "name" to "Maths", "teacherIds" to listOf("teacher1"),
            "studentIds" to listOf("student1")) + room)
        doc("Students/student1").set(mapOf("id" to "student1", "name" to "Asha", "classroomIds" to listOf("room1"),
            "currentClassroomID" to "room1", "selectedLanguage" to "en", "countryCode" to country))
    }

    /**
     * Ties account acc_1 to teacher1; tests call it when the classroom should count as having a
     * linked bank account.
     */
    private fun linkedAccount() = doc("LinkedAccount/acc_1").set(mapOf("linkedAccountId" to "acc_1", "teacherId" to "teacher1"))

    /**
     * Setting the bottom navigation's selected item to pricingFragment opens the pricing tab, and
     * idle() lets it attach.
     */
    private fun openPricing(activity: MainActivity) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.pricingFragment
        idle()
    }

    /** The fee screens' own nav host (inside BasePaymentFragment). */
    private fun paymentHost(activity: MainActivity): NavHostFragment =
        allFragments(activity.supportFragmentManager).filterIsInstance<NavHostFragment>().single { it.id == R.id.payment_host }

    /**
     * An overload of field taking a View and a view id; it returns the TextInputLayout so tests
     * can read its error and editText.
     */
    private fun field(root: View, id: Int) = root.findViewById<TextInputLayout>(id)

    /** Runs the main looper until [done] (a background thread answers through postValue). */
    private fun idleUntil(done: () -> Boolean) {
        // Polls every 20 ms and runs the looper each time, for at most 10,000 ms; on timeout it
        // returns quietly, so the following assertion fails instead.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
    }

    @Test
    fun teacherOpensTheWebFeeDashboardAndAnUnpaidCheckoutFailsTheOrder() {
        // A local base URL, so the loaded address can be compared exactly.
        doc("Keys/Android").update(mapOf("websiteUrl" to "http://localhost/portal/"))
        teacher("in")
        // The portal's server made this order; checkout is asked for it by the page.
        doc("OrderRazorPay/order_w1").set(mapOf("orderId" to "order_w1", "classroomId" to "1234567890", "paymentStatus" to "CREATED"))
        val activity = start()
        openFeature(activity, "Fee")

        val web = views(activity.window.decorView).filterIsInstance<WebView>().single()
        val token = SharedPreferenceHelper.getPreferences(activity).getString("custom_token_web", null)
        assertNotNull(token)
        // The loaded URL is the base, then ?token= with the custom_token_web value stored in
        // preferences, then &path=dashboard/fee-dashboard; a missing token already fails
        // assertNotNull.
        assertEquals("http://localhost/portal/?token=$token&path=dashboard/fee-dashboard", shadowOf(web).lastLoadedUrl)

        // Fetches the object the page reaches as Android and calls its callAndroidRazorPay by
        // reflection, with the JSON string a page would pass.
        val bridge = shadowOf(web).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("callAndroidRazorPay", String::class.java)
            .invoke(bridge, """{"orderID":"order_w1","amount":"50000","key":"rzp_test_key"}""")
        idle()
        // Razorpay's stand-in answers unpaid: the fee dialog says so and the order is failed through Functions.
        assertEquals(str(R.string.payment_failed), latestDialogMessage())
        // The unpaid answer both shows payment_failed and moves the order's paymentStatus from
        // CREATED to FAILED.
        assertEquals("FAILED", doc("OrderRazorPay/order_w1").get().result.getString("paymentStatus"))
    }

    @Test
    fun withFeePaymentsOffThePageDoesNotOpenCheckout() {
        doc("Keys/Android").update(mapOf("websiteUrl" to "http://localhost/portal/"))
        // With feeActiveNew false, the same bridge call stops at the payment_is_down dialog.
        doc("RazorPayInfo/Second_Live").update(mapOf("feeActiveNew" to false))
        teacher("in")
        val activity = start()
        openFeature(activity, "Fee")

        val web = views(activity.window.decorView).filterIsInstance<WebView>().single()
        val bridge = shadowOf(web).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("callAndroidRazorPay", String::class.java)
            .invoke(bridge, """{"orderID":"order_w2","amount":"50000","key":"rzp_test_key"}""")
        idle()
        assertEquals(str(R.string.payment_is_down), latestDialogMessage())
    }

    @Test
    fun studentOutsideIndiaSeesThatNoFeeIsSetUp() {
        // Country "us" and no fee: the payment host shows the no-fees description, and the setup
        // button is hidden.
        student("us", emptyMap())
        val activity = start()
        openFeature(activity, "Fee")

        assertEquals(R.id.basePaymentFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)
        val root = paymentHost(activity).requireView()
        // The toolbar title is the classroom name followed by " Fees", here "Maths Fees".
        assertEquals("Maths Fees", root.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.toString())
        assertEquals(str(R.string.no_fees_is_setup_for_this_classroom), root.findViewById<TextView>(R.id.description).text.toString())
        assertFalse(root.findViewById<View>(R.id.setup_button).isShown)
    }

    @Test
    fun aStudentOfAClassroomWithALinkedAccountSeesNeitherSetupCard() {
        // Fee 500 and a linked account: the student sees the Classroom Payment card and neither
        // the incomplete nor the complete setup card.
        student("in", mapOf("fees" to 500))
        linkedAccount()
        val activity = start()
        openFeature(activity, "Fee")
        val root = paymentHost(activity).requireView()
        assertTrue(withText(root, "Classroom Payment").isShown)
        assertFalse(root.findViewById<View>(R.id.incomplete_setup).isShown)
        assertFalse(root.findViewById<View>(R.id.complete_setup).isShown)
    }

    @Test
    fun teacherSetsTheClassroomFee() {
        teacher("us")
        val controller = startController()
        openFeature(controller.get(), "Fee")
        // The setup button opens the FragmentQuestionItem sheet. After the rotation the activity
        // is read again from the controller, because the old instance is gone.
        tap(paymentHost(controller.get()).requireView().findViewById(R.id.setup_button))
        // Turning the phone with the set-up sheet open closes the sheet; the button opens it again.
        rotateClosing<FragmentQuestionItem>(controller)
        val activity = controller.get()
        tap(paymentHost(activity).requireView().findViewById(R.id.setup_button))
        // Tapping the sheet's view makes the payment host navigate to editClassroomFees.
        tap(shown<FragmentQuestionItem>(activity).requireView())
        assertEquals(R.id.editClassroomFees, paymentHost(activity).navController.currentDestination?.id)

        // The fee page is the payment host's primary navigation fragment.
        val page = paymentHost(activity).childFragmentManager.primaryNavigationFragment!!.requireView()
        val fee = field(page, R.id.text_input_layout)
        // An empty update shows the please_set_fees dialog and puts fees_is_empty on the field.
        tap(page.findViewById(R.id.update))
        assertEquals(str(R.string.please_set_fees), latestDialogMessage())
        assertEquals(str(R.string.fees_is_empty), fee.error?.toString())

        // 20000 is over the limit, so the error is fee_should_be_less_then_limit with " 10000"
        // appended.
        fee.editText!!.setText("20000")
        tap(page.findViewById(R.id.update))
        assertEquals(str(R.string.fee_should_be_less_then_limit) + " 10000", fee.error?.toString())

        // A fee with a decimal part is saved as typed.
        fee.editText!!.setText("500.5")
        tap(page.findViewById(R.id.update))
        val room = doc("Classrooms/1234567890").get().result
        // Compared as a double with zero tolerance, so 500.5 must come back exactly; the payment
        // type is stored as ONE_TIME.
        assertEquals(500.5, (room.get("fees") as Number).toDouble(), 0.0)
        assertEquals("ONE_TIME", room.get("paymentType").toString())
        assertEquals(str(R.string.fee_udated_sucessfully), ShadowToast.getTextOfLatestToast())
        // Back on the dashboard, which now asks for the bank account.
        assertEquals(R.id.paymentDashboard, paymentHost(activity).navController.currentDestination?.id)
        // With the fee set, the dashboard description now asks for the account setup.
        assertEquals(str(R.string.fees_is_setup_successfully_now_setup_account),
            paymentHost(activity).requireView().findViewById<TextView>(R.id.description).text.toString())
    }

    @Test
    fun teacherOpensTheBankAccountFormAndItsChecksShow() {
        // The fee is already 500 and no account is linked, so the setup button reads
        // set_up_payment and opens linkedAccountCreation.
        teacher("in", mapOf("fees" to 500))
        val activity = start()
        openFeature(activity, "Fee")
        val dashboard = paymentHost(activity).requireView()
        val setup = dashboard.findViewById<Button>(R.id.setup_button)
        assertEquals(str(R.string.set_up_payment), setup.text.toString())
        tap(setup)
        assertEquals(R.id.linkedAccountCreation, paymentHost(activity).navController.currentDestination?.id)

        val form = paymentHost(activity).childFragmentManager.primaryNavigationFragment!!.requireView()
        val ids = listOf(R.id.email_input, R.id.institute_input, R.id.account_holder_name, R.id.account_number,
            R.id.confirm_account_number, R.id.ifsc_input, R.id.account_type)
        // Saving the empty form marks all seven fields with this_field_is_required.
        tap(form.findViewById(R.id.save))
        ids.forEach { assertEquals(str(R.string.this_field_is_required), field(form, it).error?.toString()) }

        // Account numbers that differ only in the last digit put account_number_does_not_match on
        // the confirm field, and nothing is written to LinkedAccount.
        field(form, R.id.account_number).editText!!.setText("1234567890")
        field(form, R.id.confirm_account_number).editText!!.setText("1234567899")
        tap(form.findViewById(R.id.save))
        assertEquals(str(R.string.account_number_does_not_match), field(form, R.id.confirm_account_number).error?.toString())
        assertTrue(db.collection("LinkedAccount").get().result.isEmpty)
    }

    @Test
    fun studentPaysTheFeeButTheOrderCannotBeCreated() {
        // The Razorpay REST base URL comes from settings: here a port of this machine where nothing listens.
        doc("Keys/Android").update(mapOf("razorpayApiUrl" to "http://127.0.0.1:9/"))
        student("in", mapOf("fees" to 500))
        linkedAccount()
        val activity = start()
        openFeature(activity, "Fee")
        val root = paymentHost(activity).requireView()
        assertEquals("Classroom Payment", withText(root, "Classroom Payment").text.toString())
        assertEquals(str(R.string.not_paid), root.findViewById<TextView>(R.id.status_text).text.toString())

        // The error arrives from a background thread, so the toast count is taken before the tap
        // and the looper runs until the count grows.
        val toasts = ShadowToast.shownToastCount()
        tap(root.findViewById(R.id.pay_button))
        idleUntil { ShadowToast.shownToastCount() > toasts }
        assertEquals(str(R.string.some_error_occurs_please_try_again), ShadowToast.getTextOfLatestToast())
        // When the order request fails, no order document is stored.
        assertTrue(db.collection("OrderRazorPay").get().result.isEmpty)
    }

    @Test
    fun aPendingStripeOrderThatTheServerReportsPaidMakesTheTeacherPremiumAtTheNextStart() {
        doc("Keys/Android").update(mapOf("enableRazForOut" to false)) // Stripe pays for teachers outside India
        teacher("us")
        val activity = start()
        openPricing(activity)
        PaymentSheet.succeedNextPayment()
        tap(activity.findViewById(R.id.buy_button))
        // The purchase stores exactly one SubscriptionOrderRazorPay document and marks a pending
        // order in preferences.
        val order = db.collection("SubscriptionOrderRazorPay").get().result.documents.single()
        assertTrue(SharedPreferenceHelper.isPendingOrder(activity))

        // Stripe's server reports the intent paid; the next start checks the pending order.
        FirebaseFunctions.setPaymentStatus(order.id.substringBefore("_secret"), "succeeded")
        // A fresh MainActivity acts as the next start. It finds the pending order, makes teacher1
        // a paid yearly subscriber, marks the order SUCCESS and clears the pending flag.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val teacher = doc("Teachers/teacher1").get().result
        assertEquals(true, teacher.getBoolean("paid"))
        assertEquals("YEARLY", teacher.get("subscriptionType").toString())
        assertEquals("SUCCESS", doc("SubscriptionOrderRazorPay/${order.id}").get().result.get("paymentStatus").toString())
        assertFalse(SharedPreferenceHelper.isPendingOrder(activity))
    }

    @Test
    fun teacherSeesWhoPaidAndOpensThePaymentList() {
        // Three students in the classroom, two of them with successful orders of 500.
        teacher("in", mapOf("fees" to 500, "studentIds" to listOf("student1", "student2", "student3")))
        linkedAccount()
        for ((id, name) in listOf("student1" to "Asha", "student2" to "Meena"))
            doc("OrderRazorPay/order_$id").set(mapOf("orderId" to "order_$id", "classroomId" to "1234567890", "studentId" to id,
                "studentName" to name, "paymentStatus" to "SUCCESS", "amountToPay" to 500, "amountPayed" to 500, "settlementStatus" to "SETTLED"))
        val controller = startController()
        val activity = controller.get()
        openFeature(activity, "Fee")
        val root = paymentHost(activity).requireView()
        // subtitle totals the paid orders, 2 × 500 = 1000.0, and action is the fee times all three
        // studentIds, 3 × 500 = 1500.0.
        assertEquals("₹ 1000.0", root.findViewById<TextView>(R.id.subtitle).text.toString())
        assertEquals("₹ 1500.0", root.findViewById<TextView>(R.id.action).text.toString())
        assertTrue(withText(root, "Asha").isShown)
        assertFalse(root.findViewById<View>(R.id.setup_button).isShown)

        // Tapping the content area opens PaymentListForTeacherFragment; it shows two rows,
        // matching the two paid orders rather than the three students.
        tap(root.findViewById(R.id.content))
        val rows = shown<PaymentListForTeacherFragment>(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, rows.childCount)
        for (name in listOf("Asha", "Meena")) {
            // Each row is the parent of the TextView holding the student's name, and it must also
            // show "Rs. 500.0" and the paid label.
            val row = views(rows).first { it is TextView && it.text == name }.parent as View
            assertTrue(hasText(row, "Rs. 500.0") && hasText(row, str(R.string.paid)))
        }

        // Turning the phone with the payment list open closes the list.
        rotateClosing<PaymentListForTeacherFragment>(controller)
    }

    @Test
    fun teacherOutsideIndiaSeesThePlansInDollarsAndPicksOne() {
        teacher("us")
        val activity = start()
        openPricing(activity)
        val buy = activity.findViewById<Button>(R.id.buy_button)
        // Outside India the prices are in dollars and the yearly plan starts selected, so Buy
        // reads $69 while the standard card shows $7.
        assertEquals(str(R.string.buy_premium) + " $69", buy.text.toString())
        assertEquals("$7", activity.findViewById<TextView>(R.id.standard_plan_price).text.toString())

        // Tapping a plan's price card selects that plan and relabels Buy with its price.
        tap(activity.findViewById(R.id.standard_plan_price))
        assertEquals(str(R.string.buy_premium) + " $7", buy.text.toString())

        // The shipped enterprise plan: its card shows the price, and Buy orders it (billing answers unpaid).
        assertEquals("$139", activity.findViewById<TextView>(R.id.enterprise_plan_price).text.toString())
        tap(activity.findViewById(R.id.enterprise_plan_price))
        tap(buy)
        val order = db.collection("SubscriptionOrderRazorPay").get().result.documents.single()
        assertEquals("ENTERPRISE_YEARLY", order.getString("subscriptionType"))
        // The amount is stored in cents: $139 × 100 = 13900.0, under subscriptionType
        // ENTERPRISE_YEARLY.
        assertEquals(13900.0, (order.get("amount") as Number).toDouble(), 0.0)
    }

    @Test
    fun withPaymentsOffCheckoutDoesNotOpen() {
        // With isActive false, Buy stops at the payment_is_down dialog.
        doc("RazorPayInfo/Second_Live").update(mapOf("isActive" to false))
        teacher("in")
        val activity = start()
        openPricing(activity)
        tap(activity.findViewById(R.id.buy_button))
        assertEquals(str(R.string.payment_is_down), latestDialogMessage())
    }

    @Test
    fun withStripeDisabledATeacherOutsideIndiaPaysThroughRazorpay() {
        doc("Keys/Android").update(mapOf("disableStripe" to true, "enableRazForOut" to false))
        teacher("us")
        val activity = start()
        openPricing(activity)
        tap(activity.findViewById(R.id.buy_button))

        // On the Razorpay route the currency is stored as "USD" and stripePayment is absent; the
        // Stripe route below stores "usd" and true.
        val order = db.collection("SubscriptionOrderRazorPay").get().result.documents.single()
        assertEquals("USD", order.getString("currency"))
        assertEquals(null, order.getBoolean("stripePayment"))
        // Razorpay's stand-in answers unpaid.
        assertEquals(str(R.string.payment_failed), latestDialogMessage())
    }

    @Test
    fun teacherBuysWithStripeAndTheUnpaidSheetReportsFailure() {
        doc("Keys/Android").update(mapOf("enableRazForOut" to false)) // Stripe pays for teachers outside India
        teacher("us")
        val activity = start()
        openPricing(activity)
        tap(activity.findViewById(R.id.buy_button))

        val order = db.collection("SubscriptionOrderRazorPay").whereEqualTo("teacherId", "teacher1").get().result.documents.single()
        assertEquals("usd", order.getString("currency"))
        assertEquals(true, order.getBoolean("stripePayment"))
        // 6900.0 is the $69 yearly price in cents. The unpaid sheet gives the payment_failed
        // toast, and paid stays false, with a missing field read as false.
        assertEquals(6900.0, (order.get("amountToPay") as Number).toDouble(), 0.0)
        assertEquals(str(R.string.payment_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(false, doc("Teachers/teacher1").get().result.getBoolean("paid") ?: false)
    }

    @Test
    fun teacherTakesTheFreeTrial() {
        // Enables the contact details, so the next test can show the contact sheet.
        doc("SubscriptionPricing/FirstVersion").update(mapOf("contactUsDetails" to mapOf("contactEmail" to "help@example.com", "showContactUs" to true)))
        teacher("in")
        val activity = start()
        openPricing(activity)
        tap(activity.findViewById(R.id.free_trial_button))

        // A first trial marks the teacher paid with subscriptionType FREE_TRAIL and sets
        // freeTrialAlreadyGiven; the next test shows where that flag sends a second request.
        assertEquals("Free Trial is given to you.", latestDialogMessage())
        val teacher = doc("Teachers/teacher1").get().result
        assertEquals(true, teacher.getBoolean("paid"))
        assertEquals("FREE_TRAIL", teacher.getString("subscriptionType"))
        assertEquals(true, teacher.getBoolean("freeTrialAlreadyGiven"))
    }

    @Test
    fun aTeacherWhoHadTheTrialGetsTheContactSheet() {
        doc("SubscriptionPricing/FirstVersion").update(mapOf("contactUsDetails" to mapOf("contactEmail" to "help@example.com", "showContactUs" to true)))
        teacher("in", extra = mapOf("freeTrialAlreadyGiven" to true))
        val activity = start()
        openPricing(activity)
        tap(activity.findViewById(R.id.free_trial_button))

        // With the trial already given, the free trial button opens ContactUsBottomSheet and paid
        // stays false.
        assertTrue(shown<ContactUsBottomSheet>(activity).isAdded)
        assertEquals(false, doc("Teachers/teacher1").get().result.getBoolean("paid") ?: false)
    }

    @Test
    fun teacherWhoDidNotBuyTellsWhy() {
        doc("Keys/Android").update(mapOf("enableRazForOut" to false)) // Stripe pays for teachers outside India
        teacher("us")
        val activity = start()
        openPricing(activity)
        tap(activity.findViewById(R.id.buy_button))

        // After the unpaid Buy the PricingFeedbackDialog is shown; submitting with no reason only
        // brings the please_write_some_feedback toast.
        val dialog = shown<PricingFeedbackDialog>(activity).requireView()
        tap(dialog.findViewById(R.id.submit))
        assertEquals(str(R.string.please_write_some_feedback), ShadowToast.getTextOfLatestToast())

        views(dialog).filterIsInstance<RadioButton>().first { it.text == "Too expensive" }.performClick()
        tap(dialog.findViewById(R.id.submit))
        // Choosing a reason stores one PricingFeedback document, with that reason and teacher1 as
        // userID.
        val feedback = db.collection("PricingFeedback").get().result.documents.single()
        assertEquals("Too expensive", feedback.getString("reason"))
        assertEquals("teacher1", feedback.getString("userID"))
        assertEquals(str(R.string.thank_you), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSubscriberTenDaysIntoAMonthSeesTheirPlanInsteadOfThePlans() {
        // 10L * 24 * 60 * 60 * 1000 = 864,000,000 ms, ten days back; for a monthly subscriber this
        // recent, the plan summary replaces the plan list.
        teacher("in", extra = mapOf("paid" to true, "subscriptionType" to "MONTHLY",
            "subscriptionStartDate" to Date(System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000)))
        val activity = start()
        openPricing(activity)
        assertTrue(activity.findViewById<View>(R.id.plan_summary_layout).isShown)
        assertFalse(activity.findViewById<View>(R.id.pricing_layout).isShown)
    }

    @Test
    fun aMonthlyPlanPastItsDaysIsAskedToBeReactivated() {
        // 40 days is 3,456,000,000 ms, more than an Int can hold, so the Long literal matters
        // here. A monthly plan this old brings the please_reactive_your_premium dialog when Fee is
        // opened.
        teacher("in", extra = mapOf("paid" to true, "subscriptionType" to "MONTHLY",
            "subscriptionStartDate" to Date(System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000)))
        val activity = start()
        openFeature(activity, "Fee")
        assertEquals(str(R.string.please_reactive_your_premium), latestDialogMessage())
        // The app stays on baseHomeFragment instead of opening the fee screens.
        assertEquals(R.id.baseHomeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)
    }
}

/*
 * Drives the plan purchase screen. onCreate registers the Stripe PaymentSheet, and onCreateView
 * picks the currency and either shows the current plan or runs the plan dispatcher at once;
 * pricingDataObserver then fills the cards through bindPricingData. Clicks go to shared listener
 * classes that call back into the public members here, and onBuyClick and giveFreeTrial call
 * Firebase callable functions whose answers go to callback classes. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.assignment.files.ActionClickListener3
import app.assignment.files.DispatchingClickListener
import app.binding.PricingBinding
import app.click.ClickDispatcher
import app.dispatch3.RunnableDispatcher2
import app.listeners.ViewClickListener
import app.listeners2.ViewClickHandler
import app.model.ContactInfo
import app.model.PricingBasic
import app.model.PricingPage
import app.questions.nav.MultiFailureListener
import com.google.firebase.functions.FirebaseFunctions
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.model.SubscriptionType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.logAppAction
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.PricingViewModel
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import payments.PaymentRequest

/**
 * Teacher's purchase screen: plans from SubscriptionPricing/FirstVersion, Razorpay (INR, and other
 * currencies while Keys.disableStripe or enableRazForOut) or Stripe checkout, and the free trial.
 * Orders, intents and trials are granted by the server; this screen only asks.
 */
class PricingFragment : Fragment() {
    companion object {
        const val defaultCode = 0

        // One trial per teacher, none while Keys.stopGivingFreeTrial; those teachers get the contact sheet.
        @JvmStatic
        fun giveFreeTrial(fragment: PricingFragment, item: ContactInfo) {
            // Returns quietly when the fragment is detached or no teacher is loaded.
            val activity = fragment.activity ?: return
            val teacher = fragment.mainViewModel.teacher ?: return
            // Null keys do not stop trials, so only an explicit true blocks them.
            if (teacher.freeTrialAlreadyGiven || SharedPreferenceHelper.getMainKeys(activity)?.stopGivingFreeTrial == true) {
                ContactUsBottomSheet(item).show(activity.supportFragmentManager, "ContactUsBottomSheet")
                return
            }
            // Shown before the call, and this method never hides it again itself.
            fragment.binding.loadingView.visibility = View.VISIBLE
            val callback = FreeTrialCallback(fragment)
            // Sends only the teacher id; a result that is not a Boolean reaches the callback as
            // null.
            FirebaseFunctions.getInstance().getHttpsCallable("giveFreeTrial").call(hashMapOf("teacherId" to teacher.id))
                .addOnSuccessListener { callback(it.data as? Boolean) }
                .addOnFailureListener(MultiFailureListener(fragment, 1))
        }
    }

    /**
     * Cleared in onDestroyView. binding throws when read outside the view's lifetime, which is why
     * showError reads this field instead.
     */
    private var _binding: PricingBinding? = null
    val binding get() = _binding!!
    val mainViewModel: MainViewModel by activityViewModels()
    val pricingViewModel: PricingViewModel by viewModels()
    var pricingDetails: PricingPage? = null
    var currency = EducateCurrency.DOLLAR
    var selectedSubscriptionType = SubscriptionType.YEARLY
    /**
     * A decimal string parsed in onBuyClick; a value that does not parse stops the purchase.
     */
    var amountToPay: String? = null
    var paymentIntentClientSecret = ""
    var customerConfig: PaymentSheet.CustomerConfiguration? = null
    /**
     * Created in onCreate because PaymentSheet registers for an activity result, which has to
     * happen before the fragment is started.
     */
    lateinit var paymentSheet: PaymentSheet

    /**
     * A null page shows the empty view. Otherwise the page is stored and bound as a first load,
     * which also clicks the premium card.
     */
    val pricingDataObserver = Observer<PricingPage?> { page ->
        if (page == null) showError() else {
            pricingDetails = page
            bindPricingData(page, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the server marks an order paid; the sheet's own answer is just reported. A purchase left
        // unfinished asks why (PricingFeedbackDialog).
        paymentSheet = PaymentSheet(this) { result ->
            if (result !is PaymentSheetResult.Completed) {
                Toast.makeText(activity, getString(R.string.payment_failed), Toast.LENGTH_SHORT).show()
                PricingFeedbackDialog().show(childFragmentManager, "PricingFeedbackDialog")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PricingBinding.inflate(inflater, container, false)
        logAppAction(activity, AppActions.PRICING_SCREEN_VIEWED_ACTION)
        val teacher = mainViewModel.teacher
        // Loads the payment settings that CreateOrderCallback checks.
        mainViewModel.paymentSettings()
        // Only country code "in" pays in rupees; any other code, or none, uses dollars.
        currency = if (teacher?.countryCode == "in") EducateCurrency.INR else EducateCurrency.DOLLAR
        // One dispatcher serves the upgrade button and, for non-subscribers, an immediate call
        // with that button as the view.
        val showPlans = ClickDispatcher(this, 16)
        // Subscribers see their plan first and open the plans from there.
        if (teacher != null && mainViewModel.hasActiveSubscription(teacher)) {
            binding.planSummaryLayout.visibility = View.VISIBLE
            binding.upgradeButton.setOnClickListener(showPlans)
        } else showPlans.onClick(binding.upgradeButton)
        return binding.root
    }

    fun bindPricingData(page: PricingPage, firstLoad: Boolean) {
        // Swaps the empty view for the pricing layout, undoing an earlier showError.
        binding.emptyView.visibility = View.GONE
        binding.pricingLayout.visibility = View.VISIBLE
        val inr = currency == EducateCurrency.INR
        val symbol = if (inr) "Rs." else "$"
        // For example, INR with a monthly discountPriceRupees of 199 shows "Rs.199"; dollars use
        // the discountedPriceDollar field.
        binding.standardPlan.priceText.text = symbol + (if (inr) page.monthly?.discountPriceRupees else page.monthly?.discountedPriceDollar)
        binding.premiumPlan.priceText.text = symbol + (if (inr) page.yearly?.discountPriceRupees else page.yearly?.discountedPriceDollar)
        binding.enterprisePlan.priceText.text = symbol + (if (inr) page.enterPrise?.discountPriceRupees else page.enterPrise?.discountedPriceDollar)
        // The monthly card gets a listener only when that plan exists; the yearly and enterprise
        // listeners receive a plan that may be null.
        page.monthly?.let { binding.standardPlan.card.setOnClickListener(ViewClickHandler(1, this, it, it)) }
        binding.premiumPlan.card.setOnClickListener(ActionClickListener3(6, this, page.yearly))
        binding.enterprisePlan.card.setOnClickListener(DispatchingClickListener(10, this, page.enterPrise))
        // The button follows the page's flag, and onBuyClick checks the same flag again.
        binding.buyButton.isEnabled = page.paymentButtonEnabled
        binding.buyButton.setOnClickListener(DispatchingClickListener(9, this, page))
        binding.iconSound.setOnClickListener(adapters.ActionClickListener(6, this, page))
        val contact = page.contactUsDetails
        // Without contact details there is nothing to hand the trial button's listener, so the
        // button is hidden.
        if (contact == null) binding.freeTrialButton.visibility = View.GONE
        else binding.freeTrialButton.setOnClickListener(ViewClickListener(5, this, contact))
        // The first load preselects by clicking the premium card, which runs its listener just as
        // a tap would.
        if (firstLoad) binding.premiumPlan.card.performClick()
        // Posted, so the dispatcher runs in a later pass of the main thread after this binding has
        // finished.
        binding.root.post(RunnableDispatcher2(this, 12))
    }

    fun setBuyButtonText(price: String?, symbol: String) {
        // For example, price "99" with symbol "$" gives the buy label followed by " $99", and a
        // null price leaves just the symbol.
        binding.buyButton.text = getString(R.string.buy_premium) + " " + symbol + (price ?: "")
    }

    // Outlines the chosen plan's card.
    fun updatePlanViews() {
        val ctx = context ?: return
        // The selected card gets purple_900 and the others white.
        fun stroke(type: SubscriptionType) = ctx.getColor(if (type == selectedSubscriptionType) R.color.purple_900 else R.color.white)
        binding.standardPlan.card.strokeColor = stroke(SubscriptionType.MONTHLY)
        binding.premiumPlan.card.strokeColor = stroke(SubscriptionType.YEARLY)
        binding.enterprisePlan.card.strokeColor = stroke(SubscriptionType.ENTERPRISE_YEARLY)
    }

    fun selectPlan(plan: PricingBasic) {
        selectedSubscriptionType = SubscriptionType.MONTHLY
        updatePlanViews()
        // A plan marked coming soon replaces the buy label; null counts as not coming soon.
        if (plan.comingSoon == true) binding.buyButton.text = getString(R.string.coming_soon)
    }

    // Asks the server for a Razorpay order (INR, or any currency while Stripe is off or Razorpay is on for
    // teachers outside India) or else a Stripe payment intent; the callbacks open checkout.
    fun onBuyClick(page: PricingPage) {
        logAppAction(activity, AppActions.PRICING_BUY_CLICKED)
        val teacher = mainViewModel.teacher ?: return
        // Stops without feedback when no teacher is loaded or amountToPay does not parse; for
        // example, "49.5" gives 49.5 while "" stops here.
        val amount = amountToPay?.toFloatOrNull() ?: return
        // Checked before the spinner is shown, so a disabled plan never leaves it visible.
        if (!page.paymentButtonEnabled) return
        binding.loadingView.visibility = View.VISIBLE
        val record = PaymentRecord().apply {
            teacherId = teacher.id
            // Amounts are sent in the smallest currency unit, so 49.5 becomes the Float 4950.0.
            amountToPay = amount * 100
            title = selectedSubscriptionType.name
        }
        val inr = currency == EducateCurrency.INR
        // The map carries the amount as a Float, while the order request below converts it to Int,
        // so 4950.0 becomes 4950.
        val data = hashMapOf("teacherId" to teacher.id, "amount" to amount * 100, "currency" to if (inr) "INR" else "USD",
            "subscriptionType" to selectedSubscriptionType.name)
        val functions = FirebaseFunctions.getInstance()
        val keys = SharedPreferenceHelper.getMainKeys(requireContext())
        // Razorpay handles rupees, and also other currencies when Keys turn Stripe off or turn
        // Razorpay on for them; with null keys, dollars go to Stripe.
        if (inr || keys?.disableStripe == true || keys?.enableRazForOut == true) {
            val request = PaymentRequest().apply { setAmount((amount * 100).toInt()); setCurrency(if (inr) "INR" else "USD") }
            val callback = CreateOrderCallback(record, request, this)
            functions.getHttpsCallable("createRazorPayOrder").call(data)
                .addOnSuccessListener { callback(it) }.addOnFailureListener(MultiFailureListener(this, 1))
        } else {
            val callback = PaymentIntentCallback(this, record)
            functions.getHttpsCallable("createStripePaymentIntent").call(data)
                .addOnSuccessListener { callback(it) }.addOnFailureListener(MultiFailureListener(this, 1))
        }
    }

    /**
     * Returns when the view is gone. It also hides the spinner, so a failed call leaves only the
     * empty view on screen.
     */
    fun showError() {
        val b = _binding ?: return
        b.loadingView.visibility = View.GONE
        b.pricingLayout.visibility = View.GONE
        b.emptyView.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

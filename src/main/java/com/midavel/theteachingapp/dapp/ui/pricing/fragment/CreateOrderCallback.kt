/*
 * Handles the server's order-creation reply and either blocks with a dialog or opens Razorpay
 * checkout. The reply's order id and key are copied into the PaymentRecord, and the loading view
 * is hidden. Payment settings from mainViewModel are read in two ways: isActive decides whether
 * payment may go ahead, and the per-method hide flags shape the checkout display config. A
 * pending-order flag in shared preferences stops a second checkout. Otherwise the order is stored
 * in preferences as unpaid before checkout opens. Both the fragment's binding and its activity may
 * be null, and each access allows for that.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.view.View
import android.widget.Toast
import app.helpers.DismissBackListener
import app.listeners.MiscHelpers
import app.model3.EducatePaymentData
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.razorpay.Checkout
import org.json.JSONArray
import org.json.JSONObject
import payments.PaymentRequest
import com.google.firebase.functions.HttpsCallableResult
import java.util.Random

class CreateOrderCallback(
    private val orderRequest: PaymentRecord,
    private val paymentHelper: PaymentRequest,
    private val fragment:PricingFragment,
): (HttpsCallableResult) -> Unit {

    override fun invoke(result: HttpsCallableResult) {
        // If data is not a map, response is null, and both orderId and userNameKey become null. A
        // missing key also gives null.
        val response = result.data as? Map<*, *>
        orderRequest.orderId = response?.get("orderId") as String?
        orderRequest.userNameKey = response?.get("key_id") as String?
        orderRequest.currency = paymentHelper.currency
        // Safe calls make this a no-op once the view binding is gone.
        fragment.binding?.loadingView?.visibility = View.GONE
        // If the fragment is detached, nothing further happens: no dialog and no checkout.
        fragment.activity?.let { activity ->
            val isPaymentDown = fragment.mainViewModel.paymentSettings().value?.isActive == false
            if(isPaymentDown){
                MiscHelpers.showOkDialog(
                    4,
                    MaterialAlertDialogBuilder(activity).setTitle(fragment.getString(R.string.payment))
                        .setMessage(fragment.getString(R.string.payment_is_down))
                        .setOnDismissListener(DismissBackListener(activity, false))
                    ,activity.getString(R.string.ok)
                )
            }
            else{
                // PaymentIntentCallback sets this flag on the Stripe path. This path only reads
                // it.
                if(SharedPreferenceHelper.isPendingOrder(context = activity)){
                    MiscHelpers.showOkDialog(
                        4,
                        MaterialAlertDialogBuilder(activity).setTitle(fragment.getString(R.string.try_after_30_min))
                            .setMessage(fragment.getString(R.string.try_after_some_time_desc))
                            .setOnDismissListener(DismissBackListener(activity, false))
                        ,activity.getString(R.string.ok)
                    )
                }
                else{
                    // The unpaid entry is written before checkout is built. It stays saved even if
                    // building or opening checkout throws below.
                    SharedPreferenceHelper.savePaymentData(
                        context = activity,
                        EducatePaymentData(
                            orderId = orderRequest.orderId,
                            paid = false,
                            currency = fragment.currency,
                            subscriptionType = fragment.selectedSubscriptionType,
                            paidAmount = orderRequest.amountToPay.toString(),
                            teacherID = fragment.mainViewModel.teacher?.id
                        )
                    )
                    // The key id comes from the server reply and may be null if key_id was absent.
                    val co = Checkout().apply {
                        setKeyID(orderRequest.userNameKey)
                        setImage(R.drawable.app_icon256)
                    }
                    // Any exception raised while building the options or opening checkout is
                    // caught below.
                    try {
                        val options = JSONObject()
                        options.put("name", "Educate App")
                        options.put("description", "Premium Subscription")
                        options.put("send_sms_hash", true)
                        options.put("allow_rotation", true)
                        options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png")
                        // Only EducateCurrency.INR maps to "INR". Every other value is sent as
                        // "USD".
                        options.put("currency", if(fragment.currency == EducateCurrency.INR)   "INR" else "USD")
                        // amountToPay is sent unchanged. It is the same value saved above as
                        // paidAmount.
                        options.put("amount", orderRequest.amountToPay)

                        val preFill = JSONObject()
                        // With no teacher phone, a contact is built only if the stored prefix
                        // exists. nextInt(90000) gives 0 to 89999, and adding 10000 gives 10000 to
                        // 99999. The suffix is therefore always five digits, appended after +91
                        // and the prefix.
                        if(fragment.mainViewModel.teacher?.phone == null) {
                            val x = SharedPreferenceHelper.getMainKeys(activity)
                            val prefix = x?.razorPayStaringContactNumber
                            if(prefix != null){
                                val randomNumber = Random().nextInt(90000) + 10000
                                preFill.put("contact", "+91${prefix}${randomNumber}")
                            }
                        }
                        else{
                            preFill.put("contact", fragment.mainViewModel.teacher?.phone)
                        }

                        // Email is prefilled only when the teacher has one.
                        if(fragment.mainViewModel.teacher?.email != null)
                            preFill.put("email", fragment.mainViewModel.teacher?.email)

                        options.put("prefill", preFill)

                        // This ties the checkout session to the server-created order. The value is
                        // null if the reply lacked orderId.
                        options.put("order_id", orderRequest.orderId)

                        // Checkout allows up to 3 retries of a failed payment.
                        val retry = JSONObject()
                        retry.put("enabled", true)
                        retry.put("max_count", 3)
                        options.put("retry", retry)

                        val config = JSONObject()
                        val display = JSONObject()

                        val hideArray = JSONArray()
                        val preferences = JSONObject()
                        preferences.put("show_default_blocks", "true") // Should Checkout show its default payment methods?

                        // Each hide flag that is exactly true adds one {"method": ...} entry. With
                        // settings not loaded, the array stays empty.
                        if(fragment.mainViewModel.paymentSettings().value?.walletHide == true) {
                            val item1Method1 = JSONObject()
                            item1Method1.put("method", "wallet")
                            hideArray.put(item1Method1)
                        }

                        if(fragment.mainViewModel.paymentSettings().value?.payLaterHide == true) {
                            val item1Method2 = JSONObject()
                            item1Method2.put("method", "paylater")
                            hideArray.put(item1Method2)
                        }

                        if(fragment.mainViewModel.paymentSettings().value?.emiHide == true) {
                            val item1Method3 = JSONObject()
                            item1Method3.put("method", "emi")
                            hideArray.put(item1Method3)
                        }


                        if(fragment.mainViewModel.paymentSettings().value?.cardHide == true) {
                            val item1Method4 = JSONObject()
                            item1Method4.put("method", "card")
                            hideArray.put(item1Method4)
                        }

                        if(fragment.mainViewModel.paymentSettings().value?.netBankingHide == true) {
                            val item1Method5 = JSONObject()
                            item1Method5.put("method", "netbanking")
                            hideArray.put(item1Method5)
                        }

                        // The hide list is applied only when the order currency is exactly "INR".
                        // For example, walletHide true with "USD" still shows wallets.
                        if(orderRequest.currency == "INR")
                            display.put("hide", hideArray)

                        display.put("preferences", preferences)
                        config.put("display",display)
                        options.put("config", config)

                        // isCreatingOrder is reset only after open returns normally. On an
                        // exception it keeps its current value.
                        co.open(activity, options)
                        fragment.mainViewModel.isCreatingOrder = false
                    } catch (e: Exception) {
                        // The failure is reported only as a short toast with the exception
                        // message.
                        Toast.makeText(activity, "Error in payment: ${e.message}", Toast.LENGTH_SHORT).show()
                        e.printStackTrace()
                    }
                }

            }
        }
    }

}

/*
 * Keeps the subscription pricing page in step with one Firestore document through a live snapshot
 * listener, writes pricing feedback and payment orders, and reports results through LiveData. The
 * listener handle is stored so that a repeat fetch or onCleared can detach it. Feedback saves set
 * their flag with value, while order saves use postValue.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.HomeViewModelFailureListener
import app.callbacks3.ViewModelFailureListener
import app.model.PricingFeedback
import app.model.PricingPage
import app.model3.PaymentSettings
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class PricingViewModel : ViewModel() {
    var teacherSession: PaymentSettings? = null
    val teacherObject: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val fireStoreOrder: MutableLiveData<PaymentRecord> by lazy { MutableLiveData<PaymentRecord>() }
    val pricingFeedback: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val db: FirebaseFirestore = FirebaseFirestore.getInstance()
    val orderCreatedFirestore: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val subscriptionLiveData: MutableLiveData<PricingPage> by lazy { MutableLiveData<PricingPage>() }

    /**
     * Only one pricing listener is attached at a time; fetchSubscriptionPricing swaps this handle
     * and onCleared releases it.
     */
    private var pricingRegistration: ListenerRegistration? = null

    fun fetchSubscriptionPricing() {
        // Detaching first means repeated fetches do not stack listeners that would each push the
        // same document into subscriptionLiveData.
        pricingRegistration?.remove()
        pricingRegistration = db.collection("SubscriptionPricing").document("FirstVersion")
            .addSnapshotListener { snapshot, _ ->
                subscriptionLiveData.value = snapshot?.toObject(PricingPage::class.java)
            }
    }

    override fun onCleared() {
        // Stops Firestore from calling back into a ViewModel that has been cleared.
        pricingRegistration?.remove()
        pricingRegistration = null
        super.onCleared()
    }

    fun sendPricingFeedback(feedback: PricingFeedback) {

        // document() with no argument generates a fresh random id, so each feedback becomes its
        // own document rather than overwriting an earlier one.
        val documentReference = db.collection("PricingFeedback").document()

        documentReference.set(feedback)
            .addOnSuccessListener {
                pricingFeedback.value = true
            }
            .addOnFailureListener(HomeViewModelFailureListener(this, 3))
    }

    fun saveOrder(paymentRecord: PaymentRecord) {
        // Orders are keyed by the order id, or by the payment intent when there is no order id
        val documentReference = when {
            paymentRecord.orderId != null ->
                db.collection("SubscriptionOrderRazorPay").document(paymentRecord.orderId!!)
            paymentRecord.paymentIntent != null ->
                db.collection("SubscriptionOrderRazorPay")
                    .document(
                        paymentRecord.paymentIntent!!
                    )

            else -> null
        }

        // When neither id is set, the reference is null, nothing is written and neither LiveData
        // changes. set replaces any existing document with the same key, so saving a record twice
        // overwrites it.
        documentReference
            ?.set(paymentRecord)
            ?.addOnSuccessListener {
                // Observers get the saved record before the creation flag is posted.
                fireStoreOrder.postValue(paymentRecord)
                orderCreatedFirestore.postValue(true)
            }
            ?.addOnFailureListener(ViewModelFailureListener(this, 6))
    }
}

/*
 * Drives the payment screens against Firestore and the Razorpay REST API, and reports every
 * outcome through LiveData fields the UI observes. fetchTeacherKeys has to run first: it loads the
 * basic-auth credentials that createRazorpayApi needs and starts listening to the current
 * classroom. createLinkedAccount calls Razorpay synchronously and hands a successful result to
 * setLinkedAccountFireStore, which stores it and sets linkedAccount; getLinkedAccountFireStore
 * reads the same collection back by teacherId. Orders live in the OrderRazorPay collection:
 * setOrderCreatedAtFireStore writes them, fetchOrders watches them live and updateUnknownPayment
 * patches them from settlement events.
 */
package com.midavel.theteachingapp.viewmodels

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentStatus
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentType
import com.midavel.theteachingapp.dapp.ui.payments.enums.SettlementType
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.LinkedAccountFirestore
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FieldValue
import app.model3.ClassroomData
import app.model3.PaymentSettings
import app.network.BasicAuthInterceptor
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import okhttp3.OkHttpClient
import orderapi.OrderApi
import retrofit2.Retrofit
import com.google.gson.Gson
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class PaymentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Filled from SharedPreferenceHelper by fetchTeacherKeys when still null; its id addresses the
     * Classrooms document for both the snapshot listener and updateFeesClassroom.
     */
    var classroom: ClassroomData? = null
    var savedStatus: String? = null
    var linkedAccount: LinkedAccountFirestore? = null
    /**
     * Null until the RazorPayInfo read in fetchTeacherKeys succeeds; createRazorpayApi
     * force-unwraps its username and password, so an API call made before then throws
     * NullPointerException.
     */
    var credentials: PaymentSettings? = null
    val currentClassroomFee by lazy {
        MutableLiveData<Float?>()
    }
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    private val razorpayBaseUrl = "https://api.razorpay.com/"
    val linkedAccountResponseBoolean by lazy {
        MutableLiveData<Boolean>()
    }
    val orderCreatedFirestore by lazy {
        MutableLiveData<Boolean>()
    }
    val feesUpdated by lazy {
        MutableLiveData<Boolean>()
    }
    val paymentCheckStatus by lazy {
        MutableLiveData<Any>()
    }
    val createOrderResponse by lazy {
        MutableLiveData<Any>()
    }
    val fireStoreOrderList by lazy {
        MutableLiveData<List<PaymentRecord>?>()
    }
    val fireStoreOrder by lazy {
        MutableLiveData<PaymentRecord>()
    }
    val orderFirestoreUpdated by lazy {
        MutableLiveData<Boolean?>()
    }
    val linkedAccountFirestore by lazy {
        MutableLiveData<LinkedAccountFirestore>()
    }

    /**
     * Builds a new Retrofit client on every call, so a later change to credentials takes effect at
     * the next call. The base URL from SharedPreferenceHelper's main keys wins over
     * razorpayBaseUrl when present, all three timeouts are 40 seconds, and every request carries
     * basic auth built from credentials.
     */
    fun createRazorpayApi(): OrderApi {
        val retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .baseUrl(SharedPreferenceHelper.getMainKeys(getApplication())?.razorpayApiUrl ?: razorpayBaseUrl)
            .client(OkHttpClient.Builder().connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .addInterceptor(BasicAuthInterceptor(credentials?.username!!, credentials?.password!!))
                .build())
            .build()

        return retrofit.create(OrderApi::class.java)
    }

    /** Creates the Razorpay linked account (blocking: call off the main thread), then stores it under LinkedAccount. */
    fun createLinkedAccount(account: payments.Account2) {
        // execute() blocks the calling thread. A response without a body, or any exception
        // (including the NullPointerException from missing credentials), leaves partner null and
        // so ends as false below.
        val partner = try { createRazorpayApi().createLinkedAccount(account).execute().body() } catch (e: Exception) { null }
        // postValue is used because this method runs off the main thread.
        if (partner?.id == null) linkedAccountResponseBoolean.postValue(false)
        else setLinkedAccountFireStore(LinkedAccountFirestore(partner.id, account.cacheKey, account.email, account.accountDetails.businessName))
    }

    /** Loads the Razorpay keys (RazorPayInfo/Second_Live) into [credentials] and listens to the current classroom; its fee goes to [currentClassroomFee] (-9.9 on error). */
    fun fetchTeacherKeys() {
        // The success listener assigns credentials asynchronously, after this method has returned,
        // and posts nothing, so callers get no signal when the keys arrive.
        firestore.collection("RazorPayInfo").document("Second_Live").get().addOnSuccessListener { credentials = it.toObject(PaymentSettings::class.java) }
        if (classroom == null) classroom = SharedPreferenceHelper.getCurrentClassroom(getApplication())
        firestore.collection("Classrooms").document(classroom?.id ?: "").addSnapshotListener(app.callbacks3.FirestoreSnapshotHandler(this, 0))
    }

    fun getLinkedAccountFireStore(teacherId: String) {
        firestore.collection("LinkedAccount")
            .whereEqualTo("teacherId", teacherId)
            .get()
            .addOnSuccessListener { fireStoreLinkedAccountRecords ->
                if (fireStoreLinkedAccountRecords.any()) {
                    // When several documents share the teacherId, only the first one returned is
                    // used.
                    linkedAccount = fireStoreLinkedAccountRecords.first()
                        .toObject(LinkedAccountFirestore::class.java)
                    // setValue is allowed here because Firestore delivers task listeners on the
                    // main thread.
                    linkedAccountFirestore.value = linkedAccount
                    linkedAccountResponseBoolean.value = true
                } else {
                    linkedAccountResponseBoolean.value = false
                    linkedAccountFirestore.value = null
                }
            }.addOnFailureListener {
                showTost(it, getApplication())
            }
    }

    fun fetchOrders(classroomId: String?, studentId: String?) {
        // A null studentId widens the query to every order of the classroom; with a studentId,
        // only that student's orders match.
        val ordersQuery = if (studentId != null)
            firestore.collection("OrderRazorPay")
                .whereEqualTo("classroomId", classroomId)
                .whereEqualTo("studentId", studentId)
        else
            firestore.collection("OrderRazorPay")
                .whereEqualTo("classroomId", classroomId)

        ordersQuery
            .addSnapshotListener { snapshots, exception ->
                fireStoreOrderList.value = snapshots?.toObjects(PaymentRecord::class.java)
                val documentChanges = snapshots?.documentChanges
                documentChanges?.let { docs ->
                    docs.forEach { documentChange ->
                        if (documentChange.type == DocumentChange.Type.MODIFIED) {
                            val modifiedOrder =
                                documentChange.document.toObject(PaymentRecord::class.java)
                            fireStoreOrder.value = modifiedOrder
                        }
                    }
                }
            }
    }

    fun setLinkedAccountFireStore(linkedAccountModel: LinkedAccountFirestore) {
        // A model without linkedAccountId is dropped silently: nothing is written and no LiveData
        // changes.
        linkedAccountModel.linkedAccountId?.let {
            val documentReference =
                firestore.collection("LinkedAccount")
                    .document(it)
            // set replaces the whole document keyed by the Razorpay account id, so storing the
            // same account again overwrites it rather than adding a duplicate.
            documentReference.set(linkedAccountModel)
                ?.addOnSuccessListener {
                    // linkedAccount is updated only after the write has succeeded.
                    linkedAccount = linkedAccountModel
                    linkedAccountResponseBoolean.postValue(true)
                    linkedAccountFirestore.postValue(linkedAccountModel)
                }?.addOnFailureListener {
                    linkedAccountResponseBoolean.postValue(false)
                    linkedAccountFirestore.postValue(null)
                    showTost(it, getApplication())
                }
        }
    }

    fun setOrderCreatedAtFireStore(orderModel: PaymentRecord) {
        // Without an orderId nothing is written, and neither orderCreatedFirestore nor
        // fireStoreOrder changes.
        orderModel.orderId?.let {
            val documentReference =
                firestore.collection("OrderRazorPay")
                    .document(it)
            documentReference.set(orderModel)
                ?.addOnSuccessListener {
                    // fetchOrders also sends MODIFIED orders to this same fireStoreOrder LiveData,
                    // so its observers see both newly created and changed orders.
                    fireStoreOrder.postValue(orderModel)
                    orderCreatedFirestore.postValue(true)
                }?.addOnFailureListener {
                    fireStoreOrder.postValue(null)
                    orderCreatedFirestore.postValue(false)
                    showTost(it, getApplication())
                }
        }
    }

    fun updateFeesClassroom(fees: Float, paymentType: PaymentType) {
        // update changes only fees and paymentType and fails if the classroom document does not
        // exist. feesUpdated is only ever set to true, so a failure shows up as a toast alone.
        firestore.collection("Classrooms")
            .document(classroom?.id ?: "")
            .update(
                hashMapOf<String, Any>(
                    "fees" to fees,
                    "paymentType" to paymentType
                )
            ).addOnSuccessListener {
                feesUpdated.value = true
            }
            .addOnFailureListener { exception ->
                showTost(exception, getApplication())
            }
    }

    //   For Unknown Status
    fun updateUnknownPayment(orderId: String, event: String, amountPayed: Int?) {
        val documentReference = firestore.collection("OrderRazorPay").document(orderId)
        val paymentStatus = PaymentStatus.SUCCESS
        val itemMap = HashMap<String, Any>()
        // The event name is matched by case-insensitive substring, so both SETTLED and
        // payment.settled take this branch. settled is checked first, so an event containing both
        // settled and pending counts as settled.
        if (event.lowercase().contains("settled")) {
            itemMap["settlementStatus"] = SettlementType.SETTLED
            // Firestore fills in the server timestamp when the write lands, not from the device
            // clock.
            itemMap["orderPayedDate"] = FieldValue.serverTimestamp()
            if (amountPayed != null) {
                // For 12345 the kept string is 123, giving 123.0. Any amount below 100 makes the
                // conversion throw; the exception is caught and the update still goes ahead, only
                // without amountPayed.
                try {
                    // Drops the last two digits of the amount
                    itemMap["amountPayed"] =
                        amountPayed.toString().substring(0, amountPayed.toString().length - 2)
                            .toFloat()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // Failures are only printed, and no LiveData reports the outcome of this update.
            documentReference.update(itemMap).addOnSuccessListener {
            }.addOnFailureListener {
                it.printStackTrace()
            }
        } else if (event.lowercase().contains("on_hold")) {
            // Leave it as it is
            // No need to update PaymentStatus and SettlementStatus
        } else if (event.lowercase().contains("pending")) {
            // Leave it as it is
            // No need to update PaymentStatus and SettlementStatus
        }
    }


    /**
     * Every Firestore failure path in this class uses this to show the exception message as a
     * short toast, using the application context.
     */
    private fun showTost(e: Exception, context: Context) =
        Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
}

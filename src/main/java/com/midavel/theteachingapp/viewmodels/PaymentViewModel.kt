package com.midavel.theteachingapp.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentStatus
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentType
import com.midavel.theteachingapp.dapp.ui.payments.enums.SettlementType
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.LinkedAccountFirestore
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.m_2
import app.model3.ClassroomData
import app.model3.PaymentSettings
import app.network.BasicAuthInterceptor
import okhttp3.OkHttpClient
import orderapi.OrderApi
import retrofit2.Retrofit
import ut.h
import java.util.concurrent.TimeUnit

class PaymentViewModel(application: Application) : AndroidViewModel(application) {

    var classroom: ClassroomData? = null
    var savedStatus: String? = null
    var linkedAccount: LinkedAccountFirestore? = null
    var credentials: PaymentSettings? = null
    private val currentClassroomFee by lazy {
        MutableLiveData<Any>()
    }
    private val firestore: FirebaseFirestore = FirebaseFirestore.c()
    private val razorpayBaseUrl = "https://api.razorpay.com/"
    val linkedAccountResponseBoolean by lazy {
        MutableLiveData<Boolean>()
    }
    private val orderCreatedFirestore by lazy {
        MutableLiveData<Boolean>()
    }
    private val feesUpdated by lazy {
        MutableLiveData<Boolean>()
    }
    private val paymentCheckStatus by lazy {
        MutableLiveData<Any>()
    }
    private val createOrderResponse by lazy {
        MutableLiveData<Any>()
    }
    private val fireStoreOrderList by lazy {
        MutableLiveData<Any>()
    }
    private val fireStoreOrder by lazy {
        MutableLiveData<PaymentRecord>()
    }
    private val orderFirestoreUpdated by lazy {
        MutableLiveData<Any>()
    }
    val linkedAccountFirestore by lazy {
        MutableLiveData<LinkedAccountFirestore>()
    }

    fun createRazorpayApi(): OrderApi {
        val retrofit = Retrofit.Builder()
            .addConverterFactory(s30.a_2(h()))
            .baseUrl(razorpayBaseUrl)
            .client(OkHttpClient.Builder().connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .addInterceptor(BasicAuthInterceptor(credentials?.username!!, credentials?.password!!))
                .build())
            .build()

        return retrofit.create(OrderApi::class.java)
    }

    fun getLinkedAccountFireStore(teacherId: String) {
        firestore.a("LinkedAccount")
            .l(teacherId, "teacherId")
            .c()
            .addOnSuccessListener { fireStoreLinkedAccountRecords ->
                if (fireStoreLinkedAccountRecords.any()) {
                    linkedAccount = fireStoreLinkedAccountRecords.first()
                        .h(LinkedAccountFirestore::class.java)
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
        val ordersQuery = if (studentId != null)
            firestore.a("OrderRazorPay")
                .l(classroomId, "classroomId")
                .l(studentId, "studentId")
        else
            firestore.a("OrderRazorPay")
                .l(classroomId, "classroomId")

        ordersQuery
            .a { snapshots, exception ->
                val documentChanges = snapshots?.documentChanges
                documentChanges?.let { docs ->
                    docs.forEach { documentChange ->
                        if (documentChange.type == DocumentChange.Type.MODIFIED) {
                            val modifiedOrder =
                                documentChange.document.h(PaymentRecord::class.java)
                            fireStoreOrder.value = modifiedOrder
                        }
                    }
                }
            }
    }

    fun setLinkedAccountFireStore(linkedAccountModel: LinkedAccountFirestore) {
        linkedAccountModel.linkedAccountId?.let {
            val documentReference =
                firestore.a("LinkedAccount")
                    .o(it)
            documentReference.g(linkedAccountModel)
                ?.addOnSuccessListener {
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
        orderModel.orderId?.let {
            val documentReference =
                firestore.a("OrderRazorPay")
                    .o(it)
            documentReference.g(orderModel)
                ?.addOnSuccessListener {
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
        firestore.a("Classrooms")
            .o(classroom?.id ?: "")
            .i(
                hashMapOf(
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
        val documentReference = firestore.a("OrderRazorPay").o(orderId)
        val paymentStatus = PaymentStatus.SUCCESS
        val itemMap = HashMap<String, Any>()
        if (event.lowercase().contains("settled")) {
            itemMap["settlementStatus"] = SettlementType.SETTLED
            itemMap["orderPayedDate"] = m_2.a
            if (amountPayed != null) {
                try {
                    // Drops the last two digits of the amount
                    itemMap["amountPayed"] =
                        amountPayed.toString().substring(0, amountPayed.toString().length - 2)
                            .toFloat()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            documentReference.i(itemMap).addOnSuccessListener {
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

}

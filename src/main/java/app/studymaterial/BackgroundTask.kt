/*
 * Runs one of two blocking jobs, chosen by taskType, meant for a worker thread. Type 0 comes from
 * the Uri constructor: it copies a URL's content into a file and calls the callback with true on
 * success or false on any exception. Type 1 comes from the view model constructor: it creates a
 * payment order through the view model's API and passes the result on. run() casts the three
 * untyped arguments back by position, so the primary constructor must receive them in the order
 * the secondary constructors use.
 */
package app.studymaterial

import android.net.Uri
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.midavel.theteachingapp.viewmodels.PaymentViewModel
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import payments.PaymentRequest

class BackgroundTask(
    private val taskType: Int,
    private val firstArg: Any,
    private val secondArg: Any,
    private val thirdArg: Any
) : Runnable {

    constructor(uri: Uri, file: File, onDownloadComplete: (Boolean) -> Unit) : this(0, uri, file, onDownloadComplete)
    constructor(viewModel: PaymentViewModel, request: PaymentRequest, order: PaymentRecord) : this(1, viewModel, request, order)

    override fun run() {
        when (taskType) {
            0 -> {
                val uri = firstArg as Uri
                val file = secondArg as File
                val callback = thirdArg as (Boolean) -> Unit

                try {
                    val inputStream = URL(uri.toString()).openStream()
                    val outputStream = FileOutputStream(file)
                    inputStream.copyTo(outputStream)
                    inputStream.close()
                    outputStream.close()
                    callback(true)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    callback(false)
                }
            }

            1 -> {
                val viewModel = firstArg as PaymentViewModel
                val request = secondArg as PaymentRequest
                val orderData = thirdArg as PaymentRecord
                try {
                    // The order request runs synchronously on the calling thread.
                    val response = viewModel.createRazorpayApi().createOrder(request).execute()
                    val orderResponse = response.body()

                    // A missing body posts null only to fireStoreOrder, while a thrown error posts
                    // null to both fireStoreOrder and createOrderResponse.
                    if (orderResponse != null) {
                        orderData.orderId = orderResponse.id
                        orderData.createOrderResponse = orderResponse
                        viewModel.setOrderCreatedAtFireStore(orderData)
                    } else {
                        viewModel.fireStoreOrder.postValue(null)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    viewModel.fireStoreOrder.postValue(null)
                    viewModel.createOrderResponse.postValue(null)
                }
            }

        }
    }
}

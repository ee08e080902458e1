package app.studymaterial

import android.net.Uri
import app.dispatch2.DispatchTasks
import app.dispatch2.SerialExecutor
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.midavel.theteachingapp.viewmodels.PaymentViewModel
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.Timestamp
import com.stripe.hcaptcha.HCaptchaError
import com.stripe.hcaptcha.HCaptchaException
import hcaptcha.HCaptchaWebClient
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import localwrite.LocalWriteResult
import localwrite.LocalWriteTransaction
import mutation.Mutation
import payments.PaymentRequest

/**
 * One Runnable for several jobs picked by taskType; the three arguments are cast per type, so
 * callers must pass them in that type's order or run() throws ClassCastException.
 */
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

                // Blocks while copying; the callback gets true only after the whole stream is
                // written, and false on any exception.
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
                    // execute() is a blocking network call, so this branch must run off the main
                    // thread.
                    val response = viewModel.createRazorpayApi().createOrder(request).execute()
                    val orderResponse = response.body()

                    // A response with no body posts null so observers see that no order was made.
                    if (orderResponse != null) {
                        orderData.orderId = orderResponse.id
                        orderData.createOrderResponse = orderResponse
                        viewModel.setOrderCreatedAtFireStore(orderData)
                    } else {
                        viewModel.fireStoreOrder.postValue(null)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    // postValue is used because this runs off the main thread; both observers
                    // receive null on error.
                    viewModel.fireStoreOrder.postValue(null)
                    viewModel.createOrderResponse.postValue(null)
                }
            }

        }
    }
            2 -> {
                val dispatchTasks = firstArg as SerialExecutor
                val action = secondArg as Runnable
                val callback = thirdArg as DispatchTasks.Callback
                // Wraps action and callback together and hands them to the executor; nothing runs
                // on this thread.
                dispatchTasks.executor.execute(androidx.camera.camera2.internal.b_2(18, action, callback))
            }

            3 -> {
                val writer = firstArg as com.google.firebase.firestore.core.g_2
                val mutations = secondArg as List<Mutation>
                val taskSource = thirdArg as TaskCompletionSource<Any?>
                val syncEngine = writer.g
                syncEngine.g("writeMutations")
                val localStore = syncEngine.a_5
                val timestamp = Timestamp(Date())
                // A set, so a key touched by several mutations appears once.
                val keys = HashSet<Any?>()
                for (mutation in mutations) {
                    keys.add(mutation.key)
                }
                val transaction = LocalWriteTransaction(localStore, keys, mutations, timestamp)
                val batchResult = localStore.a.Q("Locally write mutations", transaction) as LocalWriteResult
                val batchId = batchResult.batchId

                val batchTasks = syncEngine.j.getOrPut(syncEngine.m) { HashMap<Int, TaskCompletionSource<Any?>>() } as MutableMap<Int, TaskCompletionSource<Any?>>
                // The task source is stored under its batch id so it can be completed later by
                // that id.
                batchTasks[batchId] = taskSource

                syncEngine.h(batchResult.changes, null)
                syncEngine.b.b()
            }

            else -> {
                val client = secondArg as HCaptchaWebClient
                val listener = thirdArg as HCaptchaWebClient.Listener
                val insecureUri = firstArg as Uri
                // Both JavaScript interfaces are removed before reporting, so the page can no
                // longer call into the app.
                client.webView.removeJavascriptInterface("JSInterface")
                client.webView.removeJavascriptInterface("JSDI")
                listener.callbacks.onFailure(
                    HCaptchaException(
                        HCaptchaError.INSECURE_HTTP_REQUEST_ERROR,
                        "Insecure resource $insecureUri requested"
                    )
                )
            }
}

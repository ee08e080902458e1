// Stands in for the AWS S3 TransferUtility (cloud storage, not here): an upload copies the file to <files dir>/s3/<bucket>/<key> and reports IN_PROGRESS, progress, then COMPLETED (or onError and FAILED).
package com.amazonaws.mobileconnectors.s3.transferutility

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amazonaws.services.s3.model.CannedAccessControlList
import java.io.File

class TransferUtility private constructor(private val context: Context) {

    fun upload(bucket: String, key: String, file: File, acl: CannedAccessControlList? = null): TransferObserver {
        val observer = TransferObserver(++lastId)
        Handler(Looper.getMainLooper()).post {
            observer.report(TransferState.IN_PROGRESS)
            try {
                val size = file.copyTo(File(context.filesDir, "s3/$bucket/$key"), overwrite = true).length()
                observer.listener?.onProgressChanged(observer.id, size, size)
                observer.report(TransferState.COMPLETED)
            } catch (e: Exception) {
                observer.listener?.onError(observer.id, e)
                observer.report(TransferState.FAILED)
            }
        }
        return observer
    }

    class Builder {
        private var context: Context? = null
        fun context(context: Context) = apply { this.context = context.applicationContext }
        fun build() = TransferUtility(requireNotNull(context) { "context is required" })
    }

    companion object {
        private var lastId = 0

        @JvmStatic
        fun builder() = Builder()
    }
}

class TransferObserver internal constructor(val id: Int) {
    internal var listener: TransferListener? = null
    var state = TransferState.WAITING
        private set

    fun setTransferListener(listener: TransferListener?) { this.listener = listener }

    internal fun report(newState: TransferState) {
        state = newState
        listener?.onStateChanged(id, newState)
    }
}

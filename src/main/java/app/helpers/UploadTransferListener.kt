/*
 * Tracks one file's S3 transfer inside an upload batch. Progress events write a percentage into
 * that file's FileUploadStatus, store the status in the batch map under the file id and push the
 * whole batch to the LiveData. Completion, failure and errors set fileStatus and hand off to
 * CloudStorageViewModel.postUploadStatus with the same file, batch, status and LiveData. The
 * status and batch objects are mutated in place, not copied.
 */
package app.helpers

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.model3.FileUploadStatus
import app.model3.UploadBatch
import app.model3.UploadFile
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.google.firebase.storage.StorageReference

class UploadTransferListener(
    val uploadStatusLiveData: MutableLiveData<UploadBatch>,
    val multipleFileUploadStatus: UploadBatch,
    val file: UploadFile,
    val uploadStatus: FileUploadStatus,
    val uploadUtils: CloudStorageViewModel,
    val storageRef: StorageReference,
) : TransferListener {
    /**
     * States other than COMPLETED and FAILED, such as IN_PROGRESS, change nothing here.
     */
    override fun onStateChanged(id: Int, state: TransferState) {
        if (state == TransferState.COMPLETED) {
            uploadStatus.fileStatus = true
            uploadUtils.postUploadStatus(
                file,
                multipleFileUploadStatus,
                uploadStatus,
                storageRef, uploadStatusLiveData
            )
        } else if (state == TransferState.FAILED) {
            uploadStatus.fileStatus = false
            uploadUtils.postUploadStatus(
                file,
                multipleFileUploadStatus,
                uploadStatus,
                storageRef,
                uploadStatusLiveData
            )
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        // Percentage as a double: 512 of 2048 bytes gives 25.0, and a zero total gives NaN or
        // Infinity, since floating-point division does not throw.
        val fetchedProgress = (bytesCurrent * 100.0) / bytesTotal
        uploadStatus.fileProgress = fetchedProgress
        val fileId = file.id
        // A file with no id still updates its own status but is not stored in the batch map, and a
        // null map is skipped.
        fileId?.let {
            multipleFileUploadStatus.uploadStatusMap?.put(fileId, uploadStatus)
        }
        // Assigning value directly uses LiveData.setValue, which must run on the main thread.
        uploadStatusLiveData.value = multipleFileUploadStatus
    }

    override fun onError(id: Int, ex: Exception) {
        // Shows the error text through the view model's application context; a null message
        // displays as "null".
        Toast.makeText(uploadUtils.getApplication<android.app.Application>(), ex.message.toString(), Toast.LENGTH_LONG).show()
        // Marks the file as failed before posting, as in the FAILED state.
        uploadStatus.fileStatus = false

        uploadUtils.postUploadStatus(
            file,
            multipleFileUploadStatus,
            uploadStatus,
            storageRef, uploadStatusLiveData
        )
    }
}

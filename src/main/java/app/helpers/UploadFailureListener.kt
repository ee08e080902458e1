/*
 * Firebase failure listener for one file of an upload batch. It marks that file's status as failed
 * and passes it, with the batch and storage reference, to the view model's postUploadStatus.
 */
package app.helpers

import androidx.lifecycle.MutableLiveData
import app.model3.FileUploadStatus
import app.model3.UploadBatch
import app.model3.UploadFile
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.StorageReference

class UploadFailureListener(
    val uploadStatus: FileUploadStatus,
    val uploadUtils: CloudStorageViewModel,
    val file: UploadFile,
    val multipleFileUploadStatus: UploadBatch,
    val storageRef: StorageReference,
    val liveDataDelegate: Lazy<MutableLiveData<UploadBatch>>
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        uploadStatus.fileStatus = false
        // Reading liveDataDelegate.value resolves the Lazy only when a failure happens, so this
        // listener never creates the LiveData on a successful upload.
        uploadUtils.postUploadStatus(
            file,
            multipleFileUploadStatus,
            uploadStatus,
            storageRef,
            liveDataDelegate.value
        )
    }
}

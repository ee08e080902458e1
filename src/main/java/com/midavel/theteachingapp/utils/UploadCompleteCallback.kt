/*
 * Handles a finished upload by setting the file status's fileStatus to true and passing the file,
 * batch, status, storage reference and live data to the view model's postUploadStatus. The
 * snapshot is never read and may be null. Reading liveDataLazy.value creates the live data on
 * first use, so the view model always receives an instance.
 */
package com.midavel.theteachingapp.utils

import androidx.lifecycle.MutableLiveData
import app.model3.FileUploadStatus
import app.model3.UploadBatch
import app.model3.UploadFile
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import kotlin.Lazy

internal class UploadCompleteCallback(
    private val uploadStatus: FileUploadStatus,
    private val cloudStorageViewModel: CloudStorageViewModel,
    private val fileItem: UploadFile,
    private val uploadState: UploadBatch,
    private val storageReference: StorageReference,
    private val liveDataLazy: Lazy<MutableLiveData<UploadBatch>>
): (UploadTask.TaskSnapshot?) -> Unit {
    override fun invoke(p1: UploadTask.TaskSnapshot?): Unit {
        uploadStatus.fileStatus = true
        // The flag is set first, so the status handed over here already shows the upload as
        // complete.
        cloudStorageViewModel.postUploadStatus(fileItem, uploadState, uploadStatus, storageReference,  liveDataLazy.value)
        return Unit
    }
}

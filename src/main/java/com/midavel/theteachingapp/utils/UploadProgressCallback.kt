package com.midavel.theteachingapp.utils

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.model3.FileUploadStatus
import app.model3.UploadBatch
import app.model3.UploadFile
import com.google.firebase.storage.UploadTask
import kotlin.Lazy

/*
* Handles upload progress updates: stores the current percentage in `uploadStatus`, records that status
* in the batch's status map under the file's id, and publishes the batch through the lazily created `MutableLiveData`.
* */
internal class UploadProgressCallback(
    private val uploadStatus: FileUploadStatus,
    private val fileItem: UploadFile,
    private val uploadState: UploadBatch,
    private val liveDataLazy: Lazy<MutableLiveData<UploadBatch>>
): (UploadTask.TaskSnapshot) -> Unit {
    override fun invoke(p1: UploadTask.TaskSnapshot): Unit {
        /*
        * `p1` A parameter representing a snapshot of the task as of the latest update.
        *
        * */
        val taskSnapshot:UploadTask.TaskSnapshot = p1
        // Multiplying by 100.0 first makes this floating division, so 512 of 2048 bytes gives
        // 25.0. A zero total gives NaN or Infinity, not an exception.
        val progress = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
        Log.d("here", "Upload is $progress% done")
        uploadStatus.fileProgress = progress
        // A file without an id is not stored in the map, but the batch is still published below.
        fileItem.id?.let {fileId->
            uploadState.uploadStatusMap?.set(fileId, uploadStatus)
        }
        // The first access creates the live data. setValue must run on the main thread and
        // publishes the same batch instance each time.
        liveDataLazy.value.value = uploadState
        return Unit
    }
}

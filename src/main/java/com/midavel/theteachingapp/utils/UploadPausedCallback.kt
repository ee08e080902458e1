package com.midavel.theteachingapp.utils

import android.util.Log
import app.model3.FileUploadStatus
import app.model3.UploadBatch
import app.model3.UploadFile
import com.google.firebase.storage.UploadTask

/*
* Handles a paused upload: marks `uploadStatus` as paused and records it in the batch's status map
* under the file's id. The live data is not updated here.
* */
internal class UploadPausedCallback(
    private val uploadStatus: FileUploadStatus,
    private val fileItem: UploadFile,
    private val uploadState: UploadBatch
): (UploadTask.TaskSnapshot) -> Unit {
    /**
     * Only sets paused to true; nothing here sets it back to false.
     */
    override fun invoke(p1: UploadTask.TaskSnapshot): Unit {
        Log.d("Here", "Upload is paused")
        uploadStatus.setPaused(true)
        fileItem.id?.let {fileId->
            uploadState.uploadStatusMap?.set(fileId, uploadStatus)
        }
        return Unit
    }

}

/*
 * Starts uploads for a list of files and reports their progress through a LiveData of one shared
 * UploadBatch. Video files are copied to a local File and sent through the S3 transfer utility
 * under a "public/" key with public-read access. Every other type goes to Firebase Storage at its
 * backendLocation. Each listener funnels into postUploadStatus, which writes that file's status
 * into the batch map and republishes the batch. uploadFileAndAwait is a separate suspending path
 * for a single file that resolves to a Boolean.
 */
package com.midavel.theteachingapp.utils

import android.app.Application
import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import app.helpers.UploadFailureListener
import app.helpers.UploadTransferListener
import app.helpers.TransferContinuationListener

import aws.TransferUtilityProvider
import app.model3.FileUploadStatus
import app.model3.UploadBatch
import app.model3.UploadFile

import com.amazonaws.services.s3.model.CannedAccessControlList
import com.midavel.theteachingapp.enums.StorageFileType
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.google.firebase.storage.ktx.storageMetadata

import java.io.File
import java.util.ArrayList

import kotlinx.coroutines.CompletableDeferred

class CloudStorageViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The returned LiveData is the same instance every listener posts to, because the lazy holder
     * creates it once and then caches it. Status arrives asynchronously after this method returns,
     * except for missing videos, which are posted synchronously before the return.
     */
    fun uploadFilesToStorage(uploadFiles: List<UploadFile>): MutableLiveData<UploadBatch> {
        val liveData = lazy { MutableLiveData<UploadBatch>() }
        val uploadBatch = UploadBatch()
        val storage = FirebaseStorage.getInstance()
        val storageReference = storage.reference

        // The metadata block is empty and is not passed to putFile below.
        val metadata = storageMetadata { }

        uploadFiles.forEach { uploadFile ->
            val uploadFileStatus = FileUploadStatus()


            // The video branch needs a real File for the transfer utility, so a content Uri is
            // first copied into the cache directory by getFileFromUri.
            if (uploadFile.storageFileType == StorageFileType.VIDEO) {
                val file = uploadFile.uri?.let { getFileFromUri(getApplication(), it) }
                if (uploadFile.uri != null && file != null) {
                    if (file.exists()) {
                        TransferUtilityProvider.get(getApplication()).upload(
                            SharedPreferenceHelper.getMainKeys(getApplication())?.BUCKET_SCALE_WAY
                                ?: "",
                            "public/" + uploadFile.backendLocation,
                            file,
                            CannedAccessControlList.PublicRead,
                        ).setTransferListener(
                            UploadTransferListener(
                                liveData.value,
                                uploadBatch,
                                uploadFile,
                                uploadFileStatus,
                                this,
                                storageReference
                            )
                        )
                    } else {
                        // A missing or uncopyable video is marked failed right away, so it still
                        // gets an entry in the batch map.
                        Toast.makeText(
                            getApplication(),
                            "Video Not Exist in Phone",
                            Toast.LENGTH_LONG
                        ).show()
                        uploadFileStatus.fileStatus = false
                        postUploadStatus(
                            uploadFile,
                            uploadBatch,
                            uploadFileStatus,
                            storageReference,
                            liveData.value
                        )
                    }
                } else {
                    Toast.makeText(getApplication(), "Video Not Exist in Phone", Toast.LENGTH_LONG)
                        .show()
                    uploadFileStatus.fileStatus = false
                    postUploadStatus(
                        uploadFile,
                        uploadBatch,
                        uploadFileStatus,
                        storageReference,
                        liveData.value
                    )
                }
            } else {
                // If either backendLocation or uri is null, uploadTask is null and no listener is
                // attached, so that file never reaches postUploadStatus.
                val uploadTask = uploadFile.backendLocation?.let {
                    storageReference.child(it)
                }?.let {
                    uploadFile.uri?.let { uri ->
                        it.putFile(uri)
                    }

                }
                // Attach the task's listeners
                uploadTask?.apply {
                    addOnPausedListener(UploadPausedCallback(uploadFileStatus, uploadFile, uploadBatch)::invoke)
                    addOnProgressListener(UploadProgressCallback(uploadFileStatus, uploadFile, uploadBatch, liveData)::invoke)
                    addOnFailureListener(UploadFailureListener(
                        uploadFileStatus,
                        this@CloudStorageViewModel, uploadFile, uploadBatch, storageReference, liveData))
                    addOnSuccessListener(UploadCompleteCallback(uploadFileStatus,
                        this@CloudStorageViewModel, uploadFile, uploadBatch, storageReference, liveData)::invoke)
                }
            }
        }

        return liveData.value
    }

    /**
     * Wraps postUploadStatus as a function of a task snapshot, so an instance can serve as a
     * Firebase task listener; the snapshot itself is ignored.
     */
    private class UploadTaskCallback(
        val uploadFileStatus: FileUploadStatus,
        val viewModel: CloudStorageViewModel,
        val uploadFile: UploadFile, val uploadBatch: UploadBatch,
        val storageRef: StorageReference,
        val liveDataLazy: Lazy<MutableLiveData<UploadBatch>>

    ) : (UploadTask.TaskSnapshot?) -> Unit {
        override fun invoke(taskSnapshot: UploadTask.TaskSnapshot?) {
            viewModel.postUploadStatus(uploadFile,uploadBatch,uploadFileStatus,storageRef,liveDataLazy.value)
        }
    }

    /**
     * Must run on the main thread, because it assigns LiveData.value directly rather than posting.
     */
    fun postUploadStatus(
        uploadFile: UploadFile,
        uploadBatch: UploadBatch,
        uploadFileStatus: FileUploadStatus,
        storageRefRoot: StorageReference,
        value: MutableLiveData<UploadBatch>,
    ) {
        // A file with a null id, or a batch with a null map, leaves the map unchanged, but the
        // batch is still republished.
        uploadFile.id?.apply {
            uploadBatch.uploadStatusMap?.put(this,uploadFileStatus)
        }

        // The batch is done once no upload task is left under the root reference
        val uploadFileTasks: List<UploadTask> = storageRefRoot.activeUploadTasks
        // Only Firebase Storage tasks under this reference are counted. If two are still running,
        // the size is 2 and allTasksDone keeps its previous value; it is never reset to false
        // here.
        if (uploadFileTasks.size == 0) {
            uploadBatch.allTasksDone = true
        }
        value.value = uploadBatch
    }

    /**
     * Suspends the caller until TransferContinuationListener completes the deferred it is given.
     */
    suspend fun uploadFileAndAwait(
        fileToUpload: File,
        backendPath: String
    ): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        if(fileToUpload.exists()) {
            TransferUtilityProvider.get(getApplication()).upload(
                SharedPreferenceHelper.getMainKeys(getApplication())?.BUCKET_SCALE_WAY
                    ?: "",
                "public/" + backendPath,
                fileToUpload,
                CannedAccessControlList.PublicRead
            ).setTransferListener(
                TransferContinuationListener(deferred)
            )
        } else {
            // A file that does not exist resolves to false at once, without starting any transfer.
            deferred.complete(false)
        }

        return deferred.await()

    }

    /** The file behind [uri]: a file Uri directly, other Uris copied to the cache dir; null if unreadable. */
    private fun getFileFromUri(context: Context, uri: Uri): File? =
        if (uri.scheme == "file") uri.path?.let { File(it) }
        else runCatching {
            // For example, a content Uri whose last segment is "42" is copied to cacheDir/42,
            // overwriting any earlier copy with that name; a null segment gives cacheDir/upload. A
            // null stream (via !!) or an I/O error becomes null through runCatching.
            File(context.cacheDir, uri.lastPathSegment ?: "upload").also { file ->
                context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }.getOrNull()
}

/*
 * A WorkManager coroutine worker that uploads a stored live class recording to cloud storage and
 * then registers it as study material. It looks up the recording with SharedPreferenceHelper using
 * the "file_name" input and builds a storage path from the recording's class id. It then uploads
 * through CloudStorageViewModel, and on success saves the link through
 * StudyMaterialLevelViewModel. Upload failures and exceptions go to retryOrFail, which keeps an
 * attempt count on the recording. On API 30 and above it first tries to promote itself to
 * foreground work with a progress notification.
 */
package com.midavel.theteachingapp.workmanager

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.ViewModelProvider
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.helpers.StorageUtils
import com.midavel.learningapp.R
import com.midavel.theteachingapp.enums.StorageFileType
import com.midavel.theteachingapp.enums.StudyMaterialOpeningType
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.viewmodels.StudyMaterialLevelViewModel
import app.model3.ClassroomData
import app.model3.LiveClassRecording
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadWorkManager(private val context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /**
     * One random id per worker instance, shared by getForegroundInfo and doWork, so both post and
     * replace the same notification.
     */
    private val notificationId = UUID.randomUUID().hashCode()

    private fun buildNotification(): Notification {
        // Falls back to "Class Recording" when the input has no file name.
        var fileName: String ?= "Class Recording"
        try {
            fileName =
                inputData.getString("file_name") ?: "Class Recording"
        }catch (ex:Exception){
            ex.printStackTrace()
        }
        val builder = NotificationCompat.Builder(applicationContext , "fcm_default_channel").apply {
            setSmallIcon(R.drawable.app_icon)
            setContentTitle(fileName)
            setContentText("Your Live Class Recording is in preparation for students..")
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setAutoCancel(true)
        }
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From API 26 a notification needs an existing channel; creating it again with the same id
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "fcm_default_channel", "General", NotificationManager.IMPORTANCE_HIGH
                )
            )
        return builder.build()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notif = buildNotification()
        return ForegroundInfo(
            notificationId,
            notif,
        )
    }

    override suspend fun doWork(): ListenableWorker.Result = withContext(Dispatchers.IO) {
        try {
            // Below API 30 setForeground is never called, so the work runs without a foreground
            // notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From API 34 a foreground service type must be declared, so the data-sync type is
                // passed explicitly here.
                if (Build.VERSION.SDK_INT >= 34) {
                    setForeground(
                        ForegroundInfo(
                            notificationId,
                            buildNotification(),
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                        )
                    )
                } else {
                    setForeground(getForegroundInfo())
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // A missing file name returns failure, not retry, because no later run could recover it.
        val fileName = inputData.getString("file_name") ?: return@withContext ListenableWorker.Result.failure()
        val recording = SharedPreferenceHelper.getRecording(applicationContext, fileName)
        if(recording==null) ListenableWorker.Result.failure()
        val filePath = recording?.filePath
        val cloudStorageViewModel: CloudStorageViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(applicationContext as Application).create(
                CloudStorageViewModel::class.java
            )
        val storagePath: String = StorageUtils.buildStoragePath(
            classId = recording?.classID ?: "",
            session = "live_class_recording",
            folderName = StorageUtils.getFolderName(StorageFileType.VIDEO),
            fileName = fileName
        )
        // A null file path, including a null recording, ends the work as a failure before any
        // upload starts.
        val file = File(filePath ?: return@withContext ListenableWorker.Result.failure())

        return@withContext try {
            // Suspends until the upload reports; false is retried like an exception.
            val success = cloudStorageViewModel.uploadFileAndAwait(file, storagePath)
            if (success) {
                val studyMaterialLevelViewModel: StudyMaterialLevelViewModel =
                    ViewModelProvider.AndroidViewModelFactory.getInstance(applicationContext as Application).create(
                        StudyMaterialLevelViewModel::class.java
                    )
                // Set before saveStudyMaterialLink so that call sees this class and opening
                // type.
                studyMaterialLevelViewModel.classroom = ClassroomData().apply {
                    id = recording?.classID
                }
                studyMaterialLevelViewModel.openingType = StudyMaterialOpeningType.LIVE_RECORDING
                studyMaterialLevelViewModel.saveStudyMaterialLink(fileName, storagePath)
                val sharedPref = context.getSharedPreferences(
                    context.getString(R.string.smart_app_shared_pref),
                    Context.MODE_PRIVATE
                )
                val editor = sharedPref.edit()
                // Clears the fileName key from the app's shared preferences once the material link
                // has been saved.
                editor.remove(fileName)
                editor.apply()
                // The local file is kept when autoDownloadLectures is true; with a null recording,
                // null == false is false, so it is kept too.
                if (recording?.autoDownloadLectures == false) {
                    file.delete()
                }
                ListenableWorker.Result.success()
            } else {
                retryOrFail(recording)
            }
        } catch (ex: Exception) {
            retryOrFail(recording)
        }
    }

    // Retries while the stored attempt count allows it, saving the incremented count.
    private fun retryOrFail(recording:LiveClassRecording?): ListenableWorker.Result {
        // Example: with retryAttempt 3 the count becomes 4 and the work retries; a later failure
        // that reads 4 returns failure. A null recording always fails.
        return if (recording != null && recording.retryAttempt <= 3) {
            recording.retryAttempt = recording.retryAttempt + 1
            // Persists the incremented count so it survives beyond this worker instance.
            SharedPreferenceHelper.saveLiveClassRecording(applicationContext, recording, true)
            ListenableWorker.Result.retry()
        } else {
            ListenableWorker.Result.failure()
        }
    }

}

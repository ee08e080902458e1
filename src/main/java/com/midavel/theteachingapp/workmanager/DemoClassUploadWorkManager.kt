/*
 * Uploads a locally saved class recording, named by the "file_name" input, to cloud storage and
 * then records it through DemoClassViewModel. The worker first tries to run in the foreground with
 * a notification and ignores any failure there. It then looks up the recording in shared
 * preferences, builds the storage path from the recording's class id and the logged-in teacher's
 * id, and awaits the upload on the IO dispatcher. On success it records the upload and removes the
 * preference entry and the local file. When the upload returns false or throws, handleRetry either
 * raises the saved retry count and asks WorkManager to retry, or gives up.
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
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.CloudStorageViewModel
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.DemoClassViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model3.LiveClassRecording
import app.model3.TeacherProfile
import request.DemoClassRecording
import java.io.File
import java.util.UUID

class DemoClassUploadWorkManager(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Random for each worker instance, so every run posts its own notification rather than
     * replacing an earlier one.
     */
    private val notificationId = UUID.randomUUID().hashCode()


    private fun createNotification(): Notification {
        // The title falls back to the default both when the key is absent and when reading the
        // input throws.
        val fileName = try { 
            inputData.getString("file_name") ?: "Intro Class Recording"
        } catch (e: Exception) {
            e.printStackTrace()
            "Intro Class Recording"
        }
        // This channel id must match the one registered below; on Android 8+ a notification posted
        // to a channel that does not exist is not shown.
        val builder = NotificationCompat.Builder(applicationContext, "fcm_default_channel")
            .setSmallIcon(R.drawable.app_icon)
            .setContentTitle(fileName)
            .setContentText("Your Intro Class Recording is in preparation..")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)


        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        // Create a notification channel (for Android 8+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "fcm_default_channel",
                "General",
                NotificationManager.IMPORTANCE_HIGH
            )
            // Creating a channel whose id already exists does not duplicate it, so calling this
            // for every notification is fine.
            notificationManager.createNotificationChannel(channel)
        }


        return builder.build()
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                // Below Android 11 (API 30) the worker does not ask to run in the foreground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // API 34 and later need a foreground service type, so data sync is passed; API
                    // 30 to 33 use getForegroundInfo, which gives no type.
                    if (Build.VERSION.SDK_INT >= 34) {
                        setForeground(
                            ForegroundInfo(
                                notificationId,
                                createNotification(),
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                            )
                        )
                    } else {
                        setForeground(getForegroundInfo())
                    }
                }
            } catch (error: Exception) {
                // A failure to go foreground is only logged, and the upload still runs.
                error.printStackTrace()
            }

            val fileName = inputData.getString("file_name")
                ?: return@withContext Result.failure()

            val recording = SharedPreferenceHelper.getRecording(
                applicationContext,
                fileName
            )
            if(recording == null) {
                // Not returned: without a recording the missing file path below ends the work.
                Result.failure()
            }

            val filePath = recording?.filePath
            // The cast relies on applicationContext being the Application instance; the ViewModel
            // is created directly and is not tied to any lifecycle.
            val cloudStorageViewModel = ViewModelProvider.AndroidViewModelFactory
                .getInstance(applicationContext as Application)
                .create(CloudStorageViewModel::class.java)

            val loggedInUser = SharedPreferenceHelper.getLoggedInUser(applicationContext)
            var teacherProfile: TeacherProfile? = null
            // Only a teacher login supplies an id; otherwise teacherProfile stays null and the id
            // segment of the path is empty.
            if (loggedInUser.second == AppUser.IS_TEACHER) {
                teacherProfile = loggedInUser.first as TeacherProfile?
            }

            // For example, class "c7", teacher "t1" and file "rec.mp4" give
            // "Classroom/live_class_recording/c7/t1/rec.mp4"; a missing class id gives
            // "Classroom/live_class_recording//t1/rec.mp4".
            val absoluteFileUrl = "Classroom/live_class_recording/${recording?.classID?:""}/${teacherProfile?.id?:""}/${fileName}"
            if (filePath == null) {
                return@withContext Result.failure()
            }
            val file = File(filePath)
            try {
                // Suspends until the upload ends; a false result and a thrown exception both lead
                // to handleRetry.
                val isUploaded = cloudStorageViewModel.uploadFileAndAwait(file, absoluteFileUrl)

                if (isUploaded) {
                    val demoClassViewModel = ViewModelProvider.AndroidViewModelFactory
                        .getInstance(applicationContext as Application)
                        .create(DemoClassViewModel::class.java)

                    val requestData = DemoClassRecording().apply {
                        teacherID = teacherProfile?.id
                        studentDemoId =  recording?.classID
                        absoluteUrl = absoluteFileUrl
                        this.fileName = recording?.filename
                        countryCode = teacherProfile?.countryCode
                        appVersion = teacherProfile?.appVersion
                        appVersion = teacherProfile?.appVersion
                        appLanguage = teacherProfile?.appLanguage
                    }
                    demoClassViewModel.setStudentDemoClassRecording(requestData)
                    // Removes the key named after the file from the app's shared preference file;
                    // apply writes it in the background.
                    val sharedPref = appContext.getSharedPreferences(
                        appContext.getString(R.string.smart_app_shared_pref), 0
                    )
                    with(sharedPref.edit()) {
                        remove(fileName)
                        apply()
                    }
                    file.delete()
                    Result.success()
                } else {
                    handleRetry(recording)
                }
            } catch (error: Exception) {
                handleRetry(recording)
            }
        }
    }
    private fun handleRetry(recording: LiveClassRecording?) : Result {
        // Counts 0 to 3 allow another try. A recording that starts at 0 is retried up to four
        // times, after which its stored count is 4 and the next failing run returns failure.
        return if (recording != null && recording.retryAttempt <= 3) {
            recording.retryAttempt += 1
            // Saves the raised count so the next run reads it back through getRecording.
            SharedPreferenceHelper.saveLiveClassRecording(applicationContext, recording, true)
            Result.retry() } else{
            Result.failure() }
    }
    /**
     * Used directly by doWork on API 30 to 33, with the same id and notification as the API 34
     * path.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification = createNotification()
        return ForegroundInfo(notificationId, notification)
    }
}

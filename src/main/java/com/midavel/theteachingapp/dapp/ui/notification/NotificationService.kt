/*
 * Turns Firebase Cloud Messaging data messages into system notifications and stores and uploads
 * new messaging tokens. onMessageReceived reads the payload's data_type and copies the matching
 * keys into an Intent for MainActivity. For NEW_DEMO_CLASS it first applies a chain of gates that
 * use the logged-in teacher's profile, remote config limits and a stored last-call timestamp. If
 * all gates pass, it swaps in a LockScreenActivity intent and shows it as a full-screen,
 * self-expiring call notification. Each notification gets a random id that serves as the
 * notification id, the PendingIntent request code and the later cancel key.
 */
package com.midavel.theteachingapp.dapp.ui.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import com.midavel.learningapp.R
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.model3.TeacherProfile
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Firebase delivers messages and token refreshes to this service; all of its state lives in
 * locals, shared preferences and the profile read from them.
 */
class NotificationService : FirebaseMessagingService() {

    /**
     * Messages without a data map are ignored, and several NEW_POST_REVIEW and NEW_DEMO_CLASS
     * checks return early, so in those cases nothing is shown.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        if (data.isEmpty()) return

        // Reusing the id as the PendingIntent request code keeps each notification's PendingIntent
        // separate, so a later message cannot overwrite an earlier one's extras.
        val id = UUID.randomUUID().hashCode()

        val title = if (data.containsKey("title")) data["title"] else ""
        val body = if (data.containsKey("body")) data["body"] else ""
        // Set to 1 when the notification is shown as a full-screen demo call
        var deepLink = 0

        var intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // If an exception is thrown here, it is printed and the notification is still posted with
        // whatever intent was built so far.
        try {
            val keyDataType = "data_type"
            val dataType: String?
            if (data.containsKey(keyDataType)) {
                dataType = data[keyDataType]
            } else {
                dataType = ""
            }
            intent.putExtra(keyDataType, dataType)

            // Any data_type not listed here, including the empty default, leaves an intent
            // carrying only data_type.
            when (dataType) {
                "CHAT_MSG" -> {
                    intent.putExtra("class_id", data["class_id"])
                    intent.putExtra("chat_id", data["chat_id"])
                    intent.putExtra("for_notification", true)
                }

                "NEW_STUDENT_ADDED" -> {
                    intent.putExtra("class_id", data["class_id"])
                    intent.putExtra("class_name", data["class_name"])
                    intent.putExtra("for_notification", true)
                }

                "STUDY_MATERIAL_CREATED" -> {
                    intent.putExtra("class_id", data["class_id"])
                    intent.putExtra("class_name", data["class_name"])
                    intent.putExtra("study_material_topic_id", data["study_material_topic_id"])
                    intent.putExtra("study_material_id", data["study_material_id"])
                    intent.putExtra("for_notification", true)
                }

                "LIVE_CLASS" -> {
                    intent.putExtra("class_id", data["class_id"])
                    intent.putExtra("class_name", data["class_name"])
                    intent.putExtra("for_notification", true)
                }

                "ASSIGNMENT_CREATED" -> {
                    intent.putExtra("class_id", data["class_id"])
                    intent.putExtra("class_name", data["class_name"])
                    intent.putExtra("for_notification", true)
                }

                "NEW_APPLY_TO_POST" -> {
                    intent.putExtra("post_id", data["post_id"])
                    intent.putExtra("for_notification", true)
                }

                "POST_CHAT_MSG" -> {
                    intent.putExtra("post_chat_id", data["post_chat_id"])
                    intent.putExtra("post_id", data["post_id"])
                    intent.putExtra("for_notification", true)
                }

                "PROPOSAL_ACTION_CHANGE" -> {
                    intent.putExtra("proposal_id", data["proposal_id"])
                    intent.putExtra("for_notification", true)
                }

                "AUTO_CLASS_CREATED" -> {
                    intent.putExtra("class_id", data["class_id"])
                    intent.putExtra("class_name", data["class_name"])
                    intent.putExtra("for_notification", true)
                }

                "TEST_CREATED" -> {
                    intent.putExtra("class_id", data["class_id"])
                    intent.putExtra("class_name", data["class_name"])
                    intent.putExtra("test_id", data["test_id"])
                    intent.putExtra("test_name", data["test_name"])
                    intent.putExtra("for_notification", true)
                }

                "NEW_POST_REVIEW" -> {
                    val postID = data["post_id"]
                    val pair = SharedPreferenceHelper.getLoggedInUser(this)
                    val isTeacher = pair.second === AppUser.IS_TEACHER
                    // For users who are not teachers, the profile is null, so the check below
                    // cannot suppress the notification.
                    val teacherProfile = if (isTeacher) pair.first as TeacherProfile? else null

                    // A teacher who has already joined the intro for this post gets no review
                    // notification.
                    if (teacherProfile?.teacherJoinedIntro?.contains(postID) == true) {
                        return
                    }

                    intent.putExtra("post_id", postID)
                    intent.putExtra("for_notification", true)
                }

                "PROPOSAL_CREATED" -> {
                    intent.putExtra("proposal_id", data["proposal_id"])
                    intent.putExtra("for_notification", true)
                }

                "NEW_DEMO_CLASS" -> {
                    val postID = data["post_id"]
                    val pair = SharedPreferenceHelper.getLoggedInUser(this)
                    val teacherProfile =
                        if (pair.second === AppUser.IS_TEACHER) pair.first as TeacherProfile?
                        else null
                    val currentDate = SimpleDateFormat(
                        "yyyy-MM-dd", Locale.getDefault()
                    ).format(Date())
                    val now = System.currentTimeMillis()
                    val config = SharedPreferenceHelper.getMainKeys(applicationContext)
                    val sharedPref = SharedPreferenceHelper.getPreferences(applicationContext)
                    val lastTime = sharedPref.getLong("LAST_DEMO_CALL_TIME", 0)
                    // With the default lastTime of 0, diff is the full epoch time, so the first
                    // demo call always passes this gap check.
                    val diff = (now - lastTime)
                    // The minutes from config become milliseconds. With the default of 5 the
                    // threshold is 300000, so a call at 250000 after one at 100000 (diff 150000)
                    // is dropped.
                    val threshold = 60000 * (config?.twoDemoTakingDifferenceInMinTeacher ?: 5)
                    if (diff < threshold) {
                        return
                    } else {
                        val tmpSharedPref =
                            SharedPreferenceHelper.getPreferences(applicationContext)
                        // The timestamp is stored before the remaining checks run, so a call
                        // rejected by a later check still starts a new gap.
                        tmpSharedPref.edit {
                            putLong("LAST_DEMO_CALL_TIME", now)
                        }
                    }

                    if (LockScreenActivity.isShowing) {
                        return
                    }

                    if (JitsiActivity.isConferenceJoined) {
                        return
                    }

                    if (teacherProfile?.disableDemoCalling == true) {
                        return
                    }
                    if (teacherProfile?.teacherJoinedIntro?.contains(postID) == true) {
                        return
                    }
                    if (teacherProfile?.teacherRejectedIntro?.contains(postID) == true) {
                        return
                    }

                    // Example: with a limit of 20 and today's map entry at 20, the call is
                    // dropped; a date with no entry is never limited.
                    if (teacherProfile?.demoReceivedDailyMap?.containsKey(currentDate) == true) {
                        val count = teacherProfile?.demoReceivedDailyMap?.get(currentDate) ?: 0
                        if (count >= (config?.noOfDemoAllowedInaDayTeacher ?: 20)) {
                            return
                        }
                    }

                    // This returns when the profile is null too, which is why teacherProfile is
                    // smart-cast to non-null on the next line.
                    if (teacherProfile?.allowDemoCalling != true) {
                        return
                    }

                    val slot = teacherProfile.slotForIntro
                    // A null slot means no time-of-day restriction; otherwise the call must fall
                    // inside the slot's start and end hour and minute.
                    if (slot != null && !MiscHelperKotlin.isWithinTimeRange(
                            slot.startHour,
                            slot.startMin,
                            slot.endHour,
                            slot.endMin
                        )
                    ) {
                        return
                    }

                    deepLink = 1

                    // A new Intent replaces the MainActivity one, so data_type and the other
                    // extras must be added again.
                    intent = Intent(this, LockScreenActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("data_type", dataType)
                    intent.putExtra("post_id", data["post_id"])

                    // Passes the id this notification is posted under to LockScreenActivity.
                    intent.putExtra("notification_id", id)
                    intent.putExtra("for_notification", true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An explicit mutability flag is required for PendingIntents on Android 12 and later, and
        // the immutable flag keeps the extras fixed.
        val pendingIntent = PendingIntent.getActivity(
            this,
            id,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val CHANNEL_ID = "fcm_default_channel"
        val largeIcon = BitmapFactory.decodeResource(resources, R.drawable.app_icon512)
        var builder = NotificationCompat.Builder(this, CHANNEL_ID)
        builder.setSmallIcon(R.drawable.app_icon)
            .setContentTitle(title)
            .setContentText(body)
            .setLargeIcon(largeIcon)
            .setNumber(1)
            .setAutoCancel(true)
        // Demo calls get only a full-screen intent with no content intent or default sound; all
        // other messages open on tap and play the default sound.
        if (deepLink != 0) {
            builder.setFullScreenIntent(pendingIntent, true)
        } else {
            builder.setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent)
        }

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O on. Creating the channel on every message is
        // harmless, because re-creating an existing id does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "General",
                NotificationManager.IMPORTANCE_HIGH
            )
            manager.createNotificationChannel(channel)
        }

        val notificationCompat = NotificationManagerCompat.from(this)
        val notification = builder.build()
        // Posting with a null tag means only the random id identifies the notification, matching
        // the cancel call below.
        notificationCompat.notify(null, id, notification)

        // The coroutine runs in GlobalScope on the main thread, so it is not tied to this
        // service's lifetime.
        if (deepLink != 0) {
            // Remove the demo call notification after 10.5 minutes
            @OptIn(DelicateCoroutinesApi::class)
            GlobalScope.launch(Dispatchers.Main) {
                delay(630000)
                manager.cancel(id)
            }
        }
    }

    /**
     * Called when Firebase issues a new token for this installation.
     */
    override fun onNewToken(token: String) {
        val context = applicationContext
        val prefs = context.getSharedPreferences(
            context.getString(R.string.smart_app_shared_pref),
            MODE_PRIVATE
        )

        // The token is stored locally under fcm_token before the upload call, so it is kept even
        // if the upload does not complete.
        prefs.edit {
            putString("fcm_token", token)
        }
        FcmTokenUploader.uploadFcmToken(context, token)
    }
}

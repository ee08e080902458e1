/*
 * Groups the app's Android helpers in one singleton. They cache Firebase callable results (server
 * time, custom tokens, config keys) in shared preferences and build device and country details.
 * They also normalise tags, end a user session, drive a text-to-speech engine held in
 * MainActivity.textToSpeech, show one-time walkthroughs and set up Jitsi meeting options. Most
 * state is shared through SharedPreferenceHelper's preferences and that static engine. Order
 * matters in a few places: getCurrentTime starts a server-time fetch but then reads the value an
 * earlier fetch stored. The speak helpers create the engine on first use.
 */
package com.midavel.theteachingapp.utils

import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.speech.tts.TextToSpeech
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.ImageView

import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity

import app.helpers.AppUtils
import app.helpers.BasicDetails
import app.helpers.NavigateOnFailureListener
import app.helpers.TaskCompleteListener
import app.helpers.TtsInitListener
import app.listeners.TaskFailureListener
import app.runtime.ForwardingCallback
import app.model3.TeacherProfile
import app.model3.UserProfile
import com.google.gson.Gson
import smartdevelop.ir.eram.showcaseviewlib.GuideView

import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.appupdate.model.AppStatus
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.SimpleFailureListener
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.WalkThroughType
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions

import app.config.AppConfig

import org.jitsi.meet.sdk.JitsiMeetConferenceOptions
import org.jitsi.meet.sdk.JitsiMeetUserInfo

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Holds no fields of its own; every piece of state these methods touch lives in preferences,
 * Firebase singletons or MainActivity.
 */
object MiscHelperKotlin {
    /** A tap on MainActivity's Update button: an update (forced or flexible) opens the status's appLink; any other status is asked for again. */
    fun handleMainActivityClick(activity: com.midavel.theteachingapp.MainActivity) {
        val state = activity.mainViewModel.appVersionLiveData.value
        // A null state fails both comparisons and falls to the else branch, which requests the
        // status again; a null appLink yields an intent with no data URI.
        if (state?.appStatus == AppStatus.IMMEDIATE_UPDATE || state?.appStatus == AppStatus.FLEXIBLE_UPDATE) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, state.appLink?.toUri()))
        } else activity.mainViewModel.getAppCurrentStatus()
    }

    /**
     * Builds the device details from the Android id, a fixed device type, the country code from
     * getCountryCode and the language. The language is the saved "Current_Language_Saved" value,
     * or the default locale's language when none is saved. If reading preferences throws, the
     * language stays null.
     */
    fun buildDeviceInfo(context: ContextWrapper): BasicDetails {
        val androidId = AppUtils.getAndroidId(context)
        val deviceType = 4.toString()
        val country = getCountryCode(context)
        var currentLanguage: String? = null

        try {
            val preferences = SharedPreferenceHelper.getPreferences(context)
            currentLanguage = preferences.getString("Current_Language_Saved", null)

            // If language is not set, use the default locale
            if (currentLanguage == null) {
                currentLanguage = Locale.getDefault().language
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return BasicDetails(androidId, deviceType, country, currentLanguage)
    }

    /**
     * Fire-and-forget: returns at once, and only the success callback later writes serverTimestamp
     * under FIRESTORE_CURRENT_TIMESTAMP. A missing or empty timestamp leaves the earlier stored
     * value in place. The request body is an empty map.
     */
    fun getCurrentTimeFromFirebase(activity: Context) {
        try {
            val functions = FirebaseFunctions.getInstance()
            val city: MutableMap<String, Any?> = HashMap()

            functions.getHttpsCallable("getCurrentFirebaseTime")
                .call(city)
                .addOnSuccessListener { result ->
                    val data = result.data as Map<*, *>?
                    val serverTime = data?.get("serverTimestamp") as String?

                    if (serverTime != null && !serverTime.isEmpty()) {
                        SharedPreferenceHelper.getPreferences(activity).edit {
                                putString(
                                    "FIRESTORE_CURRENT_TIMESTAMP",
                                    serverTime
                                )
                            }
                    }
                }
                .addOnFailureListener(SimpleFailureListener(1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lowercases with Locale.ROOT and trims each tag, keeping order and duplicates. It appends
     * "mathmatching" once if any cleaned tag contains the substring "math", which also matches a
     * word like "aftermath". Example: [" Math ", "Physics"] gives ["math", "physics",
     * "mathmatching"]. An empty list gives an empty list.
     */
    fun normalizeTags(array: List<String>): ArrayList<String> {
        val enhancedTags = ArrayList<String>()

        var containsMath = false
        for (tag in array) {
            var cleaned = tag
            cleaned = cleaned.lowercase(Locale.ROOT).trim()
            enhancedTags.add(cleaned)
            if (cleaned.contains("math")) containsMath = true
        }
        if (containsMath) {
            enhancedTags.add("mathmatching")
        }

        return enhancedTags
    }

    /**
     * Cleans tags the same way as normalizeTags but collapses duplicates into one key. A repeated
     * put keeps the key's first position in the LinkedHashMap. Example: [" B", "a", "b"] gives
     * {b=true, a=true}.
     */
    fun toLookupMap(tags: ArrayList<String>): LinkedHashMap<String, Boolean> {
        val map = LinkedHashMap<String, Boolean>()
        for (tag in tags) {
            var cleanedTag = tag
            cleanedTag = cleanedTag.lowercase(Locale.ROOT).trim()
            map[cleanedTag] = true
        }
        return map
    }

    /**
     * Returns the server time stored by an earlier getCurrentTimeFromFirebase call. The fetch
     * started here is not awaited, so its result only helps later calls.
     */
    fun getCurrentTime(context: ContextWrapper): Date {
        var date: Date? = null

        try {
            getCurrentTimeFromFirebase(context)

            val serverTime = SharedPreferenceHelper.getPreferences(context)
                .getString("FIRESTORE_CURRENT_TIMESTAMP", null)

            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

            // With nothing stored, parse(null) throws, the exception is caught and date stays
            // null, so the device clock is used below.
            date = sdf.parse(serverTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Fall back to the device time if no stored server time could be parsed
        if (date != null) {
            return date
        }
        return Calendar.getInstance().time
    }

    /**
     * canUseFullScreenIntent exists only from Android 14 (API 34); older releases have no such
     * restriction to check, so they report true.
     */
    fun canShowFullScreenIntent(fragment: TabProfileFragment): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val notificationManager =
                fragment.requireContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            return notificationManager.canUseFullScreenIntent()
        }
        return true
    }

    /**
     * The activity must be MainActivity, or the cast below throws after preferences are already
     * wiped. Preferences are cleared with commit so the wipe is finished before FIRST_TIME_OPENED
     * is written back.
     */
    fun clearUserSession(activity: FragmentActivity) {
        // Clear stored preferences and sign out from Firebase
        SharedPreferenceHelper.getPreferences(activity)
            .edit().clear().commit()
        (activity as MainActivity).viewModelStore.clear()
        FirebaseAuth.getInstance().signOut()

        // Written after the wipe so this flag survives it.
        SharedPreferenceHelper.getPreferences(activity).edit {
            putBoolean(
                "FIRST_TIME_OPENED",
                true
            )
        }


        // Web cleanup is wrapped separately so a WebView failure does not stop the Google sign-out
        // that follows.
        try {
            // The WebView cache is per application, so clearing it through a throwaway instance
            // affects every WebView; true also deletes disk files.
            WebView(activity).clearCache(true)
            WebView(activity).clearHistory()

            val cookieManager = CookieManager.getInstance()
            // Removal is asynchronous with no callback; flush asks the cookie store to persist its
            // current state.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()

            WebStorage.getInstance().deleteAllData()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Sign out from Google Sign-In
        val gso = GoogleSignInOptions.DEFAULT_SIGN_IN

        val googleSignInClient = GoogleSignIn.getClient(activity, gso)
        googleSignInClient.signOut()
            .addOnCompleteListener(TaskCompleteListener(activity, 0))
            .addOnFailureListener(NavigateOnFailureListener(activity, 0))
    }

    /**
     * Tries the https listing first and falls back to the market scheme only on
     * ActivityNotFoundException. Any other exception, or a failure of the fallback itself, reaches
     * the caller.
     */
    fun openAppStoreListing(context: Context) {
        try {
            // Try the web listing first
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=${context.packageName}".toUri()
                )
            )
        } catch (e: ActivityNotFoundException) {
            // Fall back to the market scheme
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "market://details?id=${context.packageName}".toUri()
                )
            )
        }
    }

    /**
     * Shows a guide once per WalkThroughType. The shown flag is set right after show(), not on
     * dismissal, so an interrupted guide does not reappear. When the guide was already shown the
     * method returns early and onDismiss is never called, so callers must not wait on it. If
     * building or showing throws, the flag stays unset and the guide is tried again next time.
     */
    fun showWalkThrough(
        activity: Activity,
        view: View,
        onDismiss: OnDismissListener, walkthroughType: WalkThroughType, title: String, contentText: String
    ) {
        try {
            // Check if walkthrough was already shown
            if (SharedPreferenceHelper.isWalkThroughShown(activity, walkthroughType)) {
                // Walkthrough was already shown, proceed with normal flow
                return
            }

            val gravity: Gravity = Gravity.auto
            val dismissType = DismissType.anywhere
            // The caller's onDismiss is wrapped in ForwardingCallback and passed as the guide
            // listener.
            val onDismissListener = ForwardingCallback(
                onDismiss, 7
            )

            GuideView.Builder(activity)
                .setTargetView(view)
                .setGravity(gravity)
                .setDismissType(dismissType)
                .setPointerType(PointerType.circle)
                .setTitle(title)
                .setContentText(contentText)
                // Configure title and content text sizes
                .setTitleTextSize(22)
                .setContentTextSize(16)
                // Set dismiss listener
                .setGuideListener(onDismissListener)
                // Start showing
                .build()
                .show()

            // Mark walkthrough as shown
            SharedPreferenceHelper.markWalkThroughShown(activity, walkthroughType)

            // Speak the content
            speakText(activity, contentText, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Speak aloud the given text using TextToSpeech
     *
     * @param text Text to be spoken
     */
    fun speakAloud(activity: FragmentActivity?, text: String?) {
        try {
            // Creates the shared engine only when none exists; initialization reports back through
            // TtsInitListener.
            if (MainActivity.textToSpeech == null) {
                initTextToSpeech(activity)
            }

            // Each call hashes a fresh random UUID into its utterance id, unrelated to earlier
            // ids.
            val utteranceId = UUID.randomUUID().hashCode().toString()

            // QUEUE_ADD queues this text after anything already queued rather than interrupting
            // it.
            MainActivity.textToSpeech?.speak(
                text, TextToSpeech.QUEUE_ADD,
                null, utteranceId
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Shows [msg] in an OK dialog; dismissing it does not go back. */
    fun showMsgAndDismiss(activity: Activity, msg: String) = app.listeners.MiscHelpers.showOkDialog(3,
        com.google.android.material.dialog.MaterialAlertDialogBuilder(activity).setMessage(msg)
            .setOnDismissListener(app.helpers.DismissBackListener(activity, false)), activity.getString(R.string.ok))

    /**
     * Same lazy setup as speakAloud but passes queue mode 2 instead of QUEUE_ADD. It swaps the
     * given view's icon to the pause drawable only when both the view and the context are
     * non-null.
     */
    fun speakText(activity: Context?, text: String, stopImageSoundView: ImageView?) {
        try {
            if (MainActivity.textToSpeech == null) {
                initTextToSpeech(activity)
            }

            val utteranceId = UUID.randomUUID().hashCode().toString()

            MainActivity.textToSpeech?.speak(
                text, 2,
                null, utteranceId
            )
            if (stopImageSoundView != null && activity != null) {
                // Show the pause icon while speaking
                stopImageSoundView.setImageResource(R.drawable.icon_pause_sound)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Initialize TextToSpeech engine
     */
    fun initTextToSpeech(context: Context?) {
        try {
            if (MainActivity.textToSpeech != null && MainActivity.textToSpeech?.isSpeaking() == true) {
                MainActivity.textToSpeech?.stop()
            }
            MainActivity.textToSpeech = TextToSpeech(context, TtsInitListener())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null start or end hours give false; null minutes count as 0. Both bounds use today's date
     * and the comparisons are strict. So a range whose end is earlier than its start, such as 22
     * to 2, never matches.
     */
    fun isWithinTimeRange(startHour: Int?, startMinute: Int?, endHour: Int?, endMinute: Int?): Boolean {
        // If the start or end hour is null, return false (not within range)
        if (startHour == null || endHour == null) {
            return false
        }

        // Get current time
        val currentCalendar = Calendar.getInstance()
        val currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY)
        val currentMinute = currentCalendar.get(Calendar.MINUTE)

        // Create calendar objects for the given time range
        val startCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, startHour)
            set(Calendar.MINUTE, startMinute ?: 0)
        }

        val endCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, endHour)
            set(Calendar.MINUTE, endMinute ?: 0)
        }

        return currentCalendar.after(startCalendar) && currentCalendar.before(endCalendar)
    }

    /**
     * Returns the unbuilt builder so callers can add more settings before build(). Audio and video
     * start unmuted. Among the feature flags only picture-in-picture, raise-hand and the overflow
     * menu are on.
     */
    fun buildJitsiOptions(
        roomName: String?,
        userInfo: JitsiMeetUserInfo?
    ): JitsiMeetConferenceOptions.Builder {
        val builder: JitsiMeetConferenceOptions.Builder = JitsiMeetConferenceOptions.Builder()
            .setRoom(roomName) // Set the room name dynamically

            .setVideoMuted(false)
            .setAudioMuted(false)

        builder
            .setUserInfo(userInfo) // Set user information
            .setFeatureFlag("add-people.enabled", false) // Disable adding people
            .setFeatureFlag("car-mode.enabled", false) // Disable car mode
            .setFeatureFlag("android.screensharing.enabled", false) // Disable screen sharing
            .setFeatureFlag("calendar.enabled", false) // Disable calendar integration
            .setFeatureFlag("call-integration.enabled", false) // Disable call integration
            .setFeatureFlag("help.enabled", false) // Disable help section
            .setFeatureFlag("invite.enabled", false) // Disable inviting others
            .setFeatureFlag("speakerstats.enabled", false) // Disable speaker stats
            .setFeatureFlag("kick-out.enabled", false) // Disable kicking out participants
            .setFeatureFlag("live-streaming.enabled", false) // Disable live streaming
            .setFeatureFlag("meeting-name.enabled", false) // Disable editing meeting name
            .setFeatureFlag("meeting-password.enabled", false) // Disable setting meeting password
            .setFeatureFlag("pip.enabled", true) // Enable Picture-in-Picture mode
            .setFeatureFlag("reactions.enabled", false) // Disable reactions
            .setFeatureFlag("recording.enabled", false) // Disable recording
            .setFeatureFlag("security-options.enabled", false) // Disable security options
            .setFeatureFlag("server-url-change.enabled", false) // Disable changing server URL
            .setFeatureFlag("tile-view.enabled", false) // Disable tile view
            .setFeatureFlag("video-share.enabled", false) // Disable video sharing
            .setFeatureFlag("settings.enabled", false) // Disable settings menu
            .setFeatureFlag("prejoinpage.enabled", false) // Disable pre-join page
            .setFeatureFlag("raise-hand.enabled", true) // Enable raise hand feature
            .setFeatureFlag("lobby-mode.enabled", false) // Disable lobby mode
            .setFeatureFlag("overflow-menu.enabled", true) // Enable overflow menu
        return builder
    }

    /**
     * A null context gives "" rather than null. For a signed-in user the cached profile is read by
     * role; its data must match the role's type, or the cast throws. A signed-out user, another
     * role, or an empty profile code falls back to the network country. Example: a teacher profile
     * with "IN" returns "in". The result may still be null if the network lookup gives null.
     */
    fun getCountryCode(context: Context?): String? {
        var countryCode: String? = ""
        if (context == null) {
            return ""
        }
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // Get user profile data to extract country information
            val pair = SharedPreferenceHelper.getLoggedInUser(context)
            val userData = pair.first
            val role: AppUser? = pair.second

            when (role) {
                AppUser.IS_TEACHER -> {
                    val teacherProfile =
                        userData as TeacherProfile?
                    countryCode = if (teacherProfile != null) {
                        teacherProfile.countryCode
                    } else {
                        null
                    }
                }

                AppUser.IS_STUDENT -> {
                    val userProfile = userData as UserProfile?
                    countryCode = if (userProfile != null) {
                        userProfile.countryCode
                    } else {
                        null
                    }
                }

                else -> {}
            }
        }
        // Fall back if the profile has no country code
        if (countryCode == null || countryCode.isEmpty()) {
            countryCode = AppUtils.getNetworkCountryCode(context)
        }
        countryCode = countryCode?.lowercase(Locale.getDefault())
        return countryCode
    }

    /**
     * Calls the generateCustomToken function with the uid. On success with a string customToken,
     * it saves the token and the receipt time in milliseconds, then calls onSuccess. A missing or
     * non-string token calls onFailure with an exception. A failed call goes straight to
     * onFailure.
     */
    fun fetchCustomToken(
        context: Context,
        uid: String, onSuccess: (String) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        val functions =
            FirebaseFunctions.getInstance()

        // Prepare the request data
        val data = hashMapOf("uid" to uid)

        // Call the Cloud Function
        val function = functions.getHttpsCallable("generateCustomToken")
        val task = function.call(data)

        task.addOnSuccessListener { result ->
            val response = result.data as Map<*, *>
            val customToken = response["customToken"] as? String

            if (customToken != null) {
                // Store the token and the time it was received in shared preferences
                val sharedPrefs = context.getSharedPreferences(
                    context.getString(R.string.smart_app_shared_pref),
                    Context.MODE_PRIVATE
                )
                // The KTX edit block applies asynchronously. putString returns the same editor, so
                // putLong is staged in the same batch.
                sharedPrefs.edit {
                        putString("custom_token_web", customToken)
                            .putLong("custom_token_timestamp", System.currentTimeMillis())
                    }

                // Notify success with the custom token

                onSuccess(customToken)
            } else {
                onFailure(Exception("Custom token is missing from the response"))
            }
        }
            .addOnFailureListener(onFailure)
    }

    /**
     * A null activity, missing keys or a null jitsiMeetURL all give the fixed default URL.
     */
    fun getJitsiMeetUrl(activity: FragmentActivity?): String {
        val keys = activity?.let { SharedPreferenceHelper.getMainKeys(it) }
        return keys?.jitsiMeetURL ?: "https://meet.example"
    }

    /**
     * Reads the Keys/Android Firestore document asynchronously and stores it as Gson JSON under
     * KEYS_FOR_EDUCATE_APP. On a failed read, an empty document or a failed mapping nothing is
     * written, so earlier keys stay in place.
     */
    fun getMainKeys(context: Context) {
        // Fetch main keys from Firebase Firestore

        FirebaseFirestore.getInstance()
            .collection("Keys")
            .document("Android")
            .get()
            .addOnSuccessListener { key ->
                if (key.data != null) {
                    val mainKeys =
                        key.toObject(AppConfig::class.java)

                    // Store main keys in shared preferences
                    if (mainKeys != null) {
                        val converter = Gson()
                        SharedPreferenceHelper.getPreferences(context).edit {
                                putString("KEYS_FOR_EDUCATE_APP", converter.toJson(mainKeys))
                            }

                    }
                }
            }
    }

    /**
     * A null or empty order id returns without a request. Otherwise it calls
     * updateFailedOrderStatus, ignores success and hands failures to TaskFailureListener(2).
     */
    fun updateFailedStatus(orderId: String?) {
        if (orderId.isNullOrEmpty()) {
            return
        }
        val functions = FirebaseFunctions.getInstance()
        val data = hashMapOf("orderId" to orderId)

        functions.getHttpsCallable("updateFailedOrderStatus")
            .call(data)
            .addOnSuccessListener { }
            .addOnFailureListener(TaskFailureListener(2))
    }

    /**
     * Callback type for showWalkThrough; its instance is wrapped in ForwardingCallback before
     * being given to the guide.
     */
    interface OnDismissListener {
        fun onDismiss()
    }
}

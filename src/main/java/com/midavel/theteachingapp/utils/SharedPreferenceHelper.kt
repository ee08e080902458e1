/*
 * Stores and reads the app's local state in one private SharedPreferences file: the logged-in user
 * and their role, config and payment JSON, a web login token, daily and total action counters,
 * walkthrough flags, saved live-class recordings and locally saved tests. Every method goes
 * through getPreferences, so all keys share one namespace: fixed string keys, enum toString
 * values, and recording file names or test prefixes used as keys. Objects are stored as JSON, with
 * Gson for most types and Moshi for tests. Index entries are kept apart from their records: a
 * comma-joined recording list, and per-prefix JSON lists of test names that the save and remove
 * methods keep in step with the record keys.
 */
package com.midavel.theteachingapp.utils

import app.listeners.AutoLoginSession
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.config.AppConfig
import app.config.LocalTestSaved
import app.model3.ClassroomData
import app.model3.LiveClassRecording
import app.model3.EducatePaymentData as PaymentData
import app.model3.TeacherProfile
import app.model3.UserProfile
import app.test.model.Question
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.common.adapter.QuestionTypeAdapter
import com.midavel.theteachingapp.utils.enums.ActionCountDaily
import com.midavel.theteachingapp.utils.enums.ActionLastDate
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.WalkThroughType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Calendar
import java.util.TimeZone

/**
 * Stateless singleton; each call opens the preferences again from the given context, so callers
 * can use any context that reaches the app's resources.
 */
object SharedPreferenceHelper {

    /**
     * Stored under "pending_order" and read back by isPendingOrder, which defaults to false.
     */
    fun setPendingOrder(context: Context, isPendingOrder: Boolean) {
        val preferences = getPreferences(context)
        preferences.edit().apply {
            putBoolean("pending_order", isPendingOrder)
        }.apply()
    }

    /**
     * The key is the enum's toString value, so isWalkThroughShown must use the same
     * WalkThroughType to find this flag.
     */
    fun markWalkThroughShown(context: Context, walkThroughType: WalkThroughType) {
        val preferences = getPreferences(context)
        preferences.edit().apply {
            putBoolean(walkThroughType.toString(), true)
        }.apply()
    }

    /**
     * The file name comes from a string resource, and MODE_PRIVATE keeps the file to this app.
     */
    fun getPreferences(context: Context): SharedPreferences = context.getSharedPreferences(
        context.getString(R.string.smart_app_shared_pref),
        Context.MODE_PRIVATE
    )

    /**
     * The web portal's auto-login link for [uid]: the portal's dashboard opened with the user's custom token (the way
     * the whiteboard page is opened), or null while no token is stored (getCustomToken then fetches one).
     */
    fun getAutoLoginLink(context: Context, uid: String): String? =
        getCustomToken(context, uid)?.let { token -> AutoLoginSession(context, "") {}.baseUrl + "?token=$token&path=dashboard" }

    /**
     * Returns 0 when no count was ever stored for this key.
     */
    fun getActionCountDaily(context: FragmentActivity, actionCountDaily: ActionCountDaily): Int {
        val preferences = getPreferences(context)
        return preferences.getInt(actionCountDaily.toString(), 0)
    }

    /**
     * Null means no date has been recorded yet for this action.
     */
    fun getActionLastDate(context: FragmentActivity, actionLastDate: ActionLastDate): String? {
        val preferences = getPreferences(context)
        return preferences.getString(actionLastDate.toString(), null)
    }

    fun getAppActionCount(context: Context, appActions: AppActions): Int {
        val preferences = getPreferences(context)
        return preferences.getInt(appActions.toString(), 0)
    }

    /**
     * A missing or empty value gives null, and a parse failure is printed and also gives null, so
     * callers can't tell the two apart.
     */
    fun getCurrentClassroom(context: Application): ClassroomData? {
        try {
            val preferences = getPreferences(context)
            val json = preferences.getString("CURRENT_CLASSROOM_SAVED", "")
            if (json.isNullOrEmpty())
                return null
            return Gson().fromJson(json, ClassroomData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Never waits for the network: it returns whatever token is stored now, possibly null or
     * stale, and any fetch started here only helps later calls.
     */
    fun getCustomToken(context: Context, uid: String): String? {
        val preferences = getPreferences(context)
        val customToken = preferences.getString("custom_token_web", null)
        val tokenSaveTime = preferences.getLong("custom_token_timestamp", 0L)
        // Request a new token when none is saved or the saved one is an hour old
        if (customToken == null) {
            MiscHelperKotlin.fetchCustomToken(context, uid, {
            }, {
            })
        } else if (System.currentTimeMillis() - tokenSaveTime >= (60 * 60 * 1000)) {
            MiscHelperKotlin.fetchCustomToken(context, uid, {
            }, {
            })
        }
        return customToken
    }

    /**
     * A missing config triggers MiscHelperKotlin.getMainKeys and returns null on this call, so
     * callers must cope with null and check again later.
     */
    fun getMainKeys(context: Context): AppConfig? {
        val gson = Gson()
        val preferences = getPreferences(context)
        val mainKeys = preferences.getString("KEYS_FOR_EDUCATE_APP", null)
        return if (mainKeys != null) {
            gson.fromJson(mainKeys, AppConfig::class.java)
        } else {
            MiscHelperKotlin.getMainKeys(context)
            null
        }
    }

    /**
     * The missing value defaults to "", which Gson parses to null, so a missing payment gives null
     * without an exception.
     */
    fun getPaymentData(context: Context): PaymentData? {
        val preferences = getPreferences(context)
        val gson = Gson()
        val jsonData = preferences.getString("PAYMENT_JSON_DATA", "")
        return try {
            gson.fromJson(jsonData, PaymentData::class.java)
        } catch (e: Exception) {
            // Retries with the "MMM dd, yyyy HH:mm:ss" date pattern. If that parse also fails, the
            // exception reaches the caller.
            val gsonBuilder = GsonBuilder()
            gsonBuilder.setDateFormat("MMM dd, yyyy HH:mm:ss")
            val gsonAdd = gsonBuilder.create()
            gsonAdd.fromJson(jsonData, PaymentData::class.java)
        }
    }

    fun isPendingOrder(context: Context): Boolean {
        val preferences = getPreferences(context)
        return preferences.getBoolean("pending_order", false)
    }

    fun isWalkThroughShown(context: Context, walkThroughType: WalkThroughType): Boolean {
        val preferences = getPreferences(context)
        return preferences.getBoolean(walkThroughType.toString(), false)
    }

    /**
     * Returns the parsed profile paired with its role, or Pair(null, null) when no known role is
     * stored.
     */
    fun getLoggedInUser(context: Context): Pair<Any?, AppUser?> {
        val preferences = getPreferences(context)
        val gson = Gson()
        val userOrdinal = preferences.getString("appUser", "")
        val jsonData = preferences.getString("userObject", "")

        // saveUser stores appUser.toString(), and valueOf needs a constant name. An empty or
        // unknown string fails inside runCatching and becomes null.
        val appUser = if (userOrdinal != null)
            runCatching {
                AppUser.valueOf(userOrdinal)
            }.getOrNull() else null
        return when (appUser) {
            AppUser.IS_STUDENT -> {
                try {
                    Pair(gson.fromJson(jsonData, UserProfile::class.java), AppUser.IS_STUDENT)
                } catch (e: Exception) {
                    val gsonBuilder = GsonBuilder()
                    gsonBuilder.setDateFormat("MMM dd, yyyy HH:mm:ss")
                    val gsonAdd = gsonBuilder.create()
                    Pair(gsonAdd.fromJson(jsonData, UserProfile::class.java), AppUser.IS_STUDENT)
                }
            }
            AppUser.IS_TEACHER -> {
                try {
                    Pair(gson.fromJson(jsonData, TeacherProfile::class.java), AppUser.IS_TEACHER)
                } catch (e: Exception) {
                    val gsonBuilder = GsonBuilder()
                    gsonBuilder.setDateFormat("MMM dd, yyyy HH:mm:ss")
                    val gsonAdd = gsonBuilder.create()
                    Pair(gsonAdd.fromJson(jsonData, TeacherProfile::class.java), AppUser.IS_TEACHER)
                }
            }
            // Institutes are read as TeacherProfile with the default Gson only, with no
            // date-format retry as in the two branches above.
            AppUser.IS_INSTITUTE -> Pair(
                gson.fromJson(
                    jsonData,
                    TeacherProfile::class.java
                ), AppUser.IS_INSTITUTE
            )
            else -> Pair(null, null)
        }
    }

    /**
     * The key is a recording's filename, as written by saveLiveClassRecording. An absent key
     * yields "", which returns null.
     */
    fun getRecording(context: Context, key: String): LiveClassRecording? {
        val preferences = getPreferences(context)
        val gson = Gson()
        val jsonData = preferences.getString(key, "")
        if (jsonData == "")
            return null
        return try {
            gson.fromJson(jsonData, LiveClassRecording::class.java)
        } catch (e: Exception) {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.setDateFormat("MMM dd, yyyy HH:mm:ss")
            val gsonAdd = gsonBuilder.create()
            gsonAdd.fromJson(jsonData, LiveClassRecording::class.java)
        }
    }

    /**
     * The list is one comma-joined string. A filename that contains a comma would come back as two
     * entries.
     */
    fun getLiveClassRecordingList(context: Context): MutableList<String> {
        val preferences = getPreferences(context)
        val jsonData = preferences.getString("LIVE_CLASS_RECORDING_LIST", "")
        // The "" check is needed because "".split(",") returns one empty entry, not an empty list.
        return (if (jsonData == "") emptyList() else jsonData?.split(",")
            ?: emptyList()).toMutableList()
    }

    /**
     * Each prefix s keeps its own JSON array under s + "LOCAL_TEST_LIST". A missing key gives an
     * empty list.
     */
    fun getLocalTestList(context: Context, s: String): List<String> {
        val preferences = getPreferences(context)
        val jsonData = preferences.getString("${s}LOCAL_TEST_LIST", null)
        if (jsonData != null) {
            val moshi = Moshi.Builder().build()
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            val adapter = moshi.adapter<List<String>>(type)
            return adapter.fromJson(jsonData) ?: emptyList()
        }
        return emptyList()
    }

    /**
     * Drops the name from the prefix's index, then deletes both keys that saveTest writes for that
     * name. Removing a name that is not listed still rewrites the list and clears the keys.
     */
    fun removeLocalTest(context: Context, keyName: String, s: String) {
        val localTestList = getLocalTestList(context, s).toMutableList()
        if (localTestList.isNotEmpty()) {
            localTestList.remove(keyName)
        }
        saveLocalTestList(context, s, localTestList)
        removeKey(context, "TEST_QUESTIONS$keyName")
        removeKey(context, "TEST_LOCAL_DATA$keyName")
    }

    fun removeKey(context: Context, keyName: String) {
        val preferences = getPreferences(context)
        preferences.edit().apply {
            remove(keyName)
        }.apply()
    }

    /**
     * The profile JSON and its role go into one editor, so both land in a single apply and
     * getLoggedInUser sees them together.
     */
    fun saveUser(context: Context, any: Any, appUser: AppUser) {
        val preferences = getPreferences(context)
        preferences.edit().apply {
            putString("userObject", Gson().toJson(any))
            putString("appUser", appUser.toString())
        }.apply()
    }

    /**
     * The record is always written under its filename, even when delete is true. Delete only skips
     * adding the name to the index list.
     */
    fun saveLiveClassRecording(context: Context, liveClassRecording: LiveClassRecording, delete: Boolean) {
        val preferences = getPreferences(context)
        val editor = preferences.edit()
        val dataJson = Gson().toJson(liveClassRecording)
        editor.putString(liveClassRecording.filename, dataJson)
        if (!delete) {
            // The index is saved through its own editor before this editor's apply, so the list
            // entry is committed ahead of the record itself.
            val liveClassList = getLiveClassRecordingList(context)
            if (!liveClassList.contains(liveClassRecording.filename)) {
                liveClassList.add(liveClassRecording.filename)
                saveLiveClassRecordingList(context, liveClassList)
            }
        }
        editor.apply()
    }

    /**
     * Writes three keys: the questions, the test metadata under "TEST_LOCAL_DATA" + fileName, and
     * the name appended to the prefix's list.
     */
    fun saveTest(
        context: ContextWrapper,
        fileName: String,
        test: LocalTestSaved,
        questionList: List<Question>,
        s: String
    ) {
        saveTestQuestions(context, fileName, questionList)

        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory())
        val adapter = moshi.build().adapter(LocalTestSaved::class.java)
        val json = adapter.toJson(test)

        val preferences = getPreferences(context)
        preferences.edit().apply {
            putString("TEST_LOCAL_DATA$fileName", json)
        }.apply()

        val localTestList = getLocalTestList(context, s).toMutableList()
        // There is no duplicate check. Saving the same fileName twice lists it twice, while
        // removeLocalTest's remove drops only the first entry.
        localTestList.add(fileName)
        saveLocalTestList(context, s, localTestList)
    }

    fun savePaymentData(context: FragmentActivity, data: PaymentData) {
        val preferences = getPreferences(context)
        preferences.edit().apply {
            putString("PAYMENT_JSON_DATA", Gson().toJson(data))
        }.apply()
    }

    fun saveTestQuestions(context: ContextWrapper, fileName: String, questionList: List<Question>) {
        // QuestionTypeAdapter is registered alongside the reflective Kotlin factory for Question
        // values. The matching read side must use the same adapters to parse this JSON back.
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).add(QuestionTypeAdapter())
        val type = Types.newParameterizedType(List::class.java, Question::class.java)
        val adapter = moshi.build().adapter<List<Question>>(type)
        val json = adapter.toJson(questionList)

        val preferences = getPreferences(context)
        preferences.edit().apply {
            putString("TEST_QUESTIONS$fileName", json)
        }.apply()
    }

    fun saveLiveClassRecordingList(context: Context, list: List<String>) {
        val preferences = getPreferences(context)
        // Example: ["a.mp4", "b.mp4"] is stored as "a.mp4,b.mp4", which getLiveClassRecordingList
        // splits back into two names.
        val liveClassRecordingList = list.joinToString(",")
        preferences.edit().apply {
            putString("LIVE_CLASS_RECORDING_LIST", liveClassRecordingList)
        }.apply()
    }

    /**
     * Replaces the whole list for prefix s, so callers read, modify and pass the complete list.
     */
    fun saveLocalTestList(context: Context, s: String, list: List<String>) {
        val moshi = Moshi.Builder().build()
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter = moshi.adapter<List<String>>(type)
        val json = adapter.toJson(list)

        val preferences = getPreferences(context)
        preferences.edit().apply {
            putString("${s}LOCAL_TEST_LIST", json)
        }.apply()
    }

    /**
     * Overwrites the stored count, so the caller works out the new value and any daily reset.
     */
    fun setActionCountDaily(
        context: FragmentActivity,
        actionCount: Int,
        actionCountDaily: ActionCountDaily
    ) {
        val preferences = getPreferences(context)
        preferences.edit().apply {
            putInt(actionCountDaily.toString(), actionCount)
        }.apply()
    }

    fun setActionLastDate(context: FragmentActivity, date: String, actionLastDate: ActionLastDate) {
        val preferences = getPreferences(context)
        preferences.edit().apply {
            putString(actionLastDate.toString(), date)
        }.apply()
    }

    /** Records that the notice dialog was dismissed. */
    fun saveDismissed(context: Context) = getPreferences(context).edit().putBoolean("notice_dismissed", true).apply()

    fun incrementAppAction(context: Context, appActions: AppActions) {
        val preferences = getPreferences(context)
        // Read-then-write: a missing count reads 0 and becomes 1, and a stored 3 becomes 4.
        val appActionCount = getAppActionCount(context, appActions)
        preferences.edit().apply {
            putInt(appActions.toString(), appActionCount + 1)
        }.apply()
    }

    fun setAppRatingTime(context: FragmentActivity) {
        val preferences = getPreferences(context)
        val date = Calendar.getInstance()
        // Stores a time twenty days before now. Setting the zone afterwards does not change the
        // millisecond value that date.time.time returns.
        date.add(Calendar.DAY_OF_YEAR, -20)
        date.timeZone = TimeZone.getTimeZone("UTC+5:30")

        preferences.edit().apply {
            putLong("app_rating_time", date.time.time)
        }.apply()
    }
}

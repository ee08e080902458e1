/*
 * Reads and writes the app's language choice in the app's private shared preferences, and applies
 * that choice to the resources configuration. setAppLanguage stores the code under the same key
 * that getSavedLanguage reads. Once a code is saved, it wins over the device default.
 * needsLanguageUpdate combines that value with a separate previous-language key. getSectionTitle
 * separately maps numeric section id strings to localized labels.
 */
package app.helpers

import android.content.Context
import com.midavel.learningapp.R
import java.util.Locale

object LanguageUtils {
    fun getSavedLanguage(context: Context): String? {
        try {
            val prefs =
                context.getSharedPreferences(
                    context.getString(R.string.smart_app_shared_pref),
                    Context.MODE_PRIVATE
                )

            val language = prefs.getString("Current_Language_Saved", null)

            // With no saved value, the device locale's language is returned, so a fresh install on
            // an English device reports "en".
            return language ?: Locale.getDefault().language

        } catch (e: Exception) {
            e.printStackTrace()
            // Null is returned only when reading the preferences throws.
            return null
        }
    }

    fun getSectionTitle(context: Context, sectionId: String?): String? {
        // Ids are matched as strings; null and unlisted ids such as "5", "8" or "9" give null.
        return when (sectionId) {
            "1" -> context.getString(R.string.test)
            "2" -> context.getString(R.string.study_material)
            "3" -> context.getString(R.string.chat)
            "4" -> context.getString(R.string.live_class)
            "6" -> context.getString(R.string.assignment)
            "7" -> context.getString(R.string.poll)
            "10" -> context.getString(R.string.fee)
            "11" -> context.getString(R.string.support)
            "12" -> context.getString(R.string.attendance)
            else -> null
        }
    }

    fun needsLanguageUpdate(context: Context): Boolean {
        val prefs =
            context.getSharedPreferences(context.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
        val previous = prefs.getString("Previous_Language_Saved", null)
        // True when the saved language is anything but English (including null) or when any
        // previous language is stored; saved "EN" with no previous value gives false.
        return getSavedLanguage(context)?.lowercase() != "en" || previous != null
    }

    fun setAppLanguage(activity: Context, languageCode: String?) {
        // An exception at any step stops the remaining steps and is discarded, so the code is
        // saved only if every earlier step succeeded.
        try {
            val locale = Locale(languageCode)
            Locale.setDefault(locale)
            val resources = activity.resources
            val config = resources.configuration
            config.setLocale(locale)
            resources.updateConfiguration(config, resources.displayMetrics)

            activity.getSharedPreferences(activity.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
                .edit()
                .putString("Current_Language_Saved", languageCode)
                .apply()
        } catch (e: Exception) {
        }
    }
}

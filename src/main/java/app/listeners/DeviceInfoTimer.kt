/*
 * Waits 1700 ms after start() and then, in onFinish, gathers the ANDROID_ID, the network country
 * ISO, the FCM token kept in the app's shared preferences and the saved language. It packs them
 * with fixed version values into InitialData and hands that to
 * mainActivity.mainViewModel.sendInitialData.
 */
package app.listeners

import android.content.Context
import android.os.CountDownTimer
import android.provider.Settings
import android.telephony.TelephonyManager
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import app.model3.InitialData
import app.helpers.LanguageUtils

class DeviceInfoTimer(val mainActivity: MainActivity) : CountDownTimer(1700, 1700) {
    /**
     * The interval equals the whole duration, so ticks carry no work and only the finish matters.
     */
    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        try {
            val deviceId = Settings.Secure.getString(
                mainActivity.contentResolver,
                Settings.Secure.ANDROID_ID
            )

            val tm = mainActivity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // This is the country of the network the phone is registered on, not of the SIM.
            val countryCode = tm.networkCountryIso
            val fcmSharedPreferences =
                mainActivity.getSharedPreferences(
                    mainActivity.getString(R.string.smart_app_shared_pref),
                    Context.MODE_PRIVATE
                )

            // A missing stored token is sent as an empty string, not null.
            val deviceInitInfo = InitialData(
                deviceID = deviceId,
                countryId = countryCode,
                fcmToken = fcmSharedPreferences.getString("fcm_token", ""),
                versionCode = 4,
                versionName = "1.0.3",
                appLanguage = LanguageUtils.getSavedLanguage(mainActivity)
            )

            mainActivity.mainViewModel.sendInitialData(deviceInitInfo)
        } catch (e: Exception) {
            // Any failure while gathering or sending is only printed, so no data goes out and
            // nothing here retries.
            e.printStackTrace()
        }
    }
}

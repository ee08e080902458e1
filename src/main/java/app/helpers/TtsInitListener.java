package app.helpers;

import android.speech.tts.TextToSpeech;

import com.midavel.theteachingapp.MainActivity;

import java.util.Locale;

/**
 * Sets the speech locale once the engine reports successful initialization. Other statuses are
 * ignored.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Use the device's default locale for speech output
            Integer result = null;
            // The shared engine may not exist yet. In that case result stays null and neither
            // branch runs.
            if (MainActivity.textToSpeech != null) {
                result = MainActivity.textToSpeech.setLanguage(Locale.getDefault());
            }
            if (result != null && result == TextToSpeech.LANG_MISSING_DATA) {
                // Language data is missing; nothing is done.
            } else if (result != null && result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // Language is not supported; nothing is done.
            }
        }
    }
}

package app.model4

import android.content.Context
import android.content.DialogInterface
import com.midavel.theteachingapp.MainActivity

class TtsStopListener(private val context: Context) : DialogInterface.OnDismissListener {
    /**
     * Errors are printed and ignored so dismissing the dialog never fails.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        try {
            // If MainActivity.textToSpeech is null nothing happens; stop() is called only while isSpeaking is
            // true.
            val textToSpeech = MainActivity.textToSpeech;
            if(textToSpeech!=null){
                if(textToSpeech.isSpeaking)
                    textToSpeech.stop()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}

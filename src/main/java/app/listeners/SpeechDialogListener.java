package app.listeners;

import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;

import com.midavel.theteachingapp.MainActivity;

public final class SpeechDialogListener implements DialogInterface.OnClickListener {
    public final int caseIndex;

    public SpeechDialogListener(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The unused static reads only make sure the owning class is initialised.
        switch (caseIndex) {
            case 0:
                TextToSpeech textToSpeech = MainActivity.textToSpeech;
                dialogInterface.dismiss();
                break;
            case 1:
                dialogInterface.dismiss();
                break;
            case 2:
            case 3:
            case 4:
                // These three indices only dismiss.
                dialogInterface.dismiss();
                break;
        }
    }
}

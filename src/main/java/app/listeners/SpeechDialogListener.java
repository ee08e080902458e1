package app.listeners;

import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;

import com.midavel.theteachingapp.MainActivity;
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentPostingFragment;
import com.stripe.android.view.AlertDisplayer;

/**
 * Any caseIndex above 4, or below 0, takes the default branch.
 */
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
                int D_POS = StudentPostingFragment.DEFAULT_POSITION;
                dialogInterface.dismiss();
                break;
            case 2:
            case 3:
            case 4:
                // These three indices only dismiss.
                dialogInterface.dismiss();
                break;
            default:
                // Unlike the other cases, this branch does not call dismiss itself. The dialog and
                // button index are passed to AlertDisplayer.DefaultAlertDisplayer instead.
                AlertDisplayer.DefaultAlertDisplayer.a(dialogInterface, i);
                break;
        }
    }
}

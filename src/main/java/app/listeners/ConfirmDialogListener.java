package app.listeners;

import android.content.DialogInterface;

import com.midavel.theteachingapp.WhiteBoardActivity;

/**
 * caseIndex only picks which class is touched. Every value, including 1 and unknown ones, ends by
 * dismissing the dialog.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int caseIndex;

    public ConfirmDialogListener(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The unused static reads only make sure the owning class is initialised.
        switch (caseIndex) {
            case 0:
                int defaultMode = WhiteBoardActivity.DEFAULT_MODE;
                break;
            case 1:
                // Touches no class; the dialog is still dismissed below.
                break;
            case 2:
                break;
            default:
                break;
        }
        dialogInterface.dismiss();
    }
}

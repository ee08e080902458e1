/*
 * Dialog button handler that picks its work from the kind given at construction and ignores which
 * button was pressed. Kinds 0 and 1 first read a static field of a fragment class. Every kind,
 * including values outside 0 to 2, then dismisses the dialog.
 */
package app.assignment.listener;

import android.content.DialogInterface;

import com.midavel.theteachingapp.dapp.ui.assignment.fragment.EvaluateFragment;
import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.EducateSelectionFragment;

public final class EvaluateSelectionDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public EvaluateSelectionDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Reading the static field makes sure the fragment class is initialized.
                int insideDefaultPosition = EvaluateFragment.DEFAULT_POSITION;
                dialog.dismiss();
                break;
            }
            case 1: {
                int insideStartPage = EducateSelectionFragment.startPage;
                dialog.dismiss();
                break;
            }
            // Kind 2 and the default branch do the same thing: they only dismiss.
            case 2: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}

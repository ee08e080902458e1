/*
 * Dialog button handler whose constructor kind chooses which of three fragment classes has a
 * static field read before the dialog is dismissed; the pressed button is ignored.
 */
package app.assignment.listener;

import android.content.DialogInterface;

import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentMakingFragment;
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen;
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment;

public final class FragmentDismissListener implements DialogInterface.OnClickListener {

    public final int kind;

    public FragmentDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0, 1 and 2 each touch a different fragment class. Any other kind, such as -1 or 3,
        // skips the read and only dismisses, so every path closes the dialog.
        switch (kind) {
            case 0: {
                // Reading the static field makes sure the fragment class is initialized.
                int insideNoFlags = AssignmentMakingFragment.NO_FLAGS;
                dialog.dismiss();
                break;
            }
            case 1: {
                int insideNoValue = StudentWaitingScreen.NO_VALUE;
                dialog.dismiss();
                break;
            }
            case 2: {
                int insideDefaultValue = HomeFragment.DEFAULT_VALUE;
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

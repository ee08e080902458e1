package app.listeners2;

import android.content.DialogInterface;

import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen;

/**
 * Dismissal does nothing beyond touching StudentWaitingScreen's static field, and the dialog
 * argument is unused.
 */
public final class StudentWaitingDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Reading the static field makes sure the fragment class is initialized.
        int insideLocalNoValue = StudentWaitingScreen.NO_VALUE;
    }
}

package app.listeners;

import android.content.DialogInterface;

import com.midavel.theteachingapp.JitsiActivity;

/**
 * Dismiss handler that does nothing more; closing the dialog triggers no further action.
 */
public final class JitsiDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Only makes sure JitsiActivity is initialised.
        String classId = JitsiActivity.Companion.getClassId();
    }
}

package app.listeners;

import android.content.DialogInterface;

import com.midavel.theteachingapp.JitsiActivity;

import org.jitsi.meet.sdk.JitsiMeetActivityDelegate;

public final class JitsiExitDialogListener implements DialogInterface.OnClickListener {
    public final int caseIndex;

    public JitsiExitDialogListener(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The unused static reads only make sure the owning class is initialised.
        switch (caseIndex) {
            case 0:
                String classId = JitsiActivity.Companion.getClassId();
                // Closes the dialog before forwarding a back press to the Jitsi Meet delegate.
                dialogInterface.dismiss();
                JitsiMeetActivityDelegate.onBackPressed();
                break;
            case 2:
                dialogInterface.dismiss();
                break;
            // caseIndex 1 has no label of its own and lands here, so it only dismisses.
            default:
                dialogInterface.dismiss();
        }
    }
}

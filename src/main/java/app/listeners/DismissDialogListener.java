package app.listeners;

import android.content.DialogInterface;

import com.midavel.theteachingapp.EducateWebViewActivity;
import com.midavel.theteachingapp.JitsiActivity;
import com.midavel.theteachingapp.WhiteBoardActivity;
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentGivingFragment;
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.FindTeacherTabFragment;

/**
 * Dialog button handler whose only lasting effect is dismissing. caseIndex picks which class is
 * touched first.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int caseIndex;

    public DismissDialogListener(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The unused static reads only make sure the owning class is initialised.
        switch (caseIndex) {
            case 0:
                boolean inPictureInPicture = EducateWebViewActivity.Companion.getInPictureInPicture();
                break;
            case 1:
                String classId = JitsiActivity.Companion.getClassId();
                break;
            case 2:
                int defaultMode = WhiteBoardActivity.DEFAULT_MODE;
                break;
            case 3:
                int defaultFlags = AssignmentGivingFragment.DEFAULT_STATE;
                break;
            case 4:
                Class<?> defaultValue = FindTeacherTabFragment.class;
                break;
            // Cases 5, 6 and the default only dismiss, below.
            default:
                break;
        }
        // Runs for every caseIndex, so every button closes the dialog.
        dialogInterface.dismiss();
    }
}

package app.listeners;

import android.content.DialogInterface;

import com.midavel.theteachingapp.EducateWebViewActivity;
import com.midavel.theteachingapp.JitsiActivity;
import com.midavel.theteachingapp.WhiteBoardActivity;
import com.midavel.theteachingapp.dapp.ui.assignment.fragment.AssignmentGivingFragment;
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.FindTeacherTabFragment;
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment;
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment;
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.CreateStudyMaterialBottomSheet;

/**
 * Dialog button handler whose only lasting effect is dismissing. caseIndex picks which class is
 * touched first, and any value outside 0 to 6 takes the default branch.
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
                int defaultValue = FindTeacherTabFragment.DEFAULT_VALUE;
                break;
            case 5:
                // defaultValue is the int declared in case 4. All cases share one switch scope, so
                // cases 5 and 6 only assign it, and removing case 4 breaks them.
                defaultValue = HomeFragment.DEFAULT_VALUE;
                break;
            case 6:
                defaultValue = TabProfileFragment.DEFAULT_VALUE;
                break;
            default:
                int sheetDefault = CreateStudyMaterialBottomSheet.INITIAL_VALUE;
                break;
        }
        // Runs for every caseIndex, so every button closes the dialog.
        dialogInterface.dismiss();
    }
}

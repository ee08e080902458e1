/*
 * Button-click handler that always dismisses the dialog it is attached to, whatever button was
 * pressed. The value given at construction picks one of five branches, and each one reads a static
 * constant from a screen class before dismissing.
 */
package app.navigation;

import android.content.DialogInterface;

import com.midavel.theteachingapp.dapp.ui.educateselection.fragment.TeacherSelectionFragment;
import com.midavel.theteachingapp.dapp.ui.home.fragments.TabProfileFragment;
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.CreateStudyMaterialBottomSheet;
import com.midavel.theteachingapp.dapp.ui.support.fragment.SupportFragment;

import dialogs.DialogCodes;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick; only 0 to 3 have their own cases.
     */
    public final int value;

    public DialogDismissListener(int value) {
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any value outside 0 to 3 falls to the default branch, which also dismisses.
        switch (value) {
            case 0:
                int selectionIndex = TeacherSelectionFragment.defaultIndex;
                dialog.dismiss();
                break;
            case 1:
                int profileValue = TabProfileFragment.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            case 2:
                int studyMaterialIndex = CreateStudyMaterialBottomSheet.INITIAL_VALUE;
                dialog.dismiss();
                break;
            case 3:
                int supportCode = SupportFragment.DEFAULT_CODE;
                dialog.dismiss();
                break;
            default:
                int defaultCode = DialogCodes.DEFAULT_CODE;
                dialog.dismiss();
        }
    }
}

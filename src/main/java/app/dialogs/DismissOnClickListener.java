/*
 * Dismisses its dialog on every click and ignores which button was pressed; choice, set at
 * construction, only decides which static value, if any, is read before dismissing.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.midavel.theteachingapp.dapp.ui.common.fragments.ClassroomSettingFragment;

    public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    /**
     * Any value other than 0 or 1 takes the plain dismiss path.
     */
    public final int choice;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Some cases read a static field of the owning screen before dismissing.
        int value;
        switch (choice) {
            case 0:
                value = ClassroomSettingFragment.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            case 1:
                value = EditDetailsSheet.DEFAULT_FLAGS;
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    public DismissOnClickListener(int choice) {
        this.choice = choice;
    }

}

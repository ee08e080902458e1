/*
 * Dismisses the dialog it is attached to when a button is clicked. The index fixed at construction
 * selects a branch; each branch reads a default index constant from a fragment class and then
 * dismisses.
 */
package app.test;

import android.content.DialogInterface;

import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking;
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int index;
    public DialogDismissListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.index) {
            case 0:
                int manualDefaultIndex = ManualTestMaking.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            default:
                int testDefaultIndex = TestFragment.DEFAULT_INDEX;
                dialog.dismiss();
                return;
        }
    }
}

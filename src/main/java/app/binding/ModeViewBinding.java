/*
 * Wraps a content view, a secondary view and a mode. getRoot always returns contentView, casting
 * it to LinearLayout for mode 0, returning it uncast for mode 1, and casting it to RelativeLayout
 * for any other mode.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


public final class ModeViewBinding implements ViewBinding {
    public final View contentView;

    public final View secondaryView;

    // Which of the layouts sharing this binding it was created for.
    public final int mode;

    @Override
    public final View getRoot() {
        // A mode-0 binding whose content view is not a LinearLayout throws ClassCastException
        // here, as does any mode other than 0 or 1 without a RelativeLayout.
        switch (mode) {
            case 0: return (LinearLayout) contentView;
            case 1: return contentView;
            default: return (RelativeLayout) contentView;
        }
    }

    public ModeViewBinding(View contentView, int mode, View secondaryView) {
        this.mode = mode;
        this.contentView = contentView;
        this.secondaryView = secondaryView;
    }
}

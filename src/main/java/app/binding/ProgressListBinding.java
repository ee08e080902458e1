package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import binding.BindingRoot;

/**
 * Fields are loosely typed so several layouts share this class; extra is Object, and callers cast
 * each field according to mode.
 */
public final class ProgressListBinding implements BindingRoot {
    public final RelativeLayout layout;

    public final View firstView;

    public final View secondView;

    public final View thirdView;

    public final View fourthView;

    public final Object extra;

    // Which of the layouts sharing this binding it was created for.
    public final int mode;

    @Override
    public final View getRoot() {
        // The mode is ignored; the RelativeLayout root is returned for every variant.
        switch (mode) {
            default: return layout;
        }
    }

    public ProgressListBinding(RelativeLayout rootView, View firstView,
            View secondView, View thirdView, View fourthView,
            Object extra, int mode) {
        this.mode = mode;
        this.layout = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.extra = extra;
    }
}

package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import binding.BindingRoot;

import com.google.android.material.card.MaterialCardView;

/**
 * Fields are typed View or Object so layouts with different widgets share this class; cast them
 * according to mode.
 */
public final class ListItemBinding implements BindingRoot {
    public final ViewGroup root;

    public final View firstView;

    public final View secondView;

    public final View thirdView;

    public final View fourthView;

    public final Object extra;

    // Which of the layouts sharing this binding it was created for.
    public final int mode;

    @Override
    public final View getRoot() {
        // Mode 0 needs a LinearLayout root; any other mode casts to MaterialCardView and throws
        // ClassCastException otherwise.
        switch (mode) {
            case 0: return (LinearLayout) root;
            default: return (MaterialCardView) root;
        }
    }

    public ListItemBinding(ViewGroup rootView, View firstView,
            View secondView, View thirdView, View fourthView,
            Object extra, int mode) {
        this.mode = mode;
        this.root = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.extra = extra;
    }
}

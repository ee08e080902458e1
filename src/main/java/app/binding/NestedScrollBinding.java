/*
 * Binds three layouts through one type. Variant 0 has a LinearLayout root and plain text views.
 * Variant 1 has a NestedScrollView root holding two nested bindings. Variant 2 has a
 * RelativeLayout root kept in actionPanel. Each constructor fixes its variant, and getRoot reads
 * rootContainer for variants 0 and 1 but actionPanel for any other.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

public final class NestedScrollBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound.
    public final int variant;

    public final ViewGroup rootContainer;

    public final TextView titleText;

    public final View iconView;

    /**
     * Holds a TextView in variant 0, a ResultSummaryBinding in variant 1 and the RelativeLayout
     * root in variant 2.
     */
    public final Object actionPanel;

    /**
     * Holds a TextView, an OptionEditBinding or a MaterialButton for variants 0, 1 and 2.
     */
    public final Object contentPanel;

    public NestedScrollBinding(NestedScrollView rootContainer, ResultSummaryBinding actionPanel,
            OptionEditBinding contentPanel, MaterialButton iconView, TextView titleText) {
        variant = 1;
        this.rootContainer = rootContainer;
        this.actionPanel = actionPanel;
        this.contentPanel = contentPanel;
        this.iconView = iconView;
        this.titleText = titleText;
    }

    public NestedScrollBinding(RelativeLayout actionPanel, MaterialButton contentPanel,
            LinearLayout rootContainer, ImageView iconView, TextView titleText) {
        // In this variant rootContainer is an inner LinearLayout, not the root.
        variant = 2;
        this.actionPanel = actionPanel;
        this.contentPanel = contentPanel;
        this.rootContainer = rootContainer;
        this.iconView = iconView;
        this.titleText = titleText;
    }

    public NestedScrollBinding(LinearLayout rootContainer, TextView titleText, ImageView iconView,
            TextView actionPanel, TextView contentPanel) {
        variant = 0;
        this.rootContainer = rootContainer;
        this.titleText = titleText;
        this.iconView = iconView;
        this.actionPanel = actionPanel;
        this.contentPanel = contentPanel;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return rootContainer;
            case 1:
                return rootContainer;
            default:
                return (RelativeLayout) actionPanel;
        }
    }
}

/*
 * Binds layouts whose root is a LinearLayout (variants 0 and 1) or a MaterialCardView (any other
 * variant). The general constructor takes the variant from its caller, while the second fixes
 * variant 0. All child fields are Object, so their concrete type depends on which constructor
 * filled them.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class CardLayoutBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound.
    public final int variant;

    public final ViewGroup rootView;

    public final Object cardIcon;

    public final Object detailText;

    public final Object valueText;

    public final Object titleText;

    public CardLayoutBinding(ViewGroup rootView, Object cardIcon, Object detailText,
            Object valueText, ViewBinding titleText, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.cardIcon = cardIcon;
        this.detailText = detailText;
        this.valueText = valueText;
        this.titleText = titleText;
    }

    /**
     * Casts rootView to LinearLayout whatever the variant, so it throws ClassCastException on an
     * instance whose root is a MaterialCardView.
     */
    public final LinearLayout asLinearLayout() {
        switch (variant) {
            case 0:
                return (LinearLayout) rootView;
            default:
                return (LinearLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return asLinearLayout();
            case 1:
                return asLinearLayout();
            default:
                return (MaterialCardView) rootView;
        }
    }

    /**
     * Here cardIcon receives a TextView and titleText an ImageView, so readers must cast by these
     * types, not by the field names.
     */
    public CardLayoutBinding(LinearLayout rootView, TextView cardIcon,
            ImageView titleText, TextView detailText, TextView valueText) {
        variant = 0;
        this.rootView = rootView;
        this.cardIcon = cardIcon;
        this.titleText = titleText;
        this.detailText = detailText;
        this.valueText = valueText;
    }
}

package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Two layouts share these fields. A field is typed Object where the variants store different kinds
 * of value.
 */
public final class PricePlanCardBinding implements ViewBinding {
    // Selects which of the merged layouts this binding holds
    public final int variant;
    public final RelativeLayout headerLayout;
    public final Object discountText;
    public final Object monthText;
    public final Object priceText;
    public final Object originalPrice;
    public final Object discountBadge;
    public final MaterialCardView card;
    public final TextView titleText;
    public final RelativeLayout priceLayout;
    public final Object footerText;
    public final Object footerNote;
    public final ViewGroup container;

    /**
     * Variant 0: the root is card and container is a LinearLayout. The Object fields all hold
     * TextViews.
     */
    public PricePlanCardBinding(MaterialCardView card, TextView titleText, RelativeLayout headerLayout, TextView discountText, RelativeLayout priceLayout, TextView monthText, TextView priceText, TextView originalPrice, TextView discountBadge, LinearLayout container, TextView footerText, TextView footerNote) {
        this.variant = 0;
        this.card = card;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.discountText = discountText;
        this.priceLayout = priceLayout;
        this.monthText = monthText;
        this.priceText = priceText;
        this.originalPrice = originalPrice;
        this.discountBadge = discountBadge;
        this.container = container;
        this.footerText = footerText;
        this.footerNote = footerNote;
    }

    /**
     * Variant 1: most Object fields hold nested bindings, not views. container is a
     * MaterialCardView and the root is headerLayout.
     */
    public PricePlanCardBinding(RelativeLayout headerLayout, ViewerBinding discountText, ViewerBinding monthText, StudentListItemBinding priceText, StatCardBinding originalPrice, StatCardBinding discountBadge, MaterialCardView card, TextView titleText, RelativeLayout priceLayout, WebPageBinding footerText, StatCardBinding footerNote, MaterialCardView container) {
        this.variant = 1;
        this.headerLayout = headerLayout;
        this.discountText = discountText;
        this.monthText = monthText;
        this.priceText = priceText;
        this.originalPrice = originalPrice;
        this.discountBadge = discountBadge;
        this.card = card;
        this.titleText = titleText;
        this.priceLayout = priceLayout;
        this.footerText = footerText;
        this.footerNote = footerNote;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        // Variant 0 returns card; every other value returns headerLayout.
        switch (this.variant) {
            case 0:
                return this.card;
            default:
                return this.headerLayout;
        }
    }
}

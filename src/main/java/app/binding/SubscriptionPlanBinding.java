/*
 * Binds one subscription plan card: its title, type, regular and discounted prices with their
 * per-month figures, discount badge, note and button. bindPricing looks up fourteen children of an
 * existing card view in a fixed order and throws, naming the first one missing. Twelve of those
 * views are stored; prices and prices_yearly only have to exist. A successful binding returns the
 * card itself from getRoot.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavel.learningapp.R;
import com.google.android.material.card.MaterialCardView;

public final class SubscriptionPlanBinding implements ViewBinding {
    public final TextView discountedPriceMonth;
    /**
     * Holds the same MaterialCardView as card, because bindPricing passes the root twice.
     */
    public final MaterialCardView discountCard;
    public final MaterialCardView card;
    public final TextView actualPriceMonth;
    public final TextView discountPercent;
    public final TextView actualPrice;
    public final TextView discountedPrice;
    public final TextView titleText;
    /**
     * The button RelativeLayout; its label is in buttonText.
     */
    public final RelativeLayout buttonLayout;
    public final TextView note;
    public final TextView perPeriod;
    public final TextView typeText;
    public final RelativeLayout discountBackground;
    public final TextView buttonText;

    /**
     * Fields are assigned in parameter order: card, actual price and its month figure, button and
     * its text, discount card and background, discount percent, discounted price and its month
     * figure, note, per period, title and type.
     */
    public SubscriptionPlanBinding(MaterialCardView materialCardView, TextView textView, TextView textView2, RelativeLayout relativeLayout, TextView textView3, MaterialCardView materialCardView2, RelativeLayout relativeLayout2, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10) {
        this.card = materialCardView;
        this.actualPrice = textView;
        this.actualPriceMonth = textView2;
        this.buttonLayout = relativeLayout;
        this.buttonText = textView3;
        this.discountCard = materialCardView2;
        this.discountBackground = relativeLayout2;
        this.discountPercent = textView4;
        this.discountedPrice = textView5;
        this.discountedPriceMonth = textView6;
        this.note = textView7;
        this.perPeriod = textView8;
        this.titleText = textView9;
        this.typeText = textView10;
    }

    @Override
    public final View getRoot() {
        return this.card;
    }

    /**
     * Expects root to be the plan card itself, because it is cast to MaterialCardView. This class
     * has no inflate, so an already inflated view must be passed in.
     */
    public static SubscriptionPlanBinding bindPricing(View root) {
        // Set in the else branch of the first lookup that fails; the success path never reads it.
        int i;
        TextView actualPriceTv = (TextView) ViewBindings.findChildViewById(root, R.id.actual_price);
        if (actualPriceTv != null) {
            TextView actualPriceMonthTv = (TextView) ViewBindings.findChildViewById(root, R.id.actual_price_month);
            if (actualPriceMonthTv != null) {
                RelativeLayout buttonRl = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.button);
                if (buttonRl != null) {
                    TextView buttonTextTv = (TextView) ViewBindings.findChildViewById(root, R.id.button_text);
                    if (buttonTextTv != null) {
                        // The cast happens once button_text is found and before the remaining
                        // lookups, so a root of another type throws ClassCastException instead of
                        // reporting a later missing ID.
                        MaterialCardView card = (MaterialCardView) root;
                        RelativeLayout discountBackgroundRl = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.discount_background);
                        if (discountBackgroundRl != null) {
                            TextView discountPercentTv = (TextView) ViewBindings.findChildViewById(root, R.id.discount_percent);
                            if (discountPercentTv != null) {
                                TextView discountPriceTv = (TextView) ViewBindings.findChildViewById(root, R.id.discounted_price);
                                if (discountPriceTv != null) {
                                    TextView discountPriceMonthTv = (TextView) ViewBindings.findChildViewById(root, R.id.discounted_price_month);
                                    if (discountPriceMonthTv != null) {
                                        TextView noteTv = (TextView) ViewBindings.findChildViewById(root, R.id.note);
                                        if (noteTv != null) {
                                            TextView perPeriodTv = (TextView) ViewBindings.findChildViewById(root, R.id.per_period);
                                            if (perPeriodTv != null) {
                                                // prices and prices_yearly are required but not
                                                // kept, so the call throws if either is missing even
                                                // though no field would hold it.
                                                LinearLayout pricesLl = (LinearLayout) ViewBindings.findChildViewById(root, R.id.prices);
                                                if (pricesLl != null) {
                                                    LinearLayout pricesYearlyLl = (LinearLayout) ViewBindings.findChildViewById(root, R.id.prices_yearly);
                                                    if (pricesYearlyLl != null) {
                                                        TextView titleTv = (TextView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.title);
                                                        if (titleTv != null) {
                                                            TextView typeTv = (TextView) ViewBindings.findChildViewById(root, R.id.type);
                                                            if (typeTv != null) {
                                                                // Reached only when all fourteen lookups return
                                                                // views. card is passed both as the root card and as
                                                                // discountCard.
                                                                return new SubscriptionPlanBinding(card, actualPriceTv, actualPriceMonthTv, buttonRl, buttonTextTv, card, discountBackgroundRl, discountPercentTv, discountPriceTv, discountPriceMonthTv, noteTv, perPeriodTv, titleTv, typeTv);
                                                            }
                                                            i = R.id.type;
                                                        } else {
                                                            i = com.midavel.learningapp.R.id.title;
                                                        }
                                                    } else {
                                                        i = R.id.prices_yearly;
                                                    }
                                                } else {
                                                    i = R.id.prices;
                                                }
                                            } else {
                                                i = R.id.per_period;
                                            }
                                        } else {
                                            i = R.id.note;
                                        }
                                    } else {
                                        i = R.id.discounted_price_month;
                                    }
                                } else {
                                    i = R.id.discounted_price;
                                }
                            } else {
                                i = R.id.discount_percent;
                            }
                        } else {
                            i = R.id.discount_background;
                        }
                    } else {
                        i = R.id.button_text;
                    }
                } else {
                    i = R.id.button;
                }
            } else {
                i = R.id.actual_price_month;
            }
        } else {
            i = R.id.actual_price;
        }
        // i holds the ID of the first failed lookup. For example, if every view before note exists
        // but note does not, i is R.id.note and the message ends with its resource name.
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Holds the views of a list row in two layouts, each set up by one of the two constructors. One
 * constructor stores variant 1, with a circular progress bar, a divider and image widgets. The
 * other stores variant 0, with checkboxes, an extended floating action button, a card and a nested
 * StudentListItemBinding. Both fill the same fields, which are typed as View or Object so either
 * set fits, so a reader must check layoutVariant before casting a field. getRoot returns the
 * RelativeLayout root in both cases.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class ChoiceItemBinding implements ViewBinding {
    /**
     * The first constructor sets this to 1 and the second sets it to 0. getRoot never reads it, so
     * it only tells callers which widget types the other fields hold.
     */
    public final int layoutVariant;
    public final RelativeLayout root;
    public final View progress;
    public final View divider;
    /**
     * Typed Object because variant 0 puts a StudentListItemBinding here, which is not a View,
     * while variant 1 puts a TextView here.
     */
    public final Object avatar;
    public final TextView trailingContainer;
    public final TextView actionButton;
    public final RelativeLayout label;
    public final RelativeLayout rightContainer;
    public final TextView subtitle;
    public final RelativeLayout leftContainer;
    public final LinearLayout contentLayout;
    public final LinearLayout actionContainer;
    public final View titleText;
    public final View bottomContainer;
    public final View counter;

    public ChoiceItemBinding(
            RelativeLayout root,
            CircularProgressBar progress,
            MaterialDivider divider,
            RelativeLayout label,
            TextView actionButton,
            TextView subtitle,
            LinearLayout contentLayout,
            RelativeLayout rightContainer,
            CircularImageView titleText,
            LinearLayout actionContainer,
            RelativeLayout leftContainer,
            LinearLayout bottomContainer,
            TextView avatar,
            TextView trailingContainer,
            TextView counter) {
        this.layoutVariant = 1;
        this.root = root;
        this.progress = progress;
        this.divider = divider;
        this.label = label;
        this.actionButton = actionButton;
        this.subtitle = subtitle;
        this.contentLayout = contentLayout;
        this.rightContainer = rightContainer;
        this.titleText = titleText;
        this.actionContainer = actionContainer;
        this.leftContainer = leftContainer;
        this.bottomContainer = bottomContainer;
        this.avatar = avatar;
        this.trailingContainer = trailingContainer;
        this.counter = counter;
    }

    /**
     * Variant 0 puts other kinds of widget under the same field names: divider, subtitle,
     * titleText and bottomContainer get CheckBoxes and counter gets a MaterialCardView. A cast
     * that works for variant 1 therefore fails here.
     */
    public ChoiceItemBinding(
            RelativeLayout root,
            ImageView progress,
            CheckBox divider,
            StudentListItemBinding avatar,
            ExtendedFloatingActionButton trailingContainer,
            TextView actionButton,
            RelativeLayout label,
            RelativeLayout rightContainer,
            CheckBox subtitle,
            RelativeLayout leftContainer,
            LinearLayout contentLayout,
            LinearLayout actionContainer,
            CheckBox titleText,
            CheckBox bottomContainer,
            MaterialCardView counter) {
        this.layoutVariant = 0;
        this.root = root;
        this.progress = progress;
        this.divider = divider;
        this.avatar = avatar;
        this.trailingContainer = trailingContainer;
        this.actionButton = actionButton;
        this.label = label;
        this.rightContainer = rightContainer;
        this.subtitle = subtitle;
        this.leftContainer = leftContainer;
        this.contentLayout = contentLayout;
        this.actionContainer = actionContainer;
        this.titleText = titleText;
        this.bottomContainer = bottomContainer;
        this.counter = counter;
    }

    @Override
    public final View getRoot() {
        // The switch has only a default branch, so variants 0 and 1 both return the stored
        // RelativeLayout.
        switch (layoutVariant) {
            default:
                return root;
        }
    }
}

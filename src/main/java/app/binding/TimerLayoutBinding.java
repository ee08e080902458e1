/*
 * Binds three layouts through one type. inflateIntro builds variant 0 from generic_intro with a
 * nested header binding, bindTimer builds variant 1 over an already inflated RelativeLayout, and
 * inflate builds variant 2 from folder_item, a MaterialCardView row. The field names stay the same
 * across variants but hold unrelated views; submitButton, for example, is a header binding, a
 * Button or the folder name. getRoot returns rootLayout for variants 0 and 1 and casts submitCard
 * for variant 2.
 */
package app.binding;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavel.learningapp.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zhpan.bannerview.BannerViewPager;

public final class TimerLayoutBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound.
    public final int variant;

    public final RelativeLayout rootLayout;

    /**
     * Holds an ImageView in variants 0 and 2 and a CircularProgressIndicator in variant 1.
     */
    public final View bottomIcon;

    public final ViewGroup submitCard;

    /**
     * Holds a WebErrorScreenBinding, a Button or a TextView for variants 0, 1 and 2.
     */
    public final Object submitButton;

    public final TextView timerText;

    public final ImageView menuIcon;

    /**
     * Holds a BannerViewPager in variant 0, the root itself in variant 1 and the folder date text
     * in variant 2.
     */
    public final View progressIndicator;

    public TimerLayoutBinding(RelativeLayout rootLayout, BannerViewPager progressIndicator,
            TextView timerText, ImageView menuIcon, ImageView bottomIcon,
            MaterialCardView submitCard, WebErrorScreenBinding submitButton) {
        variant = 0;
        this.rootLayout = rootLayout;
        this.progressIndicator = progressIndicator;
        this.timerText = timerText;
        this.menuIcon = menuIcon;
        this.bottomIcon = bottomIcon;
        this.submitCard = submitCard;
        this.submitButton = submitButton;
    }

    public TimerLayoutBinding(RelativeLayout rootLayout, ImageView menuIcon, TextView timerText,
            RelativeLayout progressIndicator, CircularProgressIndicator bottomIcon,
            RelativeLayout submitCard, Button submitButton) {
        variant = 1;
        this.rootLayout = rootLayout;
        this.menuIcon = menuIcon;
        this.timerText = timerText;
        this.progressIndicator = progressIndicator;
        this.bottomIcon = bottomIcon;
        this.submitCard = submitCard;
        this.submitButton = submitButton;
    }

    public TimerLayoutBinding(MaterialCardView submitCard, TextView timerText,
            RelativeLayout rootLayout, ImageView menuIcon, TextView progressIndicator,
            ImageView bottomIcon, TextView submitButton) {
        variant = 2;
        this.submitCard = submitCard;
        this.timerText = timerText;
        this.rootLayout = rootLayout;
        this.menuIcon = menuIcon;
        this.progressIndicator = progressIndicator;
        this.bottomIcon = bottomIcon;
        this.submitButton = submitButton;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
            case 1:
                return rootLayout;
            default:
                // In variant 2 the card root was stored in submitCard, so this cast succeeds;
                // rootLayout in that variant is the inner menu_layout.
                return (MaterialCardView) submitCard;
        }
    }

    /**
     * Binds an already inflated view, so nothing is inflated or attached here; five children are
     * required.
     */
    public static TimerLayoutBinding bindTimer(View rootView) {
        int id = R.id.bottom_menu_icon;
        ImageView bottomMenuIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (bottomMenuIcon != null) {
            id = R.id.main_timer_text;
            TextView mainTimerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mainTimerText != null) {
                // The root cast happens after two lookups, so a root that is not a RelativeLayout
                // but has those two children throws ClassCastException instead of the missing-view
                // error.
                RelativeLayout progressLayout = (RelativeLayout) rootView;
                id = R.id.progress;
                CircularProgressIndicator progress =
                    (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
                if (progress != null) {
                    id = R.id.progress_layout;
                    RelativeLayout progressLayout_ = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (progressLayout_ != null) {
                        id = R.id.submit;
                        Button submit = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (submit != null) {
                            // The root is passed as both rootLayout and progressIndicator, while
                            // progress_layout becomes submitCard and progress goes to bottomIcon.
                            return new TimerLayoutBinding(progressLayout, bottomMenuIcon, mainTimerText, progressLayout,
                                progress, progressLayout_, submit);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** folder_item (variant 2), a row of FolderAdapter. */
    public static TimerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated without attaching, so parent only supplies layout params;
        // attachment, when asked for, happens before the lookups, which leaves the row in parent
        // if a child is absent.
        View rootView = inflater.inflate(R.layout.folder_item, parent, false);
        if (attachToParent) parent.addView(rootView);
        int id;
        missingId: {
            // id tracks the current lookup, so with folder_icon absent the exception names that
            // ID.
            id = R.id.folder_name;
            TextView folderName = ViewBindings.findChildViewById(rootView, id);
            if (folderName == null) break missingId;
            id = R.id.folder_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) break missingId;
            id = R.id.menu_layout;
            RelativeLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuLayout == null) break missingId;
            id = R.id.folder_icon;
            ImageView folderIcon = ViewBindings.findChildViewById(rootView, id);
            if (folderIcon == null) break missingId;
            id = R.id.folder_date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) break missingId;
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) break missingId;
            // The argument order maps description to timerText, menu_layout to rootLayout, date to
            // progressIndicator, arrow to bottomIcon and folder_name to submitButton.
            return new TimerLayoutBinding((MaterialCardView) rootView, description, menuLayout, folderIcon, date, arrow, folderName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** generic_intro (variant 0): the intro banner, its cards and the header include in submitButton. */
    public static TimerLayoutBinding inflateIntro(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As in inflate, attachment precedes the six lookups, so an absent child throws with the
        // view already in parent.
        View rootView = inflater.inflate(R.layout.generic_intro, parent, false);
        if (attachToParent) parent.addView(rootView);
        int id;
        missingId: {
            id = R.id.banner_view;
            BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) break missingId;
            id = R.id.timer_text;
            TextView timerText = ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) break missingId;
            id = R.id.menu_icon;
            ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) break missingId;
            id = R.id.bottom_icon;
            ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomIcon == null) break missingId;
            id = R.id.submit_card;
            MaterialCardView submitCard = ViewBindings.findChildViewById(rootView, id);
            if (submitCard == null) break missingId;
            id = R.id.submit_button;
            // The view found under submit_button is not kept as a view; it is handed to
            // WebErrorScreenBinding.bindHeader below.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            // bindHeader runs only after all six lookups succeed, within the constructor argument
            // list.
            return new TimerLayoutBinding((RelativeLayout) rootView, banner, timerText, menuIcon, bottomIcon, submitCard,
                    WebErrorScreenBinding.bindHeader(header));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a result screen into nested groups: three stat cards, two progress rings, a score ring and
 * a header row, plus three views taken directly from the root. bind first finds each include by ID
 * under the root, then finds that include's children inside it. That is why the same child IDs,
 * such as circularProgressBar or title, resolve separately in each include. Every lookup goes
 * through find, which throws on the first missing view, so a binding that bind returns has no null
 * fields.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavel.learningapp.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * View binding of smart_result_layout.xml (the test result screen). Each include is held as a
 * nested group, named as ResultFragment reads it.
 */
public final class PricePlanCardBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /** The correct, incorrect and unattempted cards (stat_card). */
    public final Stat headerLayout;
    public final Stat priceLayout;
    public final Stat footerNote;
    /** Average speed and accuracy (progress_stat). */
    public final Progress monthText;
    public final Progress priceText;
    /** The score ring (progress_stat): total in webView, obtained in progressBar. */
    public final Score scoreLayout;
    /** The header row (collapsing_header): title, picture, wave and back icon. */
    public final Header footerText;
    public final TextView discountBadge;
    public final TextView titleText;
    public final View container;

    /**
     * Views of one stat_card include: root is the include itself and container is its stat_card
     * layout.
     */
    public static final class Stat {
        public final View root;
        public final RelativeLayout container;
        public final ImageView iconImage;
        public final TextView primaryText;

        Stat(View root, RelativeLayout container, ImageView iconImage, TextView primaryText) {
            this.root = root;
            this.container = container;
            this.iconImage = iconImage;
            this.primaryText = primaryText;
        }
    }

    /**
     * One progress_stat include: rootView holds its circularProgressBar, progressBar its
     * percent_text and photoView its title.
     */
    public static final class Progress {
        public final CircularProgressBar rootView;
        public final TextView progressBar;
        public final TextView photoView;

        Progress(CircularProgressBar rootView, TextView progressBar, TextView photoView) {
            this.rootView = rootView;
            this.progressBar = progressBar;
            this.photoView = photoView;
        }
    }

    /**
     * Built from the same three child IDs as Progress, with the ring in content.
     */
    public static final class Score {
        public final CircularProgressBar content;
        public final TextView progressBar;
        public final TextView webView;

        Score(CircularProgressBar content, TextView progressBar, TextView webView) {
            this.content = content;
            this.progressBar = progressBar;
            this.webView = webView;
        }
    }

    /**
     * Built from the header include: imageLayout is wave_background, imageView is image,
     * studentNameText is title and textLayout is back_press.
     */
    public static final class Header {
        public final RelativeLayout imageLayout;
        public final ImageView imageView;
        public final TextView studentNameText;
        public final ImageView textLayout;

        Header(RelativeLayout imageLayout, ImageView imageView, TextView studentNameText, ImageView textLayout) {
            this.imageLayout = imageLayout;
            this.imageView = imageView;
            this.studentNameText = studentNameText;
            this.textLayout = textLayout;
        }
    }

    private PricePlanCardBinding(RelativeLayout rootView, Stat headerLayout, Stat priceLayout, Stat footerNote,
            Progress monthText, Progress priceText, Score scoreLayout, Header footerText, TextView discountBadge,
            TextView titleText, View container) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.priceLayout = priceLayout;
        this.footerNote = footerNote;
        this.monthText = monthText;
        this.priceText = priceText;
        this.scoreLayout = scoreLayout;
        this.footerText = footerText;
        this.discountBadge = discountBadge;
        this.titleText = titleText;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * T is inferred from where the result is used, so a view of the wrong type fails with
     * ClassCastException at that point. A missing view throws NullPointerException carrying the
     * ID's resource name.
     */
    private static <T extends View> T find(View parent, int id) {
        T view = ViewBindings.findChildViewById(parent, id);
        if (view == null) {
            String missingId = parent.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    /**
     * Searches only under the include root passed in, so each of the three stat includes yields
     * its own icon and text_view.
     */
    private static Stat stat(View root) {
        return new Stat(root, find(root, R.id.stat_card), find(root, R.id.icon), find(root, R.id.text_view));
    }

    public static PricePlanCardBinding bind(View rootView) {
        // The includes are fetched first so the nested lookups below can be scoped to each one. A
        // missing include throws before any of its children are searched.
        View score = find(rootView, R.id.score_layout);
        View month = find(rootView, R.id.month_text);
        View price = find(rootView, R.id.price_text);
        View header = find(rootView, R.id.footer_text);
        // Arguments are evaluated left to right, so the first missing view in that order names the
        // exception: the three stat includes, then the month, price, score and header children,
        // then the three root-level views. The root must be a RelativeLayout for the cast.
        return new PricePlanCardBinding((RelativeLayout) rootView, stat(find(rootView, R.id.header_layout)),
                stat(find(rootView, R.id.price_layout)), stat(find(rootView, R.id.footer_note)),
                new Progress(find(month, R.id.circularProgressBar), find(month, R.id.percent_text), find(month, R.id.title)),
                new Progress(find(price, R.id.circularProgressBar), find(price, R.id.percent_text), find(price, R.id.title)),
                new Score(find(score, R.id.circularProgressBar), find(score, R.id.percent_text), find(score, R.id.title)),
                new Header(find(header, R.id.wave_background), find(header, R.id.image), find(header, R.id.title),
                        find(header, R.id.back_press)),
                find(rootView, R.id.discount_badge), find(rootView, R.id.title_text), find(rootView, R.id.container));
    }
}

/*
 * Binds two layouts through one type. inflateViewPager inflates educate_selection_fragment as
 * variant 1, with a LinearLayout root, a wrapped toolbar and a ViewPager2. bind wraps an already
 * inflated attendance_item row as variant 0, and that row's root is stored in progressBar. The
 * field names fit variant 1, while variant 0 reuses them for the row's button and texts, so
 * getRoot returns progressBar for variant 0 and the cast rootView otherwise.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.midavel.learningapp.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ViewPagerBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound.
    public final int variant;

    /**
     * Holds the progress_bar overlay in variant 1; in variant 0 it is the row root that getRoot
     * returns.
     */
    public final RelativeLayout progressBar;

    /**
     * In variant 0 this is the inner content_layout, not the root.
     */
    public final ViewGroup rootView;

    /**
     * Holds a ViewPager2 in variant 1 and the date TextView in variant 0.
     */
    public final View viewPager;

    public final ImageView backImage;

    public final TextView toolbarText;

    public ViewPagerBinding(LinearLayout rootView, ImageView backImage, ImageView menuIcon,
            RelativeLayout progressBar, TextView toolbarText, ToolbarBinding toolbar,
            LinearProgressIndicator toolbarView, ViewPager2 viewPager) {
        variant = 1;
        this.rootView = rootView;
        this.backImage = backImage;
        this.menuIcon = menuIcon;
        this.progressBar = progressBar;
        this.toolbarText = toolbarText;
        this.toolbar = toolbar;
        this.toolbarView = toolbarView;
        this.viewPager = viewPager;
    }

    public final ImageView menuIcon;

    /**
     * Holds a ToolbarBinding in variant 1 and the participants Button in variant 0.
     */
    public final Object toolbar;

    /**
     * Holds a LinearProgressIndicator (top_progress_bar) in variant 1 and the time TextView in
     * variant 0.
     */
    public final View toolbarView;

    public ViewPagerBinding(RelativeLayout progressBar, Button toolbar, RelativeLayout rootView,
            TextView toolbarText, ImageView backImage, TextView toolbarView, ImageView menuIcon,
            TextView viewPager) {
        variant = 0;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.rootView = rootView;
        this.toolbarText = toolbarText;
        this.backImage = backImage;
        this.toolbarView = toolbarView;
        this.menuIcon = menuIcon;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return progressBar;
            default:
                return (LinearLayout) rootView;
        }
    }

    public static ViewPagerBinding inflateViewPager(LayoutInflater inflater,
            ViewGroup parent) {
        // Inflated with attachToParent false and never attached here, so the caller adds the root
        // itself.
        View rootView = inflater.inflate(R.layout.educate_selection_fragment, parent, false);
        // Each nested check keeps id at the current lookup, so with eight required children the
        // exception names the first one absent, for example R.id.menu.
        int id = R.id.back_image;
        ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (backImage != null) {
            // The lottie view must exist for binding to succeed, but it is not stored in any
            // field.
            id = R.id.lottie;
            LottieAnimationView lottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (lottie != null) {
                id = R.id.menu;
                ImageView menu = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (menu != null) {
                    id = R.id.progress_bar;
                    RelativeLayout progressBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = R.id.toolbar_text;
                        TextView toolbarText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (toolbarText != null) {
                            id = R.id.toolbar_view;
                            View toolbarView = ViewBindings.findChildViewById(rootView, id);
                            if (toolbarView != null) {
                                // The cast to Toolbar happens before the next lookup and throws
                                // ClassCastException if toolbar_view is another type.
                                Toolbar toolbar_ = (Toolbar) toolbarView;
                                // The same Toolbar is passed as both arguments of ToolbarBinding.
                                ToolbarBinding toolbar = new ToolbarBinding(toolbar_, toolbar_);
                                id = R.id.top_progress_bar;
                                LinearProgressIndicator topProgressBar =
                                    (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
                                if (topProgressBar != null) {
                                    id = R.id.viewPager;
                                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                                    if (viewPager != null) {
                                        // The root cast to LinearLayout matches the default branch
                                        // of getRoot.
                                        return new ViewPagerBinding((LinearLayout) rootView, backImage, menu, progressBar,
                                            toolbarText, toolbar, topProgressBar, viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** attendance_item (variant 0); the holder's root is progressBar. */
    public static ViewPagerBinding bind(View rootView) {
        // Nothing is inflated here; the caller passes a view already inflated, and nothing is
        // attached.
        int id;
        missingId: {
            id = R.id.participants_button;
            Button participants = ViewBindings.findChildViewById(rootView, id);
            if (participants == null) break missingId;
            id = R.id.content_layout;
            RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) break missingId;
            id = R.id.students_text;
            TextView students = ViewBindings.findChildViewById(rootView, id);
            if (students == null) break missingId;
            id = R.id.back_image;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) break missingId;
            id = R.id.time_text;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) break missingId;
            id = R.id.menu_icon;
            ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) break missingId;
            id = R.id.date_text;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) break missingId;
            // The root fills progressBar, content_layout fills rootView, participants fills
            // toolbar, students fills toolbarText, time fills toolbarView and date fills
            // viewPager.
            return new ViewPagerBinding((RelativeLayout) rootView, participants, content, students, backImage, time,
                    menuIcon, date);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

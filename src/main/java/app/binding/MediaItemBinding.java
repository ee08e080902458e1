/*
 * Holds the child views of a media item for two layouts, one rooted at a FrameLayout that contains
 * a media3 PlayerView and one rooted at a LinearLayout with circular progress and image widgets.
 * Each constructor fills the same sixteen view fields and records its layout in layoutVariant,
 * which getRoot reads to decide which field is the root. Fields whose widget type differs between
 * the layouts are declared as View or ViewGroup, so callers cast them according to the variant.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;


import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class MediaItemBinding implements ViewBinding {
    // Which of the layouts sharing this binding was bound.
    public final int layoutVariant;
    /**
     * The FrameLayout root in variant 0; in variant 1 it holds a CircularProgressBar, hence the
     * View type.
     */
    public final View frameRoot;
    public final LinearLayout linearRoot;
    public final ImageView thumbnailView;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final ImageView iconView;
    /**
     * This and the other View-typed fields change widget type between layouts: contentView is a
     * LinearLayout or an ImageView, primaryText a MaterialTextView or a RelativeLayout, loadingBar
     * a ProgressBar or a CircularImageView.
     */
    public final View contentView;
    public final View primaryText;
    public final TextView secondaryText;
    public final View playerView;
    public final ViewGroup controlsLayout;
    public final TextView durationText;
    public final View progressLayout;
    public final ImageView overlayIcon;
    public final View loadingBar;
    public final TextView statusText;

    public MediaItemBinding(FrameLayout frameRoot, LinearLayout linearRoot, ImageView thumbnailView,
            ProgressBar progressBar, TextView titleText, ImageView iconView, LinearLayout contentView,
            MaterialTextView primaryText, MaterialTextView secondaryText, PlayerView playerView,
            LinearLayout controlsLayout, TextView durationText, LinearLayout progressLayout, ImageView overlayIcon,
            ProgressBar loadingBar, TextView statusText) {
        // Variant 0: frameRoot is the root, linearRoot an inner LinearLayout and playerView the
        // media3 PlayerView.
        this.layoutVariant = 0;
        this.frameRoot = frameRoot;
        this.linearRoot = linearRoot;
        this.thumbnailView = thumbnailView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.iconView = iconView;
        this.contentView = contentView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.playerView = playerView;
        this.controlsLayout = controlsLayout;
        this.durationText = durationText;
        this.progressLayout = progressLayout;
        this.overlayIcon = overlayIcon;
        this.loadingBar = loadingBar;
        this.statusText = statusText;
    }

    public MediaItemBinding(LinearLayout linearRoot, CircularProgressBar frameRoot, ImageView thumbnailView,
            ImageView iconView, ImageView overlayIcon, ImageView contentView, TextView titleText,
            TextView durationText, TextView statusText, RelativeLayout controlsLayout, TextView progressLayout,
            CircularImageView loadingBar, RelativeLayout primaryText, ProgressBar progressBar,
            TextView secondaryText, View playerView) {
        // Variant 1: linearRoot is the root, and playerView accepts any View.
        this.layoutVariant = 1;
        this.linearRoot = linearRoot;
        this.frameRoot = frameRoot;
        this.thumbnailView = thumbnailView;
        this.iconView = iconView;
        this.overlayIcon = overlayIcon;
        this.contentView = contentView;
        this.titleText = titleText;
        this.durationText = durationText;
        this.statusText = statusText;
        this.controlsLayout = controlsLayout;
        this.progressLayout = progressLayout;
        this.loadingBar = loadingBar;
        this.primaryText = primaryText;
        this.progressBar = progressBar;
        this.secondaryText = secondaryText;
        this.playerView = playerView;
    }

    @Override
    public View getRoot() {
        // Variant 0 returns frameRoot cast back to FrameLayout, which holds because only the first
        // constructor sets 0 and it takes a FrameLayout; any other value returns linearRoot.
        switch (this.layoutVariant) {
            case 0:
                return (FrameLayout) this.frameRoot;
            default:
                return this.linearRoot;
        }
    }
}

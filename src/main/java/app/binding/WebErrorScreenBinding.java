/*
 * Shares one binding type across several layouts, with variant recording which layout filled
 * container and the three Object fields. bind builds variant 0 from a progress bar, an overlay and
 * a WebView. bindHeader builds variant 3 and bindErrorState variant 5, and the five-argument
 * constructor accepts any variant. getRoot chooses a RelativeLayout, MaterialCardView or
 * ConstraintLayout cast of container by variant, so callers cast the Object fields by variant in
 * the same way.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.midavel.learningapp.R;
import com.google.android.material.card.MaterialCardView;

public final class WebErrorScreenBinding implements ViewBinding {
    public final ViewGroup container;
    /**
     * In variant 0, labelView is the progress overlay, graphicView the progress bar and actionView
     * the WebView.
     */
    public final Object labelView;
    public final Object graphicView;
    public final Object actionView;
    // Selects which of the merged layouts this binding holds
    public final int variant;

    /**
     * General constructor; bindHeader and bindErrorState call it with 3 and 5.
     */
    public WebErrorScreenBinding(ViewGroup container, Object labelView, Object graphicView, Object actionView, int variant) {
        this.variant = variant;
        this.container = container;
        this.labelView = labelView;
        this.graphicView = graphicView;
        this.actionView = actionView;
    }

    /**
     * Variant 0 constructor used by bind. The second RelativeLayout becomes labelView and the
     * progress bar becomes graphicView.
     */
    public WebErrorScreenBinding(RelativeLayout relativeLayout, ProgressBar progressBar, RelativeLayout relativeLayout2, WebView webView) {
        this.variant = 0;
        this.container = relativeLayout;
        this.graphicView = progressBar;
        this.labelView = relativeLayout2;
        this.actionView = webView;
    }

    /**
     * Every branch casts container to RelativeLayout, so any other root type throws
     * ClassCastException. getRoot calls it for variants 0, 2 and 3.
     */
    public final RelativeLayout getContainer() {
        int i = this.variant;
        ViewGroup viewGroup = this.container;
        switch (i) {
            case 0:
                return (RelativeLayout) viewGroup;
            case 2:
                return (RelativeLayout) viewGroup;
            default:
                return (RelativeLayout) viewGroup;
        }
    }

    /**
     * Always casts container to MaterialCardView; getRoot calls it for variants 1 and 4.
     */
    public final MaterialCardView getCardView() {
        int i = this.variant;
        ViewGroup viewGroup = this.container;
        switch (i) {
            case 1:
                return (MaterialCardView) viewGroup;
            default:
                return (MaterialCardView) viewGroup;
        }
    }

    @Override
    public final View getRoot() {
        // Variant 5, which bindErrorState builds, and any other unlisted value fall through to the
        // ConstraintLayout cast.
        switch (this.variant) {
            case 0:
                return getContainer();
            case 1:
                return getCardView();
            case 2:
                return getContainer();
            case 3:
                return getContainer();
            case 4:
                return getCardView();
            default:
                return (ConstraintLayout) this.container;
        }
    }

    /**
     * Builds variant 3 with a RelativeLayout root. labelView gets the back button, graphicView the
     * help icon and actionView the title. The title ID comes from the imported com.midavel.learningapp.R.
     */
    public static WebErrorScreenBinding bindHeader(View root) {
        int i;
        ImageView backButtonIv = (ImageView) ViewBindings.findChildViewById(root, R.id.back_button);
        if (backButtonIv != null) {
            ImageView helpIconIv = (ImageView) ViewBindings.findChildViewById(root, R.id.help_icon);
            if (helpIconIv != null) {
                TextView titleTv = (TextView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.title);
                if (titleTv != null) {
                    // Reached only after back_button, help_icon and title are all found; the root
                    // is then cast to RelativeLayout.
                    return new WebErrorScreenBinding((RelativeLayout) root, backButtonIv, helpIconIv, titleTv, 3);
                }
                i = com.midavel.learningapp.R.id.title;
            } else {
                i = R.id.help_icon;
            }
        } else {
            i = R.id.back_button;
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Builds variant 5 with a ConstraintLayout root (errorMessage, loadingAnimation, retryButton).
     * labelView holds the error text, graphicView the animation and actionView the retry button.
     */
    public static WebErrorScreenBinding bindErrorState(View root) {
        int i;
        // Lookups run in order errorMessage, loadingAnimation, retryButton, and the first one
        // missing is named in the exception.
        TextView errorMessageTv = (TextView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.errorMessage);
        if (errorMessageTv != null) {
            LottieAnimationView loadingAnimationLav = (LottieAnimationView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.loadingAnimation);
            if (loadingAnimationLav != null) {
                Button retryButtonBtn = (Button) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.retryButton);
                if (retryButtonBtn != null) {
                    // The root cast requires a ConstraintLayout, which matches getRoot's default
                    // branch for variant 5.
                    return new WebErrorScreenBinding((ConstraintLayout) root, errorMessageTv, loadingAnimationLav, retryButtonBtn, 5);
                }
                i = com.midavel.learningapp.R.id.retryButton;
            } else {
                i = com.midavel.learningapp.R.id.loadingAnimation;
            }
        } else {
            i = com.midavel.learningapp.R.id.errorMessage;
        }
        // getResourceName gives the full resource name, so a missing retryButton gives a message
        // ending in id/retryButton.
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** fragment_class_asking: variant 0 (progress bar, its overlay and the web view). */
    public static WebErrorScreenBinding bind(View rootView) {
        int id;
        // In this labelled block, a failed lookup breaks out while id holds the ID just tried, and
        // the code after the block names that ID in the exception.
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.progress_layout;
            RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) break missingId;
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;
            // Reached after the progress_bar, progress_layout and web_view lookups all succeed;
            // rootView must be a RelativeLayout for the cast.
            return new WebErrorScreenBinding((RelativeLayout) rootView, progressBar, progressLayout, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

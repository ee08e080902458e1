/*
 * Holds the views of a top bar: a button, a details LinearLayout, an image and a title under a
 * RelativeLayout root. The public constructor stores the views as given, with no lookups or null
 * checks, and getRoot returns that root.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** The app_top_bar include of smart_home_page, bound by ClassDetailsBinding. */
public final class TopBarBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final MaterialButton button;
    public final LinearLayout details;
    /**
     * Typed as a plain ImageView, so only ImageView methods can be called through this field.
     */
    public final ImageView lottieView;
    public final TextView title;

    public TopBarBinding(RelativeLayout rootView, MaterialButton button, LinearLayout details, ImageView lottieView,
            TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.details = details;
        this.lottieView = lottieView;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

/*
 * Binds a video list row and two other layouts that share its eight fields, told apart by
 * layoutVariant. bind looks up the row's children by ID and builds variant 1 with a RelativeLayout
 * root. The other two constructors build variants 2 and 0, whose roots are TextInputLayouts and
 * whose fields hold buttons, a progress bar, input fields or a toolbar. getRoot returns rootView
 * only for variant 1 and returns aiHelper for the others.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;


import com.airbnb.lottie.LottieAnimationView;
import com.midavel.learningapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;


public final class VideoItemBinding implements ViewBinding {
    public final int layoutVariant;
    public final LinearLayout aiHelper;
    /**
     * videoPlay and rootView are typed ViewGroup because variant 2 stores a RelativeLayout in
     * videoPlay where the others store a LinearLayout. rootView likewise holds either a
     * RelativeLayout or a TextInputLayout.
     */
    public final ViewGroup videoPlay;
    public final View iconSound;
    public final View imageView;
    public final View relativeLayout;
    public final View textView;
    public final View videoIcon;
    public final ViewGroup rootView;

    public VideoItemBinding(
            RelativeLayout rootView,
            LinearLayout aiHelper,
            ImageView iconSound,
            LottieAnimationView imageView,
            RelativeLayout relativeLayout,
            TextView textView,
            ImageView videoIcon,
            LinearLayout videoPlay) {
        this.layoutVariant = 1;
        this.rootView = rootView;
        this.aiHelper = aiHelper;
        this.iconSound = iconSound;
        this.imageView = imageView;
        this.relativeLayout = relativeLayout;
        this.textView = textView;
        this.videoIcon = videoIcon;
        this.videoPlay = videoPlay;
    }

    public static VideoItemBinding bind(View rootView) {
        int id;
        missingId: {
            // A failed lookup breaks out with id naming the view that was sought. For example, a
            // row without icon_sound throws with that ID's resource name.
            id = R.id.ai_helper;
            LinearLayout aiHelper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (aiHelper == null) {
                break missingId;
            }

            id = R.id.icon_sound;
            ImageView iconSound = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSound == null) {
                break missingId;
            }

            id = R.id.image_view;
            LottieAnimationView imageView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root is cast before text_view is sought. A root that is not a RelativeLayout
            // therefore throws ClassCastException here, even when later IDs are also missing.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;

            id = R.id.text_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.video_icon;
            ImageView videoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (videoIcon == null) {
                break missingId;
            }

            id = R.id.video_play;
            LinearLayout videoPlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (videoPlay == null) {
                break missingId;
            }

            // Only the first constructor takes a RelativeLayout first, so this call resolves to
            // it. The root fills both rootView and relativeLayout.
            return new VideoItemBinding(relativeLayout, aiHelper, iconSound,
                    imageView, relativeLayout, textView, videoIcon, videoPlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        // For variants 0 and 2 the returned root is aiHelper, the LinearLayout that getAiHelper
        // also returns, not the TextInputLayout kept in rootView.
        switch (layoutVariant) {
            case 1:
                return (RelativeLayout) rootView;
            default:
                return aiHelper;
        }
    }

    /**
     * In variant 2, relativeLayout holds a ProgressBar, iconSound and textView hold Buttons, and
     * videoIcon holds a TextView.
     */
    public VideoItemBinding(
            LinearLayout aiHelper,
            RelativeLayout videoPlay,
            Button iconSound,
            ImageView imageView,
            ProgressBar relativeLayout,
            Button textView,
            TextView videoIcon,
            TextInputLayout rootView) {
        this.layoutVariant = 2;
        this.aiHelper = aiHelper;
        this.videoPlay = videoPlay;
        this.iconSound = iconSound;
        this.imageView = imageView;
        this.relativeLayout = relativeLayout;
        this.textView = textView;
        this.videoIcon = videoIcon;
        this.rootView = rootView;
    }

    /**
     * In variant 0, imageView holds a TextInputEditText, textView a Toolbar, videoIcon a
     * MaterialButton, and iconSound a second TextInputLayout.
     */
    public VideoItemBinding(
            LinearLayout aiHelper,
            TextInputLayout rootView,
            TextInputEditText imageView,
            TextInputLayout iconSound,
            LinearLayout videoPlay,
            ProgressBar relativeLayout,
            Toolbar textView,
            MaterialButton videoIcon) {
        this.layoutVariant = 0;
        this.aiHelper = aiHelper;
        this.rootView = rootView;
        this.imageView = imageView;
        this.iconSound = iconSound;
        this.videoPlay = videoPlay;
        this.relativeLayout = relativeLayout;
        this.textView = textView;
        this.videoIcon = videoIcon;
    }

    /**
     * Returns the same view that getRoot gives for variants 0 and 2. For variant 1 it is instead a
     * view found by ID inside the root.
     */
    public final LinearLayout getAiHelper() {
        return aiHelper;
    }
}

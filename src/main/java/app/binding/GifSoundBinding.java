/*
 * Binds several layouts through one type, told apart by variant. bindOptionAns builds variant 6
 * over a ConstraintLayout, bind builds variant 1 over edit_fees_layout, and the two typed
 * constructors build variants 0 and 5 over LinearLayout roots from nested bindings. getRoot maps
 * variants 0 and 5 to a LinearLayout cast, 1 through 4 to a RelativeLayout cast and anything else
 * to ConstraintLayout, so the stored root must match that mapping. The fields gifView, soundLayout
 * and soundIcon carry different views per variant.
 */
package app.binding;

import com.midavel.learningapp.databinding.ToolbarIncludeBinding;
import com.google.android.material.textfield.TextInputLayout;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.giphy.sdk.ui.views.GifView;

import com.midavel.learningapp.R;

public final class GifSoundBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound.
    public final int variant;

    public final ViewGroup rootView;

    public final View gifView;

    public final Object soundLayout;

    public final Object soundIcon;

    // Set only by bind (edit_fees_layout).
    public ToolbarIncludeBinding toolbarLayout;
    public Button update;
    public TextInputLayout textInputLayout;

    public GifSoundBinding(ViewGroup rootView, View gifView, View soundLayout, Object soundIcon,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.gifView = gifView;
        this.soundLayout = soundLayout;
        this.soundIcon = soundIcon;
    }

    public GifSoundBinding(LinearLayout rootView, StudentProfileBinding soundLayout,
            RecyclerView soundIcon, LinearLayout gifView) {
        variant = 0;
        this.rootView = rootView;
        this.soundLayout = soundLayout;
        this.soundIcon = soundIcon;
        this.gifView = gifView;
    }

    public final LinearLayout asLinearLayout() {
        switch (variant) {
            case 0:
                return (LinearLayout) rootView;
            default:
                return (LinearLayout) rootView;
        }
    }

    /**
     * Every branch performs the same cast of rootView, so calling this on a variant 0 or 5
     * instance, whose root is a LinearLayout, throws ClassCastException.
     */
    public final RelativeLayout asRelativeLayout() {
        switch (variant) {
            case 1:
                return (RelativeLayout) rootView;
            case 2:
                return (RelativeLayout) rootView;
            case 3:
                return (RelativeLayout) rootView;
            default:
                return (RelativeLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return asLinearLayout();
            case 1:
                return asRelativeLayout();
            case 2:
                return asRelativeLayout();
            case 3:
                return asRelativeLayout();
            case 4:
                return asRelativeLayout();
            case 5:
                return asLinearLayout();
            default:
                // Reached for variant 6 from bindOptionAns and for any other number passed to the
                // general constructor.
                return (ConstraintLayout) rootView;
        }
    }

    public GifSoundBinding(LinearLayout rootView, QuestionCardBinding soundLayout,
            LinearLayout gifView, TextView soundIcon) {
        variant = 5;
        this.rootView = rootView;
        this.soundLayout = soundLayout;
        this.gifView = gifView;
        this.soundIcon = soundIcon;
    }

    public static GifSoundBinding bindOptionAns(View rootView) {
        int id = R.id.gifView;
        // The nested if chain keeps id at the failed lookup, so the exception below names
        // R.id.gifView or R.id.soundIcon accordingly.
        GifView gifView = (GifView) ViewBindings.findChildViewById(rootView, id);
        if (gifView != null) {
            // The root is cast before the second lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException even when soundIcon exists.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;
            id = R.id.soundIcon;
            ImageView soundIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (soundIcon != null) {
                // The root itself is stored as soundLayout as well as rootView.
                return new GifSoundBinding(rootView_, gifView, rootView_, soundIcon, 6);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** edit_fees_layout (variant 1, RelativeLayout root): toolbar include, fee input, update button. */
    public static GifSoundBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar_layout;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) break missingId;
            id = R.id.text_input_layout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) break missingId;
            id = R.id.update;
            Button update = ViewBindings.findChildViewById(rootView, id);
            if (update == null) break missingId;
            // Through the general constructor, textInputLayout lands in gifView and update in
            // soundLayout, with soundIcon null; the lines after it also set the typed fields so
            // callers need no casts.
            GifSoundBinding binding = new GifSoundBinding((RelativeLayout) rootView, textInputLayout, update, null, 1);
            // The toolbar include is bound only after all three lookups succeed, so its own
            // lookups run last.
            binding.toolbarLayout = ToolbarIncludeBinding.bind(toolbarView);
            binding.update = update;
            binding.textInputLayout = textInputLayout;
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps a root view and two child views for several layouts, told apart by layoutVariant. The two
 * static binders look up the children by ID, fail on the first one that is missing, and pick the
 * variant. bind gives variant 0 with a RelativeLayout root, bindInputLayout gives variant 2 with a
 * LinearLayout root, and the three-argument constructor gives variant 1. getRoot then casts root
 * to the type that the variant's layout uses.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.midavel.learningapp.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;


public final class ImageTextBinding implements ViewBinding {
    public final int layoutVariant;
    public final ViewGroup root;
    /**
     * Holds an ImageView for variant 0, a TextInputLayout for variant 2 and a LinearLayout for
     * variant 1, hence the plain View type.
     */
    public final View imageView;
    public final View textView;

    public ImageTextBinding(
            ViewGroup root,
            View imageView,
            View textView,
            int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.root = root;
        this.imageView = imageView;
        this.textView = textView;
    }

    public static ImageTextBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of the labeled block, skipping the return and reaching the
        // throw below while id still holds the ID being sought. For example, if image_view is
        // found but text_view is not, the message names text_view.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Variant 0 casts the root to RelativeLayout, so a root of another type throws
            // ClassCastException here.
            return new ImageTextBinding((RelativeLayout) rootView, imageView, textView, 0);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ImageTextBinding bindInputLayout(View rootView) {
        int id;
        missingId: {
            id = R.id.input_layout;
            TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = com.midavel.learningapp.R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Variant 2 stores the TextInputLayout in the imageView field and the text view in the
            // textView field.
            return new ImageTextBinding((LinearLayout) rootView, inputLayout, text, 2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Casts root to RelativeLayout whatever the variant, so it returns normally only when the root
     * really is one, as in variant 0.
     */
    public final RelativeLayout getRootLayout() {
        switch (layoutVariant) {
            case 0:
                return (RelativeLayout) root;
            case 3:
                return (RelativeLayout) root;
            default:
                return (RelativeLayout) root;
        }
    }

    @Override
    public final View getRoot() {
        // Variants 1 and 2 cast root to LinearLayout and variant 4 casts it to MaterialCardView.
        // Every other value, 0 and 3 included, goes through getRootLayout.
        switch (layoutVariant) {
            case 0:
                return getRootLayout();
            case 1: {
                LinearLayout layout;
                switch (layoutVariant) {
                    case 1:
                        layout = (LinearLayout) root;
                        break;
                    default:
                        layout = (LinearLayout) root;
                        break;
                }
                return layout;
            }
            case 2: {
                LinearLayout layout;
                switch (layoutVariant) {
                    case 1:
                        layout = (LinearLayout) root;
                        break;
                    default:
                        layout = (LinearLayout) root;
                        break;
                }
                return layout;
            }
            case 3:
                return getRootLayout();
            case 4:
                return (MaterialCardView) root;
            default:
                return getRootLayout();
        }
    }

    /**
     * Variant 1 takes its arguments as root, then the text view, then the LinearLayout that is
     * stored in imageView.
     */
    public ImageTextBinding(
            LinearLayout root,
            TextView textView,
            LinearLayout imageView) {
        this.layoutVariant = 1;
        this.root = root;
        this.textView = textView;
        this.imageView = imageView;
    }
}

/*
 * Holds the views of an editable option row: add, delete and audio icons, a card, an image, an
 * edit field, an error label and option text. bind looks up the eight children by ID in a fixed
 * order and builds variant 0 with a LinearLayout root. The constructor that takes a RelativeLayout
 * first builds variant 1, in which several fields hold layouts or text views instead. getRoot
 * casts rootView back to the layout type of the variant.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.midavel.learningapp.R;
import com.google.android.material.card.MaterialCardView;


public final class OptionEditBinding implements ViewBinding {
    public final int layoutVariant;
    public final ViewGroup rootView;
    public final ImageView addImage;
    /**
     * audioIcon, cardView, deleteImage and image are plain View because variant 1 stores
     * RelativeLayouts or TextViews in them.
     */
    public final View audioIcon;
    public final View cardView;
    public final View deleteImage;
    public final TextView editText;
    public final TextView error;
    public final View image;
    public final TextView optionText;
    /**
     * Variant 0 stores the same LinearLayout here as in rootView, while variant 1 takes a separate
     * RelativeLayout.
     */
    public final ViewGroup root;

    public OptionEditBinding(
            RelativeLayout rootView,
            RelativeLayout root,
            ImageView addImage,
            TextView error,
            RelativeLayout audioIcon,
            TextView optionText,
            RelativeLayout deleteImage,
            TextView image,
            TextView cardView,
            TextView editText) {
        this.layoutVariant = 1;
        this.rootView = rootView;
        this.root = root;
        this.addImage = addImage;
        this.error = error;
        this.audioIcon = audioIcon;
        this.optionText = optionText;
        this.deleteImage = deleteImage;
        this.image = image;
        this.cardView = cardView;
        this.editText = editText;
    }

    public static OptionEditBinding bind(View rootView) {
        int id;
        // The lookups run in the order below and stop at the first miss. When several IDs are
        // absent, only the earliest is named in the exception; for example, add_image is named
        // before error.
        missingId: {
            id = R.id.add_image;
            ImageView addImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (addImage == null) {
                break missingId;
            }

            id = R.id.audio_icon;
            ImageView audioIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (audioIcon == null) {
                break missingId;
            }

            id = R.id.card_view;
            MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.delete_image;
            ImageView deleteImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteImage == null) {
                break missingId;
            }

            id = R.id.edit_text;
            EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.error;
            TextView error = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            id = com.midavel.learningapp.R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.option_text;
            TextView optionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (optionText == null) {
                break missingId;
            }

            // The root is cast only after all eight children are found, so a wrong root type gives
            // ClassCastException rather than the missing-ID message.
            LinearLayout root = (LinearLayout) rootView;

            // Because a LinearLayout is passed first, the RelativeLayout constructor cannot apply,
            // so this call resolves to the variant 0 constructor below. root fills both rootView
            // and root.
            return new OptionEditBinding(root, addImage, audioIcon, cardView,
                    deleteImage, editText, error, image, optionText, root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        // Variant 0 has a LinearLayout root. Every other value, meaning variant 1 from the first
        // constructor, is cast to RelativeLayout.
        switch (layoutVariant) {
            case 0:
                return (LinearLayout) rootView;
            default:
                return (RelativeLayout) rootView;
        }
    }

    public OptionEditBinding(
            LinearLayout rootView,
            ImageView addImage,
            ImageView audioIcon,
            MaterialCardView cardView,
            ImageView deleteImage,
            EditText editText,
            TextView error,
            ImageView image,
            TextView optionText,
            LinearLayout root) {
        this.layoutVariant = 0;
        this.rootView = rootView;
        this.addImage = addImage;
        this.audioIcon = audioIcon;
        this.cardView = cardView;
        this.deleteImage = deleteImage;
        this.editText = editText;
        this.error = error;
        this.image = image;
        this.optionText = optionText;
        this.root = root;
    }
}

/*
 * Holds typed references to the child views of an attachment item and exposes the layout's root
 * through getRoot. Three constructors fill the same fields from differently typed widgets and
 * record which one ran in layoutVariant. inflate builds item_attachment_layout, looks up seven
 * required children by id and passes them to the second constructor, so its result always has
 * layoutVariant 1 and a card as root.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.midavel.learningapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import nl.dionsegijn.konfetti.xml.KonfettiView;


public final class AttachmentItemBinding implements ViewBinding {
    // Which of the layouts sharing this binding was bound.
    public final int layoutVariant;
    public final RelativeLayout rootLayout;
    public final ImageView imageView;
    public final TextView titleText;
    /**
     * This field and the four below are typed View because the constructors store different
     * widgets in them, for example acceptButton is a MaterialButton, an ImageView or a
     * RecyclerView; cast according to layoutVariant before use.
     */
    public final View cardView;
    public final View pendingView;
    public final View acceptButton;
    public final View rejectButton;
    public final View textView;

    public AttachmentItemBinding(RelativeLayout rootLayout, LinearLayout pendingView, MaterialButton acceptButton,
            ImageView imageView, KonfettiView textView, RelativeLayout cardView, MaterialButton rejectButton,
            TextView titleText) {
        // Variant 0: textView holds a KonfettiView and cardView a RelativeLayout, and getRoot
        // returns rootLayout.
        this.layoutVariant = 0;
        this.rootLayout = rootLayout;
        this.pendingView = pendingView;
        this.acceptButton = acceptButton;
        this.imageView = imageView;
        this.textView = textView;
        this.cardView = cardView;
        this.rejectButton = rejectButton;
        this.titleText = titleText;
    }

    public AttachmentItemBinding(MaterialCardView cardView, ImageView imageView, ImageView acceptButton,
            TextView titleText, LinearProgressIndicator rejectButton, TextView textView, LinearLayout pendingView,
            RelativeLayout rootLayout) {
        // Variant 1: cardView holds the root card while rootLayout holds an inner RelativeLayout,
        // which is why getRoot treats this value specially.
        this.layoutVariant = 1;
        this.cardView = cardView;
        this.imageView = imageView;
        this.acceptButton = acceptButton;
        this.titleText = titleText;
        this.rejectButton = rejectButton;
        this.textView = textView;
        this.pendingView = pendingView;
        this.rootLayout = rootLayout;
    }

    public AttachmentItemBinding(RelativeLayout rootLayout, ImageView imageView, TextView titleText,
            TextView cardView, TextView pendingView, RecyclerView acceptButton, TextView rejectButton,
            TextView textView) {
        // Variant 2: acceptButton holds a RecyclerView and the other text slots TextViews; getRoot
        // returns rootLayout through its default branch.
        this.layoutVariant = 2;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.cardView = cardView;
        this.pendingView = pendingView;
        this.acceptButton = acceptButton;
        this.rejectButton = rejectButton;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        // Only variant 1 keeps the root in cardView, and that constructor accepts only a
        // MaterialCardView there; any other value returns rootLayout.
        switch (this.layoutVariant) {
            case 1:
                return (MaterialCardView) this.cardView;
            default:
                return this.rootLayout;
        }
    }

    public static AttachmentItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the returned tree
        // is not added to it.
        View root = inflater.inflate(R.layout.item_attachment_layout, parent, false);
        // id is set before each lookup, so when one returns null the exception below names that
        // first missing view.
        int id = R.id.close;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(root, R.id.close);
        if (closeButton != null) {
            id = com.midavel.learningapp.R.id.image;
            ImageView previewImage = (ImageView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.image);
            if (previewImage != null) {
                id = R.id.name;
                TextView nameText = (TextView) ViewBindings.findChildViewById(root, R.id.name);
                if (nameText != null) {
                    id = R.id.progress_bar;
                    LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings
                            .findChildViewById(root, R.id.progress_bar);
                    if (progressIndicator != null) {
                        id = R.id.progress_text;
                        TextView progressText = (TextView) ViewBindings.findChildViewById(root, R.id.progress_text);
                        if (progressText != null) {
                            id = R.id.progress_view;
                            LinearLayout progressView = (LinearLayout) ViewBindings.findChildViewById(root,
                                    R.id.progress_view);
                            if (progressView != null) {
                                id = R.id.upper_view;
                                RelativeLayout upperView = (RelativeLayout) ViewBindings.findChildViewById(
                                        root, R.id.upper_view);
                                if (upperView != null) {
                                    // The root must be a MaterialCardView or this cast throws
                                    // ClassCastException. close becomes imageView, image
                                    // acceptButton, name titleText, progress_bar rejectButton,
                                    // progress_text textView, progress_view pendingView and
                                    // upper_view rootLayout.
                                    return new AttachmentItemBinding((MaterialCardView) root, closeButton,
                                            previewImage, nameText, progressIndicator, progressText, progressView,
                                            upperView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; if name is absent, id is still R.id.name and the
        // message ends with its package:type/entry resource name.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

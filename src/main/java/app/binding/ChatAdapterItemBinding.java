/*
 * Holds the views of one chat list row so an adapter can fill them without repeated lookups.
 * inflate creates the row from chat_fragment_adapter_item and looks up each required child by ID
 * in a fixed order. It either builds a variant 0 binding or throws, naming the first ID it could
 * not find. The other constructor builds variant 1 from card, divider and list views and stores
 * them in the same generic View fields, so callers cast imageContainer, imageText, imageView and
 * postName to whatever type that variant put there.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

public final class ChatAdapterItemBinding implements ViewBinding {
    // Selects which of the merged layouts this binding holds
    public final int variant;
    public final RelativeLayout root;
    public final TextView lastMessage;
    public final TextView name;
    public final TextView time;
    /**
     * In variant 0 these four fields hold image_rl, image_text, image_view and post_name. In
     * variant 1 they hold a card, a second card, a divider and a RecyclerView.
     */
    public final ViewGroup imageContainer;
    public final View imageText;
    public final View imageView;
    public final View postName;

    /**
     * Builds variant 1. The parameter order differs from the field order: cardView goes to
     * imageContainer, materialCardView to imageText, recyclerView to postName and materialDivider
     * to imageView.
     */
    public ChatAdapterItemBinding(RelativeLayout root, MaterialCardView cardView, TextView lastMessage, MaterialCardView materialCardView, TextView name, TextView time, RecyclerView recyclerView, MaterialDivider materialDivider) {
        this.variant = 1;
        this.root = root;
        this.imageContainer = cardView;
        this.lastMessage = lastMessage;
        this.imageText = materialCardView;
        this.name = name;
        this.time = time;
        this.postName = recyclerView;
        this.imageView = materialDivider;
    }

    /**
     * Builds variant 0, the layout inflate produces. inflate calls it only after every lookup has
     * returned a view.
     */
    public ChatAdapterItemBinding(RelativeLayout root, TextView lastMsgTv, TextView nameTv, TextView timeTv, RelativeLayout imageRl, TextView imageTextTv, ImageView imageViewIv, TextView postNameTv) {
        this.variant = 0;
        this.root = root;
        this.lastMessage = lastMsgTv;
        this.name = nameTv;
        this.time = timeTv;
        this.imageContainer = imageRl;
        this.imageText = imageTextTv;
        this.imageView = imageViewIv;
        this.postName = postNameTv;
    }

    @Override
    public final View getRoot() {
        // Every variant returns the same RelativeLayout root, so the switch has only its default
        // branch.
        switch (this.variant) {
            default:
                return this.root;
        }
    }

    public static ChatAdapterItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the row comes back unattached for a RecyclerView to add
        // itself; parent only supplies the layout params.
        View root = inflater.inflate(R.layout.chat_fragment_adapter_item, parent, false);
        // Set in the else branch of whichever lookup fails first, then turned into the exception
        // message below.
        int id;
        TextView lastMsgTv = (TextView) ViewBindings.findChildViewById(root, R.id.chat_last_msg);
        if (lastMsgTv != null) {
            TextView nameTv = (TextView) ViewBindings.findChildViewById(root, R.id.chat_name);
            if (nameTv != null) {
                TextView timeTv = (TextView) ViewBindings.findChildViewById(root, R.id.chat_time);
                if (timeTv != null) {
                    // chat_time_layout, like text_view further down, is only required to exist and
                    // is not stored in the binding.
                    RelativeLayout timeRl = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.chat_time_layout);
                    if (timeRl != null) {
                        RelativeLayout imageRl = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.image_rl);
                        if (imageRl != null) {
                            TextView imageTextTv = (TextView) ViewBindings.findChildViewById(root, R.id.image_text);
                            if (imageTextTv != null) {
                                ImageView imageViewIv = (ImageView) ViewBindings.findChildViewById(root, R.id.image_view);
                                if (imageViewIv != null) {
                                    TextView postNameTv = (TextView) ViewBindings.findChildViewById(root, R.id.post_name);
                                    if (postNameTv != null) {
                                        LinearLayout textViewLl = (LinearLayout) ViewBindings.findChildViewById(root, R.id.text_view);
                                        if (textViewLl != null) {
                                            // Reached only when all nine lookups succeed. The root
                                            // is cast to RelativeLayout, so a layout whose root is
                                            // another type throws ClassCastException here.
                                            return new ChatAdapterItemBinding((RelativeLayout) root, lastMsgTv, nameTv, timeTv, imageRl, imageTextTv, imageViewIv, postNameTv);
                                        }
                                        id = R.id.text_view;
                                    } else {
                                        id = R.id.post_name;
                                    }
                                } else {
                                    id = R.id.image_view;
                                }
                            } else {
                                id = R.id.image_text;
                            }
                        } else {
                            id = R.id.image_rl;
                        }
                    } else {
                        id = R.id.chat_time_layout;
                    }
                } else {
                    id = R.id.chat_time;
                }
            } else {
                id = R.id.chat_name;
            }
        } else {
            id = R.id.chat_last_msg;
        }
        // getResourceName turns the numeric ID into its full package:type/name form, so a missing
        // chat_name gives a message ending in id/chat_name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates the educate_selection_item layout and binds its card, image and title by ID, producing
 * variant 1 with a RelativeLayout root. The public constructor also accepts already-found views
 * together with an explicit variant number. Whatever the variant, getRoot and getRootLayout return
 * the same RelativeLayout.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.midavel.learningapp.R;


public final class SelectionItemBinding implements ViewBinding {
    public final int layoutVariant;
    public final RelativeLayout root;
    public final RelativeLayout cardView;
    public final ImageView imageView;
    public final TextView title;

    public static SelectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller must add
        // the returned root to a parent itself.
        View root = inflater.inflate(R.layout.educate_selection_item, parent, false);

        int id;
        // Each miss breaks out with id set to the ID being sought. The throw then turns that ID
        // into its resource name; for example, a layout lacking the title view names title.
        missingId: {
            id = R.id.card_view;
            RelativeLayout cardView = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }

            id = com.midavel.learningapp.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }

            return new SelectionItemBinding((RelativeLayout) root, cardView, imageView, title, 1);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public SelectionItemBinding(
            RelativeLayout root,
            RelativeLayout cardView,
            ImageView imageView,
            TextView title,
            int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.root = root;
        this.cardView = cardView;
        this.imageView = imageView;
        this.title = title;
    }

    /**
     * Returns root with no cast, which is the same view getRoot returns for every variant.
     */
    public final RelativeLayout getRootLayout() {
        return root;
    }

    @Override
    public final View getRoot() {
        switch (layoutVariant) {
            default:
                return root;
        }
    }
}

/*
 * Holds the views of a list layout with a RelativeLayout root: an image, an empty-state container,
 * a list, a progress container and a text. bind finds each of them by id in a fixed order and
 * stops at the first missing one, throwing NullPointerException that names its resource.
 */
package app.binding;

import com.midavel.learningapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding implements ViewBinding {
    // Selects which of the layouts sharing this class the instance binds.
    public final int variant;
    public final RelativeLayout root;
    public final ImageView image;
    public final RelativeLayout listContainer;
    public final RecyclerView recyclerView;
    public final RelativeLayout footer;
    public final TextView title;

    /**
     * variant comes from the caller; bind always passes 0, and getRoot returns root for any value.
     */
    public RecyclerListBinding(RelativeLayout relativeLayout, ImageView imageView, RelativeLayout relativeLayout2, RecyclerView recyclerView, RelativeLayout relativeLayout3, TextView textView, int i) {
        this.variant = i;
        this.root = relativeLayout;
        this.image = imageView;
        this.listContainer = relativeLayout2;
        this.recyclerView = recyclerView;
        this.footer = relativeLayout3;
        this.title = textView;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            default:
                return this.root;
        }
    }

    /** proposal_fragment (the same ids as applied_post_fragment). */
    public static RecyclerListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.image_view;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.no_data_view;
            // Field names differ from layout ids: no_data_view is stored as listContainer,
            // progress_bar as footer, and text_view as title.
            RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) break missingId;
            id = R.id.post_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.progress_bar;
            RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) break missingId;
            id = R.id.text_view;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            // rootView is cast to RelativeLayout only after all five lookups pass, so a root of
            // another type fails with ClassCastException at this point.
            return new RecyclerListBinding((RelativeLayout) rootView, image, listContainer, recyclerView, footer, title, 0);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

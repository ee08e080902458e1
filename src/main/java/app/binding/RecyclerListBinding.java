package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds layouts sharing this class. The variant is only stored, and getRoot returns root whatever
 * its value.
 */
public final class RecyclerListBinding implements i8.a_2 {
    // Selects which of the layouts sharing this class the instance binds.
    public final int variant;
    public final RelativeLayout root;
    public final ImageView image;
    public final RelativeLayout listContainer;
    public final RecyclerView recyclerView;
    public final RelativeLayout footer;
    public final TextView title;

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
}

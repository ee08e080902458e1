/*
 * Wraps an included block that holds a LinearLayout container and a secondary text view. It is
 * created only through bind or the public constructor. There is no inflate, so the caller always
 * passes a root view that already exists.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midavel.learningapp.R;

/** The data_holder include of basic_info (FormBinding.dataHolder). */
public final class IncludedLayoutBinding implements ViewBinding {
    /**
     * Typed as a plain View, so bind accepts any root type and performs no cast.
     */
    public final View rootView;
    public final LinearLayout container;
    public final TextView secondaryText;

    public IncludedLayoutBinding(View rootView, LinearLayout container, TextView secondaryText) {
        this.rootView = rootView;
        this.container = container;
        this.secondaryText = secondaryText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static IncludedLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            // The container field is looked up by the data_container id; if both views are absent,
            // only this id is reported.
            id = R.id.data_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) break missingId;
            return new IncludedLayoutBinding(rootView, container, secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps a LinearLayout row that holds a title. bind looks up the one required TextView and returns
 * a mode-2 binding whose extraView is the root itself. getRoot returns the layout whatever mode
 * holds.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.midavel.learningapp.R;


public final class TitleBinding implements ViewBinding {
    public final LinearLayout layout;

    public final Object titleView;

    public final Object extraView;

    @Override
    public final View getRoot() {
        switch (mode) {
            default: return layout;
        }
    }

    // Which of the layouts sharing this binding it was created for.
    public final int mode;

    public TitleBinding(LinearLayout rootView, Object titleView,
            Object extraView, int mode) {
        this.mode = mode;
        this.layout = rootView;
        this.titleView = titleView;
        this.extraView = extraView;
    }

    public static TitleBinding bind(View rootView) {
        // Only one child is required, so a single null check does the work of a labelled block.
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(R.id.title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast runs after the lookup, so a root that has the title but is not a LinearLayout
        // throws ClassCastException rather than the missing-view error.
        LinearLayout view = (LinearLayout) rootView;
        // view is passed as both layout and extraView.
        return new TitleBinding(view, title, view, 2);
    }

}

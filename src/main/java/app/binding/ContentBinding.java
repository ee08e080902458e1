/*
 * Wraps a view already in hand as a ViewBinding; getRoot returns that view and no children are
 * looked up.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** Binding of an include that the screens read only through its root. */
public final class ContentBinding implements ViewBinding {
    public final View rootView;

    public ContentBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

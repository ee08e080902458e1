/*
 * Wraps a RelativeLayout container together with a content view and a footer ViewGroup; getRoot
 * returns the container whatever mode holds.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


public final class ContainerBinding implements ViewBinding {
    public final View content;

    public final RelativeLayout container;

    public final ViewGroup footer;

    // Which of the layouts sharing this binding it was created for.
    public final int mode;

    @Override
    public final View getRoot() {
        // mode is stored but has no effect here, because every value falls to default.
        switch (mode) {
            default: return container;
        }
    }

    public ContainerBinding(RelativeLayout rootView, View content,
            ViewGroup footer, int mode) {
        this.mode = mode;
        this.container = rootView;
        this.content = content;
        this.footer = footer;
    }
}

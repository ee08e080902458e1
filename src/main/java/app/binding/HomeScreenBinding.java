/*
 * Binds the home screen's drawer root together with its bottom navigation, floating action button
 * and content panel. inflate inflates base_home and optionally attaches it to parent. It then
 * checks four required children in order and throws, naming the first missing ID. The home_content
 * RelativeLayout is wrapped in a ContentBinding and exposed as root, while getRoot returns the
 * drawer.
 */
package app.binding;

import com.midavel.learningapp.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class HomeScreenBinding implements ViewBinding {
    public final BottomNavigationView bottomNav;
    public final DrawerLayout drawer;
    public final FloatingActionButton fab;
    /**
     * Holds the ContentBinding around home_content, not the view that getRoot returns.
     */
    public final ContentBinding root;

    // The layout and progress bar are accepted but not kept by this binding
    public HomeScreenBinding(DrawerLayout drawer, BottomNavigationView bottomNav, FloatingActionButton floatingActionButton, ContentBinding content, RelativeLayout relativeLayout, ProgressBar progressBar) {
        this.drawer = drawer;
        this.bottomNav = bottomNav;
        this.fab = floatingActionButton;
        this.root = content;
    }

    @Override
    public final View getRoot() {
        // The DrawerLayout is the inflated layout root itself.
        return this.drawer;
    }

    /** base_home: the home tabs' nav host and the bottom navigation beside home_content (the panel the premium and profile tabs hide). */
    public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and then added by hand, so rootView is always the
        // layout root rather than parent.
        View rootView = inflater.inflate(R.layout.base_home, parent, false);
        // Attachment happens before the lookups, so when a lookup throws, rootView has already
        // been added to parent.
        if (attachToParent) parent.addView(rootView);
        int id;
        missingId: {
            id = R.id.bottom_nav;
            BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav == null) break missingId;
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) break missingId;
            id = R.id.home_content;
            RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) break missingId;
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            // rootView must be a DrawerLayout or this cast throws ClassCastException.
            return new HomeScreenBinding((DrawerLayout) rootView, bottomNav, fab, new ContentBinding(content), content,
                    progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The view tree root is drawer. The field named root holds a nested content binding, not a view.
 */
public final class HomeScreenBinding implements ViewBinding {
    public final BottomNavigationView bottomNav;
    public final DrawerLayout drawer;
    public final FloatingActionButton fab;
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
        // Returns drawer rather than the field named root.
        return this.drawer;
    }
}

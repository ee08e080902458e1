/*
 * Binds a card holding a direction text, a WebView and a title, keeping references to those
 * children and to the root. bind finds each child by id, throws a NullPointerException naming the
 * first missing one, and builds a binding with layoutVariant 5 whose rootGroup and cardRoot are
 * the same card. getRoot uses layoutVariant to choose how rootGroup is cast, passing variants 1 to
 * 4 to getRootLayout.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;


import com.midavel.learningapp.R;
import com.google.android.material.card.MaterialCardView;


public final class DirectionBinding implements ViewBinding {
    // Which of the layouts sharing this binding was bound.
    public final int layoutVariant;
    public final ViewGroup rootGroup;
    public final View directionText;
    /**
     * Typed Object so the constructor takes any value; bind stores a WebView here and a TextView
     * in titleText.
     */
    public final Object directionWebView;
    public final View cardRoot;
    public final Object titleText;

    public static DirectionBinding bind(View view) {
        int id = R.id.direction_text;
        TextView directionText = (TextView) ViewBindings.findChildViewById(view, R.id.direction_text);
        if (directionText != null) {
            id = R.id.direction_web_view;
            WebView directionWebView = (WebView) ViewBindings.findChildViewById(view, R.id.direction_web_view);
            if (directionWebView != null) {
                // The cast runs before the title lookup, so a root that is not a MaterialCardView
                // throws ClassCastException even when title exists.
                MaterialCardView cardRoot = (MaterialCardView) view;
                id = com.midavel.learningapp.R.id.title;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, com.midavel.learningapp.R.id.title);
                if (titleText != null) {
                    // The card goes in as both rootGroup and cardRoot; 5 sends getRoot to its
                    // default branch, which returns it as a MaterialCardView.
                    return new DirectionBinding(cardRoot, directionText, directionWebView, cardRoot, titleText, 5);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final RelativeLayout getRootLayout() {
        // Every branch casts rootGroup to RelativeLayout, so this works only when the root is one;
        // on a variant 5 binding from bind it throws ClassCastException.
        switch (this.layoutVariant) {
            case 1:
                return (RelativeLayout) this.rootGroup;
            case 2:
                return (RelativeLayout) this.rootGroup;
            case 3:
                return (RelativeLayout) this.rootGroup;
            default:
                return (RelativeLayout) this.rootGroup;
        }
    }

    @Override
    public View getRoot() {
        int variant = this.layoutVariant;
        switch (variant) {
            case 0:
                return (CoordinatorLayout) this.rootGroup;
            case 1:
                return getRootLayout();
            case 2:
                return getRootLayout();
            case 3:
                return getRootLayout();
            case 4:
                return getRootLayout();
            default:
                return (MaterialCardView) this.rootGroup;
        }
    }

    public DirectionBinding(ViewGroup rootGroup, View directionText, Object directionWebView, View cardRoot,
            Object titleText, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootGroup = rootGroup;
        this.directionText = directionText;
        this.directionWebView = directionWebView;
        this.cardRoot = cardRoot;
        this.titleText = titleText;
    }
}

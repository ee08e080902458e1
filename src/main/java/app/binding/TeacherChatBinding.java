/*
 * Carries four layouts in one type, with the constructor overload fixing the mode. inflate builds
 * the teacher chat fragment, and its argument types select the mode-3 constructor; three other
 * constructors fix modes 0, 1 and 2. A field named for one layout holds a different kind of view
 * in another, so callers read mode before casting. getRoot and getRelativeRoot read mode to pick
 * the cast of root.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.midavel.learningapp.R;
import com.google.android.material.textview.MaterialTextView;


public final class TeacherChatBinding implements ViewBinding {
    public final ViewGroup root;

    public final View textView;

    public final View textContainer;

    /**
     * Typed Object so it can hold a view or, in mode 2, an ItemBinding; secondList follows the
     * same pattern.
     */
    public final Object firstList;

    public final View imageView;

    public final Object secondList;

    // Which of the layouts sharing this binding it was created for.
    public final int mode;

    @Override
    public final View getRoot() {
        // Mode 2 returns root as a LinearLayout; modes 0, 1, 3 and any other value go through
        // getRelativeRoot.
        switch (mode) {
            case 0: return this.getRelativeRoot();
            case 1: return this.getRelativeRoot();
            case 2: return (LinearLayout) root;
            default: return this.getRelativeRoot();
        }
    }

    public static TeacherChatBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params.
        View root = inflater.inflate(R.layout.teacher_chat_fragment, parent, false);
        int id;
        missingId: {
            id = R.id.image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.image_view);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.no_data_view;
            RelativeLayout rel = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.no_data_view);
            if (rel == null) {
                break missingId;
            }
            id = R.id.post_recycler_view;
            RecyclerView post = (RecyclerView) ViewBindings.findChildViewById(root, R.id.post_recycler_view);
            if (post == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            RelativeLayout con = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.progress_bar);
            if (con == null) {
                break missingId;
            }
            id = R.id.text_view;
            TextView text = (TextView) ViewBindings.findChildViewById(root, R.id.text_view);
            if (text == null) {
                break missingId;
            }
            // The argument types select the mode-3 constructor: the post recycler goes to
            // firstList, the progress_bar RelativeLayout to secondList and no_data_view to
            // textContainer.
            return new TeacherChatBinding((RelativeLayout) root, imageView, rel, post, con, text);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final RelativeLayout getRelativeRoot() {
        // Every branch casts to RelativeLayout, so calling this on a mode-2 binding with its
        // LinearLayout root throws ClassCastException.
        switch (mode) {
            case 0: return (RelativeLayout) root;
            case 1: return (RelativeLayout) root;
            default: return (RelativeLayout) root;
        }
    }

    /**
     * In mode 0, firstList holds an ImageView, secondList a ProgressBar and textView a WebView.
     */
    public TeacherChatBinding(RelativeLayout rootView, ImageView imageView,
            ImageView firstList, ProgressBar secondList,
            RelativeLayout textContainer, WebView textView) {
        this.mode = 0;
        this.root = rootView;
        this.imageView = imageView;
        this.firstList = firstList;
        this.secondList = secondList;
        this.textContainer = textContainer;
        this.textView = textView;
    }

    /**
     * In mode 1, firstList holds an ImageView and secondList a LinearLayout.
     */
    public TeacherChatBinding(RelativeLayout rootView, ImageView imageView,
            RelativeLayout textContainer, LinearLayout secondList,
            ImageView firstList, TextView textView) {
        this.mode = 1;
        this.root = rootView;
        this.imageView = imageView;
        this.textContainer = textContainer;
        this.secondList = secondList;
        this.firstList = firstList;
        this.textView = textView;
    }

    public TeacherChatBinding(RelativeLayout rootView, ImageView imageView,
            RelativeLayout textContainer, RecyclerView firstList,
            RelativeLayout secondList, TextView textView) {
        this.mode = 3;
        this.root = rootView;
        this.imageView = imageView;
        this.textContainer = textContainer;
        this.firstList = firstList;
        this.secondList = secondList;
        this.textView = textView;
    }

    /**
     * In mode 2, firstList and secondList hold ItemBinding objects, which only their Object-typed
     * fields can take; textContainer holds a MaterialTextView and imageView a LinearLayout.
     */
    public TeacherChatBinding(LinearLayout rootView, MaterialTextView textContainer,
            LinearLayout imageView, ItemBinding firstList,
            ItemBinding secondList, TextView textView) {
        this.mode = 2;
        this.root = rootView;
        this.textContainer = textContainer;
        this.imageView = imageView;
        this.firstList = firstList;
        this.secondList = secondList;
        this.textView = textView;
    }
}

/*
 * Serves two layouts through one type. inflate builds the filter row (mode 0), a LinearLayout
 * holding an image, a radio button and text. The RelativeLayout constructor builds a mode-1 viewer
 * whose slots hold a PhotoView, a PDFView, a ProgressBar and a WebView. Fields are typed View so
 * each slot can take either set, and callers must read mode before casting a field.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.midavel.learningapp.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.chrisbanes.photoview.PhotoView;


public final class FilterItemBinding implements ViewBinding {
    public final ViewGroup root;

    public final View container;

    public final View imageView;

    public final View radioButton;

    public final View textView;

    // Which of the layouts sharing this binding it was created for.
    public final int mode;

    @Override
    public final View getRoot() {
        // Mode 0 returns root as a LinearLayout; every other mode casts it to RelativeLayout.
        switch (mode) {
            case 0: return (LinearLayout) root;
            default: return (RelativeLayout) root;
        }
    }

    public static FilterItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // view itself.
        View root = inflater.inflate(R.layout.filter_layout, parent, false);
        int id;
        missingId: {
            id = com.midavel.learningapp.R.id.image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.image);
            if (imageView == null) {
                break missingId;
            }
            // This cast runs after the image lookup, so a root that is not a LinearLayout throws
            // ClassCastException here rather than ending on the missing-view path.
            LinearLayout con = (LinearLayout) root;
            id = R.id.radio_button;
            RadioButton radio = (RadioButton) ViewBindings.findChildViewById(root, R.id.radio_button);
            if (radio == null) {
                break missingId;
            }
            id = com.midavel.learningapp.R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.text);
            if (text == null) {
                break missingId;
            }
            // con is passed twice, so root and container refer to the same LinearLayout in the
            // result.
            return new FilterItemBinding(con, imageView, con, radio, text);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public FilterItemBinding(LinearLayout rootView, ImageView imageView,
            LinearLayout container, RadioButton radioButton, TextView textView) {
        // The mode is fixed by which overload the argument types select, not passed in by the
        // caller.
        this.mode = 0;
        this.root = rootView;
        this.imageView = imageView;
        this.container = container;
        this.radioButton = radioButton;
        this.textView = textView;
    }

    /**
     * In mode 1, container holds a PhotoView, imageView a PDFView, radioButton a ProgressBar and
     * textView a WebView.
     */
    public FilterItemBinding(RelativeLayout rootView, PhotoView container,
            PDFView imageView, ProgressBar radioButton,
            WebView textView) {
        this.mode = 1;
        this.root = rootView;
        this.container = container;
        this.imageView = imageView;
        this.radioButton = radioButton;
        this.textView = textView;
    }
}

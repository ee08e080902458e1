/*
 * Holds the views of one poll option row: a delete icon, error text, option input and radio
 * button. Unlike the inflated bindings, it does no lookups and no null checks. Whoever constructs
 * it passes each view, and all fields, including the root, are public and final.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;

/** Row of poll_option_item. Its adapter looks the views up and builds it. */
public final class PollOptionItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView deleteIcon;
    public final TextView error;
    public final TextInputLayout optionInputLayout;
    public final MaterialRadioButton radioButton;

    /**
     * Arguments are stored exactly as given, so a null here shows up only when that field is used.
     */
    public PollOptionItemBinding(RelativeLayout rootView, ImageView deleteIcon, TextView error, TextInputLayout optionInputLayout, MaterialRadioButton radioButton) {
        this.rootView = rootView;
        this.deleteIcon = deleteIcon;
        this.error = error;
        this.optionInputLayout = optionInputLayout;
        this.radioButton = radioButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

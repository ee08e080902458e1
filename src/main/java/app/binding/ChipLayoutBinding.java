/*
 * Binds a chip-picker row made of a root, a chip group, its title and a text input layout. bind
 * looks up each required child by id in a fixed order and builds a mode-0 binding; the four-view
 * constructor builds a mode-1 binding whose chipGroup slot holds a MaterialCardView. getRoot and
 * getLinearRoot read mode to choose how the shared root field is cast.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import com.midavel.learningapp.R;


public final class ChipLayoutBinding implements ViewBinding {
    public final ViewGroup root;

    public final ViewGroup inputLayout;

    public final View chipGroup;

    public final View chipTitle;

    // Which of the layouts sharing this binding it was created for.
    public final int mode;

    @Override
    public final View getRoot() {
        // Modes 0, 1 and any unknown value return root as a LinearLayout; only mode 2 casts to
        // RelativeLayout, and mode 2 can only arrive through the five-argument constructor.
        switch (mode) {
            case 0: return this.getLinearRoot();
            case 1: return this.getLinearRoot();
            case 2: return (RelativeLayout) root;
            default: return this.getLinearRoot();
        }
    }

    public final LinearLayout getLinearRoot() {
        // All branches cast to LinearLayout, so calling this on a mode-2 binding whose root is a
        // RelativeLayout throws ClassCastException.
        switch (mode) {
            case 0: return (LinearLayout) root;
            case 1: return (LinearLayout) root;
            default: return (LinearLayout) root;
        }
    }

    public ChipLayoutBinding(ViewGroup rootView, View chipGroup, View chipTitle,
            ViewGroup inputLayout, int mode) {
        this.mode = mode;
        this.root = rootView;
        this.chipGroup = chipGroup;
        this.chipTitle = chipTitle;
        this.inputLayout = inputLayout;
    }

    public static ChipLayoutBinding bind(View rootView) {
        int id;
        // The labelled block lets any failed lookup jump to the error path while id still holds
        // the id that was not found; for example, if chip_title is absent, id is R.id.chip_title
        // when the break runs.
        missingId: {
            id = R.id.chip_group;
            // A null result means no view with this id exists under rootView; a view that exists
            // but is not a ChipGroup throws ClassCastException at this cast instead.
            ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, R.id.chip_group);
            if (chipGroup == null) {
                break missingId;
            }
            id = com.midavel.learningapp.R.id.chip_title;
            TextView chipTitle = (TextView) ViewBindings.findChildViewById(rootView, com.midavel.learningapp.R.id.chip_title);
            if (chipTitle == null) {
                break missingId;
            }
            id = com.midavel.learningapp.R.id.inputLayout;
            TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, com.midavel.learningapp.R.id.inputLayout);
            if (inputLayout == null) {
                break missingId;
            }
            // The lookups never check the root's type, so a root that is not a LinearLayout passes
            // them all and then throws ClassCastException here.
            return new ChipLayoutBinding((LinearLayout) rootView, chipGroup, chipTitle,
                    inputLayout, 0);
        }
        // Reached only by a break, so the message names the first id that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Builds the mode-1 form, where chipGroup holds a MaterialCardView rather than a ChipGroup;
     * the field is typed View, so either fits.
     */
    public ChipLayoutBinding(LinearLayout rootView,
            TextView chipTitle, TextInputLayout inputLayout,
            MaterialCardView chipGroup) {
        this.mode = 1;
        this.root = rootView;
        this.chipTitle = chipTitle;
        this.inputLayout = inputLayout;
        this.chipGroup = chipGroup;
    }
}

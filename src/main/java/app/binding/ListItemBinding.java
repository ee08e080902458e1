/*
 * Holds a root, four child views, an extra object and a mode marking which layout the binding came
 * from. bind fills it from the student payments item layout as mode 0. getRoot casts root to
 * LinearLayout for mode 0 and to MaterialCardView for every other mode.
 */
package app.binding;

import com.midavel.learningapp.R;
import androidx.viewbinding.ViewBindings;
import android.widget.TextView;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;


import com.google.android.material.card.MaterialCardView;

public final class ListItemBinding implements ViewBinding {
    public final ViewGroup root;

    public final View firstView;

    public final View secondView;

    public final View thirdView;

    public final View fourthView;

    /**
     * Typed Object, so callers must cast it; in bind's result it holds the title TextView.
     */
    public final Object extra;

    // Which of the layouts sharing this binding it was created for.
    public final int mode;

    @Override
    public final View getRoot() {
        // A mode-0 binding must have a LinearLayout root, and any other mode a MaterialCardView
        // root, or this cast throws ClassCastException.
        switch (mode) {
            case 0: return (LinearLayout) root;
            default: return (MaterialCardView) root;
        }
    }

    public ListItemBinding(ViewGroup rootView, View firstView,
            View secondView, View thirdView, View fourthView,
            Object extra, int mode) {
        this.mode = mode;
        this.root = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.extra = extra;
    }

    /** student_payments_items (mode 0): amount, due date, pay button, status, title. */
    public static ListItemBinding bind(View rootView) {
        int id;
        // The labelled block lets a failed lookup break out with id still set to the view that was
        // not found.
        missingId: {
            id = R.id.amount_text;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.due_date_text;
            TextView dueDateText = ViewBindings.findChildViewById(rootView, id);
            if (dueDateText == null) break missingId;
            id = R.id.pay_button;
            // Typed Button, so a view under pay_button that is not a Button throws
            // ClassCastException at this assignment.
            Button payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) break missingId;
            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            // Slots follow lookup order: amount, due date, pay button and status go into the four
            // view slots, and title goes into extra.
            return new ListItemBinding((LinearLayout) rootView, amountText, dueDateText, payButton, statusText, titleText, 0);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Groups the views of a join-classroom block: a text, an input field and a join card under a
 * LinearLayout root. Unlike the other bindings it has no inflate or bind, so whoever constructs it
 * passes views it found itself. Nothing here checks them for null.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

/** The join_layout include of smart_home_page, bound by ClassDetailsBinding. */
public final class JoinClassroomBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView createTestText;
    public final TextInputLayout inputLayout;
    public final MaterialCardView joinClassroom;

    public JoinClassroomBinding(LinearLayout rootView, TextView createTestText, TextInputLayout inputLayout,
            MaterialCardView joinClassroom) {
        this.rootView = rootView;
        this.createTestText = createTestText;
        this.inputLayout = inputLayout;
        this.joinClassroom = joinClassroom;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

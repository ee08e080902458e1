/*
 * Binds two student-related layouts that both have a RelativeLayout root, keeping references to an
 * edit control, a text view and an image or web view. bind produces layoutVariant 1 from a layout
 * with no_student_text and student_image_view, and bindProfile produces layoutVariant 3 from one
 * with edit_button, title and user_image; each throws a NullPointerException naming the first
 * missing id. getRoot maps the variant to one of two casting helpers, so the root's actual class
 * has to match the branch the variant selects.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.midavel.learningapp.R;
import com.google.android.material.card.MaterialCardView;


public final class StudentProfileBinding implements ViewBinding {
    // Which of the layouts sharing this binding was bound.
    public final int layoutVariant;
    public final ViewGroup rootGroup;
    public final View editButton;
    public final View noStudentText;
    /**
     * Typed Object so it can hold the WebView from bind and the ImageView from bindProfile.
     */
    public final Object studentImageView;

    public StudentProfileBinding(ViewGroup rootGroup, View editButton, View noStudentText, Object studentImageView,
            int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootGroup = rootGroup;
        this.editButton = editButton;
        this.noStudentText = noStudentText;
        this.studentImageView = studentImageView;
    }

    public static StudentProfileBinding bind(View rootView) {
        int id = R.id.no_student_text;
        TextView noStudentText = (TextView) ViewBindings.findChildViewById(rootView, R.id.no_student_text);
        if (noStudentText != null) {
            // Casting here, after the first lookup, means a root that is not a RelativeLayout
            // fails with ClassCastException before student_image_view is checked.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            id = R.id.student_image_view;
            // SubjectClassSelectionFragment drives this view as a WebView.
            WebView studentImageView = (WebView) ViewBindings.findChildViewById(rootView, R.id.student_image_view);
            if (studentImageView != null) {
                // These argument types make Java pick the second constructor as the more specific
                // overload, so the TextView lands in noStudentText and the root RelativeLayout in
                // editButton.
                return new StudentProfileBinding(rootLayout, noStudentText, rootLayout, studentImageView, 1);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static StudentProfileBinding bindProfile(View rootView) {
        int id = R.id.edit_button;
        Button editButton = (Button) ViewBindings.findChildViewById(rootView, R.id.edit_button);
        if (editButton != null) {
            id = com.midavel.learningapp.R.id.title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, com.midavel.learningapp.R.id.title);
            if (titleText != null) {
                id = R.id.user_image;
                ImageView userImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.user_image);
                if (userImage != null) {
                    // The third argument is a TextView, which the second constructor cannot take,
                    // so the first one runs: editButton gets the Button, noStudentText the title
                    // TextView and studentImageView the ImageView.
                    return new StudentProfileBinding((RelativeLayout) rootView, editButton, titleText, userImage, 3);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final RelativeLayout getRootLayout() {
        // Every branch casts to RelativeLayout, so the result is the same for any variant and a
        // ClassCastException follows if rootGroup is something else.
        switch (this.layoutVariant) {
            case 0:
                return (RelativeLayout) this.rootGroup;
            case 1:
                return (RelativeLayout) this.rootGroup;
            default:
                return (RelativeLayout) this.rootGroup;
        }
    }

    public final MaterialCardView getCardRoot() {
        // Like getRootLayout but casting to MaterialCardView, so on bindings from bind or
        // bindProfile, whose root is a RelativeLayout, it throws ClassCastException.
        switch (this.layoutVariant) {
            case 2:
                return (MaterialCardView) this.rootGroup;
            default:
                return (MaterialCardView) this.rootGroup;
        }
    }

    @Override
    public View getRoot() {
        // Variants 1 and 3, the two this class builds, take the RelativeLayout path; 2 and any
        // value other than 0, 1 or 3 take the card path.
        switch (this.layoutVariant) {
            case 0:
                return getRootLayout();
            case 1:
                return getRootLayout();
            case 2:
                return getCardRoot();
            case 3:
                return getRootLayout();
            default:
                return getCardRoot();
        }
    }

    // Note the argument order: the third argument is stored as editButton, the second as noStudentText.
    public StudentProfileBinding(RelativeLayout rootGroup, View noStudentText, RelativeLayout editButton,
            View studentImageView, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootGroup = rootGroup;
        this.noStudentText = noStudentText;
        this.editButton = editButton;
        this.studentImageView = studentImageView;
    }
}

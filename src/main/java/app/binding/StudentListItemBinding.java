/*
 * Binds a student list row from one of two layouts and exposes typed references to its children.
 * bind wraps an already inflated view, looks up nine required children and produces layoutVariant
 * 0, while inflate inflates student_list_adapter_item detached from parent, looks up ten required
 * children and produces layoutVariant 1. Both stop at the first missing child and throw a
 * NullPointerException naming its resource id. The root must be a RelativeLayout in both paths,
 * and getRoot returns it whatever the variant.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.midavel.learningapp.R;
import com.google.android.material.button.MaterialButton;


public final class StudentListItemBinding implements ViewBinding {
    // Which of the layouts sharing this binding was bound.
    public final int layoutVariant;
    public final RelativeLayout rootLayout;
    public final LinearLayout pendingView;
    public final RelativeLayout editLayout;
    public final ImageView imageView;
    /**
     * Typed View, as is rejectButton, because bind stores an ImageView here and inflate a
     * MaterialButton; studentPhoneText likewise holds an ImageView from bind and a TextView from
     * inflate, so cast according to layoutVariant.
     */
    public final View acceptButton;
    public final View rejectButton;
    public final TextView rankText;
    public final TextView studentNameText;
    public final View studentPhoneText;
    public final LinearLayout textLayout;
    public final RelativeLayout imageLayout;

    public StudentListItemBinding(RelativeLayout rootLayout, LinearLayout pendingView, RelativeLayout editLayout,
            ImageView imageView, ImageView acceptButton, ImageView rejectButton, TextView rankText,
            TextView studentNameText, ImageView studentPhoneText, LinearLayout textLayout, RelativeLayout imageLayout) {
        // Variant 0, built by bind, where editLayout receives the same RelativeLayout as
        // rootLayout.
        this.layoutVariant = 0;
        this.rootLayout = rootLayout;
        this.pendingView = pendingView;
        this.editLayout = editLayout;
        this.imageView = imageView;
        this.acceptButton = acceptButton;
        this.rejectButton = rejectButton;
        this.rankText = rankText;
        this.studentNameText = studentNameText;
        this.studentPhoneText = studentPhoneText;
        this.textLayout = textLayout;
        this.imageLayout = imageLayout;
    }

    public StudentListItemBinding(RelativeLayout rootLayout, MaterialButton acceptButton, RelativeLayout editLayout,
            RelativeLayout imageLayout, ImageView imageView, LinearLayout pendingView, TextView rankText,
            MaterialButton rejectButton, TextView studentNameText, TextView studentPhoneText, LinearLayout textLayout) {
        // Variant 1, built by inflate, where editLayout is the separate edit_image child.
        this.layoutVariant = 1;
        this.rootLayout = rootLayout;
        this.acceptButton = acceptButton;
        this.editLayout = editLayout;
        this.imageLayout = imageLayout;
        this.imageView = imageView;
        this.pendingView = pendingView;
        this.rankText = rankText;
        this.rejectButton = rejectButton;
        this.studentNameText = studentNameText;
        this.studentPhoneText = studentPhoneText;
        this.textLayout = textLayout;
    }

    @Override
    public View getRoot() {
        // Only a default branch exists, so both variants return rootLayout, which each factory
        // method sets to the RelativeLayout root.
        switch (this.layoutVariant) {
            default:
                return this.rootLayout;
        }
    }

    public static StudentListItemBinding bind(View rootView) {
        // id is updated before each lookup, so the exception at the end names the first id whose
        // view was not found; for example a row missing video_icon fails with R.id.video_icon even
        // if later ids are absent too.
        int id = R.id.ai_helper;
        LinearLayout pendingView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ai_helper);
        if (pendingView != null) {
            // The cast runs right after the first lookup succeeds, so a root that is not a
            // RelativeLayout throws ClassCastException before the remaining eight lookups.
            RelativeLayout root = (RelativeLayout) rootView;
            id = R.id.back_press;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.back_press);
            if (imageView != null) {
                id = R.id.icon_sound;
                ImageView acceptButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_sound);
                if (acceptButton != null) {
                    // This id and the next two are written with the fully qualified R class, which
                    // is the same class the import names, so both spellings refer to the same
                    // constants.
                    id = com.midavel.learningapp.R.id.image;
                    ImageView rejectButton = (ImageView) ViewBindings.findChildViewById(rootView,
                            com.midavel.learningapp.R.id.image);
                    if (rejectButton != null) {
                        id = com.midavel.learningapp.R.id.text;
                        TextView rankText = (TextView) ViewBindings.findChildViewById(rootView, com.midavel.learningapp.R.id.text);
                        if (rankText != null) {
                            id = com.midavel.learningapp.R.id.title;
                            TextView studentNameText = (TextView) ViewBindings.findChildViewById(
                                    rootView, com.midavel.learningapp.R.id.title);
                            if (studentNameText != null) {
                                id = R.id.video_icon;
                                ImageView studentPhoneText = (ImageView) ViewBindings.findChildViewById(
                                        rootView, R.id.video_icon);
                                if (studentPhoneText != null) {
                                    id = R.id.video_play;
                                    LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(
                                            rootView, R.id.video_play);
                                    if (textLayout != null) {
                                        id = R.id.wave_background;
                                        RelativeLayout imageLayout = (RelativeLayout) ViewBindings.findChildViewById(
                                                rootView, R.id.wave_background);
                                        if (imageLayout != null) {
                                            // root is passed twice, as rootLayout and editLayout,
                                            // and the icon_sound and image ImageViews become
                                            // acceptButton and rejectButton.
                                            return new StudentListItemBinding(root, pendingView, root, imageView,
                                                    acceptButton, rejectButton, rankText, studentNameText,
                                                    studentPhoneText, textLayout, imageLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static StudentListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the row is returned
        // unattached.
        View root = inflater.inflate(R.layout.student_list_adapter_item, parent, false);
        // Same pattern as bind with ten lookups: id tracks the current lookup so a failure reports
        // the first missing view.
        int id = R.id.accept;
        MaterialButton acceptButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.accept);
        if (acceptButton != null) {
            id = R.id.edit_image;
            RelativeLayout editLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.edit_image);
            if (editLayout != null) {
                id = R.id.image_rl;
                RelativeLayout imageLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.image_rl);
                if (imageLayout != null) {
                    id = R.id.image_view;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.image_view);
                    if (imageView != null) {
                        id = R.id.pending_view;
                        LinearLayout pendingView = (LinearLayout) ViewBindings.findChildViewById(root,
                                R.id.pending_view);
                        if (pendingView != null) {
                            id = R.id.rank;
                            TextView rankText = (TextView) ViewBindings.findChildViewById(root, R.id.rank);
                            if (rankText != null) {
                                id = R.id.reject;
                                MaterialButton rejectButton = (MaterialButton) ViewBindings.findChildViewById(
                                        root, R.id.reject);
                                if (rejectButton != null) {
                                    id = R.id.student_name;
                                    TextView studentNameText = (TextView) ViewBindings.findChildViewById(
                                            root, R.id.student_name);
                                    if (studentNameText != null) {
                                        id = R.id.student_phone;
                                        TextView studentPhoneText = (TextView) ViewBindings.findChildViewById(
                                                root, R.id.student_phone);
                                        if (studentPhoneText != null) {
                                            id = R.id.text_view;
                                            LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(
                                                    root, R.id.text_view);
                                            if (textLayout != null) {
                                                // Unlike bind, the root is cast only after all ten
                                                // lookups succeed, so a missing child is reported
                                                // before a wrong root type would be.
                                                return new StudentListItemBinding((RelativeLayout) root,
                                                        acceptButton, editLayout, imageLayout, imageView,
                                                        pendingView, rankText, rejectButton, studentNameText,
                                                        studentPhoneText, textLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; the NullPointerException carries the resource name of
        // that id.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

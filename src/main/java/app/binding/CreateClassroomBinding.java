/*
 * Holds the views of the classroom creation screen as final fields, set once by the public
 * constructor. No lookup or null check happens here, so any argument passed as null stays null.
 * The class name and subject inputs are LabeledInputBinding wrappers and the video area is a
 * VideoViewBinding. Their inner views are reached through those objects.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import bindings.LabeledInputBinding;
import bindings.VideoViewBinding;

/** Screen of create_classroom_layout. CreateClassroom looks the views up and builds it. */
public final class CreateClassroomBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LabeledInputBinding classNameLayout;
    public final Button createClassroom;
    public final ImageView infoDesc;
    public final TextView infoText;
    public final ProgressBar progressBar;
    public final LabeledInputBinding subjectLayout;
    public final VideoViewBinding videoView;

    public CreateClassroomBinding(RelativeLayout rootView, LabeledInputBinding classNameLayout, Button createClassroom,
            ImageView infoDesc, TextView infoText, ProgressBar progressBar, LabeledInputBinding subjectLayout,
            VideoViewBinding videoView) {
        this.rootView = rootView;
        this.classNameLayout = classNameLayout;
        this.createClassroom = createClassroom;
        this.infoDesc = infoDesc;
        this.infoText = infoText;
        this.progressBar = progressBar;
        this.subjectLayout = subjectLayout;
        this.videoView = videoView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

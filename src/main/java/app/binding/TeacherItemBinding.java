/*
 * Holds the ten views of one applied-teacher row so they can be filled and wired without repeated
 * lookups. Every view arrives already found through the public constructor, and nothing here
 * inflates or checks for null. getRoot returns the RelativeLayout passed first.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** Row of teacher_who_applied_adapter_item. Its adapter looks the views up and builds it. */
public final class TeacherItemBinding implements ViewBinding {
    /**
     * Public, so callers can read it directly as well as through getRoot, which returns this same
     * object.
     */
    public final RelativeLayout rootView;
    public final MaterialButton chat;
    public final TextView chatTime;
    public final TextView description;
    public final TextView experience;
    public final TextView imageText;
    public final ImageView imageView;
    public final TextView seeMore;
    public final MaterialButton sendProposal;
    public final TextView teacherName;

    /**
     * Stores the views exactly as given, with no checks. Four TextView parameters sit next to each
     * other, so arguments swapped among them still compile.
     */
    public TeacherItemBinding(RelativeLayout rootView, MaterialButton chat, TextView chatTime, TextView description, TextView experience, TextView imageText, ImageView imageView, TextView seeMore, MaterialButton sendProposal, TextView teacherName) {
        this.rootView = rootView;
        this.chat = chat;
        this.chatTime = chatTime;
        this.description = description;
        this.experience = experience;
        this.imageText = imageText;
        this.imageView = imageView;
        this.seeMore = seeMore;
        this.sendProposal = sendProposal;
        this.teacherName = teacherName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

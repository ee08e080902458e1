/*
 * Holds mutable view fields shared by several layouts, so which fields are set depends on how the
 * object was created. The two public constructors take views that their screens already found.
 * bind instead inspects the tree itself: if it finds delete_classroom it fills the classroom row
 * fields, otherwise it requires the option-typing fields. Every lookup in bind goes through
 * require. Only rootView is final and always set.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/**
 * One class for four layouts: fragment_attendance and settings_fragment_layout (built by their
 * screens), classroom_list_item and option_typing_layout (bind). Each fills the fields of its
 * layout; the others stay null.
 */
public final class ClassroomItemBinding implements ViewBinding {
    public final View rootView;
    /**
     * These fields are public and non-final, so callers can reassign them after construction.
     * Reading a field that belongs to another layout gives null.
     */
    public StudentListItemBinding collapsingLayout;
    public NestedScrollView nestedScrollView;
    public VideoItemBinding noDataView;
    public RelativeLayout progressBar;
    public RecyclerView recyclerView;
    public Button changeButton;
    public TextView languageView, titleView, title, optionText, error;
    public ItemBinding toolbarView;
    public ImageView deleteClassroom, checkImage, audioImage;
    public MaterialCardView cardView;
    public TextInputLayout optionLayout;
    public EditText optionEditText;

    private ClassroomItemBinding(View rootView) {
        this.rootView = rootView;
    }

    /** fragment_attendance; variant is kept for the callers' signature only. */
    public ClassroomItemBinding(RelativeLayout rootView, StudentListItemBinding collapsingLayout,
            NestedScrollView nestedScrollView, VideoItemBinding noDataView, RelativeLayout progressBar,
            RecyclerView recyclerView, int variant) {
        this(rootView);
        this.collapsingLayout = collapsingLayout;
        this.nestedScrollView = nestedScrollView;
        this.noDataView = noDataView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    /** settings_fragment_layout. */
    public ClassroomItemBinding(RelativeLayout rootView, Button changeButton, TextView languageView,
            RelativeLayout progressBar, TextView titleView, ItemBinding toolbarView) {
        this(rootView);
        this.changeButton = changeButton;
        this.languageView = languageView;
        // progressBar is set by both public constructors, so attendance and settings screens share
        // this one field.
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.toolbarView = toolbarView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** classroom_list_item (it has delete_classroom) or option_typing_layout. */
    public static ClassroomItemBinding bind(View rootView) {
        ClassroomItemBinding b = new ClassroomItemBinding(rootView);
        // This probe decides the layout. A root containing delete_classroom must also hold title
        // and check_image. Any other root must hold all six option views, or require throws.
        if (ViewBindings.findChildViewById(rootView, R.id.delete_classroom) != null) {
            b.title = require(rootView, R.id.title);
            b.deleteClassroom = require(rootView, R.id.delete_classroom);
            b.checkImage = require(rootView, R.id.check_image);
        } else {
            // Example: an option_typing_layout root without error passes five require calls and
            // then throws naming error. The half-built binding is never returned.
            b.cardView = require(rootView, R.id.card_view);
            b.optionText = require(rootView, R.id.option_text);
            b.optionLayout = require(rootView, R.id.option_layout);
            b.optionEditText = require(rootView, R.id.option_edit_text);
            b.audioImage = require(rootView, R.id.audio_image);
            b.error = require(rootView, R.id.error);
        }
        return b;
    }

    private static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        // ViewBindings.findChildViewById returns null when no descendant has the id. That null
        // becomes the same exception the other bind methods throw.
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}

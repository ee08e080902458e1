/*
 * Holds the views of one proposal row, which its adapter finds and passes in already looked up;
 * the class does no lookup or null checking of its own, so a field is null whenever the caller
 * passed null for it.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** Row of proposal_adapter_item. Its adapter looks the views up and builds it. */
public final class ProposalAdapterItemBinding implements ViewBinding {
    /**
     * Public, and also what getRoot returns.
     */
    public final RelativeLayout rootView;
    public final MaterialButton accept;
    public final TextView dateProposal;
    public final MaterialCardView mainView;
    public final ImageView postImage;
    public final LinearLayout proposalActionView;
    public final MaterialButton reject;
    public final TextView subTitlePost;
    public final TextView teacherAction;
    public final TextView titlePost;

    /**
     * Arguments are stored in the order given. accept and reject are both MaterialButton, and
     * subTitlePost, teacherAction and titlePost are all TextView, so swapped arguments of the same
     * type still compile and only show up as wrong views at run time.
     */
    public ProposalAdapterItemBinding(RelativeLayout rootView, MaterialButton accept, TextView dateProposal, MaterialCardView mainView, ImageView postImage, LinearLayout proposalActionView, MaterialButton reject, TextView subTitlePost, TextView teacherAction, TextView titlePost) {
        this.rootView = rootView;
        this.accept = accept;
        this.dateProposal = dateProposal;
        this.mainView = mainView;
        this.postImage = postImage;
        this.proposalActionView = proposalActionView;
        this.reject = reject;
        this.subTitlePost = subTitlePost;
        this.teacherAction = teacherAction;
        this.titlePost = titlePost;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

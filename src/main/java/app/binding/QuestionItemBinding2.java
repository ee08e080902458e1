/*
 * One binding type for several item layouts, where variant records which layout filled container
 * and the four generic View fields. bindItem builds variant 4 from a LinearLayout root, and
 * bindCollapsible builds variant 5 from a MaterialCardView root. The constructors build the
 * others, with the five-argument one fixed to variant 3. getRoot casts container by variant: a
 * RelativeLayout for variants 0 to 3, a LinearLayout for 4 and a MaterialCardView for any other
 * value.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.midavel.learningapp.R;
import com.google.android.material.card.MaterialCardView;

public final class QuestionItemBinding2 implements ViewBinding {
    public final ViewGroup container;
    public final View contentLayout;
    public final View description;
    public final View imageView;
    // Selects which of the merged layouts this binding holds
    public final int variant;
    public final View titleView;

    /**
     * Variant 3: the CardView becomes contentLayout, the first TextView description and the second
     * titleView.
     */
    public QuestionItemBinding2(RelativeLayout relativeLayout, ImageView imageView, CardView cardView, TextView textView, TextView textView2) {
        this.variant = 3;
        this.container = relativeLayout;
        this.imageView = imageView;
        this.contentLayout = cardView;
        this.description = textView;
        this.titleView = textView2;
    }

    /**
     * Takes the variant explicitly; the third and fourth View arguments go to titleView and
     * description. StatCardBinding.bind uses it for variant 0, passing the chat toolbar's back
     * image, menu anchor, profile image and title in that order.
     */
    public QuestionItemBinding2(RelativeLayout relativeLayout, View view, View view2, View view3, View view4, int i) {
        this.variant = i;
        this.container = relativeLayout;
        this.imageView = view;
        this.contentLayout = view2;
        this.titleView = view3;
        this.description = view4;
    }

    /**
     * Starts with the description TextView. bindItem calls it with 4 and bindCollapsible with 5.
     */
    public QuestionItemBinding2(ViewGroup viewGroup, TextView textView, View view, View view2, TextView textView2, int i) {
        this.variant = i;
        this.container = viewGroup;
        this.description = textView;
        this.imageView = view;
        this.contentLayout = view2;
        this.titleView = textView2;
    }

    /**
     * Every branch casts container to RelativeLayout, so for a LinearLayout or MaterialCardView
     * container the call throws ClassCastException. getRoot calls it only for variants 0 to 3.
     */
    public final RelativeLayout getContentRoot() {
        int i = this.variant;
        ViewGroup viewGroup = this.container;
        switch (i) {
            case 0:
                return (RelativeLayout) viewGroup;
            case 1:
                return (RelativeLayout) viewGroup;
            case 2:
                return (RelativeLayout) viewGroup;
            default:
                return (RelativeLayout) viewGroup;
        }
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        ViewGroup viewGroup = this.container;
        // Variant 5 and any value above 4 fall through to the MaterialCardView cast.
        switch (i) {
            case 0:
                return getContentRoot();
            case 1:
                return getContentRoot();
            case 2:
                return getContentRoot();
            case 3:
                return getContentRoot();
            case 4:
                return (LinearLayout) viewGroup;
            default:
                return (MaterialCardView) viewGroup;
        }
    }

    /**
     * Builds variant 4 with a LinearLayout root. The image and title IDs come from the imported
     * com.midavel.learningapp.R. The first missing ID is named in the exception.
     */
    public static QuestionItemBinding2 bindItem(View root) {
        int i;
        TextView descriptionTv = (TextView) ViewBindings.findChildViewById(root, R.id.description);
        if (descriptionTv != null) {
            ImageView imageIv = (ImageView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.image);
            if (imageIv != null) {
                LinearLayout llLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll);
                if (llLayout != null) {
                    TextView titleTv = (TextView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.title);
                    if (titleTv != null) {
                        // ll is stored as contentLayout, and the root must be a LinearLayout for
                        // the cast.
                        return new QuestionItemBinding2((LinearLayout) root, descriptionTv, imageIv, llLayout, titleTv, 4);
                    }
                    i = com.midavel.learningapp.R.id.title;
                } else {
                    i = R.id.ll;
                }
            } else {
                i = com.midavel.learningapp.R.id.image;
            }
        } else {
            i = R.id.description;
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static QuestionItemBinding2 bindCollapsible(View root) {
        int i;
        TextView collapseExpandTv = (TextView) ViewBindings.findChildViewById(root, R.id.collapse_expand);
        if (collapseExpandTv != null) {
            // The cast runs once collapse_expand is found and before title is searched, so a root
            // that is not a MaterialCardView throws ClassCastException ahead of any later
            // missing-ID report.
            MaterialCardView card = (MaterialCardView) root;
            TextView titleTv = (TextView) ViewBindings.findChildViewById(root, com.midavel.learningapp.R.id.title);
            if (titleTv != null) {
                TextView typedAnswerTv = (TextView) ViewBindings.findChildViewById(root, R.id.typed_answer);
                if (typedAnswerTv != null) {
                    // The card fills both container and imageView. collapse_expand becomes
                    // description, title becomes contentLayout and typed_answer becomes titleView.
                    return new QuestionItemBinding2(card, collapseExpandTv, card, titleTv, typedAnswerTv, 5);
                }
                i = R.id.typed_answer;
            } else {
                i = com.midavel.learningapp.R.id.title;
            }
        } else {
            i = R.id.collapse_expand;
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

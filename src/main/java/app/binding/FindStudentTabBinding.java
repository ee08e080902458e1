package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import binding.BindingRoot;

import com.midavel.learningapp.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import util.CleanContent;

/**
 * Shared by four layouts whose roots sit in different fields: linear for modes 0 and 3, card for
 * mode 1, view for mode 2.
 */
public final class FindStudentTabBinding implements BindingRoot {
    public final View linear;

    public final View text;

    public final View view;

    public final Object pagerHolder;

    public final View toolbarHolder;

    public final View card;

    // Which of the layouts sharing this binding it was created for.
    public final int mode;

    @Override
    public final View getRoot() {
        // Any mode above 3 falls back to casting linear to RelativeLayout.
        switch (mode) {
            case 0: return this.getLinearRoot();
            case 1: return (MaterialCardView) card;
            case 2: return this.getRelativeRoot();
            case 3: return this.getLinearRoot();
            default: return this.getRelativeRoot();
        }
    }

    public static FindStudentTabBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        View root = inflater.inflate(R.layout.find_student_tab, parent, false);
        int id;
        missingId: {
            // id is set before each lookup so the error names the first missing view.
            id = R.id.tabLayout;
            TabLayout pagerHolder = (TabLayout) CleanContent.cocoaTab(R.id.tabLayout, root);
            if (pagerHolder == null) {
                break missingId;
            }
            id = R.id.take_demo_button;
            MaterialCardView card = (MaterialCardView) CleanContent.cocoaTab(R.id.take_demo_button, root);
            if (card == null) {
                break missingId;
            }
            id = R.id.take_demo_class;
            TextView text = (TextView) CleanContent.cocoaTab(R.id.take_demo_class, root);
            if (text == null) {
                break missingId;
            }
            id = R.id.toolbar_view;
            View toolbarView = CleanContent.cocoaTab(R.id.toolbar_view, root);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar view is the root of its own binding, so it serves as both rootView and
            // toolbar.
            Toolbar toolbar = (Toolbar) toolbarView;
            ToolbarBinding toolbarHolder = new ToolbarBinding(toolbar, toolbar);
            id = R.id.viewPager;
            ViewPager2 pager = (ViewPager2) CleanContent.cocoaTab(R.id.viewPager, root);
            if (pager == null) {
                break missingId;
            }
            // By position, the TabLayout lands in view, the ToolbarBinding in pagerHolder and the
            // ViewPager2 in toolbarHolder; read them from those fields.
            return new FindStudentTabBinding((LinearLayout) root, pagerHolder, card, text,
                    toolbarHolder, pager, 0);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Throws ClassCastException in mode 1, where linear holds a TextView.
     */
    public final LinearLayout getLinearRoot() {
        switch (mode) {
            case 0: return (LinearLayout) linear;
            default: return (LinearLayout) linear;
        }
    }

    /**
     * Mode 2 keeps its RelativeLayout root in view; other modes cast linear, which throws for the
     * LinearLayout root of modes 0 and 3.
     */
    public final RelativeLayout getRelativeRoot() {
        switch (mode) {
            case 2: return (RelativeLayout) view;
            default: return (RelativeLayout) linear;
        }
    }

    public FindStudentTabBinding(MaterialCardView card, TextView text,
            TextView linear, TextView view, TextView pagerHolder,
            TextView toolbarHolder) {
        this.mode = 1;
        this.card = card;
        this.text = text;
        this.linear = linear;
        this.view = view;
        this.pagerHolder = pagerHolder;
        this.toolbarHolder = toolbarHolder;
    }

    public FindStudentTabBinding(LinearLayout linear, TextView text,
            ImageView view, ImageView card, ImageView pagerHolder,
            RecyclerView toolbarHolder) {
        this.mode = 3;
        this.linear = linear;
        this.text = text;
        this.view = view;
        this.card = card;
        this.pagerHolder = pagerHolder;
        this.toolbarHolder = toolbarHolder;
    }

    public FindStudentTabBinding(RelativeLayout view, TextView text,
            LinearLayout linear, ImageView card,
            TextView pagerHolder, LinearLayout toolbarHolder) {
        this.mode = 2;
        this.view = view;
        this.text = text;
        this.linear = linear;
        this.card = card;
        this.pagerHolder = pagerHolder;
        this.toolbarHolder = toolbarHolder;
    }

    /**
     * General constructor used by inflate; pagerHolder is Object so it can hold a nested binding.
     */
    public FindStudentTabBinding(ViewGroup linear, View view,
            View card, View text,
            Object pagerHolder, ViewGroup toolbarHolder, int mode) {
        this.mode = mode;
        this.linear = linear;
        this.view = view;
        this.card = card;
        this.text = text;
        this.pagerHolder = pagerHolder;
        this.toolbarHolder = toolbarHolder;
    }
}

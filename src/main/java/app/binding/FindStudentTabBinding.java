/*
 * Carries four layouts in one type, with mode telling them apart. inflate builds the find-student
 * tab screen (mode 0), and bind checks which marker child is present to build the white board
 * (mode 4), the test bottom bar (mode 3) or the payment card (mode 1). Every layout fills the same
 * six slots with different views, so a field such as card may hold a MaterialCardView, an
 * ImageView or a RelativeLayout depending on mode. getRoot, getLinearRoot and getRelativeRoot read
 * mode to pick which field is the root and how to cast it.
 */
package app.binding;

import com.google.android.material.button.MaterialButton;
import android.webkit.WebView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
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


import com.midavel.learningapp.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;


public final class FindStudentTabBinding implements ViewBinding {
    /**
     * This is the root in modes 0, 3 and 4. In mode 1 it holds the paid-date TextView, and in mode
     * 2 a child LinearLayout.
     */
    public final View linear;

    public final View text;

    public final View view;

    /**
     * Typed Object because mode 0 stores a ToolbarBinding here; other modes store the grid icon,
     * the paid badge text or the board WebView.
     */
    public final Object pagerHolder;

    /**
     * Holds the ViewPager2 in mode 0, the questions RecyclerView in mode 3, the payment note in
     * mode 1 and the header layout in mode 4.
     */
    public final View toolbarHolder;

    /**
     * This is the root in mode 1. In mode 0 it holds the demo button card, in mode 3 the list icon
     * and in mode 4 the header layout.
     */
    public final View card;

    // Which of the layouts sharing this binding it was created for.
    public final int mode;

    @Override
    public final View getRoot() {
        // Mode 1 returns card as the root, and modes 0 and 3 return linear. Mode 2 and every other
        // value, including mode 4, go through getRelativeRoot.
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
        // attachToRoot is false, so parent only supplies layout params.
        View root = inflater.inflate(R.layout.find_student_tab, parent, false);
        int id;
        missingId: {
            id = R.id.tabLayout;
            TabLayout pagerHolder = (TabLayout) ViewBindings.findChildViewById(root, R.id.tabLayout);
            if (pagerHolder == null) {
                break missingId;
            }
            id = R.id.take_demo_button;
            MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.take_demo_button);
            if (card == null) {
                break missingId;
            }
            id = R.id.take_demo_class;
            TextView text = (TextView) ViewBindings.findChildViewById(root, R.id.take_demo_class);
            if (text == null) {
                break missingId;
            }
            id = R.id.toolbar_view;
            View toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar_view);
            if (toolbarView == null) {
                break missingId;
            }
            // The same Toolbar serves as both root and toolbar of the ToolbarBinding, and that
            // binding is stored in pagerHolder.
            Toolbar toolbar = (Toolbar) toolbarView;
            ToolbarBinding toolbarHolder = new ToolbarBinding(toolbar, toolbar);
            id = R.id.viewPager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.viewPager);
            if (pager == null) {
                break missingId;
            }
            // This goes through the seven-argument constructor: the TabLayout lands in view, the
            // ToolbarBinding in pagerHolder and the ViewPager2 in toolbarHolder.
            return new FindStudentTabBinding((LinearLayout) root, pagerHolder, card, text,
                    toolbarHolder, pager, 0);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final LinearLayout getLinearRoot() {
        switch (mode) {
            // Both branches return linear. For mode 2 that is a child LinearLayout rather than the
            // root, and for mode 1 it is a TextView, so the cast throws ClassCastException.
            case 0: return (LinearLayout) linear;
            default: return (LinearLayout) linear;
        }
    }

    public final RelativeLayout getRelativeRoot() {
        switch (mode) {
            case 2: return (RelativeLayout) view;
            // Mode 2 roots at view; other modes cast linear, which in mode 4 is the RelativeLayout
            // root. In modes 0 and 3 linear is a LinearLayout, so calling this there throws
            // ClassCastException.
            default: return (RelativeLayout) linear;
        }
    }

    /**
     * Mode 1 payment card: the card is the root, and amount, paid date, name, badge and note fill
     * text, linear, view, pagerHolder and toolbarHolder in that order.
     */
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

    /**
     * Mode 3: label in text, filter icon in view, list icon in card, grid icon in pagerHolder and
     * the questions RecyclerView in toolbarHolder.
     */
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

    /**
     * Mode 2 keeps its RelativeLayout root in view, which is the field getRelativeRoot reads for
     * this mode.
     */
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
     * General form used by inflate and by the board branch of bind; unlike the other constructors,
     * mode is passed in.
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

    /**
     * white_board_layout (mode 4: board in pagerHolder, close button in view, progress overlay in
     * text), test_bottom_layout (mode 3) or pay_student_list_adapter (mode 1), told apart by
     * their ids.
     */
    public static FindStudentTabBinding bind(View rootView) {
        int id;
        missingId: {
            // Only presence is tested here, which is why the board view is looked up again before
            // the binding is built.
            if (ViewBindings.findChildViewById(rootView, R.id.board_web_view) != null) {
                id = R.id.close_button;
                // findChildViewById is generic, so the cast happens at this assignment; a view of
                // another type under this id throws ClassCastException.
                MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
                if (closeButton == null) break missingId;
                id = R.id.progress_layout;
                RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
                if (progressLayout == null) break missingId;
                id = R.id.header_layout;
                RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                if (headerLayout == null) break missingId;
                WebView board = ViewBindings.findChildViewById(rootView, R.id.board_web_view);
                // headerLayout is passed twice, filling both card and toolbarHolder, while the
                // root lands in linear.
                return new FindStudentTabBinding((RelativeLayout) rootView, closeButton, headerLayout, progressLayout,
                        board, headerLayout, 4);
            }
            // Tested only when no board view exists; the presence of questions_recycler selects
            // the test bottom layout.
            if (ViewBindings.findChildViewById(rootView, R.id.questions_recycler) != null) {
                id = R.id.label_text;
                TextView label = ViewBindings.findChildViewById(rootView, id);
                if (label == null) break missingId;
                id = R.id.filter_icon;
                ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
                if (filterIcon == null) break missingId;
                id = R.id.list_icon;
                ImageView listIcon = ViewBindings.findChildViewById(rootView, id);
                if (listIcon == null) break missingId;
                id = R.id.grid_icon;
                ImageView gridIcon = ViewBindings.findChildViewById(rootView, id);
                if (gridIcon == null) break missingId;
                RecyclerView questions = ViewBindings.findChildViewById(rootView, R.id.questions_recycler);
                return new FindStudentTabBinding((LinearLayout) rootView, label, filterIcon, listIcon, gridIcon, questions);
            }
            // Any root with neither marker id falls through to the payment lookups, so an
            // unrelated root fails here with amount_text named in the exception.
            id = R.id.amount_text;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) break missingId;
            id = R.id.paid_date;
            TextView paidDate = ViewBindings.findChildViewById(rootView, id);
            if (paidDate == null) break missingId;
            id = R.id.student_name;
            TextView studentName = ViewBindings.findChildViewById(rootView, id);
            if (studentName == null) break missingId;
            id = R.id.paid_badge;
            TextView paidBadge = ViewBindings.findChildViewById(rootView, id);
            if (paidBadge == null) break missingId;
            id = R.id.payment_note;
            TextView paymentNote = ViewBindings.findChildViewById(rootView, id);
            if (paymentNote == null) break missingId;
            // The lookups never check the root's type, so a root that is not a MaterialCardView
            // throws ClassCastException here after all five lookups succeed.
            return new FindStudentTabBinding((MaterialCardView) rootView, amount, paidDate, studentName, paidBadge,
                    paymentNote);
        }
        // id still holds the last id tried, which is the one that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

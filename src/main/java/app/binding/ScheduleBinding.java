/*
 * One binding type serves three layouts, and each fills a different set of fields. The public
 * eleven-argument constructor takes the schedule include's views. inflate builds tab_ask and
 * inflateLinkedAccount builds linked_account_creation; each starts from the private root-only
 * constructor, which nulls all eleven schedule fields, and then assigns only its own fields
 * through require. Callers must know which path built an instance before reading a field, since
 * every field outside that set is null. progressBar is the only field both factories set.
 */
package app.binding;

import com.midavel.learningapp.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

/**
 * The schedule_layout include of smart_home_page (bound by ClassDetailsBinding), tab_ask and
 * linked_account_creation.
 */
public final class ScheduleBinding implements ViewBinding {
    /**
     * Public and final, and what getRoot returns for every form of this binding.
     */
    public final RelativeLayout rootView;
    public final MaterialCardView button;
    public final RecyclerView calendarRecyclerView;
    public final TextView createTestText;
    public final MaterialCardView editTimetable;
    public final TextView noScheduleText;
    public final RelativeLayout noScheduleView;
    public final TextView overview;
    public final LottieAnimationView scheduleLottieView;
    public final MaterialDivider startDivider;
    public final RelativeLayout timeTableHeading;

    // tab_ask (inflate) and linked_account_creation (inflateLinkedAccount) fill these; the
    // schedule include leaves them null.
    public TabLayout tabLayout;
    public MaterialButtonToggleGroup toggleGroup;
    public MaterialButton pendingButton;
    public RecyclerView recyclerView;
    public MaterialCardView addStudentCard;
    public TextView addStudentText;
    public NoStudentViewBinding noStudentView;
    public View progressBar;
    public ItemBinding toolbarLayout;
    /**
     * One declaration for seven fields, all filled only by inflateLinkedAccount and null
     * otherwise.
     */
    public TextInputLayout emailInput, accountNumber, confirmAccountNumber, accountHolderName, instituteInput,
            ifscInput, accountType;
    public Button save;

    /**
     * Does no lookup or null checking; the caller supplies views it has already found.
     */
    public ScheduleBinding(RelativeLayout rootView, MaterialCardView button, RecyclerView calendarRecyclerView,
            TextView createTestText, MaterialCardView editTimetable, TextView noScheduleText,
            RelativeLayout noScheduleView, TextView overview, LottieAnimationView scheduleLottieView,
            MaterialDivider startDivider, RelativeLayout timeTableHeading) {
        this.rootView = rootView;
        this.button = button;
        this.calendarRecyclerView = calendarRecyclerView;
        this.createTestText = createTestText;
        this.editTimetable = editTimetable;
        this.noScheduleText = noScheduleText;
        this.noScheduleView = noScheduleView;
        this.overview = overview;
        this.scheduleLottieView = scheduleLottieView;
        this.startDivider = startDivider;
        this.timeTableHeading = timeTableHeading;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes null for all eleven schedule views, so instances built by the factories report null
     * for them.
     */
    private ScheduleBinding(RelativeLayout rootView) {
        this(rootView, null, null, null, null, null, null, null, null, null, null);
    }

    /** tab_ask: the students/teachers tabs, the current/pending toggle, the list and its empty view. */
    public static ScheduleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_ask, parent, false);
        if (attachToParent) parent.addView(root);
        // The root is cast before any child lookup, so a layout whose root is not a RelativeLayout
        // fails with ClassCastException before require runs.
        ScheduleBinding b = new ScheduleBinding((RelativeLayout) root);
        // Fields are set one at a time. The first absent id throws, and the partly filled binding
        // is dropped because it is returned only after all eight assignments.
        b.tabLayout = require(root, R.id.tab_layout);
        b.toggleGroup = require(root, R.id.toggle_group);
        b.pendingButton = require(root, R.id.pending);
        b.recyclerView = require(root, R.id.recycler_view);
        b.addStudentCard = require(root, R.id.add_student_card);
        b.addStudentText = require(root, R.id.add_student_text);
        // require guarantees the include's root is non-null before NoStudentViewBinding.bind
        // receives it.
        b.noStudentView = NoStudentViewBinding.bind(require(root, R.id.no_student_view));
        b.progressBar = require(root, R.id.progress_bar);
        return b;
    }

    /** linked_account_creation: the bank account form. */
    public static ScheduleBinding inflateLinkedAccount(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.linked_account_creation, parent, false);
        if (attachToParent) parent.addView(root);
        ScheduleBinding b = new ScheduleBinding((RelativeLayout) root);
        // toolbar_layout is wrapped by ItemBinding.bind only once require has confirmed it exists.
        b.toolbarLayout = ItemBinding.bind(require(root, R.id.toolbar_layout));
        b.emailInput = require(root, R.id.email_input);
        b.instituteInput = require(root, R.id.institute_input);
        b.accountHolderName = require(root, R.id.account_holder_name);
        b.accountNumber = require(root, R.id.account_number);
        b.confirmAccountNumber = require(root, R.id.confirm_account_number);
        b.ifscInput = require(root, R.id.ifsc_input);
        b.accountType = require(root, R.id.account_type);
        b.save = require(root, R.id.save);
        b.progressBar = require(root, R.id.progress_bar);
        return b;
    }

    /**
     * A generic lookup shared by both factories. T is inferred from the field being assigned, and
     * findChildViewById returns it unchecked, so a view of another type throws ClassCastException
     * at the caller's assignment rather than here.
     */
    private static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // Turns the id into its resource name so the message names the absent view; a missing
            // save button, for example, gives a message ending in id/save.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}

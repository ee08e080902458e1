/*
 * Stores view references for two layout variants and, in bind, finds every required view of the
 * RelativeLayout-rooted variant by id. For each included sub-layout, bind finds the include first,
 * then its children, then builds a nested binding before it moves on. Lookups run one at a time in
 * a fixed order and stop at the first missing view. That stop throws NullPointerException with the
 * id's resource name, resolved through the resources of the view that was searched. Each
 * constructor sets variant, and getRoot uses it to choose which field to return.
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

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.midavel.learningapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputLayout;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binds the views of two layouts. Variant 1 is what bind builds from a RelativeLayout root.
 * Variant 0 is built directly from a LinearLayout root. One field can hold a different kind of
 * object in each variant, which is why several fields are typed Object or ViewBinding. For example,
 * topBar is an ImageView in variant 0 and a TopBarBinding in variant 1. Callers must cast
 * according to variant.
 */
public final class ClassDetailsBinding implements ViewBinding {
    // Selects which of the layouts sharing this class the instance binds.
    public final int variant;
    /**
     * In variant 0 this holds the first constructor argument, which getRoot returns as the root;
     * in variant 1 it holds the join_classroom_view LinearLayout found directly under the root.
     */
    public final LinearLayout joinClassroomView;
    public final Object topBar;
    /**
     * An ItemBinding in variant 0; the banner_view BannerViewPager in variant 1.
     */
    public final Object bannerView;
    /**
     * A MaterialCardView in variant 0; in variant 1 the ScheduleBinding built from the
     * schedule_layout include and its ten children.
     */
    public final Object schedule;
    /**
     * An ItemBinding in variant 0; the click_here_text TextView in variant 1.
     */
    public final Object clickHereText;
    /**
     * Typed ViewBinding because both variants store a binding here: an ItemBinding in variant 0
     * and the JoinClassroomBinding of the join_layout include in variant 1.
     */
    public final ViewBinding joinClassroom;
    /**
     * An ItemBinding in variant 0; the main_view RelativeLayout in variant 1.
     */
    public final Object mainView;
    /**
     * An ItemBinding in variant 0; in variant 1 the EmailLoginBinding made from the
     * membership_card include, whose root is cast to MaterialCardView.
     */
    public final ViewBinding membershipCard;
    /**
     * A StudentProfileBinding in variant 0; in variant 1 a ScreenBinding over the share_view
     * include.
     */
    public final ViewBinding share;
    /**
     * A RecyclerView in both variants, so no cast is needed; in variant 1 it is the root-level
     * recycler_view, not the calendar list inside the schedule include.
     */
    public final RecyclerView recyclerView;
    /**
     * Typed ViewGroup to fit both variants: the second LinearLayout argument in variant 0 and the
     * layout's RelativeLayout root in variant 1. Of the two constructors' instances, getRoot
     * returns this field only for variant 1.
     */
    public final ViewGroup root;
    /**
     * An ItemBinding in variant 0; in variant 1 whatever TitleBinding.bind returns for the
     * openWebsiteLayout view.
     */
    public final ViewBinding openWebsite;
    /**
     * A ModeViewBinding in variant 0; in variant 1 the StatCardBinding that
     * StatCardBinding.bindHowToUse builds from video_view.
     */
    public final ViewBinding video;
    /**
     * An ItemBinding in variant 0; in variant 1 a ScreenBinding over the overview_layout include,
     * whose root is cast to RelativeLayout.
     */
    public final ViewBinding overview;
    /**
     * An ItemBinding in variant 0; in variant 1 the progress_bar view, a RelativeLayout container
     * rather than a ProgressBar widget.
     */
    public final Object progressBar;

    /**
     * Performs no lookups, so the caller must pass views it has already found. The first
     * LinearLayout goes to joinClassroomView and becomes what getRoot returns; the second
     * LinearLayout goes to root.
     */
    public ClassDetailsBinding(LinearLayout linearLayout, ImageView imageView, ItemBinding itemBinding, MaterialCardView materialCardView, ItemBinding itemBinding2, ItemBinding itemBinding3, ItemBinding itemBinding4, ItemBinding itemBinding5, StudentProfileBinding studentProfileBinding, RecyclerView recyclerView, LinearLayout linearLayout2, ItemBinding itemBinding6, ModeViewBinding modeViewBinding, ItemBinding itemBinding7, ItemBinding itemBinding8) {
        this.variant = 0;
        this.joinClassroomView = linearLayout;
        this.topBar = imageView;
        this.bannerView = itemBinding;
        this.schedule = materialCardView;
        this.clickHereText = itemBinding2;
        this.joinClassroom = itemBinding3;
        this.mainView = itemBinding4;
        this.membershipCard = itemBinding5;
        this.share = studentProfileBinding;
        this.recyclerView = recyclerView;
        this.root = linearLayout2;
        this.openWebsite = itemBinding6;
        this.video = modeViewBinding;
        this.overview = itemBinding7;
        this.progressBar = itemBinding8;
    }

    /**
     * bind calls this after each of its own lookups has returned a non-null view. Arguments map to
     * fields by role, not by declaration order: for example, the eleventh argument, the
     * progress_bar RelativeLayout, is stored in progressBar rather than in the field declared
     * eleventh.
     */
    public ClassDetailsBinding(RelativeLayout relativeLayout, TopBarBinding topBarBinding, BannerViewPager bannerViewPager, TextView textView, LinearLayout linearLayout, JoinClassroomBinding joinClassroomBinding, RelativeLayout relativeLayout2, EmailLoginBinding emailLoginBinding, TitleBinding titleBinding, ScreenBinding screenBinding, RelativeLayout relativeLayout3, RecyclerView recyclerView, ScheduleBinding scheduleBinding, ScreenBinding screenBinding2, StatCardBinding statCardBinding) {
        this.variant = 1;
        this.root = relativeLayout;
        this.topBar = topBarBinding;
        this.bannerView = bannerViewPager;
        this.clickHereText = textView;
        this.joinClassroomView = linearLayout;
        this.joinClassroom = joinClassroomBinding;
        this.mainView = relativeLayout2;
        this.membershipCard = emailLoginBinding;
        this.openWebsite = titleBinding;
        this.overview = screenBinding;
        this.progressBar = relativeLayout3;
        this.recyclerView = recyclerView;
        this.schedule = scheduleBinding;
        this.share = screenBinding2;
        this.video = statCardBinding;
    }

    /**
     * Lookup order: app_top_bar and its four children, then banner_view, click_here_text,
     * join_classroom_view, and join_layout with its three children. Next come main_view,
     * membership_card with its four children, openWebsiteLayout, and overview_layout with its six
     * children. The walk ends with progress_bar, recycler_view, schedule_layout with its ten
     * children, share_view with its six children, and video_view. The first null ends the walk
     * with an exception, so no partly filled binding is ever returned.
     */
    public static ClassDetailsBinding bind(View rootView) {
        // Set just before whichever throw runs. Each of the seven throws asks a different view for
        // its resources: the view that the failed lookup searched in.
        String resourceName;
        // Each step records the id it looks up, so a missing view is reported by its resource name.
        int id = R.id.app_top_bar;
        // An include is found by its id in rootView, and its own children are then searched inside
        // it rather than in rootView. A child id that also appears elsewhere in the layout
        // therefore resolves to the copy inside this include.
        View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.app_top_bar);
        // Any break to this label, and any failed root-level lookup, reaches the final throw after
        // this block, which reports id through rootView's resources. A failure inside an include
        // never gets here, because each include section throws on its own first.
        missingInRoot: {
            if (findChildViewById != null) {
                // childId names the failed top bar child. The schedule section reuses it later and
                // relies on it still holding R.id.button, since a fully found top bar leaves it
                // unchanged.
                int childId = R.id.button;
                // The button is cast to MaterialButton here, while the schedule section casts a
                // view with the same id to MaterialCardView. Each cast applies only to the copy
                // inside its own include.
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(findChildViewById, R.id.button);
                if (materialButton != null) {
                    // nestedChildId follows the top bar children after the button and is copied
                    // into childId before the top bar error is thrown. The membership card section
                    // reuses this variable for its own errors.
                    int nestedChildId = R.id.details;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(findChildViewById, R.id.details);
                    if (linearLayout != null) {
                        nestedChildId = R.id.lottie_view;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(findChildViewById, R.id.lottie_view);
                        if (imageView != null) {
                            // The membership card looks it up again.
                            nestedChildId = com.midavel.learningapp.R.id.title;
                            TextView textView = (TextView) ViewBindings.findChildViewById(findChildViewById, com.midavel.learningapp.R.id.title);
                            if (textView != null) {
                                // The top bar include is cast to RelativeLayout, so an include
                                // root of another type fails with ClassCastException instead of
                                // the missing-view message.
                                TopBarBinding topBarBinding = new TopBarBinding((RelativeLayout) findChildViewById, materialButton, linearLayout, imageView, textView);
                                // From here on, id again tracks root-level lookups. It kept
                                // R.id.app_top_bar through the top bar section, which reports its
                                // own errors through childId.
                                id = R.id.banner_view;
                                BannerViewPager bannerViewPager = (BannerViewPager) ViewBindings.findChildViewById(rootView, R.id.banner_view);
                                // A break out of this block lands on the missingInRoot break that
                                // follows it, so the root-level throw reports id. For example,
                                // when the share include itself is absent, id is R.id.share_view.
                                missingAfterBanner: {
                                    if (bannerViewPager != null) {
                                        id = R.id.click_here_text;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.click_here_text);
                                        if (textView2 != null) {
                                            id = R.id.join_classroom_view;
                                            // This LinearLayout, found directly under the root,
                                            // becomes joinClassroomView in variant 1; it is a
                                            // separate lookup from the join_layout include that
                                            // follows.
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.join_classroom_view);
                                            if (linearLayout2 != null) {
                                                id = R.id.join_layout;
                                                // join_layout is an include; its three children are
                                                // searched within it and reported through
                                                // joinChildId and the include's own resources.
                                                View findChildViewById2 = ViewBindings.findChildViewById(rootView, R.id.join_layout);
                                                if (findChildViewById2 != null) {
                                                    int joinChildId = R.id.create_test_text;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(findChildViewById2, R.id.create_test_text);
                                                    if (textView3 != null) {
                                                        joinChildId = R.id.input_layout;
                                                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(findChildViewById2, R.id.input_layout);
                                                        if (textInputLayout != null) {
                                                            joinChildId = R.id.join_classroom;
                                                            MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(findChildViewById2, R.id.join_classroom);
                                                            if (materialCardView != null) {
                                                                // The include root is cast to LinearLayout to build
                                                                // JoinClassroomBinding from it and its three
                                                                // children.
                                                                JoinClassroomBinding joinClassroomBinding = new JoinClassroomBinding((LinearLayout) findChildViewById2, textView3, textInputLayout, materialCardView);
                                                                id = R.id.main_view;
                                                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.main_view);
                                                                // Leaving this block, by break or by a failed
                                                                // main_view or membership_card lookup, reaches the
                                                                // missingInRoot break after it and then the
                                                                // root-level throw.
                                                                missingAfterMainView: {
                                                                    if (relativeLayout != null) {
                                                                        id = R.id.membership_card;
                                                                        View findChildViewById3 = ViewBindings.findChildViewById(rootView, R.id.membership_card);
                                                                        if (findChildViewById3 != null) {
                                                                            // membershipChildId names each card child as it is
                                                                            // looked up; the else branches at the end of this
                                                                            // section copy it into nestedChildId, which the
                                                                            // card's throw uses.
                                                                            int membershipChildId = R.id.description;
                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(findChildViewById3, R.id.description);
                                                                            if (textView4 != null) {
                                                                                membershipChildId = R.id.membership_button;
                                                                                MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(findChildViewById3, R.id.membership_button);
                                                                                if (materialCardView2 != null) {
                                                                                    membershipChildId = R.id.membership_button_text;
                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(findChildViewById3, R.id.membership_button_text);
                                                                                    if (textView5 != null) {
                                                                                        // This lookup sets no id variable. If title is
                                                                                        // missing, control passes the else branches below
                                                                                        // without changing nestedChildId, which still holds
                                                                                        // R.id.title from the top bar's title lookup, so the
                                                                                        // message names title.
                                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(findChildViewById3, com.midavel.learningapp.R.id.title);
                                                                                        if (textView6 != null) {
                                                                                            // The card include is cast to MaterialCardView; the
                                                                                            // include root and its four children make the
                                                                                            // EmailLoginBinding.
                                                                                            EmailLoginBinding emailLoginBinding = new EmailLoginBinding((MaterialCardView) findChildViewById3, textView4, materialCardView2, textView5, textView6);
                                                                                            id = R.id.openWebsiteLayout;
                                                                                            View findChildViewById4 = ViewBindings.findChildViewById(rootView, R.id.openWebsiteLayout);
                                                                                            if (findChildViewById4 != null) {
                                                                                                // Binding this include is delegated to
                                                                                                // TitleBinding.bind, so any checks on its children
                                                                                                // happen there and not in this method.
                                                                                                TitleBinding titleBinding = TitleBinding.bind(findChildViewById4);
                                                                                                id = R.id.overview_layout;
                                                                                                View findChildViewById5 = ViewBindings.findChildViewById(rootView, R.id.overview_layout);
                                                                                                if (findChildViewById5 != null) {
                                                                                                    // overviewChildId names the failing child of
                                                                                                    // overview_layout. Its six children are looked up in
                                                                                                    // a fixed order, and the first null is reported
                                                                                                    // through the include's resources.
                                                                                                    int overviewChildId = R.id.class_id;
                                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(findChildViewById5, R.id.class_id);
                                                                                                    if (textView7 != null) {
                                                                                                        overviewChildId = R.id.copy_code;
                                                                                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(findChildViewById5, R.id.copy_code);
                                                                                                        if (imageView2 != null) {
                                                                                                            overviewChildId = R.id.divider;
                                                                                                            MaterialDivider materialDivider = (MaterialDivider) ViewBindings.findChildViewById(findChildViewById5, R.id.divider);
                                                                                                            if (materialDivider != null) {
                                                                                                                overviewChildId = R.id.overview;
                                                                                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(findChildViewById5, R.id.overview);
                                                                                                                if (textView8 != null) {
                                                                                                                    overviewChildId = R.id.share_class_id;
                                                                                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(findChildViewById5, R.id.share_class_id);
                                                                                                                    if (imageView3 != null) {
                                                                                                                        overviewChildId = R.id.start_divider;
                                                                                                                        MaterialDivider materialDivider2 = (MaterialDivider) ViewBindings.findChildViewById(findChildViewById5, R.id.start_divider);
                                                                                                                        if (materialDivider2 != null) {
                                                                                                                            // The overview include root is cast to
                                                                                                                            // RelativeLayout; its six children go to
                                                                                                                            // ScreenBinding in the order they were looked up.
                                                                                                                            ScreenBinding screenBinding = new ScreenBinding((RelativeLayout) findChildViewById5, textView7, imageView2, materialDivider, textView8, imageView3, materialDivider2, 2);
                                                                                                                            id = R.id.progress_bar;
                                                                                                                            // progress_bar is cast to RelativeLayout, so a view
                                                                                                                            // of another type with this id fails with
                                                                                                                            // ClassCastException.
                                                                                                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
                                                                                                                            if (relativeLayout2 != null) {
                                                                                                                                id = R.id.recycler_view;
                                                                                                                                // This is the root-level list stored as
                                                                                                                                // recyclerView; the schedule include's
                                                                                                                                // calendar_recycler_view is passed only into
                                                                                                                                // ScheduleBinding.
                                                                                                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                                                                                                                                if (recyclerView != null) {
                                                                                                                                    id = R.id.schedule_layout;
                                                                                                                                    // schedule_layout is an include whose failures reuse
                                                                                                                                    // childId and are resolved through the include's own
                                                                                                                                    // resources.
                                                                                                                                    View findChildViewById6 = ViewBindings.findChildViewById(rootView, R.id.schedule_layout);
                                                                                                                                    if (findChildViewById6 != null) {
                                                                                                                                        // This lookup sets no id of its own. childId still
                                                                                                                                        // holds R.id.button from the top bar's successful
                                                                                                                                        // button lookup, so a missing button here is
                                                                                                                                        // reported as button.
                                                                                                                                        MaterialCardView materialCardView3 = (MaterialCardView) ViewBindings.findChildViewById(findChildViewById6, R.id.button);
                                                                                                                                        if (materialCardView3 != null) {
                                                                                                                                            childId = R.id.calendar_recycler_view;
                                                                                                                                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(findChildViewById6, R.id.calendar_recycler_view);
                                                                                                                                            if (recyclerView2 != null) {
                                                                                                                                                // Three lookups in this section, create_test_text,
                                                                                                                                                // overview and start_divider, set no id beforehand;
                                                                                                                                                // their else branches below assign childId on
                                                                                                                                                // failure. For example, if overview is absent,
                                                                                                                                                // childId becomes R.id.overview, so the message
                                                                                                                                                // names overview rather than the no_schedule_view id
                                                                                                                                                // left from the lookup before it.
                                                                                                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(findChildViewById6, R.id.create_test_text);
                                                                                                                                                if (textView9 != null) {
                                                                                                                                                    childId = R.id.edit_timetable;
                                                                                                                                                    MaterialCardView materialCardView4 = (MaterialCardView) ViewBindings.findChildViewById(findChildViewById6, R.id.edit_timetable);
                                                                                                                                                    if (materialCardView4 != null) {
                                                                                                                                                        childId = R.id.no_schedule_text;
                                                                                                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(findChildViewById6, R.id.no_schedule_text);
                                                                                                                                                        if (textView10 != null) {
                                                                                                                                                            childId = R.id.no_schedule_view;
                                                                                                                                                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(findChildViewById6, R.id.no_schedule_view);
                                                                                                                                                            if (relativeLayout3 != null) {
                                                                                                                                                                TextView textView11 = (TextView) ViewBindings.findChildViewById(findChildViewById6, R.id.overview);
                                                                                                                                                                if (textView11 != null) {
                                                                                                                                                                    childId = R.id.schedule_lottie_view;
                                                                                                                                                                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(findChildViewById6, R.id.schedule_lottie_view);
                                                                                                                                                                    if (lottieAnimationView != null) {
                                                                                                                                                                        MaterialDivider materialDivider3 = (MaterialDivider) ViewBindings.findChildViewById(findChildViewById6, R.id.start_divider);
                                                                                                                                                                        if (materialDivider3 != null) {
                                                                                                                                                                            childId = R.id.time_table_heading;
                                                                                                                                                                            RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(findChildViewById6, R.id.time_table_heading);
                                                                                                                                                                            if (relativeLayout4 != null) {
                                                                                                                                                                                // Built from the include cast to RelativeLayout,
                                                                                                                                                                                // followed by its ten children in lookup order.
                                                                                                                                                                                ScheduleBinding scheduleBinding = new ScheduleBinding((RelativeLayout) findChildViewById6, materialCardView3, recyclerView2, textView9, materialCardView4, textView10, relativeLayout3, textView11, lottieAnimationView, materialDivider3, relativeLayout4);
                                                                                                                                                                                id = R.id.share_view;
                                                                                                                                                                                // The share include's children are tracked in
                                                                                                                                                                                // shareChildId. The else branches below copy it into
                                                                                                                                                                                // id, because that section's throw formats id.
                                                                                                                                                                                View findChildViewById7 = ViewBindings.findChildViewById(rootView, R.id.share_view);
                                                                                                                                                                                if (findChildViewById7 != null) {
                                                                                                                                                                                    // shareChildId starts at the first share child and
                                                                                                                                                                                    // is advanced before each later lookup.
                                                                                                                                                                                    int shareChildId = R.id.classroom_id;
                                                                                                                                                                                    TextView textView12 = (TextView) ViewBindings.findChildViewById(findChildViewById7, R.id.classroom_id);
                                                                                                                                                                                    if (textView12 != null) {
                                                                                                                                                                                        shareChildId = R.id.join_view;
                                                                                                                                                                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(findChildViewById7, R.id.join_view);
                                                                                                                                                                                        if (linearLayout3 != null) {
                                                                                                                                                                                            shareChildId = R.id.proceed_icon;
                                                                                                                                                                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(findChildViewById7, R.id.proceed_icon);
                                                                                                                                                                                            if (imageView4 != null) {
                                                                                                                                                                                                shareChildId = R.id.share_card;
                                                                                                                                                                                                MaterialCardView materialCardView5 = (MaterialCardView) ViewBindings.findChildViewById(findChildViewById7, R.id.share_card);
                                                                                                                                                                                                if (materialCardView5 != null) {
                                                                                                                                                                                                    shareChildId = R.id.share_icon;
                                                                                                                                                                                                    ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(findChildViewById7, R.id.share_icon);
                                                                                                                                                                                                    if (imageView5 != null) {
                                                                                                                                                                                                        // The share include holds a child with the same id,
                                                                                                                                                                                                        // share_view, as the include itself; this search
                                                                                                                                                                                                        // runs inside findChildViewById7 and so finds the
                                                                                                                                                                                                        // inner view. If that view is missing, no branch
                                                                                                                                                                                                        // updates id, which still holds R.id.share_view, so
                                                                                                                                                                                                        // the message names share_view.
                                                                                                                                                                                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(findChildViewById7, R.id.share_view);
                                                                                                                                                                                                        if (linearLayout4 != null) {
                                                                                                                                                                                                            // The share include root is cast to LinearLayout,
                                                                                                                                                                                                            // and its six children are passed in lookup order.
                                                                                                                                                                                                            ScreenBinding screenBinding2 = new ScreenBinding((LinearLayout) findChildViewById7, textView12, linearLayout3, imageView4, materialCardView5, imageView5, linearLayout4, 4);
                                                                                                                                                                                                            id = R.id.video_view;
                                                                                                                                                                                                            View findChildViewById8 = ViewBindings.findChildViewById(rootView, R.id.video_view);
                                                                                                                                                                                                            if (findChildViewById8 != null) {
                                                                                                                                                                                                                // video_view is bound by
                                                                                                                                                                                                                // StatCardBinding.bindHowToUse, so any checks on its
                                                                                                                                                                                                                // children happen there.
                                                                                                                                                                                                                StatCardBinding statCardBinding = StatCardBinding.bindHowToUse(findChildViewById8);
                                                                                                                                                                                                                // Every lookup has succeeded; rootView is cast to
                                                                                                                                                                                                                // RelativeLayout and the locals are passed to the
                                                                                                                                                                                                                // variant 1 constructor in its parameter order.
                                                                                                                                                                                                                return new ClassDetailsBinding((RelativeLayout) rootView, topBarBinding, bannerViewPager, textView2, linearLayout2, joinClassroomBinding, relativeLayout, emailLoginBinding, titleBinding, screenBinding, relativeLayout2, recyclerView, scheduleBinding, screenBinding2, statCardBinding);
                                                                                                                                                                                                            }
                                                                                                                                                                                                            // Reached only when video_view is missing. The break
                                                                                                                                                                                                            // lands after missingAfterMainView, and the
                                                                                                                                                                                                            // missingInRoot break then leads to the root throw
                                                                                                                                                                                                            // with id equal to R.id.video_view.
                                                                                                                                                                                                            break missingAfterMainView;
                                                                                                                                                                                                        }
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        // Each else branch in this chain copies the failed
                                                                                                                                                                                                        // share child's id into id, so the throw below names
                                                                                                                                                                                                        // that child.
                                                                                                                                                                                                        id = shareChildId;
                                                                                                                                                                                                    }
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    id = shareChildId;
                                                                                                                                                                                                }
                                                                                                                                                                                            } else {
                                                                                                                                                                                                id = shareChildId;
                                                                                                                                                                                            }
                                                                                                                                                                                        } else {
                                                                                                                                                                                            id = shareChildId;
                                                                                                                                                                                        }
                                                                                                                                                                                    } else {
                                                                                                                                                                                        id = shareChildId;
                                                                                                                                                                                    }
                                                                                                                                                                                    // Share errors are resolved through the share
                                                                                                                                                                                    // include's resources, using id as set by the
                                                                                                                                                                                    // branches above.
                                                                                                                                                                                    resourceName = findChildViewById7.getResources().getResourceName(id);
                                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                }
                                                                                                                                                                                // Reached when share_view itself is missing; id
                                                                                                                                                                                // still holds R.id.share_view for the root-level
                                                                                                                                                                                // throw.
                                                                                                                                                                                break missingAfterBanner;
                                                                                                                                                                            }
                                                                                                                                                                        } else {
                                                                                                                                                                            // start_divider was looked up without setting
                                                                                                                                                                            // childId, so it is set here for the schedule error.
                                                                                                                                                                            childId = R.id.start_divider;
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                } else {
                                                                                                                                                                    // overview was looked up without setting childId, so
                                                                                                                                                                    // it is set here.
                                                                                                                                                                    childId = R.id.overview;
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    // create_test_text was looked up without setting
                                                                                                                                                    // childId, so it is set here.
                                                                                                                                                    childId = R.id.create_test_text;
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                        // Schedule error: childId names the first of the
                                                                                                                                        // include's ten children that was missing.
                                                                                                                                        resourceName = findChildViewById6.getResources().getResourceName(childId);
                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                            // Reached when progress_bar, recycler_view or
                                                                                                                            // schedule_layout is missing at root level, or after
                                                                                                                            // a later section broke out; id holds the last
                                                                                                                            // root-level id set.
                                                                                                                            break missingInRoot;
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                    // Overview error, resolved through the overview
                                                                                                    // include's resources using overviewChildId.
                                                                                                    resourceName = findChildViewById5.getResources().getResourceName(overviewChildId);
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                }
                                                                                            }
                                                                                            // Reached when openWebsiteLayout or overview_layout
                                                                                            // is missing, or after a later section broke out;
                                                                                            // the break passes through to the root-level throw.
                                                                                            break missingAfterMainView;
                                                                                        }
                                                                                    } else {
                                                                                        // These else branches copy membershipChildId into
                                                                                        // nestedChildId so the throw below uses a single
                                                                                        // variable for every card child.
                                                                                        nestedChildId = membershipChildId;
                                                                                    }
                                                                                } else {
                                                                                    nestedChildId = membershipChildId;
                                                                                }
                                                                            } else {
                                                                                nestedChildId = membershipChildId;
                                                                            }
                                                                            // Membership card error, resolved through the card
                                                                            // include's resources.
                                                                            resourceName = findChildViewById3.getResources().getResourceName(nestedChildId);
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                        }
                                                                    }
                                                                }
                                                                // Reached when main_view or membership_card is
                                                                // missing, or after a later section broke out; id
                                                                // holds the last root-level id set.
                                                                break missingInRoot;
                                                            }
                                                        }
                                                    }
                                                    // Join error: joinChildId names the first missing of
                                                    // the include's three children.
                                                    resourceName = findChildViewById2.getResources().getResourceName(joinChildId);
                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached when banner_view, click_here_text, join_classroom_view
                                // or join_layout is missing, or after a later section broke out.
                                break missingInRoot;
                            }
                        }
                    }
                    // Copies the id of the failed top bar child that followed the button. When the
                    // button itself is missing this step is skipped, and childId stays
                    // R.id.button.
                    childId = nestedChildId;
                }
                // Top bar error, resolved through the top bar include's resources.
                resourceName = findChildViewById.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Root-level error. Resources.getResourceName returns the full name in package:type/entry
        // form, so a missing banner_view produces a message whose name ends in id/banner_view.
        resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Variant 0 returns joinClassroomView because that constructor stores the layout root
        // there. Every other variant returns root cast to RelativeLayout, which matches what the
        // variant 1 constructor stores.
        switch (this.variant) {
            case 0:
                return this.joinClassroomView;
            default:
                return (RelativeLayout) this.root;
        }
    }
}

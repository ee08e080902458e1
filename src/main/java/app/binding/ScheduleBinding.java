package app.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

/** The schedule_layout include of smart_home_page, bound by ClassDetailsBinding. */
public final class ScheduleBinding implements ViewBinding {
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
}

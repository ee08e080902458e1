package app.listeners;

import com.midavel.theteachingapp.LockScreenActivity;
import com.midavel.theteachingapp.dapp.ui.common.fragments.IntroRatingFragment;

public final class LockScreenRatingListener implements IntroRatingFragment.RatingListener {
    public final LockScreenActivity activity;

    public LockScreenRatingListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Any rating, whatever i is, finishes the activity and removes its task from the recents list.
     */
    @Override
    public void onRatingSelected(int i) {
        // The intro call is over: its recording goes up before the screen closes.
        activity.uploadDemoRecordings();
        activity.finishAndRemoveTask();
    }
}

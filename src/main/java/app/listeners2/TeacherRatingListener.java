package app.listeners2;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.k_2;

import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.common.fragments.IntroRatingFragment;
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen;
import app.model3.UserProfile;
import app.dialogs.DialogClickListener2;
import alert.AlertDialogBuilder;

/**
 * Handles a rating from IntroRatingFragment on the StudentWaitingScreen. It passes the given
 * fragment manager to whichever dialog follows.
 */
public final class TeacherRatingListener implements IntroRatingFragment.RatingListener {

    public final k_2 fragmentManager;
    public final StudentWaitingScreen screen;

    public TeacherRatingListener(StudentWaitingScreen screen, k_2 fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.screen = screen;
    }

    @Override
    public final void onRatingSelected(int rating) {
        int insideLocalNoValue;
        k_2 localFragmentManager = fragmentManager;
        StudentWaitingScreen localStudentWaitingScreen = screen;
        // Ratings of 3 and up ask whether to study with this teacher. A rating of 2 or below,
        // including zero or a negative one, goes to the teacher-ready dialog.
        if (rating > 2) {
            insideLocalNoValue = StudentWaitingScreen.NO_VALUE;
            String name;
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(localFragmentManager);
            UserProfile userProfile = localStudentWaitingScreen.getMainViewModel().userProfile;
            if (userProfile != null) {
                name = userProfile.getName();
            } else {
                name = null;
            }
            // A missing profile leaves name null, so the title reads "Hello null".
            AlertDialogBuilder titledBuilder = alertDialogBuilder.setTitle("Hello " + name);
            AlertController.AlertParams params = titledBuilder.params;
            params.f = "Do you want to study with this teacher?";
            params.m = false;
            // Any dismissal of this dialog runs StudentWaitingDismissListener.
            params.mOnDismissListener = new StudentWaitingDismissListener();
            titledBuilder.setPositiveButton(localStudentWaitingScreen.getString(R.string.yes), new ClassroomOrBackStackDialogListener(localStudentWaitingScreen, 0));
            titledBuilder.setNegativeButton(localStudentWaitingScreen.getString(R.string.no), new DialogClickListener2(2, localStudentWaitingScreen, localFragmentManager));
            titledBuilder.show();
        } else {
            insideLocalNoValue = StudentWaitingScreen.NO_VALUE;
            localStudentWaitingScreen.showTeacherReadyDialog(localFragmentManager);
        }
    }
}

/*
 * Handles a rating chosen in an intro rating fragment on the student waiting screen. A rating
 * above 2 opens a confirmation dialog that greets the student, and its yes and no buttons hand
 * control to two other dialog listeners. Any lower rating asks the screen to show its
 * teacher-ready dialog instead.
 */
package app.listeners2;

import androidx.fragment.app.FragmentActivity;

import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.common.fragments.IntroRatingFragment;
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen;
import app.model3.UserProfile;
import app.dialogs.DialogClickListener2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class TeacherRatingListener implements IntroRatingFragment.RatingListener {

    /**
     * Despite its name this is the activity, used as the dialog builder's context and passed on to
     * the negative-button listener.
     */
    public final FragmentActivity fragmentManager;
    public final StudentWaitingScreen screen;

    public TeacherRatingListener(StudentWaitingScreen screen, FragmentActivity fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.screen = screen;
    }

    @Override
    public final void onRatingSelected(int rating) {
        int insideLocalNoValue;
        FragmentActivity localFragmentManager = fragmentManager;
        StudentWaitingScreen localStudentWaitingScreen = screen;
        // For example, rating 3 opens the dialog, while rating 2, 0 or a negative value goes to
        // showTeacherReadyDialog.
        if (rating > 2) {
            insideLocalNoValue = StudentWaitingScreen.NO_VALUE;
            String name;
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(localFragmentManager);
            UserProfile userProfile = localStudentWaitingScreen.getMainViewModel().getStudent();
            // A missing student profile leaves name null, which string concatenation renders as
            // the title Hello null.
            if (userProfile != null) {
                name = userProfile.getName();
            } else {
                name = null;
            }
            MaterialAlertDialogBuilder titledBuilder = alertDialogBuilder.setTitle("Hello " + name);
            titledBuilder.setMessage("Do you want to study with this teacher?");
            // The dialog cannot be cancelled, so back presses and outside taps leave it open; it
            // closes through its buttons.
            titledBuilder.setCancelable(false);
            titledBuilder.setOnDismissListener(new StudentWaitingDismissListener());
            titledBuilder.setPositiveButton(localStudentWaitingScreen.getString(R.string.yes), new ClassroomOrBackStackDialogListener(localStudentWaitingScreen, 0));
            titledBuilder.setNegativeButton(localStudentWaitingScreen.getString(R.string.no), new DialogClickListener2(2, localStudentWaitingScreen, localFragmentManager));
            titledBuilder.show();
        } else {
            insideLocalNoValue = StudentWaitingScreen.NO_VALUE;
            localStudentWaitingScreen.showTeacherReadyDialog(localFragmentManager);
        }
    }
}

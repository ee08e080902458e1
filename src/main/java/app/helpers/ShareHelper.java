/*
 * Builds the invite and share text for a classroom from string resources and fixed links.
 * shareClassroomInvite sends its own message through a chooser. appendClassroomShareText only
 * writes into a caller's StringBuilder, leaving the sending to the caller. Both reuse
 * AppUtils.getPlayStoreUrl so the Android link follows the installed package name.
 */
package app.helpers;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.model3.ClassroomData;
import com.midavel.learningapp.R;

public final class ShareHelper {

    /**
     * The message is assembled as: invite line with the class name, then the Play Store link, then
     * the iOS link, then the website. Blank lines separate the sections. It is sent as text/plain
     * through a system chooser titled by share_this_app.
     */
    public static void shareClassroomInvite(FragmentActivity activity, String className) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String youHaveBeenInvited = activity.getString(R.string.you_have_been_invited);
        String toSetupTheClassroom = activity.getString(R.string.to_setup_classroom);
        String itsEasyToUse = activity.getString(R.string.it_easy_to_use);
        String playStoreLink = AppUtils.getPlayStoreUrl(activity);
        String iosAppLink = activity.getString(R.string.ios_app_link);
        String websiteLink = activity.getString(R.string.website_link);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                youHaveBeenInvited + " " + className + " " + toSetupTheClassroom + "\n\n" +
                        itsEasyToUse + " " + playStoreLink + "\n\n" +
                        iosAppLink + " " + "https://apps.apple.com/us/app/sample-classes/id1000000000" + "\n\n" +
                        websiteLink + " " + "https://www.school-site.example/"
        );
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_this_app)));
    }

    /**
     * Appends to the given builder without clearing it, so any earlier content stays in front. The
     * order is: teacher line, then class name, then subject, then the Play Store, iOS and website
     * links. Every block ends in a blank line, so text appended later starts on its own paragraph.
     */
    public static void appendClassroomShareText(StringBuilder sb, ClassroomData classroomData, FragmentActivity activity) {
        sb.append(activity.getString(R.string.your_teacher));
        sb.append(" ");
        sb.append(classroomData.getCreatorName());
        sb.append(" ");
        sb.append(activity.getString(R.string.has_invited_you_to));
        sb.append("\n\n");
        sb.append(activity.getString(R.string.share_classroom));
        sb.append(" ");
        sb.append(classroomData.getName());
        sb.append("\n");
        sb.append(activity.getString(R.string.subject_in_share));
        sb.append(" ");
        sb.append(classroomData.getSubjectName());
        sb.append("\n\n");
        sb.append(activity.getString(R.string.to_join_the_classroom_download));
        sb.append(" ");
        sb.append(AppUtils.getPlayStoreUrl(activity));
        sb.append("\n\n");
        sb.append(activity.getString(R.string.ios_app_link));
        sb.append(" ");
        sb.append("https://apps.apple.com/us/app/sample-classes/id1000000000");
        sb.append("\n\n");
        sb.append(activity.getString(R.string.website_link));
        sb.append(" ");
        sb.append("https://www.school-site.example/");
        sb.append("\n\n");
    }

}

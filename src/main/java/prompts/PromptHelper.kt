/*
 * Shows the rating dialog unless one of two stored settings says to skip it.
 */
package prompts

import androidx.fragment.app.FragmentActivity
import app.dialogs.RatingDialogFragment
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser

/** Home's startup prompt when no pricing dialog was shown: the app rating dialog, asked until a rating time is stored. */
object PromptHelper {
    @JvmStatic
    fun showStartupPrompt(activity: FragmentActivity, userType: AppUser?) {
        // Only an explicit false skips the prompt; a null main-keys object or a null flag lets the
        // dialog show.
        if (SharedPreferenceHelper.getMainKeys(activity)?.askAndroidRatingLearningApp == false) return
        // Any stored value under this key stops the prompt for as long as the key remains.
        if (SharedPreferenceHelper.getPreferences(activity).contains("app_rating_time")) return
        RatingDialogFragment().show(activity.supportFragmentManager, "RatingDialogFragment")
    }
}

/*
 * Stateless static helpers for an Android screen. They cover time formatting, clipboard copy and
 * read, device id, country and screen-size lookups, and Play Store links. They also map a schedule
 * Day to colour resources and pick a random profile icon colour. Most lookups catch every
 * exception and return a fallback ("", false or the input) instead of throwing. ShareHelper builds
 * its store links with getPlayStoreUrl.
 */
package app.helpers;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.schedule.Day;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public final class AppUtils {

    /**
     * Converts 24-hour "HH:mm" text to 12-hour text with an AM/PM marker, e.g. "14:05" becomes
     * "02:05 PM". The marker text follows the default locale. On a parse failure the input is
     * returned unchanged.
     */
    public static String formatTime(String originalTime) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
            Date date = inputFormat.parse(originalTime);
            String formattedTime = outputFormat.format(date);
            return formattedTime;
        } catch (Exception e) {
            e.printStackTrace();
            return originalTime;
        }
    }

    public static void copyToClipboard(FragmentActivity activity, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, label + " Copied", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads only the first item of the primary clip, and only when the clip is plain text. Any
     * other clip leaves the text empty, which then fails the check below.
     */
    public static String getClipboardPhoneNumber(FragmentActivity activity) {
        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String textFromClipboard = "";
            if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                textFromClipboard = item.getText().toString();
            }
            // Accepts exactly ten digits and nothing else, so "9876543210" passes while
            // "98765-43210" or a nine-digit value shows the toast and yields "". An exception
            // returns "" without a toast.
            if (textFromClipboard.length() == 10 && textFromClipboard.matches("[0-9]+")) {
                return textFromClipboard;
            } else {
                Toast.makeText(activity, activity.getString(R.string.id_should_be_10_digit_number), Toast.LENGTH_LONG).show();
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Returns "" when the lookup throws, so callers can treat empty as "no id".
     */
    public static String getAndroidId(ContextWrapper activity) {
        try {
            return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Lowercases a non-empty ISO code. A null or empty value is returned as it came.
     */
    public static String getNetworkCountryCode(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String CountryISO = telMgr.getNetworkCountryIso();
        if (CountryISO != null && CountryISO.length() > 0) {
            CountryISO = CountryISO.toLowerCase();
        }
        return CountryISO;
    }

    /**
     * Estimates the diagonal in inches from pixel size divided by dpi on each axis. For 1080x2400
     * at 400 dpi: x = 2.7, y = 6.0, sqrt(7.29 + 36) ≈ 6.58, which is at least 6.5, so the device
     * counts as a tablet. Any failure returns false.
     */
    public static boolean isTablet(FragmentActivity fragmentActivity) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            float y = dm.heightPixels / dm.ydpi;
            float x = dm.widthPixels / dm.xdpi;
            double screenInches = Math.sqrt(y * y + x * x);
            return screenInches >= 6.5;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getPlayStoreUrl(FragmentActivity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    /**
     * Returns a colour resource id, not a resolved colour value. Any Day outside the seven listed
     * cases gets the amber fallback, and a null day throws at the switch.
     */
    public static int getDayCardColor(Day selectedDay) {
        switch (selectedDay) {
            case MONDAY:
                return R.color.home_monday_card_color;
            case TUESDAY:
                return R.color.home_tuesday_card_color;
            case WEDNESDAY:
                return R.color.home_wednesday_card_color;
            case THURSDAY:
                return R.color.home_thursday_card_color;
            case FRIDAY:
                return R.color.home_friday_card_color;
            case SATURDAY:
                return R.color.home_saturday_card_color;
            case SUNDAY:
                return R.color.home_sunday_card_color;
            default:
                return R.color.amber_50;
        }
    }

    /**
     * Text colour counterpart of getDayCardColor. It also returns a resource id and falls back to
     * a darker amber.
     */
    public static int getDayTextColor(Day selectedDay) {
        switch (selectedDay) {
            case MONDAY:
                return R.color.home_monday_text_color;
            case TUESDAY:
                return R.color.home_tuesday_text_color;
            case WEDNESDAY:
                return R.color.home_wednesday_text_color;
            case THURSDAY:
                return R.color.home_thursday_text_color;
            case FRIDAY:
                return R.color.home_friday_text_color;
            case SATURDAY:
                return R.color.home_saturday_text_color;
            case SUNDAY:
                return R.color.home_sunday_text_color;
            default:
                return R.color.amber_900;
        }
    }


    /**
     * Draws 0..353 and maps 50-wide ranges to background resources, e.g. 120 falls in 100..150 and
     * gives the third colour. Values not caught by a range fall through to the final else. Each
     * call uses a new Random.
     */
    public static int randomProfileIconColor() {
        Random rand = new Random();
        int randomNum = rand.nextInt(354);
        if (randomNum < 50) {
            return R.color.profile_icon_background_one;
        } else if (randomNum > 50 && randomNum < 100) {
            return R.color.profile_icon_background_second;
        } else if (randomNum > 100 && randomNum < 150) {
            return R.color.profile_icon_background_third;
        } else if (randomNum > 150 && randomNum < 200) {
            return R.color.profile_icon_background_forth;
        } else if (randomNum > 250 && randomNum < 300) {
            return R.color.profile_icon_background_fifth;
        } else if (randomNum > 300 && randomNum < 350) {
            return R.color.profile_icon_background_one;
        } else {
            return R.color.profile_icon_background_third;
        }

    }

}

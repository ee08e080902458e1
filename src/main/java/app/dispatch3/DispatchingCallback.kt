/*
 * Handles two kinds of UI callback in one class: picks from a PowerMenu shown in a JitsiActivity,
 * and tab setup for a TabLayoutMediator in FindTeacherTabFragment. Each method casts the shared
 * target to the type it expects, so an instance only works as the callback whose target type it
 * was built with. The menu handler closes the popup, then reads the item's LiveClassMenuType tag
 * and calls the activity, sets flags or sends a local broadcast. The tab handler gives each known
 * position a label and an icon.
 */
package app.dispatch3

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.listeners.DismissListener
import app.listeners.ChoiceDialogListener
import app.listeners.ShareDialogListener
import app.listeners.MiscHelpers
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem

import com.midavel.learningapp.R
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.FindTeacherTabFragment
import com.midavel.theteachingapp.enums.LiveClassMenuType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import org.jitsi.meet.sdk.BroadcastIntentHelper
import org.webrtc.ContextUtils

/**
 * One object serving several single-method callbacks; [kind] selects the behaviour
 * of the methods that are shared between more than one caller.
 */
class DispatchingCallback(
    val target: Any?,
    val kind: Int,
) : OnMenuItemClickListener<PowerMenuItem>,
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onItemClick(position: Int, item: PowerMenuItem) {
        // The cast throws ClassCastException if this instance was built with any other kind of
        // target.
        val activity = target as JitsiActivity
        val menuItem = item
        // The popup is marked and closed before the action runs, so it is already gone when an
        // action opens a dialog or leaves the screen.
        activity.powerMenu.setSelectedPosition(position)
        activity.powerMenu.dismiss()
        // An item whose tag is not a LiveClassMenuType makes this cast throw; types with no branch
        // below reach the empty else and do nothing.
        val type = menuItem.tag as LiveClassMenuType
        when (type) {
            LiveClassMenuType.WHITE_BOARD -> activity.notifyWhiteBoardOpened()

            LiveClassMenuType.RESUME_RECORDING -> {
                // The status text is shown whether or not a recorder exists.
                activity.hbRecorder?.resumeScreenRecording()
                activity.showToast("Resume")
            }

            LiveClassMenuType.PAUSE_RECORDING -> {
                activity.hbRecorder?.pauseScreenRecording()
                activity.showToast("Paused")
            }

            LiveClassMenuType.START_RECORDING -> {
                // Premium users can always record; others depend on a stored flag. For example, a
                // non-premium user with no stored main keys gets null from the safe call, the
                // elvis turns it into false, and the refusal dialog below is shown.
                val canRecord =
                    if (JitsiActivity.isPremium) {
                        true
                    } else {
                        SharedPreferenceHelper.getMainKeys(activity)?.allowRecordingForFree ?: false
                    }
                if (canRecord) {
                    activity.startScreenCapture()
                } else {
                    val title = activity.getString(R.string.for_premium_users)
                    val message = activity.getString(R.string.only_premium_users_can_record_live_lectures)
                    val builder = MaterialAlertDialogBuilder(activity).setTitle(title)
                    builder.setMessage(message)
                    // This refusal dialog is built the same way as the one in the desktop-link
                    // branch; only the message differs.
                    builder.setOnDismissListener(DismissListener(activity, 1, false))
                    MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                }
            }

            LiveClassMenuType.STOP_RECORDING -> {
                activity.stopRecording()
                activity.showToast("Recording Stopped")
            }

            LiveClassMenuType.DESKTOP_LINK -> {
                if (JitsiActivity.isPremium) {
                    // Premium users see the meeting URL with Copy and Share buttons, each handled
                    // by a listener given the activity.
                    val builder = MaterialAlertDialogBuilder(activity).setTitle("Open below link in Desktop.")
                    builder.setMessage(JitsiActivity.meetingUrl)
                    builder.setOnDismissListener { }
                    builder.setPositiveButton("Copy", ChoiceDialogListener(activity, 0))
                    builder.setNegativeButton("Share", ShareDialogListener(activity, 0))
                    builder.show()
                } else {
                    val title = activity.getString(R.string.for_premium_users)
                    val message =
                        activity.getString(R.string.only_premium_users_can_conduct_live_classes_from_their_desktop)
                    val builder = MaterialAlertDialogBuilder(activity).setTitle(title)
                    builder.setMessage(message)
                    builder.setOnDismissListener(DismissListener(activity, 1, false))
                    MiscHelpers.showOkDialog(4, builder, activity.getString(R.string.ok))
                }
            }

            LiveClassMenuType.SHARE_RESOURCES -> {
                // The static flag is set before the back press, so it is already in place while
                // the activity starts to leave.
                MainActivity.shareResourcesRequested = true
                activity.onBackPressed()
            }

            LiveClassMenuType.SHARE_TEST -> {
                MainActivity.shareTestRequested = true
                activity.onBackPressed()
            }

            LiveClassMenuType.SHARE_SCREEN -> {
                // Both state flags are set before the toggle broadcast is sent, through the
                // application context from WebRTC's ContextUtils.
                activity.shareScreenRequested = true
                activity.isScreenSharing = true
                val intent = BroadcastIntentHelper.buildToggleScreenShareIntent(true)
                LocalBroadcastManager.getInstance(ContextUtils.getApplicationContext()).sendBroadcast(intent)
            }

            LiveClassMenuType.SHARE_SCREEN_STOP -> {
                // shareScreenRequested is not cleared here; it keeps whatever value the start
                // branch gave it.
                activity.isScreenSharing = false
                activity.shareScreenStarted = false
                val intent = BroadcastIntentHelper.buildToggleScreenShareIntent(false)
                LocalBroadcastManager.getInstance(ContextUtils.getApplicationContext()).sendBroadcast(intent)
            }

            else -> {}
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as FindTeacherTabFragment
        // Only positions 0 to 2 are handled; a tab at any other position keeps no text or icon
        // from here. If the fragment has no activity, the safe call passes null and the tab gets
        // no icon.
        when (position) {
            0 -> {
                tab.setText(fragment.getString(R.string.post_details))
                tab.setIcon(fragment.activity?.getDrawable(R.drawable.icon_details))
            }

            1 -> {
                tab.setText(fragment.getString(R.string.applied_teacher))
                tab.setIcon(fragment.activity?.getDrawable(R.drawable.icon_shortlist))
            }

            2 -> {
                tab.setText(fragment.getString(R.string.chat))
                tab.setIcon(fragment.activity?.getDrawable(R.drawable.icon_messages))
            }
        }
    }

}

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
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import org.webrtc.ContextUtils

import com.google.internal.firebase.inappmessaging.v1.`CampaignProto$ThickContent`

import io.reactivex.internal.operators.maybe.MaybeCreate
import io.reactivex.internal.operators.maybe.MaybeFlatten
import io.reactivex.internal.operators.maybe.MaybeObserveOn
import io.reactivex.internal.operators.maybe.MaybeToFlowable
import io.reactivex.internal.operators.maybe.MaybeZipArray

import kotlin.math.pow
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
        val activity = target as JitsiActivity
        val menuItem = item
        // The menu selection is recorded and the menu handled before the chosen action runs.
        activity.powerMenu.setSelectedPosition(position)
        activity.powerMenu.dismiss()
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
                // Premium users can always record. Everyone else needs allowRecordingForFree, and
                // missing app settings count as not allowed.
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
                // The static flag is set before onBackPressed, so it is already true when this
                // activity goes back.
                MainActivity.shareResourcesRequested = true
                activity.onBackPressed()
            }

            LiveClassMenuType.SHARE_TEST -> {
                MainActivity.shareTestRequested = true
                activity.onBackPressed()
            }

            LiveClassMenuType.SHARE_SCREEN -> {
                // Both flags are set before the toggle broadcast is sent.
                activity.shareScreenRequested = true
                activity.isScreenSharing = true
                val intent = BroadcastIntentHelper.buildToggleScreenShareIntent(true)
                LocalBroadcastManager.getInstance(ContextUtils.getApplicationContext()).sendBroadcast(intent)
            }

            LiveClassMenuType.SHARE_SCREEN_STOP -> {
                // Stopping clears isScreenSharing and shareScreenStarted but leaves
                // shareScreenRequested unchanged.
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
        // Positions outside 0 to 2 leave the tab unconfigured. If the fragment has no activity,
        // the icon is set to null.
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
    override fun execute(): Any? {
        val initializer = target as bl.g_2
        // Every context returned by u() is passed to c.a with 1, and the result is always null.
        for (transportContext in initializer.b.u()) {
            initializer.c.a(transportContext, 1)
        }
        return null
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? =
        when (kind) {
            0 -> {
                val repeating = target as p_2
                // The work is posted to repeating.c, and the string is returned straight away
                // without waiting for it to run.
                repeating.c.execute(l_2(0, repeating, completer))
                "updateSessionConfigAsync"
            }

            1 -> {
                (target as c0_2.e_2).a = completer
                "waitFor3AResult"
            }

            else -> {
                val session = target as CaptureSession
                // The check and the store of the completer happen under session.a. They require
                // that no release completer was stored before.
                synchronized(session.a) {
                    bo.a_2.J("Release completer expected to be null", session.n == null)
                    session.n = completer
                    "Release[session=$session]"
                }
            }
        }

    override fun invoke(listener: Any?) {
        when (kind) {
            8 -> {
                val events = target as androidx.media3.exoplayer.f_2.b_2
                (listener as l5.r_2.c_2).X(events.`this$0`.O)
            }

            // Kind 9 ignores the listener.
            9 -> {}

            17 -> {
                val attributes = target as com.google.android.exoplayer2.audio.a_2
                (listener as com.google.android.exoplayer2.w_2.c_2).g0(attributes)
            }

            else -> {
                val metadata = target as Metadata
                (listener as com.google.android.exoplayer2.w_2.c_2).x(metadata)
            }
        }
    }

    override fun l(x: Double): Double {
        val params = target as g2.m_2
        // This is piecewise. At x >= e it uses (b·x + c)^a + f, and below e it uses the line d·x +
        // g. For example, a = 2, b = 1, c = 0, f = 0, e = 0.5 and x = 0.5 give 0.25.
        return if (x >= params.e) {
            (params.b * x + params.c).pow(params.a) + params.f
        } else {
            params.d * x + params.g
        }
    }

    override fun then(task: Task<Any?>): Any? =
        when (kind) {
            19 -> {
                val enqueued: Boolean
                if (task.isSuccessful) {
                    val result = task.result as lr.t_2
                    val logger = qg.y_2.e
                    logger.j("Crashlytics report successfully enqueued to DataTransport: " + result.c())
                    val file = result.b()
                    // The report file is removed only after a successful enqueue. A failed delete
                    // is just logged, and true is still returned.
                    if (file.delete()) {
                        logger.j("Deleted report file: " + file.path)
                    } else {
                        logger.p("Crashlytics could not delete report file: " + file.path, null)
                    }
                    enqueued = true
                } else {
                    // On failure the file is left in place and false is returned.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                        task.exception)
                    enqueued = false
                }
                enqueued
            }

            else -> (target as com.google.firebase.functions.a_2).c.getContext()
        }

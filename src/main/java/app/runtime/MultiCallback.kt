package app.runtime

import actions.Action
import alerts.AlertBuilder
import analytics.EventLogger
import android.content.Context
import android.database.Cursor
import android.graphics.ColorSpace
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment
import camera.CameraRunnable
import capture.RepeatingRequestTracker
import capturing.CaptureTracker
import com.midavel.learningapp.R
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.FindStudentTabFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import deferredevents.DeferredEventProxy
import dialogs.DismissListener
import exo.ExoListeners
import exo.ExoUtil
import exostate.ExoSnapshot
import functions.BiConsumer
import functions.Consumer
import graphics.DoubleTransform
import integrity.IntegrityChecker
import integrity.NonceResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.RejectedExecutionException
import listeners.ActivityClickListener
import media.MediaListeners
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport
import playback.PlaybackSnapshot
import player.PlayerEvents
import player.PlayerSettings
import ranges.coerceInDouble
import scheduling.TaskRunner
import seeking.SeekHelper
import seeking.StreamInfo
import sources.SourceEvents
import state.HeldValue
import store.EventStore
import sync.SyncGuard
import tasks.UiTask
import transforms.Mapper
import wrapping.Wrappers

// Each instance forwards to [target]; [kind] selects which behaviour applies.
class MultiCallback(val target: Any?, val kind: Int) : Consumer<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>, RepeatingRequestTracker.Listener, DoubleTransform,
    MediaListeners.Event<Any?>, androidx.media3.exoplayer.k_2.a_2, androidx.media3.exoplayer.source.l_2.a_2,
    SourceEvents.Listener, Action, TabLayoutMediator.TabConfigurationStrategy, DismissListener,
    Mapper<Any?, Any?>, SyncGuard.CriticalSection<Any?>, EventStore.Function<Any?, Any?>,
    ExoListeners.Event<Any?>, SeekHelper.TimeConverter, SuccessContinuation<Any?, Any?>, EventLogger,
    Continuation<Any?, Any?>, BiConsumer<Any?, Any?>, com.oney.WebRTCModule.h.b_2, RTCStatsCollectorCallback {

    /**
     * This is a worked example of the position formula. With sampleRate 48000, a timeUs of 500000
     * gives 500000 * 48000 / 1000000 = 24000, and the result never goes past totalSamples - 1.
     * Multiplying before dividing keeps fractions of a second that dividing first would drop.
     */
    override fun toPosition(timeUs: Long): Long {
        val info = target as StreamInfo
        // Microseconds to an index, kept within [0, totalSamples - 1].
        return ExoUtil.clamp(timeUs * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L)
    }

    /**
     * Kind 0 clears the holder and ignores the value. Every other kind wraps the value as a
     * HeldValue.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                (target as StateHolder).current = null
            }
            else -> {
                val holder = target as ValueHolder
                val held = value as HeldValue?
                holder.latest = Wrappers.wrap(held)
            }
        }
    }

    override fun apply(value: Any?): Any? {
        when (kind) {
            18 -> {
                val store = target as EventStore
                val cursor = value as Cursor
                // Each row gives a count in column 0 and a log source in column 1. Every row is
                // recorded with the reason MESSAGE_TOO_OLD. An empty cursor records nothing.
                while (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    val logSource = cursor.getString(1)
                    store.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource)
                }
                return null
            }
            else -> {
                // Every kind other than 18 ignores the value and returns the target unchanged.
                val content = target as CampaignProto.ThickContent?
                return content
            }
        }
    }

    override fun onComplete() {
        val fragment = target as MediaViewerFragment
        // The task is posted to the main looper, so the fragment is touched on the UI thread no
        // matter which thread calls onComplete.
        Handler(Looper.getMainLooper()).post(UiTask(fragment, 17))
    }

    override fun execute(): Any? {
        (target as TaskRunner).store.cleanUp()
        return null
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment: Fragment = target as FindStudentTabFragment
        // Only positions 0 to 3 set a title and icon, and any other position leaves the tab
        // unchanged. If the fragment has no activity, the icon is set to null.
        when (position) {
            0 -> {
                tab.b(fragment.getString(R.string.posts))
                val activity: Context? = fragment.activity
                tab.setIcon(activity?.getDrawable(R.drawable.post_search))
            }
            1 -> {
                tab.b(fragment.getString(R.string.applied))
                val activity: Context? = fragment.activity
                tab.setIcon(activity?.getDrawable(R.drawable.applied_teacher))
            }
            2 -> {
                tab.b(fragment.getString(R.string.chat))
                val activity: Context? = fragment.activity
                tab.setIcon(activity?.getDrawable(R.drawable.icon_messages))
            }
            3 -> {
                tab.b(fragment.getString(R.string.invitation))
                val activity: Context? = fragment.activity
                tab.setIcon(activity?.getDrawable(R.drawable.icon_invitation))
            }
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        when (kind) {
            0 -> {
                val impl = target as Camera2CameraImpl
                try {
                    impl.c.execute(CameraRunnable(0, impl, completer))
                } catch (e: RejectedExecutionException) {
                    completer.setException(RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."))
                }
                return "isMeteringRepeatingAttached"
            }
            2 -> {
                val tracker = target as RepeatingRequestTracker
                // The future resolves only when the tracker later completes this stored completer.
                tracker.startCompleter = completer
                return "WaitForRepeatingRequestStart[" + tracker + "]"
            }
            else -> {
                (target as CaptureTracker).completeCompleter = completer
                return "CaptureCompleteFuture"
            }
        }
    }

    /**
     * Kind 9 ignores the listener. Any kind not listed passes the target to Q, which may be null.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            6 -> {
                val snapshot = target as PlaybackSnapshot
                val playerListener = listener as PlayerEvents.Listener
                playerListener.onPlaybackChange(snapshot.status)
            }
            7 -> {
                val settings = target as PlayerSettings?
                val playerListener = listener as PlayerEvents.Listener
                playerListener.onSettingsChanged(settings)
            }
            9 -> {
                // nothing to forward
            }
            19 -> {
                val snapshot = target as ExoSnapshot
                val exoListener = listener as com.google.android.exoplayer2.w_2.c_2
                exoListener.Z(snapshot.status)
            }
            else -> {
                val info = target as com.google.android.exoplayer2.i_2?
                (listener as com.google.android.exoplayer2.w_2.c_2).Q(info)
            }
        }
    }

    override fun transform(value: Double): Double {
        when (kind) {
            4 -> return (target as ColorSpace.Rgb).eotf.applyAsDouble(value)
            else -> {
                val rgb = target as Rgb
                // The result of rgb.k is kept within rgb.e to rgb.f.
                return coerceInDouble(rgb.k.transform(value), rgb.e, rgb.f)
            }
        }
    }

    override fun logEvent(bundle: Bundle?) {
        (target as DeferredEventProxy).logger.logEvent(bundle)
    }

    override fun onDismiss() {
        val fragment: Fragment = target as HomeFragment
        try {
            // requireParentFragment throws when there is no parent. A missing or differently typed
            // grandparent makes the cast fail. Every such failure is caught, so dismissing never
            // crashes.
            val parentFragment = fragment.requireParentFragment().parentFragment
            (parentFragment as BaseHomeFragment).onDialogDismissed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStatsDelivered(report: RTCStatsReport?) {
        val promise = target as Promise
        promise.resolve(com.oney.WebRTCModule.w_2.b(report))
    }

    override fun run() {
        val activity = target as LockScreenActivity
        // While a call is active nothing happens, and the activity keeps waiting.
        if (!JitsiActivity.isCallActive) {
            activity.finishWaiting(true)
            val builder = AlertBuilder(activity).setTitle("Waiting is over.")
            builder.params.message = "Thank you for your patience. The student has been matched with another teacher."
            builder.setPositiveButton(activity.getString(R.string.ok), ActivityClickListener(activity, 0))
            builder.show()
        }
    }

    /**
     * As a SuccessContinuation this runs only after the nonce task succeeds. A failure skips it,
     * and that failure becomes the result of the chain.
     */
    override fun then(result: Any?): Task<Any?> {
        val checker = target as IntegrityChecker
        val nonceResult = result as NonceResult
        // The project number is widened to Long for the builder.
        val request = IntegrityTokenRequest.builder().setCloudProjectNumber(checker.cloudProjectNumber.toLong())
            .setNonce(nonceResult.nonce).build()
        @Suppress("UNCHECKED_CAST")
        return checker.integrityManager.requestIntegrityToken(request) as Task<Any?>
    }

    override fun accept(first: Any?, second: Any?) {
        val callback = target as Callback
        val name = first as String?
        @Suppress("UNCHECKED_CAST")
        val list = second as ArrayList<WritableMap>
        // The bridge callback takes bridge types rather than an ArrayList, so each map is copied
        // into a WritableArray. An empty list gives an empty array.
        val array: WritableArray = Arguments.createArray()
        for (map in list) {
            array.pushMap(map)
        }
        callback.invoke(name, array)
    }

    /**
     * As a Continuation this runs when the task finishes, whether it succeeded or failed.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            24 -> {
                val latch = target as CountDownLatch
                // The latch is counted down even when the task failed, so the waiting thread is
                // always released.
                latch.countDown()
                return null
            }
            25 -> {
                val reference = target as com.google.firebase.firestore.i_2?
                task.result
                return reference
            }
            else -> return (target as com.google.firebase.functions.a_2).c.getContext()
        }
    }
}

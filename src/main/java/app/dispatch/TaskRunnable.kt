package app.dispatch

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import callbacks.PairTask
import com.airbnb.lottie.LottieTask
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.FindTeacherTabFragment
import com.facebook.react.bridge.CatalystInstanceImpl
import com.facebook.react.modules.core.ReactChoreographer
import com.giphy.sdk.ui.views.UserProfileInfoDialog
import com.google.android.exoplayer2.drm.DefaultDrmSession
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.firestore.util.AsyncQueue
import com.oney.WebRTCModule.b1_2
import com.stripe.android.camera.Camera1Adapter
import deferred.RunnableTask
import devtools.DevReloadRequest
import emojimeta.EmojiMetadataTable
import futures.CancellableFuture
import messaging.IntentServiceBinder
import player.PlayerPanel
import recreate.ActivityRestarter
import recreate.AttachTokenTask
import recreate.UnregisterCallbacksTask
import snapshot.SnapshotState
import tasks.Dispatcher
import typeface.FontFiles
import typeface.TypefaceBuilder
import video.SurfaceHost
import watchdog.InactivityWatchdog
import widget.MediaView
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * One Runnable serves many actions: kind picks the branch and target must be of the type that
 * branch casts to, or a ClassCastException is thrown. Any value not listed does nothing.
 */
class TaskRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
    private fun loadMetadata() {
        val loader = target as androidx.emoji2.text.g_2.b_2
        synchronized(loader.d) {
            // With no callback there is nobody to report to, so no font is fetched.
            if (loader.h == null) {
                return
            }
        }
        try {
            val fontInfo = loader.d()
            val resultCode = fontInfo.resultCode
            if (resultCode == 2) {
                synchronized(loader.d) { }
            }
            // Any non-zero result becomes an exception, which the catch below reports through the
            // callback.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            // Each beginSection is paired with an endSection in a finally block, so trace sections
            // stay balanced when loading throws.
            val metadataRepo = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = loader.a
                val typeface = TypefaceBuilder.impl.createFromFontInfo(context, arrayOf(fontInfo), 0)
                val buffer = FontFiles.mmap(loader.a, fontInfo.uri)
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    androidx.emoji2.text.h(typeface, EmojiMetadataTable.read(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock and skipped if it was cleared while
            // loading.
            synchronized(loader.d) {
                loader.h?.b(metadataRepo)
            }
            // b() runs on both the success and the failure path.
            loader.b()
        } catch (e: Throwable) {
            synchronized(loader.d) {
                loader.h?.a(e)
            }
            loader.b()
        }
    }

        when (kind) {
            11 -> {
            0 -> {
                val capture = target as androidx.camera.core.k_2
                synchronized(capture.u) {
                    // w and v are cleared under lock u before f runs, so a pending value is handed
                    // on at most once.
                    capture.w = null
                    val pending = capture.v
                    if (pending != null) {
                        capture.v = null
                        capture.f(pending)
                    }
                }
            }
            1 -> (target as CancellableFuture).cancel(true)
            2 -> (target as CloseableHandle).close()
            3 -> (target as SnapshotState.Handle).execute()
            4 -> TextInputServiceAndroid.h(target as TextInputServiceAndroid)
            5 -> {
                // Recreates the activity; on API 26-27 the relaunch goes through the main thread by reflection.
                val activity = target as Activity
                if (!activity.isFinishing) {
                    var recreated = false
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                        recreated = true
                    } else {
                        val isOreo = sdk == 26 || sdk == 27
                        val relaunchMethod = ActivityRestarter.relaunchMethod
                        // The reflective path is skipped on 26-27 when no relaunch method was
                        // found, or when neither stop method exists. recreated then stays false
                        // and the plain recreate below runs.
                        if (!(isOreo && relaunchMethod == null ||
                                    ActivityRestarter.stopMethod == null && ActivityRestarter.legacyStopMethod == null)
                        ) {
                            try {
                                val token = ActivityRestarter.tokenField.get(activity)
                                // mainThread is read only when a token was found.
                                val mainThread = if (token != null) ActivityRestarter.mainThreadField.get(activity) else null
                                if (token != null && mainThread != null) {
                                    val application = activity.application
                                    val callbacks = ActivityRestarter.RecreateCallbacks(activity)
                                    // The callbacks are registered before the relaunch. Their
                                    // removal is posted in the finally block, so they are
                                    // unregistered even if the relaunch throws. Both the token
                                    // handoff and the removal go through mainHandler, so they run
                                    // after the current main-thread work.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = ActivityRestarter.mainHandler
                                    handler.post(AttachTokenTask(callbacks, token))
                                    try {
                                        if (isOreo) {
                                            relaunchMethod.invoke(
                                                mainThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        handler.post(UnregisterCallbacksTask(application, callbacks))
                                    }
                                    recreated = true
                                }
                            } catch (e: Throwable) {
                            }
                        }
                    }
                    if (!recreated) {
                        activity.recreate()
                    }
                }
            }
            6 -> loadMetadata()
            7 -> {
                val host = target as SurfaceHost
                val surface = host.surface
                // Listeners hear of the release only when a surface exists, and before it is
                // released.
                if (surface != null) {
                    for (listener in host.listeners) {
                        listener.onSurfaceReleased()
                    }
                }
                val surfaceTexture = host.surfaceTexture
                surfaceTexture?.release()
                surface?.release()
                // Clearing both fields makes a second run a no-op instead of a double release.
                host.surfaceTexture = null
                host.surface = null
            }
            8 -> {
                val context = target as Context
                // Core size 0, max 1 and keep-alive 0 give one worker that exits as soon as it is
                // idle. Each run builds a new executor for this single task.
                ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
                    .execute(Dispatcher(context, 1))
            }
            9 -> androidx.work.impl.background.systemalarm.c_2.b(target as androidx.work.impl.background.systemalarm.c_2)
            10 -> LottieTask.a(target as LottieTask)
                // Simulates a tap at the centre of the window.
                val activity: Activity = target as JitsiActivity
                // For example, a 1080x1920 decor view gives a tap at (540, 960).
                val x = activity.window.decorView.width / 2
                val y = activity.window.decorView.height / 2
                // The down time is now and the event time is 100 ms later.
                val event = MotionEvent.obtain(
                    SystemClock.uptimeMillis(), 100 + SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0
                )
                activity.window.decorView.dispatchTouchEvent(event)
                // The same event object is reused for UP, so UP keeps the coordinates and times of
                // DOWN. It is recycled only after both dispatches.
                event.action = MotionEvent.ACTION_UP
                activity.window.decorView.dispatchTouchEvent(event)
                event.recycle()
            }
            12 -> {
                val fragment = target as FindTeacherTabFragment
                // Throws if the binding is gone, for example after the view has been destroyed.
                val binding = fragment.binding!!
                (binding.toolbarHolder as ViewPager2).currentItem = 1
            }
        }
    }
}
            else -> Camera1Adapter.a(target as Camera1Adapter)

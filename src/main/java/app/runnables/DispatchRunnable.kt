/*
 * Picks one of about two dozen unrelated one-shot actions by [kind] and runs it against [target],
 * which each branch casts to the type it needs. The actions include running and clearing a stored
 * task, registering a callback with a service, remeasuring a view, restarting a stream out of
 * backoff, creating database tables, reading network capabilities and rethrowing an exception. The
 * runnable holds no state beyond its two fields. A target whose type does not match its kind fails
 * with ClassCastException, and any kind without a branch, such as 25, reaches the last one.
 */
package app.runnables

import android.os.RemoteException
import android.util.Log
import android.view.Choreographer
import android.view.View
import androidx.activity.ComponentActivity
import androidx.camera.core.impl.DeferrableSurface
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.exoplayer.audio.f_2
import assertions.Assertions
import com.facebook.react.bridge.CatalystInstanceImpl
import com.facebook.react.devsupport.LogBoxModule
import com.giphy.sdk.ui.views.GPHVideoPlayerView
import com.google.firebase.firestore.remote.Stream
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import deferred.DeferredAction
import app.dispatch3.DispatchingCallback2
import app.callbacks4.FailureRouter
import frames.FrameScheduler
import network.NetworkMonitor
import refresh.RefreshController
import room.MultiInstanceClient
import room.PendingCallback
import scheduling.DeferredUpdater
import stream.StreamBase
import tokens.RetryBackoff
import video.VideoPlayerView

/**
 * Runs one of several small tasks on [target]; [kind] picks which.
 */
class DispatchRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The stored task runs at most once: r.b is set to null after running, so a later
                // run finds null and does nothing.
                val r = target as ComponentActivity.f_2
                r.b?.run()
                r.b = null
            }
            1 -> {
                val r = target as androidx.camera.camera2.internal.n_2
                r.q(r)
            }
            2 -> {
                val r = target as DeferredUpdater
                // pendingTask is cleared before update() is called, so update() already sees no
                // task pending.
                r.pendingTask = null
                r.update()
            }
            3 -> {
                val r = target as CallbackToFutureAdapter.a_2
                r.b(java.lang.Exception("Failed to snapshot: OpenGLRenderer not ready."))
            }
            4 -> {
                val ds = target as DeferrableSurface
                ds.a()
            }
            5 -> {
                val r = target as f_2
                // Only once r.k0 reaches 300000 is i1 set and the counter reset to 0. For example,
                // 300000 or 450000 trigger it, and 299999 does not.
                if (r.k0 >= 300000L) {
                    (r.s as androidx.media3.exoplayer.audio.h.b_2).`this$0`.i1 = true
                    r.k0 = 0L
                }
            }
            6 -> {
                val r = target as androidx.media3.exoplayer.source.m_2
                r.x()
            }
            7 -> {
                val r = target as MultiInstanceClient
                // Registration is tried only when r.service is non-null. The observer is added
                // only after registerCallback returns a clientId, because a RemoteException skips
                // that line and is logged as a warning.
                try {
                    if (r.service != null) {
                        r.clientId = r.service!!.registerCallback(r.callback, r.name)
                        r.tracker.addObserver(r.observer)
                    }
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }
            8 -> {
                target as PendingCallback
                throw NullPointerException()
            }
            9 -> {
                val r = target as kotlinx.coroutines.p_2
                r.cancel(null)
            }
            10 -> {
                val r = target as VideoPlayerView.VolumeRestorer
                // Resets the player's volume from the view's stored volume value.
                r.view.player.setVolume(r.view.volume * 1.0f)
            }
            12 -> {
                CatalystInstanceImpl.d(target as CatalystInstanceImpl)
            }
            13 -> {
                LogBoxModule.b(target as LogBoxModule)
            }
            14 -> {
                val r = target as FrameScheduler
                // Choreographer.getInstance() returns the instance for the calling thread and
                // throws if that thread has no Looper, so this must run on a looper thread. The
                // scheduler then posts itself as the next frame callback.
                r.choreographer = Choreographer.getInstance()
                r.choreographer?.postFrameCallback(r)
            }
            15 -> {
                val r = target as GPHVideoPlayerView
                // EXACTLY specs built from the view's current width and height, plus a layout at
                // its current bounds, force a remeasure and relayout without changing the view's
                // size.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(r.width, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(r.height, View.MeasureSpec.EXACTLY)
                r.measure(widthSpec, heightSpec)
                r.layout(r.left, r.top, r.right, r.bottom)
            }
            16 -> {
                val r = target as RefreshController
                // The dirty flag is set first, so refresh() runs with it already true.
                r.dirty = true
                r.refresh()
            }
            17 -> {
                val r = target as DeferredAction
                r.perform()
            }
            18 -> {
                val r = target as RetryBackoff
                // The task from r.appCheck.l.a() continues on r.appCheck.g with a
                // DispatchingCallback2 of kind 16, and any failure in the chain goes to a
                // FailureRouter of kind 2 on r.executor.
                r.appCheck.l.a()
                    .onSuccessTask(r.appCheck.g, DispatchingCallback2(r.appCheck, 16))
                    .addOnFailureListener(r.executor, FailureRouter(r, 2))
            }
            19 -> {
                val r = target as com.google.firebase.firestore.local.a_2
                r.b.start()
            }
            20 -> {
                val r = target as com.google.firebase.firestore.local.n_2
                // Plain CREATE TABLE, without IF NOT EXISTS, fails in SQLite when the table
                // already exists, so this branch can succeed only once per database.
                r.a.execSQL("CREATE TABLE bundles (bundle_id TEXT PRIMARY KEY, create_time_seconds INTEGER, create_time_nanos INTEGER, schema_version INTEGER, total_documents INTEGER, total_bytes INTEGER)")
                r.a.execSQL("CREATE TABLE named_queries (name TEXT PRIMARY KEY, read_time_seconds INTEGER, read_time_nanos INTEGER, bundled_query_proto BLOB)")
            }
            21 -> {
                val r = target as StreamBase
                // The stream must still be in Backoff when this runs. It is reset to Initial
                // before start(), and the second check confirms that start() left it started.
                Assertions.checkState(r.state == Stream.State.Backoff, "State should still be backoff but was %s", r.state)
                r.state = Stream.State.Initial
                r.start()
                Assertions.checkState(r.isStarted(), "Stream should have started")
            }
            22 -> {
                val r = target as RuntimeException
                // Rethrows the RuntimeException held as the target on whatever thread runs this.
                throw r
            }
            23 -> {
                val r = target as NetworkMonitor
                try {
                    // getNetworkCapabilities can throw SecurityException, and notifyChanged runs
                    // only when that read succeeds.
                    r.capabilities = r.connectivityManager.getNetworkCapabilities(r.network)
                    r.notifyChanged()
                } catch (e: SecurityException) {
                    // Without the permission there is nothing to update.
                }
            }
            24 -> {
                val r = target as CardScanActivity
                com.stripe.android.stripecardscan.cardscan.CardScanActivity.w(r)
            }
            else -> {
                val r = target as com.swmansion.rnscreens.a_2
                r.g()
            }
        }
    }
}

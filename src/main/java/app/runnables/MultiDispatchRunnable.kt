package app.runnables

import analytics.AnalyticsCollector
import android.graphics.Color
import android.os.HandlerThread
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.media3.exoplayer.drm.DefaultDrmSession
import androidx.viewpager2.widget.ViewPager2
import assertions.Assertions
import cameraview.PreviewUpdateListener
import com.midavel.learningapp.R
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.FindStudentTabFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment
import com.facebook.react.bridge.CatalystInstanceImpl
import com.facebook.react.uimanager.ViewManager
import com.giphy.sdk.ui.universallist.SmartGridRecyclerView
import com.google.firebase.firestore.core.OnlineState
import com.google.firebase.messaging.FirebaseMessaging
import com.oney.WebRTCModule.b1_2
import app.dispatch3.DispatchingCallback2
import app.dispatch3.RunnableDispatcher2
import java.util.Locale
import paging.NetworkState
import room.PendingQuery
import tasks.PendingTask
import workers.WorkerSession

/**
 * Runs one of several small tasks on [target]; [kind] picks which.
 */
class MultiDispatchRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        // Kinds without a branch of their own do nothing.
        when (kind) {
            0 -> {
                OptionSelectionAdapter.runPending(target as OptionSelectionAdapter)
            }
            1 -> {
                Camera2CameraImpl.f_2.b_2.a(target as Camera2CameraImpl.f_2.b_2)
            }
            2 -> {
                val realtimeUtils = target as androidx.camera.core.p_2
                realtimeUtils.a()
            }
            4 -> {
                val r = target as Camera2CameraImpl.c_2
                r.a()
            }
            5 -> {
                val r = target as PreviewUpdateListener
                r.a()
            }
            6 -> {
                PendingTask.execute(target as PendingTask)
            }
            7 -> {
                (target as androidx.emoji2.text.g_2.b_2).c()
            }
            8 -> {
                android.support.v4.media.session.a_2.w(target)
                throw NullPointerException()
            }
            9 -> {
                val r = target as AnalyticsCollector
                val eventTime = r.currentEventTime()
                // The event goes out before the listeners are released, so they still receive it.
                r.sendEvent(eventTime, 1028, DispatchingCallback2(eventTime, 6))
                r.listeners.release()
            }
            10 -> {
                val r = target as DefaultDrmSession
                r.g(null)
            }
            11 -> {
                val r = target as androidx.media3.exoplayer.mediacodec.b_2
                // Under lock a, l is decremented unless m is set. Reaching exactly zero calls a();
                // going below zero stores an IllegalStateException in n instead of throwing it.
                // The inner synchronized re-enters the same lock, so it cannot block.
                synchronized(r.a) {
                    if (!r.m) {
                        r.l--
                        if (r.l <= 0L) {
                            if (r.l < 0L) {
                                val exception = IllegalStateException()
                                synchronized(r.a) {
                                    r.n = exception
                                }
                            } else {
                                r.a()
                            }
                        }
                    }
                }
            }
            12 -> {
                target as PendingQuery
                throw NullPointerException()
            }
            13 -> {
                androidx.work.impl.background.systemalarm.c_2.b(target as androidx.work.impl.background.systemalarm.c_2)
            }
            14 -> {
                val r = target as JitsiActivity
                r.startScreenCapture()
            }
            15 -> {
                val r = target as FindStudentTabFragment
                (r.binding!!.toolbarHolder as ViewPager2).setCurrentItem(2)
            }
            16 -> {
                val r = target as HomeFragment
                // Skipped when the fragment has no activity, because getString() needs an attached
                // context.
                if (r.activity != null) {
                    val dataObj = StringBuilder()
                    dataObj.append(r.getString(R.string.dear))
                    r.mainViewModel.getCurrentUserName()
                    dataObj.append(r.getString(R.string.welcome_to_educate_app))
                }
            }
            17 -> {
                val r = target as MediaViewerFragment
                (r.binding?.radioButton as ProgressBar?)?.visibility = View.GONE
            }
            18 -> {
                CatalystInstanceImpl.g(target as CatalystInstanceImpl)
            }
            19 -> {
                val views = target as kotlin.collections.List<ViewManager>
                for (v in views) {
                    v.invalidate()
                }
            }
            20 -> {
                val r = target as WorkerSession
                // Closed and cleared before the follow-up task is queued on the owner's executor.
                r.close()
                r.clear()
                r.owner.executor.execute(RunnableDispatcher2(r.owner, 18))
            }
            21 -> {
                val r = target as SmartGridRecyclerView
                if (!r.E) {
                    // Loads more only when E is false, r.e is null or its e is not false, the
                    // state is LOADED or LOADED_INITIAL, and b is non-empty.
                    if (r.e?.e != false && (r.F.value == NetworkState.LOADED || r.F.value == NetworkState.LOADED_INITIAL)) {
                        if (r.b.isNotEmpty()) {
                            r.d(NetworkState.LOADING_MORE)
                        }
                    }
                }
            }
            22 -> {
                val r = target as com.google.android.exoplayer2.source.m_2
                r.z()
            }
            23 -> {
                val r = target as HandlerThread
                // Messages still queued on the thread's looper are discarded, not run.
                r.quit()
            }
            25 -> {
                val r = target as com.google.android.material.textfield.d_2
                r.t(true)
            }
            26 -> {
                val r = target as com.google.firebase.firestore.remote.e_2
                // c is cleared because this timer has fired, and the check requires the state to
                // still be UNKNOWN. With 10 the message reads "Backend didn't respond within 10
                // seconds".
                r.c = null
                Assertions.checkState(r.a == OnlineState.UNKNOWN, "Timer should be canceled if we transitioned to a different state.")
                r.a(String.format(Locale.ENGLISH, "Backend didn't respond within %d seconds\n", 10))
                r.b(OnlineState.OFFLINE)
            }
            27 -> {
                val throwable = target as Throwable
                // Always throws. An OutOfMemoryError becomes a new one with the original as its
                // cause; anything else is wrapped in a RuntimeException.
                if (throwable is java.lang.OutOfMemoryError) {
                    val oom = java.lang.OutOfMemoryError("Firestore (24.10.3) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.")
                    oom.initCause(throwable)
                    throw oom
                } else {
                    throw java.lang.RuntimeException("Internal error in Cloud Firestore (24.10.3).", throwable)
                }
            }
            28 -> {
                val r = target as FirebaseMessaging
                val autoInit = r.g
                // An explicit setting wins over the app's default.
                val enabled = synchronized(autoInit) {
                    autoInit.a()
                    // a() runs before c is read, both under autoInit's lock; a null c falls back
                    // to j().
                    val flag = autoInit.c
                    flag ?: autoInit.`this$0`.a.j()
                }
                if (enabled) {
                    r.e()
                }
            }
            else -> {
                val r = target as b1_2
                Log.d(b1_2.F, "First frame rendered.")
                r.C.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}

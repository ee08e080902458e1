package app.dispatch3

import androidx.viewpager2.widget.ViewPager2

import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.facebook.react.common.LifecycleState
import com.google.common.collect.ImmutableList
import com.reactnativepagerview.PagerViewViewManager

import callbacks.CallHandler
import callbacks.Callback
import decoding.ReuseEvaluation
import app.runtime.ForwardingCallback
import pager.ScrollableHost
import playerutil.Util
import reactbridge.InstanceManager
import reactbridge.ResumeHook
import roomdb.QueryInterceptorDatabase
import roomdb.QueryInterceptorProgram
import sqlite.SqliteQuery
import videoevents.VideoListener

import java.util.concurrent.Executor

/**
 * `kind` decides how `first`, `second` and `third` are cast. Slots a branch does not use may be
 * null.
 */
class RunnableDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val control = first as CameraControl
                val executor = second as Executor?
                val callback = third as androidx.camera.core.impl.k_2?
                val callbackSet = control.captureCallbacks
                // The callback and its executor are stored as a pair. Both casts are nullable, so
                // either may be stored as null.
                callbackSet.callbacks.add(callback)
                callbackSet.callbackExecutors.put(callback, executor)
            }

            2 -> {
                val target = first as QueryInterceptorDatabase
                val byteString = second as SqliteQuery
                val interceptor = third as QueryInterceptorProgram
                val baseQuery = byteString.getSql()
                throw NullPointerException()
            }

            3 -> {
                BaseHomeFragment.handleAction(
                    first as BaseHomeFragment?,
                    second as String?,
                    third as androidx.fragment.app.FragmentActivity?
                )
            }

            9->{
                PagerViewViewManager.a(first as ViewPager2?, second as PagerViewViewManager?, third as ScrollableHost?)
            }
            4 -> {
                val manager = first as InstanceManager
                val mHooks = second as Array<ResumeHook?>
                val defaultId = InstanceManager.DEFAULT_ID
                // The state check and the move to resumed happen under the manager's lock, so the
                // state cannot change between them. The hooks run after the lock is released.
                synchronized(manager) {
                    if (manager.lifecycleState == LifecycleState.RESUMED) {
                        manager.moveToResumed(true)
                    }
                }
                // Null slots in the hook array are skipped.
                for (hook in mHooks) {
                    if (hook != null) {
                        hook.onResume()
                    }
                }
            }

            5 -> {
                val player = first as com.google.android.exoplayer2.s_2
                val builder = second as ImmutableList.Builder<*>
                val shuffleOrder = third as com.google.android.exoplayer2.source.i_2.b_2?
                val list = builder.build()
                player.c.f0(list, shuffleOrder)
            }

            6 -> {
                val source = first as com.google.android.exoplayer2.source.rtsp.b_2
                val address = second as String?
                val track = third as com.google.android.exoplayer2.source.rtsp.a_2
                // The callback is reached through the ForwardingCallback delegate. The cast fails
                // if `source.c` holds any other type.
                val callback =
                    (source.c as ForwardingCallback).delegate as com.google.android.exoplayer2.source.rtsp.f_2.c_2
                callback.c = address
                val mediaDescription = track.o()
                val target = callback.`this$0`
                // The description is stored under the track key, and `N` is set, only when a
                // description exists. `m()` runs in both cases.
                if (mediaDescription != null) {
                    target.d.y.c.put(track.k(), mediaDescription)
                    target.N = true
                }
                target.m()

            }

            7 -> {
                val oos = first as com.google.android.exoplayer2.source.rtsp.g_2.f_2
                val bytes: ByteArray? = (second as ByteArray?)
                try {
                    oos.a.write(bytes)

                } catch (e: Exception) {
                    // Write failures are swallowed. When `f` is false, `a` must be non-null, or
                    // `checkNotNull` throws IllegalStateException.
                    if (!oos.`this$0`.f) {
                        checkNotNull(oos.`this$0`.a)
                    }
                }
            }

            8->{
                val dispatcher = first as VideoListener.Dispatcher
                val format = second as com.google.android.exoplayer2.n_2?
                val evaluation = third as ReuseEvaluation?
                val sdkInt = Util.SDK_INT
                val listener = dispatcher.listener
                listener.onInputFormatChanged(format, evaluation)
            }
            else -> {
                // The error may be null. It is handed to the callback together with the
                // completion's enclosing object.
                val completion = first as CallHandler.Request.Completion
                val callback = second as Callback
                val error = third as Throwable?
                callback.onFailure(completion.`this$0`, error)
            }
        }


    }
}

package app.runnable

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.hardware.camera2.CameraCaptureSession
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.f1_2
import androidx.camera.core.impl.i0_2
import androidx.camera.core.p_2
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.strictmode.Violation
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.c_2
import androidx.media3.exoplayer.f_2
import androidx.media3.exoplayer.h
import androidx.media3.exoplayer.source.i_2
import app.runnables.MultiDispatchRunnable
import app.runtime.CallbackRegistry
import app.runtime.DispatchCallback
import app.runtime.MultiCallback
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.WalkThroughType
import smartdevelop.ir.eram.showcaseviewlib.GuideView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType

/**
 * One Runnable type serves many posted tasks. kind picks the branch, and first and second are cast
 * to the types that branch expects, so a mismatched pair fails with ClassCastException only when
 * run() executes.
 */
class TaskRunner(val kind: Int, val first: Any?, val second: Any?) :
    Runnable {

    override fun run() {

        when (kind) {


            5 -> {
                val violation = second as Violation
                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in " + (first as String),
                    violation
                )
                // The violation is logged with the fragment name first, then rethrown so it
                // propagates out of run().
                throw violation
            }

            0 -> (first as u.f_2.c_2).a.onReady(second as CameraCaptureSession)
            1 -> (second as i0_2.a_2).a(first as a0.b_2)
            2 -> {
                (first as p_2).a()
                (second as p_2?)?.a()
            }
            9 -> {
            3 -> ((first as k4.a_2).accept(
                androidx.camera.core.d_2(
                    4,
                    second as Surface?
                )
            ))
                val context = first as FragmentActivity
                val obj = second as HomeFragment
                val type = WalkThroughType.HOME_FEATURES
                val sharedPreferences = context.getSharedPreferences(
                    context.getString(R.string.smart_app_shared_pref),
                    Context.MODE_PRIVATE
                )
                // The shown flag is keyed by the walkthrough type's name. A missing key reads
                // false, so the walkthrough runs the first time.
                val isShown = sharedPreferences.getBoolean(type.toString(), false)
                if (!isShown) {
                    // teachers without a purpose go to pricing instead of the walkthrough
                    if (obj.userType === AppUser.IS_STUDENT || obj.mainViewModel.teacher?.purposeID != null) {
            6 -> {
                val activeStreamsCount: Int = (first as f_2).H
                val playbackInfoUpdate: h.d_2 = second as h.d_2
                // The counter H is reduced by c, and the block below applies the update only when
                // H reaches 0. Example: H=3 and c=2 leaves 1, so nothing is applied yet; H=2 and
                // c=2 leaves 0, so the update is applied.
                first.H = activeStreamsCount - playbackInfoUpdate.c
                val newActiveStreamCount = first.H
                if (playbackInfoUpdate.d) {
                    first.I = playbackInfoUpdate.e
                    first.J = true
                }
                if (newActiveStreamCount == 0) {
                    val newTimeline: l5.t_2 = playbackInfoUpdate.b.a
                    // When i0.a.p() is false and newTimeline.p() is true, j0 is reset to -1 and k0
                    // to 0.
                    if (!first.i0.a.p() && newTimeline.p()) {
                        first.j0 = -1
                        first.k0 = 0L
                    }
                    if (!newTimeline.p()) {
                        val timelines = newTimeline as s5.g0_2
                        val timelineList: List<l5.t_2?> =
                            Arrays.asList(*timelines.j)
                        // The loop below writes first.o by the same index it reads from
                        // timelineList, so the two sizes must be equal.
                        hg.n_2.t(timelineList.size == first.o.size)
                        for (i in timelineList.indices) {
                            (first.o[i] as f_2.d_2).b =
                                timelineList[i] as l5.t_2
                        }
                    }
                    // This initial value is passed to A0 unchanged unless a discontinuity is found
                    // below.
                    var positionDiscontinuityMs: Long =
                        -9223372036854775807L
                    var positionDiscontinuity = false

                    if (first.J) {
                        // A discontinuity is either a different b.b than the current i0.b or a
                        // position d that differs from i0.s.
                        positionDiscontinuity =
                            !playbackInfoUpdate.b.b.equals(
                                first.i0.b
                            ) || playbackInfoUpdate.b.d != first.i0.s
                        if (positionDiscontinuity) {
                            // The raw position d is used when newTimeline.p() or b.b.b() is true.
                            // Otherwise g() fills first.n for the period and its offset e is
                            // added. Example: d=1000 and n.e=500 gives 1500.
                            positionDiscontinuityMs = if (newTimeline.p()
                                || playbackInfoUpdate.b.b.b()
                            ) {
                                playbackInfoUpdate.b.d
                            } else {
                                val mediaPeriodId: i_2.b_2 = playbackInfoUpdate.b.b
                                val periodPositionUs: Long = playbackInfoUpdate.b.d
                                newTimeline.g(mediaPeriodId.a, first.n)
                                periodPositionUs + first.n.e
                            }
                        }
                    }
                    // J is cleared before A0 so the next batch starts with no pending flag.
                    first.J = false
                    first.A0(
                        playbackInfoUpdate.b, 1,
                        positionDiscontinuity, first.I, positionDiscontinuityMs,
                        -1, false
                    )
                }


            }

            7 -> (first as c_2.a_2).b.M(second as s5.c_2)

            8 -> (first as c_2.a_2).b.y(second as AudioSink.a_2)


                        try {
                            var targetView: View? = null
                            // The holder at position 0 is null if that row is not laid out yet.
                            // targetView then stays null and is passed to the builder as is.
                            val holder = obj.binding!!.recyclerView.findViewHolderForAdapterPosition(0)

                            if (holder != null) {
                                targetView = holder.itemView
                            }

                            val content: Context? = obj.activity
                            val contentTitle= obj.liveClassButtonText
                            val contentText = obj.liveClassDescription
                            val gravity= Gravity.auto
                            val dismissType= DismissType.anywhere
                            val inflateListener=MultiCallback(obj,14)

                            val builder = GuideView.Builder(content!!).setTargetView(targetView)
                            builder.setGravity(gravity)
                            builder.setDismissType(dismissType ?: DismissType.targetView)
                            builder.setPointerType(PointerType.circle)
                            builder.setTitle(contentTitle)
                            builder.setContentText(contentText)
                            builder.setTitleTextSize(22)
                            builder.setContentTextSize(16)
                            builder.setGuideListener(inflateListener)
                            builder.build().show()

                            // Task 16 is posted on the main looper 400 ms after the guide is shown.
                            Handler(Looper.getMainLooper()).postDelayed(
                                MultiDispatchRunnable(obj, 16),
                                400L
                            )

                            // The flag is written only after the builder calls succeed. An
                            // exception before this point leaves it unset, so the walkthrough is
                            // tried again next time.
                            val context = obj.requireActivity()
                            val prefs =
                                context.getSharedPreferences(
                                    context.getString(R.string.smart_app_shared_pref),
                                    Context.MODE_PRIVATE
                                )
                            val editor = prefs.edit()
                            editor.putBoolean(
                                type.toString(),
                                true
                            )
                            editor.apply()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        obj.showPricingIfNeeded(context)
                    }
                } else {
                    obj.showPricingIfNeeded(context)
                }
            }

        }
    }


}
            10 -> {
                val service = first as GPHApiClient
                val callback = second as oj.a_2<Any?>?
                service.b.c().execute(
                    f1_2(callback, 13)
                )
            }

            11 -> {
                (first as oj.a_2<Any?>?)?.a(
                    second,
                    null
                )
            }



            12-> {
                val obj = first as com.google.android.exoplayer2.audio.b_2.a_2
                val cueGroup = second as jl.e_2
                    obj.b.H(cueGroup)
            }

            13->{
                val obj = first as cn.q_2
                val callback = second as cn.q_2.a_2
                // d is read under the lock on obj.c, and the callback runs after the lock is
                // released.
                val cachedValue = synchronized(obj.c) {
                    obj.d
                }
                callback.a(cachedValue)
            }

            14->{
                val entry = first as Map.Entry<*, *>
                val event = second as bs.a_2
                (entry.key as bs.b_2).a(event)
            }

            15->{
                val task = first as Runnable
                val deferredDocumentReference1 = second as gr.g_2.b_2
                try {
                    // Run the task in a try-catch so if it fails, an exception is recorded.
                    task.run()
                    // If there was no exception, mark it as completed.
                    (deferredDocumentReference1 as `g_2$a`).`this$0`.m(null)
                } catch (e: Exception) {
                    (deferredDocumentReference1 as `g_2$a`).`this$0`.n(e)
                }
            }

            16 -> {
                val queue = first as rr.c_2
                val countDownLatch = second as CountDownLatch
                try {
                    val transport: sk.g_2<nr.b0_2> = queue.h
                    val priority = Priority.HIGHEST
                    if (transport is vk.u_2<*>) {
                        val transportContext: vk.j_2 = transport.a.e(priority)
                        vk.w_2.a().d.a(transportContext, 1)
                    } else {
                        val tag = zk.a_2.c("ForcedSender")
                        // 5 is Log.WARN, so the message is formatted only when that level is
                        // enabled for the tag.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(
                                tag,
                                String.format("Expected instance of `TransportImpl`, got `%s`.", transport)
                            )
                        }
                    }
                } catch (ex:SQLException){
                }
              // countDown runs both after a normal send and after a caught SQLException, so the
              // waiting thread is released in both cases. Any other exception skips it.
              countDownLatch.countDown()
            }

            17 -> {
                val activity: FragmentActivity = first as FragmentActivity
                val callback: Runnable = second as Runnable
                // Reuse the headless stop-observer fragment unless it is missing or being removed.
                var fragment: ds.a_2.c_2? = ds.a_2.a(
                    activity.supportFragmentManager.E("FirestoreOnStopObserverSupportFragment"),
                    ds.a_2.c_2::class.java,
                    "FirestoreOnStopObserverSupportFragment"
                ) as ds.a_2.c_2?
                if (fragment == null || fragment.isRemoving) {
                    fragment = ds.a_2.c_2()
                    val manager: FragmentManager = activity.supportFragmentManager
                    val transaction =
                      androidx.fragment.app.a_2(manager)
                    transaction.k(
                        0,
                        fragment,
                        "FirestoreOnStopObserverSupportFragment",
                        1
                    )
                    // The transaction and the two manager calls finish before the callback is
                    // added, so the callback goes to the fragment just created.
                    transaction.g()
                    manager.x(true)
                    manager.G()
                }

                val callbacks: ds.a_2.a_3 = fragment.a
                synchronized(callbacks) {
                    callbacks.a.add(callback)
                }
            }

            19->{
                val entry = first as CallbackRegistry.Entry
                throw NullPointerException()
            }

            20->{
                val listener = first as `h$a`
                val activity = second as Activity
                if (a1_2.a()
                        .c
                ) { // user consent for media projection was given
                    com.oney.WebRTCModule.j_2.a(activity)
                    try {
                        val serviceIntent = Intent(
                            activity, MediaProjectionService::class.java
                        )
                        val serviceComponentName: ComponentName? =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                activity.startForegroundService(serviceIntent)
                            } else {
                                activity.startService(serviceIntent)
                            }
                        // A null component name and a RuntimeException are both only logged, and
                        // screen capture setup below continues either way.
                        if (serviceComponentName == null) {
                            Log.w("MediaProjectionService", "Media projection service not started")
                        } else {
                            Log.i("MediaProjectionService", "Media projection service started")
                        }
                    } catch (ex: RuntimeException) {
                        Log.w("MediaProjectionService", "Media projection service not started", ex)
                    }
                }


                val obj = listener.`this$0`
                val reactContext = obj.b
                val currentActivity = reactContext.currentActivity
                // getRealMetrics gives the full display size in pixels, which becomes the capture
                // width and height.
                val displayMetrics = DisplayMetrics()
                (currentActivity!!.application.getSystemService(
                    Context.WINDOW_SERVICE
                ) as WindowManager).defaultDisplay.getRealMetrics(displayMetrics)
                val width: Int = displayMetrics.widthPixels
                val height: Int = displayMetrics.heightPixels
                val screenVideoTrack: VideoTrack? = obj.b(
                    com.oney.WebRTCModule.p_2(
                        reactContext.currentActivity,
                        width,
                        height,
                        obj.f
                    )
                )
                // A null track rejects the pending promise e instead of adding any track.
                if (screenVideoTrack == null) {
                    obj.e.reject(RuntimeException("ScreenTrack is null."))
                } else {
                    obj.a(arrayOf<MediaStreamTrack>(screenVideoTrack),  DispatchCallback(
                        obj,
                        22
                    ))
                }
                // f and e are cleared on both paths, so each pending request is used once.
                obj.f = null
                obj.e = null
            }

            21-> {
                val obj = first as com.oney.WebRTCModule.l_2
                val receiver = second as RtpReceiver
                val params: WritableMap = Arguments.createMap()
                // The removal event names both the peer connection id b and the receiver id.
                params.putInt("pcId", obj.b)
                params.putString("receiverId", receiver.id())
                obj.i.sendEvent(
                    "peerConnectionOnRemoveTrack",
                    params
                )
            }

            22-> WebRTCModule.r(first as WebRTCModule, second as String?)



            else -> Camera1Adapter.b(first as Camera1Adapter, second as InterruptedException )

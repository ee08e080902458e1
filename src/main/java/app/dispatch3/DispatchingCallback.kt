package app.dispatch3

import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View

import androidx.camera.camera2.internal.CaptureSession
import androidx.camera.core.CameraX
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

import com.midavel.learningapp.R
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.FindTeacherTabFragment
import com.midavel.theteachingapp.enums.LiveClassMenuType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.internal.firebase.inappmessaging.v1.`CampaignProto$ThickContent`

import io.reactivex.internal.operators.maybe.MaybeCreate
import io.reactivex.internal.operators.maybe.MaybeFlatten
import io.reactivex.internal.operators.maybe.MaybeObserveOn
import io.reactivex.internal.operators.maybe.MaybeToFlowable
import io.reactivex.internal.operators.maybe.MaybeZipArray

import kotlin.math.pow

import org.jitsi.meet.sdk.BroadcastIntentHelper
import org.webrtc.ContextUtils

/**
 * One object serving several single-method callbacks; [kind] selects the behaviour
 * of the methods that are shared between more than one caller.
 */
class DispatchingCallback(
    val target: Any?,
    val kind: Int,
) : CallbackToFutureAdapter.Resolver<Any?>,
    p.a_2,
    g2.h,
    q4.f_2,
    androidx.media3.exoplayer.h.e_2,
    o5.h.a_2,
    MediaCodecUtil.ScoreProvider<Any?>,
    g6.e_2.d_2,
    ov.f_2,
    TabLayoutMediator.TabConfigurationStrategy,
    dl.a_2.a_3,
    cn.k_2.a_2,
    Continuation<Any?, Any?>,
    lx.c_2 {

    override fun a(timeUs: Long): Long {
        val streamInfo = target as g6.u_2
        // The multiplication runs before the division so integer division does not drop the
        // fraction. With timeUs = 1,500,000 and e = 3 this gives 4, where dividing first would
        // give 3. The upper argument is j - 1.
        return o5.w_2.h(timeUs * streamInfo.e / 1000000L, 0L, streamInfo.j - 1L)
    }

    /**
     * This is shared by several callers. Kinds 4 and 21 do real work, and every other kind returns
     * target and ignores input.
     */
    override fun apply(input: Any?): Any? =
        when (kind) {
            4 -> {
                val context = target as Context
                val cameraX = input as CameraX
                // The shared n0.e_2.f instance is returned after cameraX is stored in it, so every
                // caller gets the same object.
                val provider = n0.e_2.f
                provider.e = cameraX
                d0.e_2.a(context)
                provider
            }

            21 -> {
                val streamManager = target as at.f0_2
                val trigger = input as String
                val cacheClient = streamManager.c
                val cachedResponse = sx.e_2(x8.g_2(cacheClient, 4))
                val storedResponse = cacheClient.a.a(eu.e_2.L())
                val cacheOnSuccess = at.e_2(cacheClient, 0)
                val emptyConsumer = nx.a_2.d
                val cacheWithFallback = cachedResponse.h(sx.j_2(storedResponse, cacheOnSuccess, emptyConsumer))
                val validCache = sx.c_2(cacheWithFallback, a0_2(cacheClient, 21))
                val cacheWithErrorLog = sx.j_2(validCache, emptyConsumer, at.f_2(cacheClient, 0))
                val cacheWithHitLog = sx.j_2(cacheWithErrorLog, at.q_2(1), emptyConsumer)
                val cachedCampaigns =
                    sx.j_2(cacheWithHitLog, emptyConsumer, androidx.appcompat.widget.x0_2()).f(sx.b_2.a)

                val cacheSaver = at.y_2(streamManager, 0)
                val messageCheck = u_2(streamManager, 19)
                val triggerCheck = g0_2(11, streamManager, trigger)
                val ordering = h0_2(12)
                val toTriggeredMessages = at.z_2(streamManager, trigger, messageCheck, triggerCheck, ordering)

                val impressions = streamManager.g.a()
                val impressionsOrEmpty =
                    sx.j_2(impressions, emptyConsumer, at.a0_2(0))
                        .b(eu.b_2.I())
                        .f(hx.h.e(eu.b_2.I()))

                val installations = streamManager.m
                val idTask = installations.getId()
                val executor = streamManager.o
                val installationId = MaybeCreate(a0.m_2(10, idTask, executor))
                val tokenTask = installations.a()
                val installationToken = MaybeCreate(a0.m_2(10, tokenTask, executor))
                val zipper = nx.a_2.a_3(gr.k_2(25))
                val installationInfo = MaybeZipArray(zipper, arrayOf(installationId, installationToken))
                // This fails with a named exception before the scheduler reaches MaybeObserveOn.
                val scheduler = streamManager.f.a ?: throw NullPointerException("scheduler is null")
                val installationInfoOnScheduler = MaybeObserveOn(installationInfo, scheduler)
                val fetchFromService = z.e_2(11, streamManager, installationInfoOnScheduler)

                val settings = streamManager.k
                val messages =
                    if (if (settings.c) trigger == "ON_FOREGROUND" else settings.b) {
                        m30.d_2.l0(
                            String.format(
                                "Forcing fetch from service rather than cache. Test Device: %s | App Fresh Install: %s",
                                settings.b, settings.c))
                        // In the forced branch the service response is never passed through
                        // cacheSaver.
                        val serviceResponse = MaybeFlatten(impressionsOrEmpty, fetchFromService)
                        val triggered = MaybeFlatten(serviceResponse, toTriggeredMessages)
                        val fused: Any = triggered
                        // A fused source supplies its own result through d(); any other source is
                        // wrapped in MaybeToFlowable.
                        if (fused is ox.b_2<*>) fused.d() else MaybeToFlowable(triggered)
                    } else {
                        m30.d_2.k0("Attempting to fetch campaigns using cache")
                        val serviceResponse = MaybeFlatten(impressionsOrEmpty, fetchFromService)
                        // Only this cache branch attaches cacheSaver, as the success consumer of
                        // the service response.
                        val campaigns = cachedCampaigns.h(sx.j_2(serviceResponse, cacheSaver, emptyConsumer))
                        val triggered = MaybeFlatten(campaigns, toTriggeredMessages)
                        val fused: Any = triggered
                        if (fused is ox.b_2<*>) fused.d() else MaybeToFlowable(triggered)
                    }
                messages
            }

            else -> target as `CampaignProto$ThickContent`
        }

    override fun b(inputContentInfo: q4.i_2, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // On API 25 and above with flag bit 1 set, permission is requested first. If the request
        // throws, false is returned and nothing is inserted.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                inputContentInfo.a.c()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = inputContentInfo.a.a() as Parcelable?
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val contentInfo = inputContentInfo.a
        val clip = ClipData(contentInfo.getDescription(), ClipData.Item(contentInfo.b()))
        val builder: l4.c_2.b_2 =
            if (sdkInt >= 31) {
                l4.c_2.a_2(clip, 2)
            } else {
                l4.c_2.c_3(clip, 2)
            }
        builder.a(contentInfo.d())
        builder.setExtras(extras)
        // The result is true only when n returns null.
        return l4.k0_2.n(view, builder.build()) == null
    }

    override fun getScore(codecInfo: Any?): Int {
        val format = target as androidx.media3.common.a_2
        val info = codecInfo as androidx.media3.exoplayer.mediacodec.e_2
        val sampleMimeType = format.n
        val mimeType = info.b
        // Either the sample MIME type or the alternative from MediaCodecUtil.b counts as a match.
        // The score is 1 only if info.c also accepts the format, and 0 otherwise.
        val mimeTypeMatches = mimeType == sampleMimeType || mimeType == MediaCodecUtil.b(format)
        return if (mimeTypeMatches && info.c(format, false)) 1 else 0
    }

    override fun e(position: Int, item: Any?) {
        val activity = target as JitsiActivity
        val menuItem = item as ov.h
        // The menu selection is recorded and the menu handled before the chosen action runs.
        activity.powerMenu.r.b(position)
        activity.powerMenu.a()
        val type = menuItem.f as LiveClassMenuType
        when (type) {
            LiveClassMenuType.WHITE_BOARD -> activity.openWhiteBoard()

            LiveClassMenuType.RESUME_RECORDING -> {
                val recorder = activity.hbRecorder
                if (recorder != null) {
                    val serviceIntent = recorder.r
                    if (serviceIntent != null) {
                        // The flag changes only when both a recorder and its intent exist. The
                        // status text is shown either way.
                        recorder.s = false
                        serviceIntent.setAction("resume")
                        recorder.b.startService(recorder.r)
                    }
                }
                activity.showRecordingStatus("Resume")
            }

            LiveClassMenuType.PAUSE_RECORDING -> {
                val recorder = activity.hbRecorder
                if (recorder != null) {
                    val serviceIntent = recorder.r
                    if (serviceIntent != null) {
                        recorder.s = true
                        serviceIntent.setAction("pause")
                        recorder.b.startService(recorder.r)
                    }
                }
                activity.showRecordingStatus("Paused")
            }

            LiveClassMenuType.START_RECORDING -> {
                // Premium users can always record. Everyone else needs allowRecordingForFree, and
                // missing app settings count as not allowed.
                val canRecord =
                    if (JitsiActivity.isPremium) {
                        true
                    } else {
                        SharedPreferenceHelper.getAppSettings(activity)?.allowRecordingForFree ?: false
                    }
                if (canRecord) {
                    activity.startRecording()
                } else {
                    val title = activity.getString(R.string.for_premium_users)
                    val message = activity.getString(R.string.only_premium_users_can_record_live_lectures)
                    val builder = lp.b_2(activity).setTitle(title)
                    val params = builder.a
                    params.f = message
                    params.o = ab.y_2(activity, 1, false)
                    ab.n_2.s(4, builder, activity.getString(R.string.ok))
                }
            }

            LiveClassMenuType.STOP_RECORDING -> {
                activity.stopRecording()
                activity.showRecordingStatus("Recording Stopped")
            }

            LiveClassMenuType.DESKTOP_LINK -> {
                if (JitsiActivity.isPremium) {
                    val builder = lp.b_2(activity).setTitle("Open below link in Desktop.")
                    val params = builder.a
                    params.f = JitsiActivity.desktopLink
                    params.o = ab.j_2()
                    builder.k("Copy", ab.k_2(activity, 0))
                    builder.i("Share", ab.l_2(activity, 0))
                    builder.h()
                } else {
                    val title = activity.getString(R.string.for_premium_users)
                    val message =
                        activity.getString(R.string.only_premium_users_can_conduct_live_classes_from_their_desktop)
                    val builder = lp.b_2(activity).setTitle(title)
                    val params = builder.a
                    params.f = message
                    params.o = ab.y_2(activity, 1, false)
                    ab.n_2.s(4, builder, activity.getString(R.string.ok))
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
                k5.a_2.a(ContextUtils.getApplicationContext()).c(intent)
            }

            LiveClassMenuType.SHARE_SCREEN_STOP -> {
                // Stopping clears isScreenSharing and shareScreenStarted but leaves
                // shareScreenRequested unchanged.
                activity.isScreenSharing = false
                activity.shareScreenStarted = false
                val intent = BroadcastIntentHelper.buildToggleScreenShareIntent(false)
                k5.a_2.a(ContextUtils.getApplicationContext()).c(intent)
            }

            else -> {}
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
}

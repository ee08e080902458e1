package app.runtime

import analytics.Connector
import android.database.Cursor
import android.util.Log
import android.view.Display
import android.webkit.PermissionRequest
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.concurrent.futures.CallbackToFutureAdapter
import backfill.BackfillResult
import backfill.Backfiller
import backfill.LocalDocumentsResult
import callbacks.Defaults
import capture.RequestFuture
import colors.DoubleOperator
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.LockScreenActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.model.FieldIndex
import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.firestore.util.Logger
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.StripeEditText
import completable.CallableSource
import completable.Chain
import completable.Runner
import crash.Listener
import crash.Registry
import docs.Document
import docs.DocumentKey
import errors.ErrorFilter
import fetch.CampaignsResponse
import functions.Filter
import functions.ValueConsumer
import futures.FutureBridge
import hooks.CacheHook
import inject.Deferred
import inject.Provider
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.TimeUnit
import jobs.ResultJob
import logging.Logging
import logs.CrashLog
import matching.Matcher
import mediautil.ListenerSet
import mediautil.Logs
import observers.PlaybackObserver
import overlays.Lookup
import overlays.Overlay
import payloads.PlayerPayload
import permissions.PermissionListener
import persistence.EventStore
import player.PlayerEvents
import playerutil.Listeners
import registry.Registrar
import relay.Bridge
import app.dispatch3.ActionDispatcher
import stats.PlaybackStats
import steps.CompletionHook
import store.ValueFunction
import store.ValueSupplier
import tasks.Action
import text.Settings
import timing.Timeout
import video.VideoFrameHelper

/**
 * One object serves many callback interfaces. Methods shared by several interfaces branch on kind,
 * and every method casts target to the type its branch expects, so a wrong kind/target pair fails
 * with ClassCastException.
 */
class DispatchCallback(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        // The lock screen closes only when no call is running. Otherwise it is left open.
        val lockScreenActivity = target as LockScreenActivity
        val isJoinWithWaitTrueRunning = JitsiActivity.isSessionActive
        if (!isJoinWithWaitTrueRunning) {
            lockScreenActivity.finishAndRemoveTask()
        }
    }

}
    override fun test(arg1: Any?): Boolean {
        when (kind) {
            10 -> {
                val view = target as com.facebook.react.views.textinput.c_2
                val desired = arg1 as Settings
                // -1 marks an unset style or weight
                val fontStyle =
                    if (desired.style == -1) 0 else desired.style
                val fontWeight =
                    if (desired.weight == -1) 400 else desired.weight
                // Feature settings count too, so two settings that differ only in font features do
                // not match.
                return fontStyle == view.P &&
                    Objects.equals(desired.family, view.N) &&
                    fontWeight == view.O &&
                    Objects.equals(
                        desired.featureSettings,
                        view.getFontFeatureSettings(),
                    )
            }
            else -> {
                val stream = target as MessageStream
                val campaign = arg1 as CampaignProto.ThickContent
                // Test devices see every campaign regardless of its time window.
                if (stream.testDeviceHelper.isTestDevice) {
                    return true
                }
                val startTime: Long
                val endTime: Long
                if (campaign.K() == CampaignProto.ThickContent.PayloadCase.VANILLA_PAYLOAD) {
                    startTime = campaign.N().J()
                    endTime = campaign.N().G()
                } else if (campaign.K() == CampaignProto.ThickContent.PayloadCase.EXPERIMENTAL_PAYLOAD) {
                    startTime = campaign.I().J()
                    endTime = campaign.I().G()
                } else {
                    return false
                }
                val currentTimeMillis = stream.clock.now()
                // Both bounds are exclusive. With start 1000 and end 2000, a time of 1000 or 2000
                // fails and 1500 passes.
                return currentTimeMillis > startTime && currentTimeMillis < endTime
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            17 -> {
                val target7 = target as TaskCompletionSource<Any?>
                // trySet avoids an exception if the source is already complete. A task that is
                // neither successful nor has an exception leaves the source unset.
                if (task.isSuccessful) {
                    target7.trySetResult(task.result)
                } else if (task.exception != null) {
                    target7.trySetException(
                        task.exception!!,
                    )
                }
                return null
            }
            else -> {
                val target8 = target as com.google.firebase.firestore.i_2
                val document =
                    task.result as Document?
                val state =
                    document != null && document.hasPendingWrites()
                return DocumentSnapshot(
                    target8.b,
                    target8.a,
                    document,
                    true,
                    state,
                )
            }
        }
    }

    override fun accept(
        arg1: Any?,
        arg2: Any?,
    ) {
        val view = target as com.oney.WebRTCModule.h
        val session = arg1 as String
        val opt = arg2 as ArrayList<ReadableMap?>
        val item = Arguments.createMap()
        item.putString("streamId", session)
        // An empty list rejects the promise. Otherwise only the first entry is used, even when it
        // is null.
        if (opt.size == 0) {
            view.e.reject(
                RuntimeException("No ScreenTrackInfo found."),
            )
            return
        }
        val result: ReadableMap? = opt[0]
        item.putMap("track", result)
        view.e.resolve(item)
    }

    override fun onTextChanged(arg1: String) {
        CardMultilineWidget.d((target as CardMultilineWidget), arg1)
    }

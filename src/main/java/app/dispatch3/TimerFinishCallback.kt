/*
 * Adapts one object to many unrelated callback interfaces from camera, playback, navigation,
 * networking, storage and UI libraries. Each override casts `target` to the single type it expects
 * and either delegates to it or runs a short piece of logic on it. Methods that serve several
 * interfaces (accept, apply, test, invoke and attachCompleter) branch on `type`, and their `else`
 * branch covers every code not listed. The only state is the two constructor values, so an
 * instance is only usable through the method whose cast matches its `target` and `type`. A
 * mismatched pairing fails with ClassCastException at the first cast.
 */
package app.dispatch3

import alerts.AlertDialogBuilder
import android.content.Context
import android.database.Cursor
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.camera.core.impl.DeferrableSurface
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import camerax.CaptureOptionsControl
import cameracompat.CharacteristicsCompat
import campaigns.Campaign
import colorspace.TransferFunction
import colorspace.TransferParameters
import com.midavel.learningapp.R
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.facebook.react.bridge.Promise
import com.facebook.react.views.text.internal.span.ReactBackgroundColorSpan
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.encoders.EncodingException
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.StripeEditText
import consumer.Consumer
import dialogs.ClickDispatcher
import eventbus.EventBus
import eventstore.EventStore
import executors.DirectExecutors
import functions.Action
import functions.ValueFunction
import futures.FutureUtils
import futures.PendingFuture
import imaging.ImageFrame
import inappmessaging.CampaignCacheClient
import listeners.Callback
import listeners.FlagSet
import listeners.ListenerSet
import logging.Logging
import media.MediaInfo
import model.LogResponse
import navigationui.NavigationMatcher
import playbackstate.PlaybackUpdate
import playerapi.PlaybackParameters
import playerapi.PlayerEvents
import reactive.Mapper
import reactive.Predicate
import subtitles.CueEncoder
import subtitles.CuesWithTiming
import subtitles.SubtitleExtractor
import tasks.TaskDispatcher
import timer.Timer
import timer.TimerCallback
import transport.CctTransportBackend
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.io.File
import kotlin.math.pow
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport

// Shared callback; `type` selects which behaviour a multi-purpose callback method runs for `target`.
class TimerFinishCallback(val target: Any, val type: Int): Consumer, androidx.camera.camera2.internal.h.a_2,
    CallbackToFutureAdapter.Resolver<Any?>, androidx.camera.core.i_2.a_2, EventBus.Event, TransferFunction,
    Timer.TickListener, TimerCallback, NavigationBarView.OnItemSelectedListener, ValueFunction, Action,
    EventStore.Function, ListenerSet.IterationFinishedEvent, ListenerSet.Event, Callback, Mapper, Predicate,
    com.google.firebase.storage.p_2.a_2, RTCStatsCollectorCallback, StripeEditText.AfterTextChangedListener {
    /**
     * Converts the report with the WebRTC module helper and resolves the bridge promise held in
     * `target` with the result.
     */
    override fun onStatsDelivered(rtcStatsReport: RTCStatsReport) =
        (target as Promise).resolve(com.oney.WebRTCModule.w_2.b(rtcStatsReport))

    /**
     * Passes the new card text to a static helper on CardInputWidget, along with the widget held
     * in `target`.
     */
    override fun onTextChanged(text: String) = CardInputWidget.d(target as CardInputWidget, text)

    /**
     * Type 9 turns decoded cues into a stored sample. Every other type treats `target` as an
     * Exception and hands it to `e` on the argument.
     */
    override fun accept(o: Any?) {
        when (type) {
            9 -> {
                val extractor: SubtitleExtractor = target as SubtitleExtractor
                val cuesWithTiming: CuesWithTiming = o as CuesWithTiming
                val startTimeUs = cuesWithTiming.startTimeUs
                // The cues are encoded together with their duration into one byte payload, which
                // is paired with the start time to form the sample.
                val data = CueEncoder.encode(cuesWithTiming.cues, cuesWithTiming.durationUs)
                val sample = SubtitleExtractor.Sample(startTimeUs, data)
                // Every sample is kept in `samples`, even when the check below does not write it
                // out immediately.
                extractor.samples.add(sample)
                val seekTimeUs = extractor.seekTimeUs
                // this value marks an unset seek position
                if (seekTimeUs == -9223372036854775807L || cuesWithTiming.startTimeUs >= seekTimeUs) {
                    // Only samples at or after the seek point are written now. Example: with
                    // seekTimeUs 5_000_000, a cue starting at 4_000_000 is stored but not written,
                    // while one starting at 5_000_000 is written.
                    extractor.writeToOutput(sample)
                }
            }

            else -> {
                // `target` must be an Exception and `o` the listener type, otherwise the casts
                // throw ClassCastException.
                val error: Exception = target as Exception
                (o as com.google.android.exoplayer2.drm.b_2.a_2).e(error)
            }
        }
    }

    /**
     * Shows the test-finished dialog only while the fragment has an activity. If `activity` is
     * null, the call does nothing.
     */
    override fun run() {
        val fragment: Fragment = target as TestFragment
        val activity: Context? = fragment.activity
        if (activity != null) {
            val builder = AlertDialogBuilder(activity).setTitle(fragment.getString(R.string.test_finished))
            val message = fragment.getString(R.string.you_test_time_completed)
            builder.params.message = message
            // The positive button is wired through ClickDispatcher with the same fragment and code
            // 6.
            builder.setPositiveButton(activity.getString(R.string.ok), ClickDispatcher(fragment, 6))
            builder.show()
        }
    }

    /**
     * Copies the formatted tick text into the activity's timer view, and skips the update when
     * that view is null.
     */
    override fun onTick(builder: StringBuilder) {
        val activity = target as JitsiActivity
        val timerText: TextView? = activity.timerText
        if (timerText != null) {
            timerText.setText(builder)
        }
    }

    /**
     * Navigates to the menu item's destination and returns true only if the destination reached
     * afterwards matches the item.
     */
    override fun onNavigationItemSelected(item: MenuItem) : Boolean {
        val controller = target as NavController
        var handled = false
        // Both `!!` assertions throw NullPointerException when there is no current destination or
        // it has no parent. The item id is looked up from that parent.
        val currentDestination = controller.currentDestination!!.parent!!

        var enter = R.animator.nav_default_enter_anim
        var exit = R.animator.nav_default_exit_anim
        var popEnter = R.animator.nav_default_pop_enter_anim
        var popExit = R.animator.nav_default_pop_exit_anim
        // Destinations that are activities get the `anim` resource set instead of the `animator`
        // defaults.
        if (currentDestination.findNode(item.itemId, true) is ActivityNavigator.Destination) {
            enter = R.anim.nav_default_enter_anim
            exit = R.anim.nav_default_exit_anim
            popEnter = R.anim.nav_default_pop_enter_anim
            popExit = R.anim.nav_default_pop_exit_anim
        }

        // Example: an item whose order has the Menu.CATEGORY_SECONDARY bit clear pops to the
        // graph's start destination with its state saved. With that bit set, popUpTo stays -1 and
        // popUpToSaveState stays false.
        var popUpTo = -1
        var popUpToSaveState = false
        if ((item.order and Menu.CATEGORY_SECONDARY) == 0) {
            popUpTo = NavGraph.findStartDestination(controller.graph).id
            popUpToSaveState = true
        }
        // Arguments are positional: popUpTo is third and the save-state flag fifth, followed by
        // the four animation ids in enter, exit, popEnter, popExit order.
        val options = androidx.navigation.f_2(
            true, true, popUpTo, false, popUpToSaveState, enter, exit, popEnter, popExit
        )

        try {
            // An IllegalArgumentException from `k` is caught below, so `handled` stays false and
            // the item is logged as not found.
            controller.k(item.itemId, null, options)
            val destination = controller.currentDestination
            // Success is decided by NavigationMatcher from the destination after the call, not by
            // `k` simply returning.
            if (destination != null && NavigationMatcher.matchesDestination(destination, item.itemId)) {
                handled = true
            }
        } catch (e: IllegalArgumentException) {
            val name = NavDestination.getDisplayName(controller.context, item.itemId)
            Log.i("NavigationUI", "Ignoring onNavDestinationSelected for MenuItem $name as it cannot be found from the current destination " + controller.currentDestination, e)
        }
        return handled
    }

    /**
     * `target` must itself implement the same interface; the frame is handed straight to its `c`.
     */
    override fun c(p0: ImageFrame) = (target as androidx.camera.core.i_2.a_2).c(p0)

    /**
     * Type 14 performs the upload request, type 15 records dropped events, and any other type
     * decodes one cursor row.
     */
    override fun apply(p0: Any?): Any? {
        when (type) {
            14 -> {
                val httpRequest: CctTransportBackend.HttpRequest = p0 as CctTransportBackend.HttpRequest
                val backend: CctTransportBackend = target as CctTransportBackend
                val url: URL = httpRequest.url
                val loggingTag = "CctTransportBackend"
                val requestTag = Logging.getTag(loggingTag)
                if (Log.isLoggable(requestTag, 4)) {
                    Log.i(requestTag, String.format("Making request to: %s", url))
                }
                val conn = url.openConnection() as HttpURLConnection
                // The connect timeout is 30 seconds and the read timeout comes from the backend.
                // Redirects are not followed automatically but returned as responses below.
                conn.connectTimeout = 30000
                conn.readTimeout = backend.readTimeout
                conn.doOutput = true
                conn.instanceFollowRedirects = false
                conn.requestMethod = "POST"
                conn.setRequestProperty(
                    "User-Agent", String.format("datatransport/%s android/", "3.1.9")
                )
                // The request body is gzip-compressed JSON. Accept-Encoding lets the server
                // compress its reply, which is unwrapped further down.
                conn.setRequestProperty("Content-Encoding", "gzip")
                conn.setRequestProperty("Content-Type", "application/json")
                conn.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = httpRequest.apiKey
                if (apiKey != null) {
                    conn.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // These catch blocks must stay in this order: ConnectException and
                // UnknownHostException are IOException subclasses and would otherwise be reported
                // as 400. A connection failure yields a synthetic 500 and an encoding or I/O
                // failure a 400, both with wait 0.
                try {
                    // Leaving the `use` blocks closes the gzip stream, which finishes the
                    // compressed body before `responseCode` is read.
                    conn.outputStream.use {
                        stream ->  GZIPOutputStream(stream).use {
                            gzipStream ->
                        backend.dataEncoder.encode(BufferedWriter(OutputStreamWriter(gzipStream)), httpRequest.requestBody)
                        }
                    }
                } catch (e: ConnectException) {
                    Logging.error(loggingTag, "Couldn\'t open connection, returning with 500", e)
                    return CctTransportBackend.HttpResponse(500, null, 0)
                } catch (e: UnknownHostException) {
                    Logging.error(loggingTag, "Couldn\'t open connection, returning with 500", e)
                    return CctTransportBackend.HttpResponse(500, null, 0)
                } catch (e: EncodingException) {
                    Logging.error(loggingTag, "Couldn\'t encode request, returning with 400", e)
                    return CctTransportBackend.HttpResponse(400, null, 0)
                } catch (e: IOException) {
                    Logging.error(loggingTag, "Couldn\'t encode request, returning with 400", e)
                    return CctTransportBackend.HttpResponse(400, null, 0)
                }

                // Reading `responseCode` waits for the server's status. The status and both
                // content headers are only logged at info or debug level.
                val responseCode = conn.responseCode
                val responseTag = Logging.getTag(loggingTag)
                if (Log.isLoggable(responseTag, 4)) {
                    Log.i(responseTag, String.format("Status Code: %d", responseCode))
                }
                Logging.debug(
                    conn.getHeaderField("Content-Type"),
                    loggingTag, "Content-Type: %s"
                )
                Logging.debug(
                    conn.getHeaderField("Content-Encoding"),
                    loggingTag, "Content-Encoding: %s"
                )
                // redirects are reported to the caller instead of being followed
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    // The redirect target from Location is returned with wait 0, so the caller
                    // decides whether to repeat the request there.
                    val redirect = conn.getHeaderField("Location")
                    return CctTransportBackend.HttpResponse(responseCode, URL(redirect), 0)
                }

                if (responseCode != 200) {
                    // Any other status is returned without reading the body. For example, 503
                    // yields HttpResponse(503, null, 0).
                    return CctTransportBackend.HttpResponse(responseCode, null, 0)
                }
                conn.inputStream.use { inputStream ->
                    val responseStream = (if ("gzip" != conn.getHeaderField("Content-Encoding")) inputStream else GZIPInputStream(inputStream))!!
                    responseStream.use {
                        responseStream2 ->
                    val nextReqMS = LogResponse.fromJson(BufferedReader(InputStreamReader(responseStream2))).nextRequestWaitMillis
                    return CctTransportBackend.HttpResponse(responseCode, null, nextReqMS)
                    }
                }
            }

            15 -> {
                // Each cursor row supplies an id in column 0 and a transport name in column 1, and
                // is recorded as dropped for reaching max retries. An empty cursor records
                // nothing, and the branch always returns null.
                val scheduler: EventStore = target as EventStore
                val cursor: Cursor = p0 as Cursor
                while (cursor.moveToNext()) {
                    val _id = cursor.getInt(0)
                    val pendingTransportName = cursor.getString(1)
                    scheduler.recordLogEventDropped(_id, LogEventDropped.Reason.MAX_RETRIES_REACHED, pendingTransportName)
                }
                return null
            }

            else -> {
                // Reads only the cursor's current row, with the batch id in column 0 and the blob
                // in column 1, so the caller must position the cursor first.
                val decoder: com.google.firebase.firestore.local.j_2 = target as com.google.firebase.firestore.local.j_2
                val cursor: Cursor = p0 as Cursor
                val batchId: Int = cursor.getInt(0)
                return decoder.k(cursor.getBlob(1), batchId)
            }
        }

    }

    /**
     * Type 13 accepts only spans whose background color is 0. Any other type checks whether a
     * campaign is still eligible.
     */
    override fun test(p: Any?): Boolean {
        when (type) {
            13 -> {
                val textInputShadowNode = target as com.facebook.react.views.textinput.c_2
                val `object` = p as ReactBackgroundColorSpan
                return !(`object`.backgroundColor != 0)
            }

            else -> {
                val campaignCacheClient: CampaignCacheClient = target as CampaignCacheClient
                val campaign = p as Campaign
                var z: Boolean
                // A nonzero end time is compared with the clock directly. With end time 0 and no
                // cache file the campaign is eligible. Otherwise it stays eligible for one day
                // after the file's last modification, e.g. modified at 1_000_000 ms gives a limit
                // of 87_400_000 ms.
                val campaignEndTimeInMillis = campaign.getEndTimeMillis()
                val currentTimeInMillis = campaignCacheClient.clock.now()
                // The `!!` throws NullPointerException if the application context is null; this
                // happens before any branch runs.
                val fiamCacheFile = File(campaignCacheClient.application.getApplicationContext()!!.getFilesDir(), "fiam_eligible_campaigns_cache_file")
                if (campaignEndTimeInMillis != 0L) {
                    z = currentTimeInMillis < campaignEndTimeInMillis
                } else if (!fiamCacheFile.exists()) {
                    z = true
                } else {
                    val fiamCacheFileCreationTimeInMillis = fiamCacheFile.lastModified()
                    z = currentTimeInMillis < fiamCacheFileCreationTimeInMillis + android.text.format.DateUtils.DAY_IN_MILLIS
                }
                return  z
            }
        }
    }

    /**
     * `target` and `exo` must be the exact types cast below. The flags are wrapped in a new `b_2`
     * before being passed on with `cm.f`.
     */
    override fun invoke(exo: Any?, flags: FlagSet) {
        val cm: com.google.android.exoplayer2.k_2 = target as com.google.android.exoplayer2.k_2
        val eventTime: com.google.android.exoplayer2.w_2.c_2 = exo as com.google.android.exoplayer2.w_2.c_2

        val events = com.google.android.exoplayer2.w_2.b_2(flags)
        eventTime.e0(cm.f, events)
    }

    /**
     * In every branch the argument is the receiver. Type 8 passes the playback parameters held in
     * `target`, type 17 passes the update's event time and active flag, and any other type passes
     * the media info.
     */
    override fun invoke(p0: Any?) {
        when (type) {
            8 -> {
                val parameters: PlaybackParameters = target as PlaybackParameters
                (p0 as PlayerEvents.Listener).onParametersChanged(parameters)
            }

            17 -> {
                val r: PlaybackUpdate = target as PlaybackUpdate
                val exo: com.google.android.exoplayer2.w_2.c_2 = p0 as com.google.android.exoplayer2.w_2.c_2
                val active = r.active
                exo.K(r.eventTime, active)
            }

            else -> {
                val l: MediaInfo = target as MediaInfo
                val exo: com.google.android.exoplayer2.w_2.c_2 = p0 as com.google.android.exoplayer2.w_2.c_2
                exo.p(l)
            }
        }
    }

    /**
     * For t at or above e·d the result is ((t − f)^(1/a) − c) / b; below that it is the linear (t
     * − g) / d. Example: a=2, b=1, c=0, d=1, e=0.5, f=0, g=0: t=0.81 gives 0.9 and t=0.25 gives
     * 0.25.
     */
    override fun applyCurve(t: Double): Double {
        val curve: TransferParameters = target as TransferParameters
        val m: Double = curve.b
        val r: Double = curve.e
        if (t >= r * curve.d) {
            return (((t - curve.f).pow(
           1.toDouble()/curve.a
            )).minus(curve.c))/m
        }
        return (t - curve.g)/curve.d
    }

    /**
     * Each branch hands the completer to its target and returns a label that
     * CallbackToFutureAdapter uses to describe the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>) : String {
        when (type) {
            2 -> {
                val b: CaptureOptionsControl = target as CaptureOptionsControl
                // The completer is not touched here: a TaskDispatcher with code 4, the control and
                // the completer is queued on the control's executor.
                b.executor.execute(TaskDispatcher(4, b, completer))
                return "addCaptureRequestOptions"
            }

            4-> {
                val b: DeferrableSurface = target as DeferrableSurface
                // The completer is stored in `f` while holding the monitor of `a`, so it is set
                // under that lock.
                synchronized(b.a) { b.f = completer }
                return "DeferrableSurface-close($b)"
            }

            else -> {
                val future: PendingFuture = target as PendingFuture
                // The pending future is linked to the completer, with the direct executor passed
                // for the propagation.
                FutureUtils.propagate(false, future, completer, DirectExecutors.directExecutor())
                return "nonCancellationPropagating[$future]"
            }
        }
    }

    /**
     * Reads the camera characteristic through the compat wrapper held in `target`.
     */
    override fun <T : Any?> d(p0: CameraCharacteristics.Key<T>): T? = (target as CharacteristicsCompat).get(p0)

    override fun f(p: Any?, task: com.google.firebase.storage.m_2.a_2) {
        val runTask: com.google.firebase.storage.m_2 = target as com.google.firebase.storage.m_2
        val listener: OnCompleteListener<Any> = p as OnCompleteListener<Any>

        // The static `a` call runs on the task held in `target` before the listener is notified.
        // The listener receives that same task, not the `task` argument.
        com.google.firebase.storage.n_2.c.a(runTask)
        listener.onComplete(runTask)

    }

}

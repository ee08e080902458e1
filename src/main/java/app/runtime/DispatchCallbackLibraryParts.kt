// Not built (tools/left-out.txt). The parts of the first commit's DispatchCallback.kt that serve only other libraries'
// internal code (their branches, interface methods and imports), moved here out of the build when the app's part of
// DispatchCallback.kt was made to compile. Kept as they stood, in their order; no served package provides the classes they use.

// ---- DispatchCallback.kt, first commit lines 3-15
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

// ---- DispatchCallback.kt, first commit lines 18-75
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

// ---- DispatchCallback.kt, first commit lines 85-527
) : ValueConsumer<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    Action,
    Listeners.Event<Any?>,
    DoubleOperator,
    ActionDispatcher.Event<Any?>,
    EventStore.CursorFunction<Any?, Any?>,
    ListenerSet.Event<Any?>,
    MediaCodecUtil.e_2<Any?>,
    VideoFrameHelper.DisplayHelper.Listener,
    Matcher<Any?>,
    Deferred.Handler<Any?>,
    Continuation<Any?, Any?>,
    ValueSupplier<Any?>,
    ValueFunction<Any?, Any?>,
    Filter<Any?>,
    com.oney.WebRTCModule.h.b_2<Any?, Any?>,
    PermissionListener,
    ResultJob<Any?>,
    StripeEditText.AfterTextChangedListener {

    override fun updateRefreshRate(defaultDisplay: Display?) {
        val view = target as VideoFrameHelper
        if (defaultDisplay != null) {
            val refreshRate = defaultDisplay.refreshRate.toDouble()
            // Frame length in nanoseconds from the refresh rate. At 60 Hz this is 1e9 / 60 =
            // 16,666,666 ns.
            view.vsyncDurationNs = ((1E9 / refreshRate).toLong())
            // The offset is 80% of the frame length: 16,666,666 * 80 / 100 = 13,333,332 ns.
            // Multiplying before dividing keeps the integer result exact to the nanosecond.
            view.vsyncOffsetNs = ((view.vsyncDurationNs * 80L) / 100L)
            return
        }
        Logs.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
        // Both fields are overwritten even on failure, so values from an earlier display do not
        // linger.
        view.vsyncDurationNs = -9223372036854775807L
        view.vsyncOffsetNs = -9223372036854775807L
    }

    override fun accept(arg1: Any?) {
        when (kind) {
            0 -> {
                val stream = target as MessageStream
                val response = arg1 as CampaignsResponse
                val cache = stream.campaignCache
                val storage = cache.storage
                // The same response goes to the storage write and to the cache hook. subscribe()
                // starts the assembled chain for every accepted response, with errorFilter
                // attached to it.
                val writeTask = StorageTask(0, storage, response)
                val source = CallableSource(writeTask)
                val cacheHook = CacheHook(12, cache, response)
                val noOp = Defaults.NO_OP
                val first = Chain(source, noOp, cacheHook)
                val completionHook = CompletionHook(17)
                val second = Chain(first, noOp, completionHook)
                val subscribeHook = SubscribeHook(0)
                val ignore = Defaults.IGNORE
                val third = Chain(second, subscribeHook, ignore)
                val errorFilter = ErrorFilter(17)
                Runner(third, errorFilter).subscribe()
            }
            else -> {
                val helper = target as TestDeviceHelper
                val response = arg1 as CampaignsResponse
                // Once this device is marked as a test device, later responses change nothing,
                // including the launch count.
                if (helper.isTestDevice) {
                    return
                }
                // Each accepted response counts as one launch. When the count reaches 5, the
                // fresh-install flag is cleared and persisted.
                if (helper.isFreshInstall) {
                    helper.launchCount = helper.launchCount + 1
                    if (helper.launchCount >= 5) {
                        helper.isFreshInstall = false
                        helper.preferences.save("fresh_install", false)
                    }
                }
                // The first entry whose J() is true marks the device and persists the flag. This
                // path never resets it to false.
                for (testDevice in response.getContents()) {
                    if (testDevice.J()) {
                        helper.isTestDevice = true
                        helper.preferences.save("test_device", true)
                        Logging.info("Setting this device as a test device")
                        break
                    }
                }
            }
        }
    }

    override fun apply(arg1: Any?): Any? {
        when (kind) {
            11 -> {
                val map = target as MutableMap<Long, MutableSet<EventStore.Metadata>>
                val c = arg1 as Cursor
                // Column 0 is the map key and columns 1 and 2 build the metadata. An empty cursor
                // leaves the map unchanged, and the result is in the map, not the return value.
                while (c.moveToNext()) {
                    val value = c.getLong(0)
                    val internalSet =
                        map.getOrPut(value) {
                            HashSet()
                        }
                    internalSet.add(
                        EventStore.Metadata(c.getString(1), c.getString(2)),
                    )
                }
                return null
            }
            else -> {
                val view = target as com.google.firebase.firestore.local.g_2
                val c2 = arg1 as Cursor
                return view.g(
                    c2.getBlob(0),
                    c2.getInt(1),
                )
            }
        }
    }

    override fun c(arg1: Any?): Int {
        val view = target as com.google.android.exoplayer2.n_2
        val decoder = arg1 as com.google.android.exoplayer2.mediacodec.d_2
        // 1 and 0 report the decoder check, and -1 means the capability query threw.
        val b = -1
        try {
            return if (decoder.c(view)) {
                1
            } else {
                0
            }
        } catch (e: MediaCodecUtil.DecoderQueryException) {
            return b
        }
    }

    override fun handle(provider: Provider<Any?>) {
        val view = target as Registry
        val log2 = CrashLog.shared
        log2.debug("AnalyticsConnector now available.")
        val connector = provider.get() as Connector
        val c =
            Bridge(connector)
        val connectorListener2 = Listener()
        // Registration under the "clx" origin is tried first, and "crash" only if that returns
        // null. The warning is logged only when the fallback succeeds.
        var maybeAnotherConnectorListener =
            connector.register(
                "clx",
                connectorListener2,
            )
        if (maybeAnotherConnectorListener == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            maybeAnotherConnectorListener = connector.register(
                "crash",
                connectorListener2,
            )
            if (maybeAnotherConnectorListener != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }
        if (maybeAnotherConnectorListener != null) {
            log2.debug("Registered Firebase Analytics listener.")
            val c3 = Registrar(9)
            val c4 = Timeout(
                c,
                TimeUnit.MILLISECONDS,
            )
            // Pending listeners are replayed onto the new registrar and the registrar and logger
            // are installed under the Registry's monitor. Other code locking the same object then
            // sees either the old state or the complete new one.
            synchronized(view) {
                for (connectorListener in view.pendingListeners) {
                    c3.register(connectorListener)
                }
                connectorListener2.registrar = c3
                connectorListener2.logger = c4
                view.registrar = c3
                view.logger = c4
            }
            return
        }
        // Reached only when both registrations returned null.
        log2.warn(
            "Could not register Firebase Analytics listener; a listener is already registered.",
            null,
        )
    }

    // Writes index entries collection group by collection group until the write budget is spent.
    override fun get(): Any? {
        val view = target as Backfiller
        val indexManager = view.indexManagerSupplier.get()
        val usedCollections: MutableSet<String> = HashSet()
        var remainingAllowedIndexWrites = view.maxDocumentsPerRun
        val initialIndexes = remainingAllowedIndexWrites
        // Stops when the budget is spent, when no collection group is returned, or when a group
        // comes back a second time in this run, so each group is processed at most once per call.
        while (remainingAllowedIndexWrites > 0) {
            val currentCollectionGroup = indexManager.c()
            if (currentCollectionGroup == null ||
                usedCollections.contains(currentCollectionGroup)
            ) {
                break
            }
            Logger.a(
                "IndexBackfiller",
                "Processing collection: %s",
                currentCollectionGroup,
            )
            val indexManager3 = view.indexManagerSupplier.get()
            val localDocumentsResult: LocalDocumentsResult =
                view.documentsSupplier.get()
            val newInitialOffset =
                indexManager3.e(currentCollectionGroup)
            val changeSet =
                localDocumentsResult.remoteDocuments.getAll(
                    currentCollectionGroup,
                    newInitialOffset,
                    remainingAllowedIndexWrites,
                )
            val oldPage: Map<DocumentKey, Overlay>
            // Overlays fill only the budget the remote page left. With a budget of 50 and 30
            // remote documents, up to 20 overlays are read, starting after batch id
            // newInitialOffset.e.
            if (remainingAllowedIndexWrites - changeSet.size > 0) {
                val toUse = newInitialOffset.e
                val i = remainingAllowedIndexWrites - changeSet.size
                oldPage = localDocumentsResult.overlayCache
                    .getOverlays(toUse, i, currentCollectionGroup)
            } else {
                oldPage = HashMap()
            }
            // Holds the largest batch id seen among the overlays. It stays -1 when the overlay
            // page is empty.
            var highestReadTime: Int = -1
            for (entry in oldPage.values) {
                // Documents already in the remote page are not added again. A Lookup mutation
                // loads the stored remote document; any other mutation gets MutableDocument.n for
                // the key.
                if (!changeSet.containsKey(entry.key())) {
                    val key2 = entry.key()
                    val key3 = entry.key()
                    val value: MutableDocument =
                        if (entry.mutation() is Lookup) {
                            localDocumentsResult.remoteDocuments.get(key3)
                        } else {
                            MutableDocument.n(key3)
                        }
                    changeSet[key2] = value
                }
                highestReadTime =
                    highestReadTime.coerceAtLeast(entry.largestBatchId())
            }
            localDocumentsResult.populateOverlays(
                oldPage,
                changeSet.keys,
            )
            val result = BackfillResult.of(
                localDocumentsResult.computeViews(
                    changeSet,
                    oldPage,
                    Collections.emptySet(),
                ),
                highestReadTime,
            )
            val documents = result.documents
            indexManager3.a(documents)
            // The new offset is the greatest per-document offset among the computed views and
            // never falls below the offset the page was read from.
            var nextState = newInitialOffset
            val entryIter = documents.iterator()
            while (entryIter.hasNext()) {
                val next =
                    FieldIndex.a_2.b(entryIter.next().value)
                if (next.compareTo(nextState) > 0) {
                    nextState = next
                }
            }
            // The batch id part is max(result.batchId, newInitialOffset.e), so it never moves
            // backwards.
            val indexOffset = com.google.firebase.firestore.model.b_2(
                nextState.c,
                nextState.d,
                result.batchId.coerceAtLeast(
                    newInitialOffset.e,
                ),
            )
            Logger.a(
                "IndexBackfiller",
                "Updating offset: %s",
                indexOffset,
            )
            indexManager3.f(
                currentCollectionGroup,
                indexOffset,
            )
            // The budget shrinks by the documents actually indexed. With a budget of 50, groups of
            // 30 and then 20 documents end the loop and the method returns 50.
            remainingAllowedIndexWrites -= documents.size()
            usedCollections.add(
                currentCollectionGroup,
            )
        }
        return initialIndexes - remainingAllowedIndexWrites
    }

    /**
     * The completer is stored for later completion, and the returned string only labels the
     * future.
     */
    override fun attachCompleter(arg1: CallbackToFutureAdapter.Completer<Any?>): String {
        when (kind) {
            1 -> {
                val target2 = target as RequestFuture
                target2.completer = arg1
                return "RequestCompleteFuture"
            }
            2 -> {
                val target3 = target as FutureBridge.Pending
                target3.completer = arg1
                return "SettableFuture hashCode: " + target3.hashCode()
            }
            else -> {
                val target4 = target as androidx.camera.view.e_2
                target4.k.set(arg1)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override operator fun invoke(arg1: Any?) {
        when (kind) {
            5 -> {
                val target5 = target as androidx.media3.exoplayer.f_2
                (arg1 as PlayerEvents.Listener).onStateUpdate(target5.N)
            }
            6 -> {
                val target6 = target as PlayerPayload
                (arg1 as PlayerEvents.Listener).onPayload(target6)
            }
            7 -> {
                arg1 as PlaybackStats
            }
            else -> {
                arg1 as PlaybackObserver
            }
        }
    }

    override fun transform(arg1: Double): Double {
        val view = target as Rgb
        // The input is clamped to [e, f] before the transfer function. With e = 0 and f = 1, 1.2
        // becomes 1.0.
        return view.n.transform(
            arg1.coerceIn(
                view.e.toDouble(),
                view.f.toDouble(),
            ),
        )
    }

    /**
     * A grant result of 0 is PackageManager.PERMISSION_GRANTED.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ): Boolean {
        val view = target as com.reactnativecommunity.webview.a_2
        view.h_2 = false
        var requestedAccess = false
        for (i in permissions.indices) {
            val permission = permissions[i]
            val isGranted =
                grantResults[i] == 0
            // The pending location callback is invoked once, granted or not, and then cleared.
            if (permission == "android.permission.ACCESS_FINE_LOCATION") {
                val f = view.f
                if (f != null) {
                    val g = view.g
                    if (g != null) {
                        f.invoke(
                            g,
                            isGranted,
                            false,
                        )
                        view.f = null
                        view.g = null
                    }
                }
            }
            // Denial still sets requestedAccess, so the pending WebView request is answered with
            // only the resources that were granted.
            if (permission == "android.permission.RECORD_AUDIO") {
                if (isGranted) {
                    val e = view.e
                    e?.add("android.webkit.resource.AUDIO_CAPTURE")
                }
                requestedAccess = true
            }
            if (permission == "android.permission.CAMERA") {
                if (isGranted) {
                    val e = view.e
                    e?.add("android.webkit.resource.VIDEO_CAPTURE")
                }
                requestedAccess = true
            }
            if (permission == "android.webkit.resource.PROTECTED_MEDIA_ID") {
                if (isGranted) {
                    val e2 = view.e
                    e2?.add("android.webkit.resource.PROTECTED_MEDIA_ID")
                }
                requestedAccess = true
            }
        }
        // The pending request is granted and cleared only when its resource list exists. Both are
        // dropped together, so a request cannot be answered twice.
        if (requestedAccess) {
            val permissionRequest: PermissionRequest? = view.d
            if (permissionRequest != null) {
                val l = view.e
                if (l != null) {
                    permissionRequest.grant(l.toTypedArray())
                    view.d = null
                    view.e = null
                }
            }
        }
        // When view.r is not empty, it is passed to view.a and false is returned.
        if (!view.r.isEmpty()) {
            view.a(view.r)
            return false
        }
        return true
    }

// ---- DispatchCallback.kt, first commit lines 538-581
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

// ---- DispatchCallback.kt, first commit lines 584-642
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
}


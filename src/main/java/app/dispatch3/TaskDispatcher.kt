/*
 * Dispatches one stored callback: the constructor keeps an integer kind, a target and an argument,
 * and run() casts the target and argument to the types that kind expects and does that branch's
 * work. An instance is meant to be handed to an executor, handler or thread, so each branch runs
 * on whatever thread calls run(). The branches cover camera session and device callbacks, surface
 * setup, player state updates, Firestore credential and header handling, WebRTC event forwarding
 * and error reporting. Any kind that no numbered branch names falls into the final branch. A
 * target or argument of the wrong type throws ClassCastException.
 */
package app.dispatch3

import android.app.Activity
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.util.Log
import android.util.LongSparseArray
import android.view.Surface
import android.view.translation.ViewTranslationResponse
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraCaptureFailure
import androidx.camera.core.impl.SessionConfig
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import auth.User
import callback.CompletionHandler
import callbacks.CallbackDispatcher
import callbacks.DeviceCallbacks
import callbacks.SessionCallbacks
import capture.CaptureStage
import checks.Assertions
import choreography.AndroidChoreographerProvider
import choreography.ChoreographerProvider
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.modules.core.ReactChoreographer
import com.facebook.react.modules.statusbar.StatusBarModule
import com.giphy.sdk.core.network.api.GPHApiClient
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.util.Logger
import com.google.protobuf.ByteString
import com.stripe.hcaptcha.HCaptchaError
import com.stripe.hcaptcha.HCaptchaException
import com.stripe.hcaptcha.webview.HCaptchaJSInterface
import concurrent.BlockingRunner
import decoder.DecoderStats
import dispatch.IndexedDispatcher
import document.DocumentKey
import lifecycle.ActivityScope
import media.DecoderCounters
import model.MutationBatch
import org.webrtc.DataChannel
import org.webrtc.PeerConnection
import player.PlaylistTimeline
import render.SurfaceProcessor
import render.SurfaceReleaser
import spherical.SphericalView
import stream.AbstractStream
import app.runnable.TaskRunner
import testing.ScheduledTest
import util.ResultConsumer
import video.VideoListener
import java.io.InterruptedIOException
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ExecutionException

/**
 * Runs one of several small callbacks, picked by [kind], on [target] with [argument].
 */
class TaskDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * All three fields are read-only, so run() keeps no state of its own between calls; any effect
     * lands on the target or on objects reachable from it.
     */
    override fun run() {
        when (kind) {
            0 -> (target as androidx.camera.core.impl.k_2).c(argument as CameraCaptureFailure?)
            1 -> {
                val listener = target as SessionConfig.c_2
                val error = SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET
                listener.a()
            }
            2 -> {
                val adapter = target as SessionCallbacks.Adapter
                val session = argument as CameraCaptureSession
                adapter.callback.onConfigureFailed(session)
            }
            3 -> {
                val adapter = target as DeviceCallbacks.Adapter
                val device = argument as CameraDevice
                adapter.callback.onOpened(device)
            }
            4 -> {
                val consumer = target as ResultConsumer
                val surface = argument as Surface
                consumer.accept(androidx.camera.core.d_2(3, surface))
            }
            5 -> {
                val stage = target as CaptureStage
                val image = argument as androidx.camera.core.m_2?
                Objects.requireNonNull(stage.pendingRequest())
                Objects.requireNonNull(image)
            }
            6 -> {
                val processor = target as SurfaceProcessor
                val request = argument as SurfaceRequest
                // The count goes up before the renderer is prepared, so it also counts a surface
                // whose setup throws partway through.
                processor.surfaceCount++
                val renderer = processor.renderer
                renderer.prepare(true)
                renderer.bind()
                // The texture wraps the renderer's texture id, which is why prepare(true) and
                // bind() must run first.
                val texture = SurfaceTexture(renderer.textureId)
                // Without this call, producers that don't set their own buffer size would get the
                // SurfaceTexture default instead of the requested width and height.
                texture.setDefaultBufferSize(request.b.width, request.b.height)
                val surface = Surface(texture)
                request.a(surface, processor.executor, SurfaceReleaser(processor, texture, surface))
                // Frame callbacks go to the processor on processor.handler's thread, and they are
                // set only after the surface has been handed to the request.
                texture.setOnFrameAvailableListener(processor, processor.handler)
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val responses = argument as LongSparseArray<ViewTranslationResponse>
                AndroidComposeViewAccessibilityDelegateCompat.j_2.a(
                    target as AndroidComposeViewAccessibilityDelegateCompat,
                    responses
                )
            }
            10 -> {
                val dispatcher = target as androidx.media3.exoplayer.audio.c_2.a_2
                val counters = argument as DecoderCounters
                synchronized(counters) {}
                val listener = dispatcher.b
                // The listener receives the same counters object that was just locked and
                // released, not a copy.
                listener.G(counters)
            }
            11 -> {
                val reactChoreographer = target as ReactChoreographer
                val provider = argument as ChoreographerProvider
                provider as AndroidChoreographerProvider
                // Throws unless called on the UI thread, so the choreographer field a is replaced
                // only there.
                UiThreadUtil.assertOnUiThread()
                reactChoreographer.a = AndroidChoreographerProvider.AndroidChoreographer()
            }
            12 -> StatusBarModule.a(target as Activity, argument as String?)
            13 -> {
                val client = target as GPHApiClient
                val handler = argument as CompletionHandler
                client.b.c().execute(SingleDispatcher(handler, 19))
            }
            14 -> {
                val runner = target as TaskRunner
                val handler = argument as CompletionHandler
                val postExecuteTask = runner.postExecuteTask
                try {
                    // call() runs on the current thread. Its result or failure always goes back
                    // through postExecuteTask, except for interruptions, which reach no handler.
                    val result = runner.asyncTask.call()
                    // A call that returns while the thread is flagged as interrupted is treated as
                    // interrupted: the InterruptedException thrown here is caught below and the
                    // result is dropped.
                    if (Thread.currentThread().isInterrupted) {
                        throw InterruptedException()
                    }
                    postExecuteTask.execute(CallbackDispatcher(11, handler, result))
                } catch (e: ExecutionException) {
                    // Only ExecutionException is logged. It reaches the handler through b_2 with
                    // kind 12, while any other Throwable goes through a ResultDispatcher with kind
                    // 21 and is not logged.
                    Log.e(TaskRunner::class.java.name, "Unable to perform async task, cancelling\u2026", e)
                    postExecuteTask.execute(androidx.camera.camera2.internal.b_2(12, handler, e))
                } catch (e: InterruptedIOException) {
                    // Interrupted tasks are dropped without notifying the handler.
                } catch (e: InterruptedException) {
                    // Interrupted tasks are dropped without notifying the handler.
                } catch (e: Throwable) {
                    postExecuteTask.execute(ResultDispatcher(21, handler, e))
                }
            }
            15 -> {
                val exoPlayer = target as com.google.android.exoplayer2.k_2
                val update = argument as com.google.android.exoplayer2.m_2.d_2
                var positionChanged = true
                // H holds the count of operations still pending, and each update subtracts its c.
                // For example, H = 3 with c = 2 leaves 1: only I, J and K are recorded, and the
                // rest waits for an update that brings H to 0.
                exoPlayer.H -= update.c
                val pendingOperations = exoPlayer.H
                // I, J and K stay on the player across updates, so flags set by earlier updates
                // are still present when the final update applies them.
                if (update.d) {
                    exoPlayer.I = update.e
                    exoPlayer.J = true
                }
                if (update.f) {
                    exoPlayer.K = update.g
                }
                if (pendingOperations == 0) {
                    val newTimeline = update.b.timeline
                    // When the current timeline's p() is false and the new one's is true, k0 is
                    // reset to -1 and l0 to 0.
                    if (!exoPlayer.j0.timeline.p() && newTimeline.p()) {
                        exoPlayer.k0 = -1
                        exoPlayer.l0 = 0L
                    }
                    if (!newTimeline.p()) {
                        val timelines = Arrays.asList(*(newTimeline as PlaylistTimeline).timelines)
                        // The new timeline must hold exactly one child per entry of o. Each
                        // entry's b is then replaced by the child at the same index, so the order
                        // of o and of the timelines must match.
                        Assertions.checkCondition(timelines.size == exoPlayer.o.size)
                        for (i in timelines.indices) {
                            (exoPlayer.o[i] as com.google.android.exoplayer2.k_2.d_2).b =
                                timelines[i] as com.google.android.exoplayer2.d0_2
                        }
                    }
                    // The position starts at -9223372036854775807. It keeps that value when J is
                    // false or nothing moved.
                    var discontinuityPositionUs = -9223372036854775807L
                    if (exoPlayer.J) {
                        // The same period and the same discontinuity start as the current state
                        // mean nothing moved, so positionChanged becomes false.
                        if (update.b.periodId == exoPlayer.j0.periodId &&
                            update.b.discontinuityStartPositionUs == exoPlayer.j0.positionUs
                        ) {
                            positionChanged = false
                        }
                        if (positionChanged) {
                            if (!newTimeline.p() && !update.b.periodId.isAd()) {
                                val info = update.b
                                val periodId = info.periodId
                                val positionUs = info.discontinuityStartPositionUs
                                val periodUid = periodId.periodUid
                                val period = exoPlayer.n
                                // g fills the shared period object n for periodUid, and its e is
                                // added to the start. For example, a start of 5000 with e = 1000
                                // gives 6000. Ad periods and empty timelines keep the raw start.
                                newTimeline.g(periodUid, period)
                                discontinuityPositionUs = positionUs + period.e
                            } else {
                                discontinuityPositionUs = update.b.discontinuityStartPositionUs
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L
                        positionChanged = false
                    }
                    // J is cleared before B0 runs, so a later update reports a discontinuity only
                    // if it sets d again.
                    exoPlayer.J = false
                    exoPlayer.B0(
                        update.b, 1, exoPlayer.K, false, positionChanged, exoPlayer.I,
                        discontinuityPositionUs, -1
                    )
                }
            }
            16 -> {
                val dispatcher = target as com.google.android.exoplayer2.audio.b_2.a_2
                val stats = argument as DecoderStats
                synchronized(stats) {}
                val listener = dispatcher.b
                listener.y(stats)
            }
            17 -> {
                val event = target as com.google.android.exoplayer2.drm.b_2.a_2
                (argument as com.google.android.exoplayer2.drm.b_2).n0(event.a, event.b)
            }
            18 -> {
                val dispatcher = target as VideoListener.EventDispatcher
                val exception = argument as Exception?
                dispatcher.listener.onCodecError(exception)
            }
            19 -> {
                val view = target as SphericalView
                val newTexture = argument as SurfaceTexture
                val oldTexture = view.surfaceTexture
                val oldSurface = view.surface
                val surface = Surface(newTexture)
                // The view's fields and every listener switch to the new surface before the old
                // texture and surface are released, so no listener is left pointing at a released
                // surface. Old values that are null, as on the first call, are skipped.
                view.surfaceTexture = newTexture
                view.surface = surface
                for (listener in view.listeners) {
                    listener.onSurfaceChanged(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            20 -> {
                val task = target as Runnable
                val context = argument as ScheduledTest.Context
                try {
                    task.run()
                } catch (e: Exception) {
                    (context as ScheduledTest.DefaultContext).outer.onFailure(e)
                    // The failure goes to the outer context first and is then rethrown, so whoever
                    // ran this task still sees the exception. A context that isn't a
                    // DefaultContext throws ClassCastException inside the catch.
                    throw e
                }
            }
            21 -> {
                val activity = target as Activity
                val onStop = argument as Runnable
                var fragment = ActivityScope.castFragment(
                    activity.fragmentManager.findFragmentByTag("FirestoreOnStopObserverFragment"),
                    ActivityScope.StopListenerFragment::class.java,
                    "FirestoreOnStopObserverFragment"
                ) as ActivityScope.StopListenerFragment?
                if (fragment == null || fragment.isRemoving) {
                    // A fragment that is already being removed is not reused; a new one is added
                    // under the same tag.
                    fragment = ActivityScope.StopListenerFragment()
                    // commitAllowingStateLoss lets the add go through even after the activity's
                    // state has been saved.
                    activity.fragmentManager.beginTransaction().add(fragment, "FirestoreOnStopObserverFragment")
                        .commitAllowingStateLoss()
                    // Running pending transactions at once means the next lookup by tag finds this
                    // fragment, instead of adding a second one.
                    activity.fragmentManager.executePendingTransactions()
                }
                val callbackList = fragment.callbackList
                // The runnable is appended while holding the list's own monitor, so concurrent
                // calls for the same fragment don't interleave their adds.
                synchronized(callbackList) {
                    callbackList.runnables.add(onStop)
                }
            }
            22 -> {
                val client = target as com.google.firebase.firestore.core.g_2
                val user = argument as User
                // Throws with this message while client.g is still null, so a credential change
                // must arrive after the sync engine is set.
                Assertions.checkState(client.g != null, "SyncEngine not yet initialized")
                Logger.a("FirestoreClient", "Credential changed. Current user: %s", user.uid)
                val syncEngine = client.g
                // The comparison uses equals(). Passing the same user again skips the cancellation
                // and reload below but still reaches the stream check at the end.
                val userChanged = syncEngine.m != user
                syncEngine.m = user
                if (userChanged) {
                    // Every task waiting in k fails with CANCELLED before the map is cleared, so
                    // no waiter stays unresolved after the user switch.
                    val pendingWrites = syncEngine.k
                    val iterator = pendingWrites.entries.iterator()
                    while (iterator.hasNext()) {
                        @Suppress("UNCHECKED_CAST")
                        val sources = (iterator.next() as Map.Entry<*, *>).value as List<TaskCompletionSource<*>>
                        for (source in sources) {
                            val code = FirebaseFirestoreException.Code.CANCELLED
                            source.setException(
                                FirebaseFirestoreException(
                                    "'waitForPendingWrites' task is cancelled due to User change.",
                                    code
                                )
                            )
                        }
                    }
                    pendingWrites.clear()
                    val localStore = syncEngine.a_5
                    // Batches are read before and after localStore.b(user) and the two labelled
                    // start runnables. This way the keys of mutations from both the old and the
                    // new user are gathered into changedKeys.
                    val batchesBefore: List<MutationBatch> = localStore.c.j()
                    localStore.b(user)
                    val startIndexManager = IndexedDispatcher(localStore, 19)
                    localStore.a.R(startIndexManager, "Start IndexManager")
                    val startMutationQueue = SingleDispatcher(localStore, 24)
                    localStore.a.R(startMutationQueue, "Start MutationQueue")
                    val batchesAfter: List<MutationBatch> = localStore.c.j()
                    var changedKeys = DocumentKey.EMPTY_KEY_SET
                    for (batches in Arrays.asList(batchesBefore, batchesAfter)) {
                        for (batch in batches) {
                            for (mutation in batch.mutations) {
                                changedKeys = changedKeys.b(mutation.key)
                            }
                        }
                    }
                    syncEngine.h(localStore.f.b(changedKeys), null)
                }
                val remoteStore = syncEngine.b
                // This check runs on every credential change, whether or not the user changed, and
                // restarts the streams only when remoteStore.f is true.
                if (remoteStore.f) {
                    Logger.a("RemoteStore", "Restarting streams for new credential.")
                    remoteStore.d()
                }
            }
            23 -> {
                val localStore = target as com.google.firebase.firestore.local.a_2
                val token = argument as ByteString?
                localStore.c.g(token)
            }
            24 -> {
                val observer = target as AbstractStream.StreamObserver
                val headers = argument as io.grpc.f_2
                // All header work is skipped unless Logger.c() returns true, so no names are
                // decoded when that check fails.
                if (Logger.c()) {
                    val map = HashMap<String, String?>()
                    val keys: Set<String>
                    // A count b of 0 gives an empty set. Otherwise each of the b raw names is read
                    // by index and collected without duplicates.
                    if (headers.b == 0) {
                        keys = Collections.emptySet()
                    } else {
                        val names = HashSet<String>(headers.b)
                        for (i in 0 until headers.b) {
                            val bytes = headers.e(i)
                            // Each byte maps to the char with the same low byte.
                            names.add(String(bytes, Charsets.ISO_8859_1))
                        }
                        keys = Collections.unmodifiableSet(names)
                    }
                    for (key in keys) {
                        // Only names found in d_2.e after lowercasing are copied into the map.
                        // Locale.ENGLISH keeps the lowercasing the same under any default locale,
                        // so "ID" always becomes "id".
                        if (com.google.firebase.firestore.remote.d_2.e.contains(key.lowercase(Locale.ENGLISH))) {
                            val marshaller = io.grpc.f_2.d
                            map[key] = headers.c(io.grpc.f_2.b_2(key, marshaller)) as String?
                        }
                    }
                    // Nothing is logged when no header matched. The owner is identified by its
                    // simple class name and its identity hash in hex.
                    if (map.isNotEmpty()) {
                        val owner = observer.owner
                        Logger.a(
                            owner.javaClass.simpleName, "(%x) Stream received headers: %s",
                            System.identityHashCode(owner), map
                        )
                    }
                }
            }
            25 -> {
                val runner = target as BlockingRunner
                val task = argument as Runnable
                task.run()
                // The semaphore is released only after task.run() returns normally, so anyone
                // waiting on runner.semaphore resumes once the task has finished.
                runner.semaphore.release()
            }
            26 -> {
                val observer = target as com.oney.WebRTCModule.l_2
                val channel = argument as DataChannel
                // Each opened channel gets a fresh random UUID string as its tag. The tag keys the
                // wrapper in observer.a and is sent to JavaScript with the event.
                val reactTag = UUID.randomUUID().toString()
                val module = observer.i
                val peerConnectionId = observer.b
                val wrapper = com.oney.WebRTCModule.f_2(module, peerConnectionId, reactTag, channel)
                observer.a.put(reactTag, wrapper)
                // The wrapper is stored and registered as the channel's observer before the event
                // goes out.
                channel.registerObserver(wrapper)
                val info = Arguments.createMap()
                info.putInt("peerConnectionId", peerConnectionId)
                info.putString("reactTag", reactTag)
                info.putString("label", channel.label())
                info.putInt("id", channel.id())
                // These five fields are sent as fixed values; only label, id and state are read
                // from the channel.
                info.putBoolean("ordered", true)
                info.putInt("maxPacketLifeTime", -1)
                info.putInt("maxRetransmits", -1)
                info.putString("protocol", "")
                info.putBoolean("negotiated", false)
                info.putString("readyState", com.oney.WebRTCModule.f_2.a(channel.state()))
                val params = Arguments.createMap()
                params.putInt("pcId", peerConnectionId)
                params.putMap("dataChannel", info)
                module.sendEvent("peerConnectionDidOpenDataChannel", params)
            }
            27 -> {
                val observer = target as com.oney.WebRTCModule.l_2
                val state = argument as PeerConnection.SignalingState
                val params = Arguments.createMap()
                params.putInt("pcId", observer.b)
                // A state not listed here puts a null signalingState into the event.
                val stateName: String? = when (state) {
                    PeerConnection.SignalingState.STABLE -> "stable"
                    PeerConnection.SignalingState.HAVE_LOCAL_OFFER -> "have-local-offer"
                    PeerConnection.SignalingState.HAVE_LOCAL_PRANSWER -> "have-local-pranswer"
                    PeerConnection.SignalingState.HAVE_REMOTE_OFFER -> "have-remote-offer"
                    PeerConnection.SignalingState.HAVE_REMOTE_PRANSWER -> "have-remote-pranswer"
                    PeerConnection.SignalingState.CLOSED -> "closed"
                    else -> null
                }
                params.putString("signalingState", stateName)
                observer.i.sendEvent("peerConnectionSignalingStateChanged", params)
            }
            else -> {
                // Every kind that no branch above names ends here. The error is wrapped in an
                // HCaptchaException with a null second argument and passed to onFailure on the
                // interface's b.
                val jsInterface = target as HCaptchaJSInterface
                val error = argument as HCaptchaError
                val exception = HCaptchaException(error, null)
                jsInterface.b.onFailure(exception)
            }
        }
    }
}

/*
 * Packs one deferred call into a Runnable. The integer type picks a branch in run(), which casts
 * firstParam and secondParam to that branch's expected classes and passes them to a camera, media,
 * DRM, job, provider, future, stream, experiment, listener or promise target. Nothing is stored
 * besides the three constructor values, so each instance performs one fixed call wherever it is
 * posted. Types 4, 5 and any unlisted value fall through to the else branch.
 */
package app.runnable

import android.app.job.JobParameters
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.camera.core.impl.i0_2
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import callbacks.ResultCallback
import capture.CaptureTask
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment
import com.facebook.react.bridge.Promise
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.abt.AbtException
import com.google.firebase.firestore.util.Logger
import com.oney.WebRTCModule.WebRTCModule
import com.stripe.android.camera.CameraXAdapter
import app.studymaterial.MediaFileOpener
import components.LazyProviderSet
import concurrent.SettableResult
import decoder.DecoderStats
import experiments.ActiveExperimentInfo
import inject.ValueProvider
import integration.ExperimentHelper
import logging.DebugLogger
import mediautil.StateObserver
import payload.ExperimentData
import rpc.RpcEvent
import scoped.ScopedListenerRegistry
import streams.BaseStream
import streams.StreamEventHandler
import video.FirstFrameListener
import video.VideoEventCallback
import java.io.File
import java.util.Date
import java.util.Objects
import java.util.concurrent.Callable

/**
 * The classes required for firstParam and secondParam depend on type. A mismatched pairing
 * surfaces only as a ClassCastException when run() executes, not at construction.
 */
class DispatchRunnable  (val type: Int, val firstParam: Any?, val secondParam: Any?) :
    Runnable {
    override fun run() {
        when (type) {
            0 -> (firstParam as SessionStateCallbacks.Forwarder)
                .callback
                .onActive(secondParam as CameraCaptureSession)
            1 -> (firstParam as DeviceStateCallbacks.Forwarder)
                .callback
                .onDisconnected(secondParam as CameraDevice)
            2 -> {
                val source = firstParam as androidx.camera.core.n_2
                (secondParam as i0_2.a_2).a(source)
            }
            3 -> {
                val task = firstParam as CaptureTask
                val result = secondParam as androidx.camera.core.l_2.g_2?
                val callback = task.callback()
                // Both checks throw NullPointerException before the callback is invoked, so the
                // callback is reached only when both the callback and the result are non-null.
                Objects.requireNonNull(callback)
                Objects.requireNonNull(result)
                callback.b()
            }
            6 -> {
                val observer = firstParam as StateObserver
                val listener = secondParam as StateObserver.Listener
                // The state is read under the observer's lock, but the listener is called after
                // the lock is released, so listener code never runs while holding it.
                val state = synchronized(observer.lock) { observer.state }
                listener.onStateChanged(state)
            }
            7 -> (firstParam as androidx.media3.exoplayer.audio.c_2.a_2)
                .b
                .k(secondParam as Exception)
            8 -> {
                val sinkListener = firstParam as AudioSink.b_2
                val error = secondParam as AudioSink.a_2
                val dispatcher = (sinkListener as androidx.media3.exoplayer.audio.h.b_2).`this$0`.Y0
                val handler = dispatcher.a
                // The error is re-posted as a new type-8 EventDispatchRunnable on the dispatcher's
                // handler. If that handler is null, the event is dropped.
                handler?.post(EventDispatchRunnable(8, dispatcher, error))
            }
            9 -> {
                val reference = firstParam as DefaultDrmSessionManager.c_2
                val format = secondParam as androidx.media3.common.a_2
                val manager = reference.`this$0`
                // A session is created and recorded only when manager.p is non-zero and
                // reference.c is false; otherwise this branch does nothing. manager.t is
                // force-unwrapped, so a null looper throws here.
                if (manager.p != 0 && !reference.c) {
                    val looper: Looper = manager.t!!
                    reference.b = manager.a(looper, reference.a, format, false)
                    manager.n.add(reference)
                }
            }
            // Only secondParam is used for this type; firstParam is ignored.
            10 -> (secondParam as FirstFrameListener)
                .onFirstFrameRendered()
            11 -> {
                val dispatcher = firstParam as VideoEventCallback.Dispatcher
                val stats = secondParam as DecoderStats
                // Acquires the stats' monitor so their latest values are visible here
                synchronized(stats) {}
                dispatcher.callback.onDisabled(stats)
            }
            12 -> {
                val runnable = firstParam as Runnable
                android.support.v4.media.session.a_2.w(secondParam)
                throw NullPointerException()
            }
            13 -> run {
                val fragment = firstParam as MediaViewerFragment
                val file = secondParam as File

                val handler = Handler(Looper.getMainLooper())
                // Posting to the main looper means MediaFileOpener runs later on the UI thread,
                // not inside this run().
                handler.post(MediaFileOpener(fragment, file))
            }

            14 -> {
                val service = firstParam as JobInfoSchedulerService
                val jobParameters = secondParam as JobParameters
                // Passing false tells JobScheduler the job is done and should not be rescheduled.
                service.jobFinished(
                    jobParameters, false
                )
            }
            15 -> com.google.firebase.appcheck.internal.a_2.e(
                firstParam as com.google.firebase.appcheck.internal.a_2,
                secondParam as TaskCompletionSource<String>
            )
            16 -> {
                val providerSet = firstParam as LazyProviderSet<Any?>
                val provider = secondParam as ValueProvider<Any?>
                // Under the set's monitor, a provider arriving while values is null is queued in
                // pendingProviders. Once values exists, the provider is resolved immediately and
                // its value added.
                synchronized(providerSet) {
                    if (providerSet.values == null) {
                        providerSet.pendingProviders.add(provider)
                    } else {
                        providerSet.values.add(provider.get())
                    }
                }
            }
            17 -> {
                val task = firstParam as Callable<*>
                val completer = secondParam as SettableResult.Completer
                try {
                    // Whatever call() returns, including null, completes the result. Any Exception
                    // it throws completes the result exceptionally instead, so the completer
                    // always receives one or the other.
                    val result = task.call()
                    (completer as SettableResult.CompleterImpl).`this$0`.set(result)
                } catch (e: Exception) {
                    (completer as SettableResult.CompleterImpl).`this$0`.setException(e)
                }
            }
            18 -> {
                val observer = firstParam as BaseStream.ResponseObserver
                val message = secondParam
                val stream = observer.`this$0`
                // The debug line is formatted only when Logger.c() is true. %x prints the stream's
                // identity hash in hex to tell instances apart.
                if (Logger.c()) {
                    Logger.a(
                        stream.javaClass.simpleName, "(%x) Stream received: %s",
                        System.identityHashCode(stream), message
                    )
                }
                stream.onMessage(message)
            }
            19 -> (firstParam as StreamEventHandler).handle(secondParam as RpcEvent)
            20 -> {
                val helper = firstParam as ExperimentHelper
                val data = secondParam as ExperimentData
                try {
                    DebugLogger.logDebug("Updating active experiment: " + data.toString())
                    // The experiment data is copied into ActiveExperimentInfo, with
                    // startTimeMillis wrapped as a Date. An AbtException is logged and swallowed,
                    // so a failed activation does not escape run().
                    helper.abTesting.a(
                        ActiveExperimentInfo(
                            data.experimentId(), data.variantId(), data.triggerEvent(),
                            Date(data.startTimeMillis()), data.triggerTimeoutMillis(), data.timeToLiveMillis()
                        )
                    )
                } catch (e: AbtException) {
                    Log.e(
                        "FIAM.Headless",
                        "Unable to set experiment as active with ABT, missing analytics?\n" + e.message
                    )
                }
            }
            21 -> {
                val listenerSet = firstParam as com.google.firebase.storage.p_2<Any?>
                val listener = secondParam
                com.google.android.gms.common.internal.m_2.k(listener)
                // Removal from both collections and from the shared ScopedListenerRegistry happens
                // under one lock, so other holders of that lock see all three change together.
                synchronized(listenerSet.c.a) {
                    listenerSet.b.remove(listener)
                    listenerSet.a.remove(listener)
                    ScopedListenerRegistry.instance.remove(listener)
                }
            }
            22 -> WebRTCModule.H(firstParam as WebRTCModule, secondParam as Promise)
            // secondParam becomes the rejection message, paired with the fixed code
            // E_OPERATION_ERROR.
            23 -> (firstParam as Promise).reject("E_OPERATION_ERROR", secondParam as String)
            else -> { CameraXAdapter.c(firstParam as ResultCallback, secondParam as CameraXAdapter) }
        }
    }
}

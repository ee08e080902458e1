package app.runtime

import android.graphics.ColorSpace
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.common.Metadata
import camera.CameraControl
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import components.RegisteredComponent
import deferredevents.DeferredEventProxy
import dialogs.DismissListener
import events.DisabledHandlerSource
import events.EventHandler
import events.HandlerSource
import exo.ExoListeners
import exostate.ExoSnapshot
import functions.Consumer
import graphics.DoubleTransform
import holders.ComponentHolder
import holders.HolderListener
import inject.Deferred
import inject.Provider
import media.MediaListeners
import playback.PlaybackSnapshot
import player.PlayerEvents
import signals.CancelSignal
import state.StateEvent
import state.StateValue
import wrapping.Wrappers

// Each instance forwards to [target]; [kind] selects which behaviour applies.
class ForwardingCallback(val target: Any?, val kind: Int) : Consumer<Any?>,
    androidx.camera.camera2.internal.k_2.c_2, CallbackToFutureAdapter.Resolver<Any?>, DoubleTransform,
    CancelSignal.OnCancelListener, MediaListeners.Event<Any?>, DismissListener, ExoListeners.Event<Any?>,
    com.google.android.exoplayer2.source.rtsp.b_2.a_2, HandlerSource, Deferred.DeferredHandler<Any?> {

    /**
     * Kind 0 stores the value as is in a StateHolder. Every other kind wraps it as a StateEvent
     * into an EventHolder. A target of the wrong type throws ClassCastException.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                (target as StateHolder).current = value as StateValue?
            }
            else -> {
                val holder = target as EventHolder
                val event = value as StateEvent?
                holder.latest = Wrappers.wrap(event)
            }
        }
    }

    override fun handle(provider: Provider<Any?>) {
        val holder = target as ComponentHolder
        val component = provider.get() as RegisteredComponent?
        holder.current.set(component)
        // The component is stored before the listener is attached, so a null from the provider is
        // still stored and then throws here.
        component!!.addListener(HolderListener())
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        (target as CameraControl.TorchTask).control.torchControl.enableTorch(completer, true)
        // CallbackToFutureAdapter uses this string only as a label for the future.
        return "TorchOn"
    }

    /**
     * Kind 6 ignores the listener. Any kind not listed treats the target as a nullable list.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            4 -> {
                val snapshot = target as PlaybackSnapshot
                val playerListener = listener as PlayerEvents.Listener
                playerListener.onPlaybackUpdate(snapshot.status)
            }
            5 -> {
                val metadata = target as Metadata?
                (listener as PlayerEvents.Listener).onMetadata(metadata)
            }
            6 -> {
                // nothing to forward
            }
            9 -> {
                val snapshot = target as ExoSnapshot
                val exoListener = listener as com.google.android.exoplayer2.w_2.c_2
                exoListener.j0(snapshot.status)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = target as List<Nothing>?
                (listener as com.google.android.exoplayer2.w_2.c_2).o(list)
            }
        }
    }

    override fun transform(value: Double): Double {
        return (target as ColorSpace.Rgb).oetf.applyAsDouble(value)
    }

    override fun onCancel() {
        val operation = target as SpecialEffectsController.Operation
        operation.a()
    }

    override fun onDismiss() {
        val listener = target as MiscHelperKotlin.OnDismissListener
        listener.onDismiss()
    }

    override fun registerHandler(handler: EventHandler?) {
        val proxy = target as DeferredEventProxy
        // The disabled check, the queueing and the registration all run under the proxy's lock, so
        // other code holding that lock cannot interleave.
        synchronized(proxy) {
            // While the source is still disabled, keep the handler for later.
            if (proxy.source is DisabledHandlerSource) {
                // The handler is queued here and is still passed to the current source below.
                proxy.pendingHandlers.add(handler)
            }
            proxy.source.registerHandler(handler)
        }
    }
}

package app.runtime

import android.graphics.ColorSpace
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.common.Metadata
import camera.CameraControl
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import android.view.View
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener

// Each instance forwards to [target]; [kind] selects which behaviour applies.
class ForwardingCallback(val target: Any?, val kind: Int) : GuideListener {

    override fun onDismiss(view: View?) {
        val listener = target as MiscHelperKotlin.OnDismissListener
        listener.onDismiss()
    }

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

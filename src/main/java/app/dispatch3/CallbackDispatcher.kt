package app.dispatch3

import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.camera.core.impl.DeferrableSurface
import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.CharacteristicsSource
import cameracompat.CharacteristicsCompat
import colorspace.DoubleFunction
import colorspace.TransferCurve
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.android.datatransport.Priority
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.stripe.android.stripe3ds2.views.ChallengeZoneWebView
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.StripeEditText
import com.swmansion.rnscreens.SearchBarView
import emission.Emitter
import emission.EmitterSubscriber
import functions.FunctionHelpers
import guard.SyncGuard
import imagecache.CacheKey
import inappmessaging.MessageFetcher
import inappmessaging.MessageRequest
import inappmessaging.MetricsClient
import inappmessaging.StorageCallable
import inject.ComponentProvider
import inject.DeferredProvider
import interop.CaptureRequestOptionsController
import lambdas.IndexedCallback
import lambdas.IndexedPairCallback
import listeners.ListenerGroup
import matching.KeyMatcher
import maybe.CallableMaybe
import maybe.PeekMaybe
import media.TrackSet
import nativecrash.NativeComponent
import nativecrash.NativeComponentProxy
import processing.SurfaceOutputHandle
import reactive.Mapper
import scheduling.TaskScheduler
import selection.TrackChooser
import timing.DelayedTask
import transport.EventTransport
import transport.TransportEvent
import transportimpl.EventTransportImpl
import ui.DismissListener
import ui.TimeTickListener
import values.ValueSupplier
import widgets.CompletionListener

/**
 * One object serves many unrelated callback interfaces. Each method casts target to the type it
 * needs, so a dispatcher built with another target type throws ClassCastException when that method
 * runs. kind picks the branch only in onTimeUpdate and attachCompleter.
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : CharacteristicsSource, CallbackToFutureAdapter.Resolver<Void>, DoubleFunction, ValueSupplier,
    ListenerGroup.Event, TrackChooser.TrackOption.Factory, DismissListener, CompletionListener, DelayedTask, TimeTickListener,
    SyncGuard.GuardedSection, KeyMatcher.Condition, DeferredProvider.Handler, Continuation<Any?, Any?>,
    com.google.firebase.firestore.remote.e_2.a_2, Mapper, EmitterSubscriber,
    MetricsClient.EventLogger, com.google.firebase.storage.p_2.a_2,
    ThreeDS2WebViewClient.OnHtmlSubmitListener,
    StripeEditText.AfterTextChangedListener, SearchView.OnCloseListener
{
    override fun apply(
        arg1: Any?,
    ): Any? {
        val fetcher = target as MessageFetcher
        val request = arg1 as MessageRequest
        val storage = fetcher.storage
        // The request is looked up in storage first. onSuccess then receives the value found
        // there.
        val fromStorage = CallableMaybe(StorageCallable(0, storage, request))
        val onSuccess = IndexedPairCallback(12, fetcher, request)
        return PeekMaybe(fromStorage, FunctionHelpers.NO_OP, onSuccess)
    }

    override fun onDone() {
        val progressBar: View = target as ProgressBar
        // GONE also removes the bar from layout, unlike INVISIBLE.
        progressBar.setVisibility(View.GONE)
    }

    override fun subscribe(
        arg1: Emitter,
    ) {
        // Nothing is emitted here.
    }

    override fun handle(
        arg1: ComponentProvider,
    ) {
        val proxy = target as NativeComponentProxy
        // The log line is written only when debug logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val component = arg1.get() as NativeComponent
        // Whoever reads the proxy's reference gets the component from here on.
        proxy.availableComponent.set(component)
    }

    override fun f(
        arg1: Any?,
        arg2: com.google.firebase.storage.m_2.a_2,
    ) {
        val task = target as com.google.firebase.storage.m_2
        val listener = arg1 as OnFailureListener
        com.google.firebase.storage.n_2.c.a(task)
        listener.onFailure(arg2.getError())
    }

    override fun create(
        arg1: Int,
        arg2: TrackSet,
        arg3: IntArray,
    ): List<Any?> {
        val parameters = target as TrackChooser.Parameters
        val builder = ImmutableList.Builder<TrackChooser.AudioTrackOption>()
        // arg3 is indexed by track, so it needs at least arg2.length entries.
        for (index in 0 until arg2.length) {
            builder.add(TrackChooser.AudioTrackOption(arg1, arg2, index, parameters, arg3[index]))
        }
        return builder.build()
    }

    override fun onTimeUpdate(
        builder: StringBuilder,
    ) {
        when (this.kind) {
            12 -> {
                val making = target as ManualTestMaking
                // This branch throws if the binding was already cleared. The other branch skips
                // the update when the binding is null.
                val binding = making.binding!!
                binding.timerLayout.timeText.setText(builder)
            }
            else -> {
                val fragment = target as TestFragment
                val timeText = fragment.binding?.timerLayout?.timeText as TextView?
                timeText?.setText(builder)
            }
        }
    }

    // The returned string only labels the future for debugging. It does not affect completion.
    override fun attachCompleter(
        arg1: CallbackToFutureAdapter.Completer<Void>,
    ): Any? = when (this.kind) {
        1 -> {
            val controller = target as CaptureRequestOptionsController
            controller.executor.execute(PairedCallbackDispatcher(4, controller, arg1))
            "clearCaptureRequestOptions"
        }
        2 -> {
            val surface = target as DeferrableSurface
            // The completer is stored under the surface's own lock, so readers holding mLock see
            // it.
            synchronized(surface.mLock) {
                surface.mTerminationCompleter = arg1
            }
            "DeferrableSurface-termination($surface)"
        }
        else -> {
            (target as SurfaceOutputHandle).closeFutureCompleter = arg1
            "SurfaceOutputImpl close future complete"
        }
    }

    override fun invoke(
        arg1: Any?,
    ) {
        // This event has nothing to deliver to the listener.
    }

    override fun matches(
        arg1: Any?,
    ): Boolean {
        val uri = target as Uri
        val key = arg1 as CacheKey
        return key.containsUri(uri)
    }

    override fun logEvent(
        arg1: ByteArray?,
    ) {
        val transport = target as EventTransport
        // Events sent this way always use default priority.
        val event = TransportEvent(arg1, Priority.DEFAULT, null)
        // The cast assumes this implementation, since scheduling is only reachable through it.
        val transportImpl = transport as EventTransportImpl
        transportImpl.schedule(event, IndexedCallback(3))
    }

    override fun transform(
        arg1: Double,
    ): Double {
        val curve = target as TransferCurve
        val scale = curve.scale
        val threshold = curve.threshold
        val slope = curve.slope
        // Power segment above the threshold, linear segment below it.
        return if (arg1 >= threshold * slope) (Math.pow(arg1, 1.0 / curve.gamma) - curve.offset) / scale else arg1 / slope
    }

    override fun onDismiss() {
        val fragment = target as BaseHomeFragment
        // Only teachers get the dismiss handling. Other users see nothing happen.
        if (fragment.appUser == AppUser.IS_TEACHER) {
            fragment.onDismissedForTeacher()
        }
    }

    override fun run() {
        val activity = target as JitsiActivity
        val overlay = activity.overlayView
        // The leave only happens while the overlay is visible. Hiding it first makes a repeated
        // run a no-op.
        if (overlay != null && overlay.visibility == View.VISIBLE) {
            activity.overlayView?.setVisibility(View.GONE)
            // The flag is set before leave() so code reached from leave() already sees it.
            JitsiActivity.isLeaving = true
            activity.leave()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(
        arg1: Task<Any?>,
    ): Any? {
        val source = target as TaskCompletionSource<Any?>
        // A task that failed without an exception leaves the source uncompleted.
        if (arg1.isSuccessful) {
            source.setResult(arg1.result)
        } else {
            val exception = arg1.exception
            if (exception != null) {
                source.setException(exception)
            }
        }
        return null
    }

    override fun onClose(): Boolean {
        SearchBarView.f(target as SearchBarView)
        // Returning false lets SearchView keep its default close behaviour of clearing and
        // dismissing.
        return false
    }

    override fun getCharacteristic(
        arg1: CameraCharacteristics.Key<*>?,
    ): Any? = (
        target as CharacteristicsCompat
    ).get(
        arg1,
    )

    override fun execute(): Any? = (
        target as TaskScheduler
    ).runPending()

    // The value is in pixels per second, already scaled to the screen density.
    override fun get(): Any? = (
        target as ViewConfiguration
    ).scaledMaximumFlingVelocity

    override fun onHtmlSubmit(
        arg1: String?,
    ) {
        ChallengeZoneWebView.a(target as ChallengeZoneWebView, arg1)
    }

    override fun onTextChanged(
        arg1: String?,
    ) {
        CardInputWidget.c(target as CardInputWidget, arg1)
    }
}

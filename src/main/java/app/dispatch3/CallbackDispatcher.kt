package app.dispatch3

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.view.ViewConfiguration
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import androidx.appcompat.widget.SearchView
import androidx.camera.core.impl.DeferrableSurface
import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.CharacteristicsSource
import cameracompat.CharacteristicsCompat
import colorspace.DoubleFunction
import colorspace.TransferCurve
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.datatransport.Priority
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.OnFailureListener

/**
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
 * One object serves many unrelated callback interfaces. Each method casts target to the type it
 * needs, so a dispatcher built with another target type throws ClassCastException when that method
 * runs. kind picks the branch only in onTimeUpdate.
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : OnLoadCompleteListener, Runnable, Continuation<Any?, Any?>
{
    override fun loadComplete(nbPages: Int) {
        val progressBar: View = target as ProgressBar
        // GONE also removes the bar from layout, unlike INVISIBLE.
        progressBar.setVisibility(View.GONE)
    }

    fun onTimeUpdate(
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
                val timeText = fragment.binding?.toolbarView?.timeText as TextView?
                timeText?.setText(builder)
            }
        }
    }

    fun onDismiss() {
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

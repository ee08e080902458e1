/*
 * Bundles many unrelated callback interfaces into one class that holds a single source object.
 * These come from camera, media playback, Firestore, App Check, Play Integrity, Firebase Storage,
 * scroll views and guide views. Each overridden method casts source, and usually its argument, to
 * the type that callback needs, so a mismatched source fails with a ClassCastException when the
 * callback fires. Only apply and invoke switch on handlerId; every other method ignores it. The
 * class keeps no state of its own beyond source and handlerId; results are written back into
 * source or into the arguments.
 */
package androidx.camera.camera2.internal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.CaptureRequest
import android.view.View
import androidx.camera.core.CameraControl
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.c1_2
import androidx.camera.core.impl.o0_2
import androidx.camera.core.impl.s0_2
import androidx.camera.core.impl.w_2
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.widget.NestedScrollView
import app.dispatch2.SwitchDispatcher
import appcheck.AppCheckTokenProvider
import appcheck.AppCheckTokenResult
import appcheckinterop.AppCheckTokenSource
import callbacks.CallbackRegistry
import cameralog.CameraLogger
import capture.AePreCaptureCallback
import capture.CapturePipeline
import capture.FocusMeteringControl
import captureconfig.CaptureRequestConfig
import com.midavel.learningapp.R
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeNavigationFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.WalkThroughType
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.common.collect.ImmutableList
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.core.ViewSnapshot
import com.google.firebase.firestore.x_2
import deferred.Deferred
import deferred.Provider
import eventstore.EventStore
import exoplayback.ExoPlayerState
import functions.MapFunction
import graphics.DoubleOperator
import graphics.TransferParameters
import guide.GuideView
import guideevents.DismissListener
import helpers.ViewBindings
import integrity.IntegrityToken
import integrity.IntegrityTokenProvider
import java.util.Collections
import listeners.ValueListener
import media.FlagSet
import media.Player
import mediautil.Consumer
import mediautil.ListenerSet
import playback.PlayerState
import playerevents.PlayerEventListener
import processing.SurfaceEdge
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType
import subtitles.Cue
import tasks.TaskCallable
import timer.TimeTextListener

/**
 * Shared callback implementation: [source] is the captured object and [handlerId]
 * selects the behaviour where one method serves several callbacks.
 */
class f_2(
    val source: Any,
    val handlerId: Int
) : CallbackToFutureAdapter.b_2,
    MapFunction,
    SurfaceRequest.d_2,
    DoubleOperator,
    ListenerSet.IterationFinishedEvent,
    ListenerSet.Event,
    Consumer,
    DismissListener,
    NestedScrollView.d_2,
    TimeTextListener,
    EventStore.DatabaseFunction,
    com.google.android.exoplayer2.m_2.e_2,
    CallbackRegistry.Callback,
    com.google.android.exoplayer2.source.l_2.a_2,
    SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?>,
    Deferred.DeferredHandler,
    com.google.firebase.storage.p_2.a_2 {

    /**
     * Chooses by handlerId. Id 1 finishes starting a processing capture session held in source.
     * Every other id treats source as an EventStore and input as an open SQLiteDatabase. Both
     * branches return null.
     */
    override fun apply(input: Any?): Any? {
        when (handlerId) {
            1 -> {
                val processingCaptureSession: ProcessingCaptureSession =
                    source as ProcessingCaptureSession
                val captureSession: CaptureSession =
                    processingCaptureSession.d
                // The session must still be SESSION_INITIALIZED at this point. The message carries
                // the current state i, so a failed check names the state actually found.
                val z = processingCaptureSession.i == ProcessingCaptureSession.ProcessorState.SESSION_INITIALIZED
                ViewBindings.checkState(
                    "Invalid state state:" + processingCaptureSession.i,
                    z
                )
                val sessionSurfaces: List<DeferrableSurface> =
                    processingCaptureSession.h.b()
                val sessionProcessorSurfaces: ArrayList<c1_2> =
                    ArrayList()
                // Each surface is checked to be a c1_2 before it is cast and collected, and the
                // list keeps the order of h.b().
                for (deferrableSurface in sessionSurfaces) {
                    ViewBindings.checkState(
                        "Surface must be SessionProcessorSurface",
                        deferrableSurface is c1_2
                    )
                    sessionProcessorSurfaces.add(deferrableSurface as c1_2)
                }
                // g is replaced by a g_2 built from the capture session d and the collected
                // surfaces, before the state advances.
                processingCaptureSession.g = g_2(
                    captureSession,
                    sessionProcessorSurfaces
                )
                CameraLogger.debug("ProcessingCaptureSession", "== onCaptureSessinStarted (id = " + processingCaptureSession.m + ")")
                processingCaptureSession.a.f()
                // The state is set to ON_CAPTURE_SESSION_STARTED before the pending work below is
                // applied, so those calls run with the session already marked started.
                processingCaptureSession.i =
                    ProcessingCaptureSession.ProcessorState.ON_CAPTURE_SESSION_STARTED
                val pendingConfig: SessionConfig? =
                    processingCaptureSession.f
                // A SessionConfig stored in f while the session was starting is applied now; if
                // none is stored, nothing is applied.
                if (pendingConfig != null) {
                    processingCaptureSession.f(pendingConfig)
                }
                // The pending j is handed to a() and then cleared, so it is applied once, and a
                // later start finds null and skips it.
                if (processingCaptureSession.j != null) {
                    processingCaptureSession.a(processingCaptureSession.j)
                    processingCaptureSession.j = null
                }
                return null
            }

            else -> {
                val logSource: EventStore = source as EventStore
                val transaction: SQLiteDatabase = input as SQLiteDatabase
                // The DELETE has no WHERE clause, so every row of log_event_dropped is removed.
                transaction.compileStatement("DELETE FROM log_event_dropped").execute()
                // The clock time is concatenated into the SQL text, so a time of 5000 gives
                // last_metrics_upload_ms=5000. The UPDATE touches every row of
                // global_log_event_state.
                transaction
                    .compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + logSource.clock.getTime())
                    .execute()
                return null
            }
        }
    }

    /**
     * Delivers a value from source to the listener passed in as things; handlerId picks both the
     * listener type and the value sent.
     */
    override fun invoke(things: Any?) {
        when (handlerId) {
            // Id 14 passes the state of an ExoPlayerState to t() on a c_2 listener.
            14 -> {
                val messageHandler: ExoPlayerState = source as ExoPlayerState
                val eventFlags =
                    things as com.google.android.exoplayer2.w_2.c_2
                eventFlags.t(messageHandler.state)
            }

            // Id 5 sends the state of a PlayerState to onStateChanged.
            5 -> {
                val track: PlayerState = source as PlayerState
                val eventFlags =
                    things as Player.Listener
                eventFlags.onStateChanged(track.state)
            }

            // Id 6 hands the whole list held in source to onListChanged.
            6 -> {
                val list = source as List<*>
                (things as Player.Listener).onListChanged(list)
            }

            // Id 15 reads O from the enclosing object of the b_2 held in source and passes it to
            // R() on the c_2 listener.
            15 -> {
                val listener = source as com.google.android.exoplayer2.k_2.b_2
                val eventFlags =
                    things as com.google.android.exoplayer2.w_2.c_2
                eventFlags.R(listener.`this$0`.O)
            }

            else -> {
                // Any other id still casts things, so an argument that is not a
                // PlayerEventListener throws ClassCastException.
                val repository: PlayerEventListener = things as PlayerEventListener
                // Do nothing.
            }
        }
    }

    /**
     * Stores the latest scroll position on the fragment; each call overwrites the previous value.
     */
    override fun a(
        view: NestedScrollView,
        scrollPosition: Int
    ) {
        (source as HomeNavigationFragment).scrollPosition = scrollPosition
    }

    /**
     * Appends every Cue received to the list builder held in source, in arrival order.
     */
    override fun accept(m: Any?) {
        val builder: ImmutableList.a_2<Any?> =
            source as ImmutableList.a_2<Any?>
        val sender: Cue = m as Cue
        builder.c(sender)
    }

    /**
     * Builds an x_2 from a fresh Query with the same a_5 and firestore, plus the task result as a
     * ViewSnapshot. Task.getResult throws if the task failed, so a failed task surfaces as an
     * exception here.
     */
    override fun then(task: Task<Any?>): Any? {
        val query: Query = source as Query
        val firestore: FirebaseFirestore = query.b
        return x_2(
            Query(
                query.a_5,
                firestore
            ),
            task.result as ViewSnapshot?,
            firestore
        )
    }

    /**
     * Chains a second step after the integrity token request. The token string is wrapped in an
     * IntegrityToken and TaskCallable 1 runs on the provider's executor. The returned Task
     * completes with that callable's result or exception.
     */
    override fun then(result: Any?): Task<Any?> {
        val tokenProvider: IntegrityTokenProvider = source as IntegrityTokenProvider
        val response: IntegrityTokenResponse = result as IntegrityTokenResponse
        val token = IntegrityToken(response.token(), 0)
        val callable = TaskCallable(1, tokenProvider, token)
        return Tasks.call(tokenProvider.executor, callable)
    }

    /**
     * When a guide is dismissed, shows a second guide pointing at the pricing tab of the bottom
     * navigation, gated by the stored flag for PREMIUM_BOTTOM_TAB.
     */
    override fun onDismiss() {
        val fragment: BaseHomeFragment = source as BaseHomeFragment
        // requireActivity and the !! calls throw if the fragment is detached or its binding is
        // gone. The catch swallows that, and the guide is simply not shown.
        try {
            val requireActivity = fragment.requireActivity()
            val type = WalkThroughType.PREMIUM_BOTTOM_TAB
            if (!SharedPreferenceHelper.isWalkThroughShown(
                    requireActivity,
                    type
                )
            ) {
                val activity: Context = fragment.activity!!
                val getTitle: String = fragment.getString(R.string.premium)
                val premiumText: String = fragment.getString(R.string.you_can_activate_premium_features_from)
                val auto: Gravity = Gravity.auto
                val anywhere: DismissType = DismissType.anywhere
                val binding = fragment.binding!!
                // The guide is anchored on the pricingFragment item of the bottom navigation view.
                val toolbarView: View =
                    binding.bottomNav.findViewById<View>(R.id.pricingFragment)
                val mTargetEventCallback =
                    SwitchDispatcher(
                        5
                    )
                // The guide is configured fully, including its listener, before show() is called.
                val builder: GuideView =
                    GuideView(activity, toolbarView)
                builder.gravity = auto
                builder.dismissType = anywhere
                builder.pointerType = PointerType.circle
                val density: Float = activity.resources.displayMetrics.density
                builder.setTitle(getTitle)
                if (premiumText != null) {
                    builder.setContentText(premiumText)
                }
                builder.setTitleTextSize(22)
                builder.setContentTextSize(16)
                builder.guideListener = mTargetEventCallback
                builder.show()

                // The flag is set only after show() returns. An exception before this point leaves
                // the flag unset, so the guide is tried again on the next dismiss.
                SharedPreferenceHelper.markWalkThroughShown(fragment.requireActivity(), type)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Applies a two-part transfer curve from the parameters in source. At or above e it returns
     * (b·v + c)^a; below e it returns the straight line v·d. With a=2, b=1, c=0, d=0.5 and e=0.1,
     * v=0.5 gives 0.25 and v=0.05 gives 0.025.
     */
    override fun applyCurve(v: Double): Double {
        val context: TransferParameters =
            source as TransferParameters
        val b = context.b
        return if (v >= context.e) Math.pow(b * v + context.c, context.a) else v * context.d
    }

    /**
     * Attaches the completer for an auto-exposure precapture step and returns the fixed label
     * AePreCapture.
     */
    override fun i(completer: CallbackToFutureAdapter.a_2): String {
        val aePreCaptureTask: CapturePipeline.AePreCaptureTask =
            source as CapturePipeline.AePreCaptureTask
        val focusMeteringControl: FocusMeteringControl = aePreCaptureTask.cameraControl.focusMeteringControl
        // With the camera inactive, the completer fails at once with OperationCanceledException
        // and no request is sent.
        if (!focusMeteringControl.isActive) {
            completer.b(CameraControl.OperationCanceledException("Camera is not active."))
        } else {
            // Builds a single capture request on the focus control's template, with AE precapture
            // trigger 1, the platform value for starting precapture. AePreCaptureCallback receives
            // the completer.
            val builder = w_2.a_2()
            builder.c = focusMeteringControl.templateType
            builder.f = true
            val options = o0_2.N()
            val key: CaptureRequest.Key<Int> = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER
            val trigger: Int = 1
            options.Q(CaptureRequestConfig.createOption(key), trigger)
            builder.c(CaptureRequestConfig(s0_2.M(options)))
            builder.b(AePreCaptureCallback(completer))
            focusMeteringControl.cameraControl.submitCaptureRequests(Collections.singletonList(builder.d()))
        }
        // triggered is set on both paths, including when the camera was inactive.
        aePreCaptureTask.state.triggered = true

        return "AePreCapture"
    }

    /**
     * Stores the new token source, increments tokenCounter and tells changeListener the current
     * token. It then subscribes the provider's token listener to that source.
     */
    override fun onTokenAvailable(tokenTask: Provider) {
        val tokenProvider: AppCheckTokenProvider =
            source as AppCheckTokenProvider
        // All reads and writes of the provider's fields happen under its monitor. The nested
        // synchronized blocks on the same object re-enter the lock this thread already holds and
        // do not block.
        synchronized(tokenProvider) {
            tokenProvider.tokenSource = tokenTask.get() as AppCheckTokenSource?
            synchronized(tokenProvider) {
                    tokenProvider.tokenCounter++
                    val listener: ValueListener<AppCheckTokenResult>? =
                        tokenProvider.changeListener
                    if (listener != null) {
                        val result: AppCheckTokenResult = synchronized(tokenProvider) {
                            val tokenResult: AppCheckTokenSource? = tokenProvider.tokenSource
                            val token: String? =
                                if (tokenResult == null) null else tokenResult.getToken()
                            // When there is no source, or the source has no token, listeners get
                            // AppCheckTokenResult.empty rather than null.
                            if (token != null) AppCheckTokenResult(
                                token
                            ) else AppCheckTokenResult.empty
                        }
                        listener.onValue(result)
                    }
                }
            // The token listener is added only after changeListener has been told, and still
            // inside the lock.
            tokenProvider.tokenSource.addTokenListener(tokenProvider.tokenListener)
        }
    }

    /**
     * Runs n_2.c.a on the object from source, then reports cancellation to the listener; the
     * snapshot argument is not read.
     */
    override fun f(
        listener: Any?,
        snapshot: com.google.firebase.storage.m_2.a_2?
    ) {
        val info: com.google.firebase.storage.m_2 =
            source as com.google.firebase.storage.m_2
        val canceledListener: OnCanceledListener =
            listener as OnCanceledListener
        com.google.firebase.storage.n_2.c.a(
            info
        )
        canceledListener.onCanceled()
    }

    /**
     * Wraps the flag set in Player.Events and hands it to the listener's onEvents.
     */
    override fun attachListener(
        listener: Any?,
        state: FlagSet
    ) {
        val sender =
            listener as Player.Listener
        sender.onEvents(Player.Events(state))
    }

    /**
     * Writes the formatted time to the toolbar's time text; binding!! throws if the fragment's
     * binding is null.
     */
    override fun updateTimeText(formattedTime: StringBuilder) {
        val binding = (source as TestFragment).binding!!
        binding.toolbarView.timeText
            .setText(formattedTime)
    }

    /**
     * Recomputes the rotation for every input edge in the map held in source against the frame,
     * then updates that edge's SurfaceEdge.
     */
    override fun b(frame: SurfaceRequest.c_2) {
        val dynamicSurfaceRequestMap: Map<*, *> =
            source as Map<*, *>
        for ((key, value) in dynamicSurfaceRequestMap) {
            val inputEdge: SurfaceProcessorNode.c_2 =
                key as SurfaceProcessorNode.c_2
            val dynamicSurfaceRequest: SurfaceEdge =
                value as SurfaceEdge
            // The rotation is frame.c() minus inputEdge.d(), negated when inputEdge.c() is true.
            // For 90 and 180 the difference is −90, which becomes 270 after normalizing, or 90 if
            // negated. The +360 step is needed because Kotlin's % keeps the sign of the left
            // operand.
            var relativeRotationDegrees: Int =
                frame.c() - inputEdge.d()
            if (inputEdge.c()) {
                relativeRotationDegrees = -relativeRotationDegrees
            }
            // Normalize into the range [0, 360)
            val normalizedDegrees = (relativeRotationDegrees % 360 + 360) % 360
            dynamicSurfaceRequest.updateTransformation(normalizedDegrees, -1)
        }
    }
}

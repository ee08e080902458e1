/*
 * Runs one deferred action picked by the integer kind, so a single Runnable type can carry a
 * target object and one argument to a thread or executor and act on them later. Each branch casts
 * target and argument to the types its kind expects, so a wrong pairing fails with a
 * ClassCastException only when run, not when built. Kinds 0 and 23 hand control back to their
 * executor in a finally block after the wrapped task. Kinds 16, 18 and 24 hold the heavier logic:
 * creating a linked account over HTTP, attaching a React root view and flushing its queued mount
 * items, and removing a Firestore query listener.
 */
package dispatch

import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import android.util.Pair
import android.view.View

import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.core.SurfaceRequest
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.ui.PlayerView

import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.LinkedAccountFirestore
import com.midavel.theteachingapp.viewmodels.PaymentViewModel
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactSoftExceptionLogger
import com.facebook.react.bridge.RetryableMountingLayerException
import com.facebook.react.fabric.FabricUIManager
import com.facebook.react.fabric.mounting.mountitems.MountItem
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags
import com.facebook.react.modules.devloading.DevLoadingModule
import com.facebook.react.uimanager.IllegalViewOperationException
import com.facebook.react.uimanager.a0_2
import com.google.firebase.firestore.core.Query
import com.oney.WebRTCModule.WebRTCModule

import video.VideoEvent
import video.VideoEventSource

import io.grpc.Status

import adapters.AppUtils
import checks.Checks
import compat.CameraManagerHelper
import compat.CaptureSessionHelper
import app.dispatch2.ConcurrencyLimitedExecutor
import futures.CompleterHandler
import jobs.Job
import jobs.JobDispatcher
import listeners.StateListener
import logging.DebugLog
import mounting.MountItemQueue
import mounting.SurfaceMountController
import payments.Account2
import payments.Partner
import queries.QueryTarget
import tasks.IndexedRunnable
import trackers.StateTracker
import galnolin.GalnoLinHost

import org.json.JSONObject
import org.webrtc.EglRenderer
import org.webrtc.VideoFileRenderer

import invalidation.MultiInstanceClient

import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore

import okhttp3.ResponseBody

/**
 * kind selects the branch in run, while target and argument are stored untyped and interpreted
 * there, so both must match the casts of the chosen branch.
 */
class RunnableDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val runner = target as SerialExecutor.Runner
                val runnable = argument as Runnable
                // scheduleNext sits in finally so the next queued task still starts when this one
                // throws; without it the serial queue would stall after a failure.
                try {
                    runnable.run()
                } finally {
                    runner.scheduleNext()
                }
            }
            1 -> {
                val camera2CameraImpl = target as Camera2CameraImpl
                // The id may be null, in which case it is concatenated into the message as the
                // text null; the same id then goes to a_5.f before K is called.
                val useCaseId = argument as String?
                camera2CameraImpl.s("Use case " + useCaseId + " INACTIVE", null)
                camera2CameraImpl.a_5.f(useCaseId)
                camera2CameraImpl.K()
            }
            2 -> {
                val callbackWrapper = target as CaptureSessionHelper.StateCallbackWrapper
                // The session argument is nullable and passed through unchanged to the wrapped
                // callback, on whatever thread runs this.
                val cameraCaptureSession = argument as CameraCaptureSession?
                callbackWrapper.wrappedCallback.onClosed(cameraCaptureSession)
            }
            3 -> {
                val callbackWrapper = target as CameraManagerHelper.AvailabilityCallbackWrapper
                val cameraId = argument as String?
                callbackWrapper.wrappedCallback.onCameraUnavailable(cameraId)
            }
            4 -> {
                val handler = target as CompleterHandler
                val completer = argument as CallbackToFutureAdapter.a_2<*>?
                handler.handle(completer)
            }
            5 -> {
                val listener = target as SurfaceRequest.d_2
                val info = argument as SurfaceRequest.c_2?
                listener.b(info)
            }
            7 -> {
                val callback = target as PreviewView.a
                val surfaceRequest = argument as SurfaceRequest?
                callback.`this$0`.C.c(surfaceRequest)
            }
            8 -> {
                val controller = target as SpecialEffectsController
                val operation = argument as SpecialEffectsController.a_2
                // The operation is removed from both b and c; if either does not hold it, remove
                // just returns false and nothing else changes.
                controller.b.remove(operation)
                controller.c.remove(operation)
            }
            9 -> {
                val listener = target as androidx.media3.exoplayer.m_2.a_2
                // The pair packs two values into the single argument slot: first must be a boxed
                // Int, so a null first throws, while second may be null.
                val pair = argument as Pair<*, *>
                listener.`this$0`.h.Y(
                    pair.first as Int, pair.second as androidx.media3.exoplayer.source.i_2.b_2?
                )
            }
            10 -> {
                val eventDispatcher = target as androidx.media3.exoplayer.audio.c_2.a_2
                val name = argument as String?
                eventDispatcher.b.b(name)
            }
            11 -> {
                val eventDispatcher = target as androidx.media3.exoplayer.drm.b_2.a_2
                (argument as androidx.media3.exoplayer.drm.b_2).b0(eventDispatcher.a, eventDispatcher.b)
            }
            12 -> {
                // The cast also rejects a missing handle before the job runs
                val handle = target as JobDispatcher.Handle
                val job = argument as Job
                // No catch here, so an exception from the job propagates to whatever thread or
                // executor runs this.
                job.execute()
            }
            13 -> {
                // Kinds 13, 19, 25 and 27 pass both values to a static helper with nullable casts,
                // so a null target or argument reaches the helper as is.
                PlayerView.a(target as PlayerView?, argument as Bitmap?)
            }
            14 -> { // Notifies every observer except the client's own of the changed tables
                val client = target as MultiInstanceClient
                @Suppress("UNCHECKED_CAST")
                val strArr = argument as Array<String>
                val tracker = client.tracker
                // The copy is taken before the loop, so later writes to the caller's array do not
                // reach the observers during this notification.
                val copyOf = Arrays.copyOf(strArr, strArr.size)
                // Locking the map while iterating keeps other code that synchronizes on it from
                // adding or removing observers mid-loop.
                synchronized(tracker.observerMap) {
                    val iterator = tracker.observerMap.iterator()
                    while (iterator.hasNext()) {
                        val (observer, wrapper) = iterator.next()
                        // The test is by type, so every MultiInstanceClient.ClientObserver in the
                        // map is skipped, not just one instance.
                        if (observer !is MultiInstanceClient.ClientObserver) {
                            wrapper.notifyByTableNames(copyOf)
                        }
                    }
                }
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val listenersList = target as Iterable<StateListener>
                val tracker = argument as StateTracker
                for (listener in listenersList) {
                    // currentState is read on each pass, so if one listener changes the tracker,
                    // the listeners after it see the new state.
                    listener.onStateChanged(tracker.currentState)
                }
            }
            16 -> { // Creates the linked account and saves it when the API returns an id
                val vm = target as PaymentViewModel
                val input = argument as Account2
                try {
                    // execute() blocks this thread until the HTTP call finishes, and any exception
                    // it throws falls to the outer catch.
                    val response = vm.createRazorpayApi().createLinkedAccount(input).execute()
                    val errorBody: ResponseBody? = response.errorBody
                    var partner: Partner?
                    if (errorBody != null) {
                        partner = Partner()
                        try {
                            partner.rawJson = JSONObject(errorBody.charStream().readText())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            partner = null
                        }
                    } else {
                        val body = response.body
                        // A body of another type fails this cast and is handled by the outer
                        // catch.
                        partner = if (body != null) body as Partner else null
                    }

                    // Only a partner with a non-null id counts as success; that id is stored with
                    // cacheKey, email and the account details value, and the holder name is set
                    // before saving.
                    if (partner?.getId() != null) {
                        val acc = LinkedAccountFirestore(
                            partner.getId(),
                            input.cacheKey,
                            input.getEmail(),
                            input.getAccountDetails().getValue()
                        )
                        acc.setAccountHolderName(input.getBankAccount().getHolderName())
                        vm.saveLinkedAccount(acc)
                    } else {
                        // Expects rawJson shaped like {"error":{"description":"..."}}; if error or
                        // description is absent, getJSONObject or getString throws a
                        // JSONException, which is caught and leaves savedStatus unchanged.
                        if (partner != null && partner.rawJson != null) {
                            try {
                                val desc = partner.rawJson
                                    ?.getJSONObject("error")
                                    ?.getString("description")
                                if (desc != null) vm.savedStatus = desc
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // postValue may be called from any thread, unlike setValue; false together
                        // with null tells observers the link failed.
                        vm.getLinkedAccountResponseBoolean().postValue(false)
                        vm.getLinkedAccountFirestore().postValue(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    vm.getLinkedAccountResponseBoolean().postValue(false)
                    vm.getLinkedAccountFirestore().postValue(null)
                }
            }
            17 -> {
                val galnoLinHost = target as GalnoLinHost
                val reactApplicationContext = argument as ReactApplicationContext?
                try {
                    galnoLinHost.setupReactContext(reactApplicationContext)
                } catch (e2: Exception) {
                    // Setup exceptions are routed to the host's handler instead of escaping to the
                    // thread that runs this.
                    galnoLinHost.exceptionHandler.handleException(e2)
                }
            }
            18 -> { // Attaches the root view, then runs the mount items queued before it
                val controller = target as SurfaceMountController
                val view = argument as View
                // A stopped controller ignores the view entirely, leaving its pending mount items
                // queued.
                if (!controller.stopped) {
                    // An id equal to the surface id means another attach already set it; that is
                    // only logged as a soft exception and attaching continues.
                    if (view.getId() == controller.surfaceId) {
                        ReactSoftExceptionLogger.logSoftException(
                            "e",
                            IllegalViewOperationException(
                                AppUtils.appendIntAndString(
                                    StringBuilder("Race condition in addRootView detected. Trying to set an id of ["),
                                    controller.surfaceId,
                                    "] on the RootView, but that id has already been set. "
                                )
                            )
                        )
                    } else if (view.getId() != -1) {
                        // Any other id besides -1 (View.NO_ID) is rejected because the id field
                        // carries the React tag. Example with surfaceId 11: view id 5 throws, view
                        // id 11 logs and continues, and view id -1 proceeds silently.
                        DebugLog.warn(
                            "e",
                            "Trying to add RootTag to RootView that already has a tag: existing tag: [%d] new tag: [%d]",
                            view.getId(),
                            controller.surfaceId
                        )
                        throw IllegalViewOperationException("Trying to add a root view with an explicit id already set. React Native uses the id field to track react tags and will overwrite this field. If that is fine, explicitly overwrite the id field to View.NO_ID before calling addRootView.")
                    }
                    view.setId(controller.surfaceId)
                    if (view is a0_2) {
                        view.setRootViewTag(controller.surfaceId)
                    }
                    // The feature flag decides whether rootViewAttached turns true before the
                    // pending items are flushed or only after the queue is drained, below.
                    if (!ReactNativeFeatureFlags.b.forceBatchingMountItemsOnAndroid()) {
                        controller.rootViewAttached = true
                    }
                    val executor = controller.mountItemExecutor
                    val pendingItems = controller.pendingMountItems
                    // Pending items run against the mounting manager reached through the
                    // FabricUIManager behind the executor; the cast fails if the executor is of
                    // another type.
                    val mountItemQueue = FabricUIManager.g((executor as FabricUIManager.a).`this$0`)
                    // poll removes each item before it runs, so every item is tried at most once
                    // in this loop, even if it fails.
                    while (!pendingItems.isEmpty()) {
                        val mountItem = pendingItems.poll() as MountItem
                        try {
                            mountItem.execute(mountItemQueue.mountingManager)
                        } catch (e: RetryableMountingLayerException) {
                            // Only RetryableMountingLayerException is caught; any other exception
                            // ends the loop and leaves the remaining items queued.
                            if (mountItem is com.facebook.react.fabric.mounting.mountitems.b_2) {
                                val retryable = mountItem
                                // A b_2 item is re-queued once: with counter a at 0 it becomes 1
                                // and joins retryItems, while a second failure with a at 1 is not
                                // re-queued here.
                                if (retryable.a == 0) {
                                    retryable.a = retryable.a + 1
                                    mountItemQueue.retryItems.add(retryable)
                                }
                            } else {
                                // Other item types are logged and skipped, and the loop moves on
                                // to the next item.
                                MountItemQueue.logFailure(
                                    mountItem,
                                    "dispatchExternalMountItems: mounting failed with " + e.message
                                )
                            }
                        }
                    }
                    if (ReactNativeFeatureFlags.b.forceBatchingMountItemsOnAndroid()) {
                        controller.rootViewAttached = true
                    }
                }
            }
            19 -> {
                DevLoadingModule.b(target as DevLoadingModule?, argument as String?)
            }
            // Same shape as kind 10, but for the com.google.android.exoplayer2 classes instead of
            // androidx.media3; kind 21 likewise mirrors kind 11.
            20 -> {
                val eventDispatcher = target as com.google.android.exoplayer2.audio.b_2.a_2
                val name = argument as String?
                eventDispatcher.b.b(name)
            }
            21 -> {
                val eventDispatcher = target as com.google.android.exoplayer2.drm.b_2.a_2
                (argument as com.google.android.exoplayer2.drm.b_2).o0(eventDispatcher.a, eventDispatcher.b)
            }
            22 -> {
                val dispatcher = target as VideoEventSource.Dispatcher
                val event = argument as VideoEvent?
                dispatcher.listener.onEvent(event)
            }
            23 -> {
                val concurrencyLimitedExecutor = target as ConcurrencyLimitedExecutor
                val runnable = argument as Runnable
                val semaphore: Semaphore = concurrencyLimitedExecutor.semaphore
                try {
                    runnable.run()
                } finally {
                    // The permit is released before scheduleNext runs, and both sit in finally so
                    // a task that throws still returns its permit and lets the queue advance.
                    semaphore.release()
                    concurrencyLimitedExecutor.scheduleNext()
                }
            }
            24 -> { // Removes the listener and stops listening once its query has none left
                val owner = target as com.google.firebase.firestore.core.g_2
                val listener = argument as com.google.firebase.firestore.core.n_2
                val eventManager = owner.h
                val query: Query = listener.a
                val queries = eventManager.b
                // A query with no listener entry leaves isEmpty false, so nothing is torn down for
                // it.
                val queryListeners = queries[query] as com.google.firebase.firestore.core.f_2.b_2?
                val isEmpty: Boolean
                if (queryListeners != null) {
                    val listeners = queryListeners.a
                    listeners.remove(listener)
                    isEmpty = listeners.isEmpty()
                } else {
                    isEmpty = false
                }
                // Teardown goes outward: the query leaves the event manager's map, then the sync
                // engine's query-to-target map, then the target's list of queries.
                if (isEmpty) {
                    queries.remove(query)
                    val syncEngine = eventManager.a
                    syncEngine.g("stopListening")
                    val queryTargets = syncEngine.c
                    // A null target is checked by Checks.assertTrue before the !! on targetId
                    // below.
                    val queryTarget = queryTargets[query] as QueryTarget?
                    Checks.assertTrue(
                        queryTarget != null, "Trying to stop listening to a query not found"
                    )
                    queryTargets.remove(query)
                    val targetId = queryTarget!!.targetId
                    @Suppress("UNCHECKED_CAST")
                    val targetQueries = syncEngine.d[targetId] as MutableList<Any?>
                    targetQueries.remove(query)
                    // One target can back several queries and is released only with its last one.
                    // Example: if target 4 serves queries A and B, removing A keeps it, and
                    // removing B releases it.
                    if (targetQueries.isEmpty()) {
                        val localStore = syncEngine.a_5
                        val releaseTask = IndexedRunnable(targetId, 2, localStore)
                        localStore.a.R(releaseTask, "Release target")
                        syncEngine.b.j(targetId)
                        syncEngine.l(targetId, Status.e)
                    }
                }
            }
            25 -> {
                WebRTCModule.E(target as WebRTCModule?, argument as String?)
            }
            26 -> {
                val promise = target as Promise
                // Rejects with the fixed code E_OPERATION_ERROR; the argument, possibly null,
                // becomes the message.
                promise.reject("E_OPERATION_ERROR", argument as String?)
            }
            27 -> {
                EglRenderer.a(target as EglRenderer?, argument as Runnable?)
            }
            else -> {
                // Every kind not matched above, including negative values and values past 27, ends
                // here and is treated as a VideoFileRenderer call.
                VideoFileRenderer.c(target as VideoFileRenderer?, argument as CountDownLatch?)
            }
        }
    }
}

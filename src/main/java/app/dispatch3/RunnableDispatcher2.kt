package app.dispatch3

import android.content.Context
import android.view.Choreographer
import android.webkit.WebView
import androidx.camera.core.SurfaceRequest
import androidx.lifecycle.Lifecycle
import animation.FrameTicker
import callbacks.CompletionCallback
import app.click.ClickActionHelper
import collection.IntKeyMap
import com.midavel.learningapp.R
import com.midavel.theteachingapp.EducateWebViewActivity
import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.PricingFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.listeners.MiscHelpers
import app.helpers.DismissBackListener

/**
 * Runs one of several small tasks, selected by [taskId], against [target].
 */
class RunnableDispatcher2(@JvmField val target: Any, @JvmField val taskId: Int) : Runnable {
    /**
     * Runs the task chosen by taskId against target, and target must have that task's type or the
     * cast throws ClassCastException.
     */
    override fun run() {
        when (taskId) {


import logging.DebugLog
import recycling.ViewManagersTask
import remote.RemoteStream
import room.QueryTracker
import room.RoomTrackingLiveData
import room.TrackerClient
import runnable.RunnableHelper
import runnable.TaskHolder
import scheduling.WorkScheduler
import security.InstallTask
import tasks.DeferredAction
import galnolin.ModuleRegistry
import work.PendingWork
            10 -> (target as EducateWebViewActivity).let {
                (it.binding.dynamicText as WebView).evaluateJavascript("javascript:CallHandActiveTool()", null)
            }

            11 -> (target as LockScreenActivity).let {
                it.removeFromQueue(true)
                val builder = MaterialAlertDialogBuilder(it)
                builder.setMessage("You are removed from the queue.")
                builder.setOnDismissListener(DismissBackListener(it, true))
                MiscHelpers.showOkDialog(3, builder, it.getString(R.string.ok))
            }
            0 -> (target as OptionsAdapter).refresh()
            1 -> RunnableHelper.dispatch((target as TaskHolder.Entry).payload)
            2 -> (target as SurfaceRequest).d.cancel(true)
            3 -> (target as PendingWork).let {
                // A finished PendingWork is not cancelled again.
                if (!it.done) {
                    it.cancel()
                }
            }

            4 -> (target as androidx.lifecycle.i0_2).let {
                // ON_PAUSE goes out only when b is 0, and c records that it was sent.
                if (it.b == 0) {
                    it.c = true
                    it.f.f(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs both a at 0 and c set, so it is never dispatched before ON_PAUSE
                // has been.
                if (it.a == 0 && it.c) {
                    it.f.f(Lifecycle.Event.ON_STOP)
                    it.d = true
                }
            }

            5 -> (target as androidx.media3.exoplayer.source.m_2).let {
                if (!it.f0) {
                    it.J!!.j(it)
                }
            }

            6 -> (target as ClickActionHelper).trigger(2)
            7 -> (target as TrackerClient).run {
                val tableTracker = tracker
                val currentObserver = observer
                // The observer's entry is removed while holding the observers lock, so only one
                // caller gets a non-null entry back and decrements the counts.
                val entry = synchronized(tableTracker.observers) {
                    tableTracker.observers.k(currentObserver)
                }
                if (entry != null) {
                    val counter = tableTracker.tableCounter
                    // The loop below works on its own copy of the entry's table ids.
                    val tableIds = entry.tableIds.copyOf()
                    var changed = false
                    // All decrements and the needsSync flag are set under the counter's lock. For
                    // example, a count of 1 becomes 0 and marks a change, while 3 becomes 2 and
                    // does not.
                    synchronized(counter) {
                        for (tableId in tableIds) {
                            // A table is no longer observed once its count drops from one to zero.
                            if (counter.counts[tableId]-- == 1L) {
                                counter.needsSync = true
                                changed = true
                            }
                        }
                    }
                    // A sync is attempted only when at least one table lost its last observer, and
                    // only when database.k() holds.
                    if (changed) {
                        val database = tableTracker.database
                        if (database.k()) {
                            tableTracker.sync(database.g().k0())
                        }
                    }
                }
            }

            8 -> {
                target as QueryTracker
                emptyList<Any>()
                // This task always ends in a NullPointerException.
                throw NullPointerException()
            }

            9 -> {
                target as RoomTrackingLiveData
                // This task always ends in a NullPointerException.
                throw NullPointerException()
            }

            10 -> (target as EducateWebViewActivity).let {
                (it.binding.dynamicText as WebView).evaluateJavascript("javascript:CallHandActiveTool()", null)
            }

            11 -> (target as LockScreenActivity).let {
                it.removeFromQueue(true)
                val builder = AlertDialogBuilder(it)
                val params = builder.a
                params.f = "You are removed from the queue."
                params.o = DismissBackListener(it, true)
                androidx.camera.core.impl.y0_2.n(3, builder, it.getString(R.string.ok))
            }

            12 -> (target as PricingFragment).let {
                // 8 is View.GONE and 0 is View.VISIBLE, so the content replaces the loading view.
                it.binding.loadingView.setVisibility(8)
                it.binding.contentView.setVisibility(0)
            }

        }
    }
}
            13 -> (target as ModuleRegistry).run {
                val pending = pendingEntry
                if (pending != null) {
                    processEntry(pending)
                    // pendingEntry is cleared only after processEntry returns, so if that call
                    // throws, the entry stays pending.
                    pendingEntry = null
                }
            }

            14 -> CatalystInstanceImpl.a(target as CatalystInstanceImpl)
            15 -> LogBoxModule.d(target as LogBoxModule)
            16 -> (target as SurfaceMounter).run {
                // Each key from viewStates is recorded in a fresh stoppedTags map before its view
                // state is released and viewStates is dropped.
                stoppedTags = IntKeyMap()
                for ((key, value) in viewStates.entries) {
                    stoppedTags.put(key, this)
                    SurfaceMounter.releaseViewState(value)
                }
                viewStates = null
                rootView = null
                jsResponderHandler = null
                rootViewManager = null
                themedContext = null
                // The deleteTreeCallback reference is dropped only when this feature flag is on.
                if (ReactNativeFeatureFlags.b.fixStoppedSurfaceRemoveDeleteTreeUIFrameCallbackLeak()) {
                    deleteTreeCallback = null
                }
                pendingViewTags.clear()
                if (ReactFeatureFlags.enableViewRecycling) {
                    val registry = viewManagerRegistry
                    val id = surfaceId
                    val viewManagers = synchronized(registry) {
                        ArrayList(registry.a.values)
                    }
                    val task = ViewManagersTask(id, 1, viewManagers)
                    // The recycling task runs inline on the UI thread and is posted there from any
                    // other thread.
                    if (UiThreadUtil.isOnUiThread()) {
                        task.run()
                    } else {
                        UiThreadUtil.runOnUiThread(task)
                    }
                }
                DebugLog.log("e", "Surface [$surfaceId] was stopped on SurfaceMountingManager.")
            }

            17 -> (target as FrameTicker).let {
                val instance = Choreographer.getInstance()
                // The instance is stored on the ticker before this ticker's frame callback is
                // removed from it.
                it.choreographer = instance
                instance?.removeFrameCallback(it)
            }

            18 -> (target as DeferredAction).perform()
            19 -> (target as CompletionCallback).onComplete(null, IllegalArgumentException("gifIds must not be empty"))
            20 -> (target as GifView).run {
                O = false
                F = 0
                E?.let {
                    hierarchy.setLayerDrawable(it, 1)
                }
                if (L) {
                    hierarchy.setLayerDrawable(progressDrawable, 3)
                }
                val media = R
                if (media != null && media.isSticker) {
                    val current = R
                    // ownBackground is false whenever R is null.
                    val ownBackground = current != null && MediaExtensions.hasOwnBackground(current) == true
                    // Background T is applied only to stickers without their own background and
                    // only when M is set. Every other case clears the background.
                    if (!ownBackground && M) {
                        setBackground(T)
                    } else {
                        setBackground(null)
                    }
                } else {
                    setBackground(null)
                }

                if (R != null) {
                    g()
                }
                if (P != null) {
                    val draweeHierarchy = hierarchy
                    val scaleType = P!!
                    val layer = draweeHierarchy.scaleLayerAt(2)
                    // The scale layer is reconfigured and invalidated only when its scale type
                    // actually changes.
                    if (!ObjectHelper.areEqual(layer.scaleType, scaleType)) {
                        layer.scaleType = scaleType
                        layer.scaleTypeState = null
                        layer.configureBounds()
                        layer.invalidateSelf()
                    }
                }
            }

            21 -> (target as WorkScheduler).run {
                val callback = DispatchingCallback(this, 15)
                executor.post(callback)
            }

            22 -> com.google.android.exoplayer2.source.rtsp.f_2.b(target as com.google.android.exoplayer2.source.rtsp.f_2)
            23 -> TextInputLayout.a(target as TextInputLayout)
            24 -> (target as com.google.firebase.firestore.local.a_2).c.start()
            25 -> (target as com.google.firebase.firestore.local.n_2).a.let {
                // Each index is created after its table. In SQLite, a CREATE TABLE for a name that
                // already exists fails.
                it.execSQL("CREATE TABLE targets (target_id INTEGER PRIMARY KEY, canonical_id TEXT, snapshot_version_seconds INTEGER, snapshot_version_nanos INTEGER, resume_token BLOB, last_listen_sequence_number INTEGER,target_proto BLOB)")
                it.execSQL("CREATE INDEX query_targets ON targets (canonical_id, target_id)")
                it.execSQL("CREATE TABLE target_globals (highest_target_id INTEGER, highest_listen_sequence_number INTEGER, last_remote_snapshot_version_seconds INTEGER, last_remote_snapshot_version_nanos INTEGER)")
                it.execSQL("CREATE TABLE target_documents (target_id INTEGER, path TEXT, PRIMARY KEY (target_id, path))")
                it.execSQL("CREATE INDEX document_targets ON target_documents (path, target_id)")
            }

            // The state changes to Healthy only while the stream is open, and a closed stream
            // keeps its state.
            26 -> (target as RemoteStream).run { if (isOpen()) state = Stream.State.Healthy }
            27 -> (target as Context).let {
                val callback = InstallCallback()
                // The context and UI-thread checks run before the install task starts.
                com.google.android.gms.common.internal.m_2.l(it, "Context must not be null")
                com.google.android.gms.common.internal.m_2.f("Must be called on the UI thread")
                InstallTask(it, callback).execute()
            }

            28 -> (target as com.oney.WebRTCModule.l_2).run {
                val map = Arguments.createMap()
                map.putInt("pcId", b)
                i.sendEvent("peerConnectionOnRenegotiationNeeded", map)
            }

            else -> (target as GestureHolder).let {
                val handler = it.handler
                // The handler is acted on only when its f equals 2.
                if (handler != null && handler.f == 2) {
                    handler.a(false)
        }
    }
}
                    handler.j()
                }
            }

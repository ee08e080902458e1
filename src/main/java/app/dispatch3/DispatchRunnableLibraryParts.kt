// Not built (tools/left-out.txt). The parts of the first commit's DispatchRunnable.kt that serve only other libraries'
// internal code (their branches, interface methods and imports), moved here out of the build when the app's part of
// DispatchRunnable.kt was made to compile. Kept as they stood, in their order; no served package provides the classes they use.

// ---- DispatchRunnable.kt, first commit lines 5-11
import android.hardware.camera2.TotalCaptureResult
import android.os.Process
import android.util.Pair
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.SurfaceRequest
import androidx.concurrent.futures.CallbackToFutureAdapter

// ---- DispatchRunnable.kt, first commit lines 17-19
import app.galnolin.ReactInstanceController
import auth.Token
import channels.CallProvider

// ---- DispatchRunnable.kt, first commit lines 28-36
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.devsupport.DevSupportManagerBase
import com.facebook.react.devsupport.interfaces.PackagerStatusCallback
import com.giphy.sdk.analytics.models.Session
import com.giphy.sdk.core.network.api.GPHApiClient
import com.google.android.exoplayer2.source.ads.AdsMediaSource

// ---- DispatchRunnable.kt, first commit lines 38-48
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.firestore.util.Logger
import decoder.DecoderStats
import dispatch.RunnableDispatcher
import events.MessageRelay
import executors.ExecutorHub
import functional.ValueConsumer
import futures.FutureUtils
import imagecapture.ImageProcessingNode
import media.SeekIndex
import outputs.SurfaceOutputEvent

// ---- DispatchRunnable.kt, first commit lines 50-56
import sessions.SessionHistory
import surfaces.SurfaceOutputSource
import threads.PriorityThreadFactory
import tokens.TokenHandler
import transport.ConnectionChannel
import video.VideoEvents
import java.util.Date

// ---- DispatchRunnable.kt, first commit lines 75-227
            0-> {
                val executor = type1 as OptionsAdapter
                @Suppress("UNCHECKED_CAST")
                val completer = type2 as CallbackToFutureAdapter.Completer<Any?>

                // The update future is wrapped by SessionUpdateResolver, and the completer is
                // settled from that wrapped future rather than directly from innerFuture.
                val innerFuture = executor.updateSessionConfig()
                FutureUtils.propagate(
                    true,
                    CallbackToFutureAdapter.getFuture(SessionUpdateResolver(executor, innerFuture)),
                    completer,
                    ExecutorHub.directExecutor()
                )
                return
            }

            1-> {

                val set = type1 as OptionsAdapter.SessionCallback
                val tagBundle = type2 as TotalCaptureResult

                // Finished listeners are gathered first and removed after the loop, because
                // removing from listeners while iterating it would fail.
                val cancelledListeners = HashSet<OptionsAdapter.CaptureResultListener>()
                val listeners = set.listeners
                for (subAddress in listeners) {
                    // A listener that returns true is done and is dropped; one that returns false
                    // stays for later capture results.
                    if (subAddress.onCaptureResult(tagBundle)) {
                        cancelledListeners.add(subAddress)
                    }
                }
                // When no listener finished, this skips the bulk removal.
                if (!cancelledListeners.isEmpty()) {
                    listeners.removeAll(cancelledListeners)
                }


            }


            2-> {
                @Suppress("UNCHECKED_CAST")
                val list = type2 as List<Nothing>
                val camera2cameraImpl = type1 as Camera2CameraImpl

                val lock = camera2cameraImpl.h
                // The finally block gives back the use count even when H throws, so every count
                // taken before this runs is balanced.
                try {

                    camera2cameraImpl.H(list)
                }

                finally {
                    lock.decrementUseCount()
                }


            }

            3-> {
                val surfaceRequest = type2 as SurfaceRequest
                val surfaceProcessorNode = type1 as androidx.camera.core.o_2.c_2

                surfaceProcessorNode.c(surfaceRequest)
            }

            4-> {
                val imageRequest = type2 as ImageProcessingNode.InputPacket
                val surfaceOutput = type1 as ImageProcessingNode

                // The request is read before the try so that every failure branch can still report
                // to it.
                val callbackExecutor = imageRequest.getRequest()
                try {
                    // A null request throws NullPointerException here, and the RuntimeException
                    // branch turns that into a "Processing failed." error.
                    imageRequest.getRequest()!!
                    val outputBuffer = surfaceOutput.processInMemory(imageRequest)
                    // Both the result and any failure are handed to the main thread executor,
                    // never delivered on this thread.
                    ExecutorHub.mainThreadExecutor().execute(
                        DispatchTask(4, callbackExecutor, outputBuffer)
                    )
                } catch (imageCaptureException: ImageCaptureException) {

                    ExecutorHub.mainThreadExecutor().execute(
                        IndexedTask(6, callbackExecutor, imageCaptureException)
                    )

                } catch (oom: OutOfMemoryError) {
                    val newImageCaptureException =
                        ImageCaptureException("Processing failed due to low memory.", oom)

                    ExecutorHub.mainThreadExecutor().execute(
                        IndexedTask(6, callbackExecutor, newImageCaptureException)
                    )

                } catch (runtimeException: RuntimeException) {
                    val newImageCaptureException =
                        ImageCaptureException("Processing failed.", runtimeException)
                    ExecutorHub.mainThreadExecutor().execute(
                        IndexedTask(6, callbackExecutor, newImageCaptureException)
                    )
                }


            }

            5-> {

                @Suppress("UNCHECKED_CAST")
                val liveData = type1 as androidx.camera.core.impl.l0_2<Any>
                @Suppress("UNCHECKED_CAST")
                val observer = type2 as androidx.camera.core.impl.l0_2.a_2<Any>

                val aliveObservers = liveData.a
                aliveObservers.removeObserver(observer)
            }
            6->{

                val any = type1 as SurfaceOutputSource
                val atomicReference = type2 as AtomicReference<*>

                @Suppress("UNCHECKED_CAST")
                val consumer = atomicReference.get() as ValueConsumer<Any>
                val consumerReference = SurfaceOutputEvent(any)
                consumer.accept(consumerReference)

            }
            7->{

                val any = type1 as androidx.media3.exoplayer.m_2.a_2
                val atomicReference = type2 as Pair<*,*>
                any.`this$0`.h.b0(atomicReference.first as Int?,atomicReference.second as androidx.media3.exoplayer.source.i_2.b_2?)

            }
            8->{

                android.support.v4.media.session.a_2.w(type1)
                throw  NullPointerException()

            }
            9->{

                val any = type1 as MessageRelay.Forwarder
                val atomicReference = type2 as String

                any.target.deliver(atomicReference)

            }

// ---- DispatchRunnable.kt, first commit lines 234-243

            }
            11->{

                val any = type1 as TokenHandler
                val TSnapshot = type2 as Token

                val MESSAGE = 3

                any.store.save(TSnapshot, MESSAGE)

// ---- DispatchRunnable.kt, first commit lines 277-280
                val transaction = androidx.fragment.app.a_2(manager)
                transaction.k(0,intRatingFragment,"StudentListActionSheet",1)

                transaction.g()

// ---- DispatchRunnable.kt, first commit lines 334-552
            }
            16->{

                val any = type1 as PriorityThreadFactory
                val runnable = type2 as Runnable
                // If the priority cannot be set, the failure is ignored and the wrapped runnable
                // still runs at the current priority.
                try {
                    Process.setThreadPriority(any.priority)
                } catch (ignored: Throwable) {
                }
                runnable.run()


            }
            17->{

                val any = type1 as ReactInstanceController
                val atomicReference = type2 as ReactInstanceController.InitParams
                ReactMarker.logMarker(ReactMarkerConstants.REACT_CONTEXT_THREAD_END)
                synchronized(any.hasStartedDestroying) {
                    // wait() releases the monitor while destruction is in progress; after an
                    // interrupt the loop checks the flag again.
                    while (any.hasStartedDestroying) {
                        try {
                            (any.hasStartedDestroying as java.lang.Object).wait()
                        } catch (e: InterruptedException) {
                        }
                    }
                }
                // The flag is set before the context is built, and the catch below resets it if
                // building fails.
                any.creatingContext = true
                val reactApplicationContext: ReactContext
                try {
                    val priority: Int = Process.THREAD_PRIORITY_DISPLAY

                    Process.setThreadPriority(priority)
                    ReactMarker.logMarker(ReactMarkerConstants.VM_INIT)
                    reactApplicationContext = any.createReactContext(atomicReference.executorFactory.create(), atomicReference.bundleLoader)
                } catch (e: java.lang.Exception) {
                    // Roll back the creation state when the context could not be built
                    any.creatingContext = false
                    any.creationThread = null
                    any.exceptionHandler.handleException(e)
                    return
                }

                try {
                    any.creationThread = null
                    ReactMarker.logMarker(ReactMarkerConstants.PRE_SETUP_REACT_CONTEXT_START)
                    val setupReactContextRunnable = McqOptionAdapter(any,13)
                    // The native modules queue work is posted before the UI thread runnable is
                    // scheduled.
                    reactApplicationContext.runOnNativeModulesQueueThread(RunnableDispatcher(17,any,reactApplicationContext))
                    UiThreadUtil.runOnUiThread(setupReactContextRunnable)
                } catch (e: java.lang.Exception) {
                    any.exceptionHandler.handleException(e)
                }

            }

            18->{

                val any = type1 as DevSupportManagerBase
                val atomicReference = type2 as PackagerStatusCallback
                DevSupportManagerBase.b(any,atomicReference)

            }

            19->{

                val any = type1 as SessionHistory
                val atomicReference = type2 as Session

                val deque = any.sessions

                // A session already present is neither moved to the front nor persisted again.
                if(!deque.contains(atomicReference)){

                    deque.addFirst(atomicReference)

                    // keep at most ten sessions, newest first
                    while(deque.size>10){

                        deque.removeLast()

                    }

                   any.persist()

                }

            }

            20->{

                val any = type1 as GPHApiClient
                val atomicReference = type2 as ItemCallback

                any.b.c().execute(androidx.appcompat.widget.g1_2(atomicReference,17))

            }

            21->{

                val atomicReference = type2 as Throwable
                val any = type1 as ItemCallback?

                val aAssist = any
                // A null callback makes this a no-op; otherwise the callback gets a null result
                // together with the error.
                aAssist?.onComplete(null,atomicReference)

            }

            22->{

                val any = type1 as com.google.android.exoplayer2.audio.b_2.a_2
                val atomicReference = type2 as Exception

                any.b.k(atomicReference)

            }


            23->{

                val any = type1 as com.google.android.exoplayer2.drm.b_2.a_2
                val atomicReference = type2 as com.google.android.exoplayer2.drm.b_2
                atomicReference.V(any.a,any.b)


            }

            24->{

                val any = type1 as com.google.android.exoplayer2.source.m_2
                val atomicReference = type2 as SeekIndex

                // When J is set, the given index is replaced with an unseekable one, but R and S
                // below still come from the given index.
                any.Q = if (any.J == null) atomicReference else SeekIndex.Unseekable(-9223372036854775807L)

                any.R = atomicReference.getDurationUs()
                any.S =
                    !any.X && atomicReference.getDurationUs() == -9223372036854775807L
                any.T = if (any.S) 7 else 1

                val listener = any.g as com.google.android.exoplayer2.source.n_2
                listener.w(any.R, atomicReference.isSeekable(), any.S)

                // z() is called only while N is false.
                if (!any.N) {
                    any.z()
                }

            }

            25->{

                val any = type1 as AdsMediaSource

                throw NullPointerException()

            }

            26->{

                val any = type1 as VideoEvents.Dispatcher
                val atomicReference = type2 as DecoderStats

                any.listener.onDecoderCounters(atomicReference)

            }

            27->{

                val any = type1 as com.google.android.material.datepicker.d_2
                val atomicReference = type2 as String
                val textInputLayout: TextInputLayout = any.a
                val context: Context = textInputLayout.context
                val defaultErrorMessage: String = context.getString(org.jitsi.meet.sdk.R.string.mtrl_picker_invalid_format)
                val format = String.format(
                    context.getString(org.jitsi.meet.sdk.R.string.mtrl_picker_invalid_format_use),
                    atomicReference.replace(' ', '\u00A0')
                )
                val example = context.getString(org.jitsi.meet.sdk.R.string.mtrl_picker_invalid_format_example)
                val message = java.lang.String.format(
                    example,
                    any.c.format(Date(com.google.android.material.datepicker.c0_2.d().timeInMillis)).replace(' ', '\u00A0')
                )
                // The error shows three lines: the default message, the expected format and an
                // example date.
                textInputLayout.error = "$defaultErrorMessage\n$format\n$message"
                val picker = any as com.google.android.material.datepicker.z_2
                picker.y.getError()
                picker.C!!
                picker.r.a()

            }

            28->{

                val atomicReference = type2 as ConnectionChannel
                val any = type1 as CallProvider
                Logger.a("GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.")
                // The timer is cancelled and cleared so it cannot fire a second time; it may
                // already be null if it was cleared earlier.
                if (any.connectivityAttemptTimer != null) {
                    Logger.a("GrpcCallProvider", "Clearing the connectivityAttemptTimer")
                    any.connectivityAttemptTimer!!.cancel()
                    any.connectivityAttemptTimer = null
                }

                val task = IndexedTask(26,any,atomicReference)
                // The channel reset is queued on asyncQueue instead of being run on this thread.
                any.asyncQueue.enqueue(task)


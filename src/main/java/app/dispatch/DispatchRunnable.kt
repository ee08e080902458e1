package app.dispatch

import android.net.Uri
import android.util.Size
import android.view.SurfaceView
import android.view.View
import android.widget.ProgressBar

import androidx.camera.core.SurfaceRequest
import androidx.camera.view.SurfaceViewImplementation
import androidx.media3.ui.PlayerView

import com.facebook.imagepipeline.producers.a1_2
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.oney.WebRTCModule.WebRTCModule

import java.io.InputStream
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

import org.webrtc.EglRenderer

import app.dispatch3.CallbackDispatcher
import decoder.DecoderEvaluation
import pdf.StreamSource
import popup.PopupController
import sqlite.SqlQuery
import video.VideoEventListener

/**
 * Runs one of several unrelated actions chosen by kind. The first, second and third values are
 * cast to the types that kind expects only when run() executes, so a mismatched argument fails
 * there with a ClassCastException, not at construction.
 */
class DispatchRunnable(private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?) :Runnable {

    override fun run() {

        when (kind) {
            10 -> {
                WebRTCModule.x(first as WebRTCModule, second as String?, third as String?)
            }
            // Any exception thrown while calling the callable or casting its result completes the
            // source exceptionally instead of escaping run(). Otherwise the task's outcome is
            // passed on through the continuation on the given executor.
            9 -> {
                val callable = first as Callable<*>
                val executor = second as Executor
                val taskCompletionSource = third as TaskCompletionSource<Any?>
                try {
                    (callable.call() as Task<Any?>)
                        .continueWith(executor, CallbackDispatcher(taskCompletionSource, 20))
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            8 -> {
                val eventDispatcher = first as com.google.android.exoplayer2.drm.b_2.a_2
                val sessionListener = second as com.google.android.exoplayer2.drm.b_2
                val exc = third as Exception?
                sessionListener.c0(eventDispatcher.a, eventDispatcher.b, exc)
            }
            7 -> {
                val producer = first as com.facebook.imagepipeline.producers.q_2
                val consumer = second as com.facebook.imagepipeline.producers.l_2?
                val context = third as a1_2?
                producer.a.a(consumer, context)
            }
            6 -> {
                val uri = first as Uri
                val pdfView = second as PDFView
                val progressBar = third as ProgressBar?
                val inputStream: InputStream = URL(uri.toString()).openStream()
                val configurator = pdfView.Configurator(StreamSource(inputStream))
                configurator.c = true
                configurator.e = 10
                // The progress bar may be null. It is handed to the callback with kind 11.
                configurator.b = CallbackDispatcher(progressBar, 11)
                configurator.a()
            }
            5 -> {
                val query = second as SqlQuery
                query.sql()
                throw NullPointerException()
            }
            4 -> {
                PlayerView.e_2.a(
                    first as PlayerView.e_2?,
                    second as SurfaceView?,
                    third as Runnable?
                )
            }
            3 -> {
                val eventDispatcher = first as VideoEventListener.EventDispatcher
                val format = second as androidx.media3.common.a_2?
                val evaluation = third as DecoderEvaluation?
                eventDispatcher.listener.onFormatChanged(format, evaluation)
            }
            2 -> {
                val player = first as androidx.media3.exoplayer.l_2

                val builder = second as ImmutableList.Builder<Any?>
                val shuffleOrder = third as androidx.media3.exoplayer.source.i_2.b_2?
                val list = builder.build()
                player.c.R(list, shuffleOrder)
            }
            1 -> {
                val implementation = first as SurfaceViewImplementation
                val request = second as SurfaceRequest
                val listener = third as androidx.camera.view.c_2.a_2?
                val callback = implementation.f
                callback.a()
                // When g is set, it is cleared and the request is finished straight away without
                // being stored. Only the next request after that takes the normal path below.
                if (callback.g) {
                    callback.g = false
                    request.b()
                    request.g.a(null)
                    return
                }
                callback.b = request
                callback.d = listener
                val size: Size = request.b
                callback.a = size
                callback.f = false
                // If b() returns true, no resize is requested. Otherwise the holder is sized to
                // the request's size, and the code waits for a new surface to be created.
                if (callback.b()) {
                    return
                }
                CameraLogger.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                callback.`this$0`.e.holder.setFixedSize(size.width, size.height)
            }
            11 -> {
                val controller = first as PopupController
                val view = second as View?
                val runnable = third as Runnable
                // 17 is Gravity.CENTER
                if (controller.shouldShow) controller.window.showAtLocation(view, 17, 0, 0)
                // The runnable runs whether or not the popup was shown.
                runnable.run()
            }
            else -> {
                // Every kind not listed above ends up here, including 0 and negative values.
                EglRenderer.c(
                    first as EglRenderer?,
                    second as CountDownLatch?,
                    third as EglRenderer.FrameListener?
                )
            }
        }
    }
}

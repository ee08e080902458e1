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
                pdfView.fromStream(inputStream).enableAnnotationRendering(true).spacing(10)
                    .onLoad(CallbackDispatcher(progressBar, 11)).load()
            }
        }
    }
}

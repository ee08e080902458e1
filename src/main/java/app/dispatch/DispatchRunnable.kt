/*
 * Runs one of two jobs picked by the kind code, casting its inputs from three untyped slots. Kind
 * 9 calls a Callable whose result must be a Task and chains a continuation on the given executor
 * that reports to a TaskCompletionSource. Kind 6 streams a PDF from a URI into a PDFView. Any
 * other kind does nothing.
 */
package app.dispatch

import android.net.Uri
import android.widget.ProgressBar


import com.github.barteksc.pdfviewer.PDFView
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executor


import app.dispatch3.CallbackDispatcher

class DispatchRunnable(private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?) :Runnable {

    override fun run() {

        when (kind) {
            9 -> {
                val callable = first as Callable<*>
                val executor = second as Executor
                val taskCompletionSource = third as TaskCompletionSource<Any?>
                try {
                    (callable.call() as Task<Any?>)
                        .continueWith(executor, CallbackDispatcher(taskCompletionSource, 20))
                } catch (e: Exception) {
                    // Failures from the call or the Task cast end up in the completion source, so
                    // the waiting task fails.
                    taskCompletionSource.setException(e)
                }
            }
            6 -> {
                val uri = first as Uri
                val pdfView = second as PDFView
                val progressBar = third as ProgressBar?
                val inputStream: InputStream = try {
                    URL(uri.toString()).openStream()
                } catch (e: IOException) {
                    // If the stream can't be opened, the run ends quietly: nothing is loaded and
                    // the progress bar callback is never attached.
                    return
                }
                pdfView.fromStream(inputStream).enableAnnotationRendering(true).spacing(10)
                    .onLoad(CallbackDispatcher(progressBar, 11)).load()
            }
        }
    }
}

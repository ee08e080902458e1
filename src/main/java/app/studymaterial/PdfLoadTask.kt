/*
 * Opens the Uri as a network stream and loads it into the fragment's imageView, cast to PDFView,
 * with annotations drawn and MediaViewerCallback notified on load. If the binding is gone, nothing
 * loads, and any error is only printed.
 */
package app.studymaterial

import android.net.Uri
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment
import java.net.URL
import com.github.barteksc.pdfviewer.PDFView

class PdfLoadTask(
    private val uri: Uri,
    private val fragment: MediaViewerFragment
) : Runnable {

    override fun run() {
        try {
            val inputStream = URL(uri.toString()).openStream()
            val pdfView = fragment.binding?.imageView as PDFView?
            if (pdfView != null) {
                pdfView.fromStream(inputStream).enableAnnotationRendering(true).spacing(10)
                    .onLoad(MediaViewerCallback(fragment)).load()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}

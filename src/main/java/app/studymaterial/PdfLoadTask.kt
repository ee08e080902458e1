package app.studymaterial

import android.net.Uri
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment
import java.net.URL
import pdfsource.PdfStreamSource

class PdfLoadTask(
    private val uri: Uri,
    private val fragment: MediaViewerFragment
) : Runnable {

    override fun run() {
        try {
            // An exception while opening or loading is only logged; nothing else is notified here.
            val inputStream = URL(uri.toString()).openStream()
            val pdfView = fragment.binding?.imageView
            if (pdfView != null) {
                val configurator = pdfView.a_2(PdfStreamSource(inputStream))
                configurator.c = true
                configurator.e = 10
                configurator.b = MediaViewerCallback(fragment)
                configurator.a()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}

/*
 * Hides the media viewer fragment's radioButton once the web view finishes loading a page; the
 * fragment's binding must still be set then.
 */
package app.studymaterial

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment

class MediaViewerWebViewClient(private val fragment: MediaViewerFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        fragment.binding!!.radioButton.visibility = View.GONE
    }
}

package app.listeners

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class AutoLoginWebViewClient(
    val session: AutoLoginSession
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        if (url == session.baseUrl + "dashboard") {
            session.callback(
                true
            )
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Any load error reports failure, so the callback can run more than once.
        session.callback(
            false
        )
    }
}

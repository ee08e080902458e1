/*
 * Reports an auto-login's outcome through the session callback: true when the base URL plus
 * dashboard finishes loading, false on a main-frame load error.
 */
package app.listeners

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class AutoLoginWebViewClient(
    val session: AutoLoginSession
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        // Exact string match only, so a query string or trailing slash on the finished URL does
        // not report success.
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
        // A load error of the main page reports failure.
        if (request?.isForMainFrame == true) {
            session.callback(
                false
            )
        }
    }
}

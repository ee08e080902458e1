/*
 * Runs a script in the WebView after every finished page load to pass in the sheet's title.
 */
package com.midavel.theteachingapp.dapp.ui.studymaterial.fragment

import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject

/** Once the chooser page has loaded, hands it the sheet's title (the page's setTitle(text)). */
class BottomSheetWebViewClient(private val sheet: ComposeBottomSheetFragment, private val webView: WebView) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        // quote escapes the title into a JavaScript string literal, and the guard skips pages that
        // lack setTitle.
        webView.evaluateJavascript("window.setTitle && setTitle(${JSONObject.quote(sheet.title)})", null)
    }
}

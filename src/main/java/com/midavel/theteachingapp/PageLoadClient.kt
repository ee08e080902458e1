/*
 * Installed as the whiteboard WebView's client, so page navigation stays inside it.
 */
package com.midavel.theteachingapp

import android.webkit.WebView
import android.webkit.WebViewClient

class PageLoadClient : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
    }
}

/*
 * Opens a web page passed in the intent's "url_link" extra inside the WebView of the
 * youtube_activity layout, after counting and logging the DRIVE_LINK_WATCHED action. onCreate
 * records the action and hands the URL to openLink. openLink sets up the WebView and shows a
 * progress bar, which PageFinishedClient hides when a page finishes loading. If the extra is
 * missing, nothing is loaded.
 */
package com.midavel.theteachingapp

import androidx.appcompat.app.AppCompatActivity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.midavel.theteachingapp.utils.logAppAction

import app.fullscreen.FullscreenChromeClient
import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.google.firebase.analytics.FirebaseAnalytics

class GeneralLinkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.youtube_activity)
        val analytics = FirebaseAnalytics.getInstance(this)
        // The action is counted in shared preferences and logged to analytics before any URL is
        // checked, so it is recorded even when no link is opened.
        SharedPreferenceHelper.incrementAppAction(this, AppActions.DRIVE_LINK_WATCHED)
        analytics.logAppAction(AppActions.DRIVE_LINK_WATCHED.toString())
        val extras = intent
        try {
            // The null-safe let skips loading when the extra is absent. Any exception thrown by
            // openLink is only printed, and the activity stays open.
            extras.getStringExtra("url_link")?.let { currentResourceUrl ->
                openLink(currentResourceUrl)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun openLink(url: String) {
        val webView = findViewById<android.webkit.WebView>(R.id.web_view)
        val progressBar = findViewById<View>(R.id.progress_bar) as ProgressBar
        webView.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE

        val webSettings: WebSettings = webView.settings;
        webSettings.javaScriptEnabled = true
        webView.setWebChromeClient(FullscreenChromeClient(this as Activity))

        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE


        val cookieManager = CookieManager.getInstance()

        // Third-party cookies are accepted for this WebView, so embedded content from other
        // domains can keep its cookies.
        cookieManager.setAcceptThirdPartyCookies(webView, true)


        webSettings.userAgentString = "Your Custom User Agent"
        webSettings.allowFileAccess = false
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true

        // The client is set before loadUrl, so the onPageFinished call for this load reaches it
        // and hides the progress bar.
        webView.webViewClient = PageFinishedClient(progressBar)
        webView.loadUrl(url)


    }

    /**
     * Hides the progress bar with GONE once any page finishes, including later navigations. GONE
     * also frees the bar's layout space.
     */
    class PageFinishedClient(private val progressBar: ProgressBar) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            progressBar.visibility = View.GONE
        }
    }
}

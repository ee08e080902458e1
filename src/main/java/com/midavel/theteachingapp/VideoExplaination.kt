/*
 * Plays a YouTube video by loading an HTML page whose full-size iframe embeds the player, after
 * counting and logging the VIDEO_EXPLAINATION action. The video id comes from the "video_id" extra
 * and falls back to the value already in videoId. Any exception while setting up the WebView is
 * only printed.
 */
package com.midavel.theteachingapp

import androidx.appcompat.app.AppCompatActivity

import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient

import com.midavel.theteachingapp.utils.logAppAction

import app.fullscreen.FullscreenChromeClient
import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.google.firebase.analytics.FirebaseAnalytics

class VideoExplaination : AppCompatActivity() {

    var videoId = "BwqPUsTZk5c"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.youtube_activity)
        val analytics = FirebaseAnalytics.getInstance(this)
        SharedPreferenceHelper.incrementAppAction(this, AppActions.VIDEO_EXPLAINATION)
        analytics.logAppAction(AppActions.VIDEO_EXPLAINATION.toString())
        try {
            intent.getStringExtra("video_id")?.let {
                videoId = it
            }
            val webView = findViewById<WebView>(R.id.web_view);
            // JavaScript must be on for the embedded player to run.
            webView.getSettings().javaScriptEnabled = true
            webView.setWebChromeClient(FullscreenChromeClient(this))
            webView.setWebViewClient(WebViewClient());
            // htmlEncode escapes quotes and angle brackets, so the id stays inside the
            // single-quoted src attribute. enablejsapi=1 turns on the player's JavaScript API.
            val data = "<html><body style='margin:0;padding:0;'><iframe allow='fullscreen;' id='player' type='text/html' width='100%' height='100%' src='https://www.youtube.com/embed/${TextUtils.htmlEncode(videoId)}?enablejsapi=1' frameborder='0'></iframe></body></html>"
            // With a null base URL, the markup is loaded with about:blank as its page address.
            webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

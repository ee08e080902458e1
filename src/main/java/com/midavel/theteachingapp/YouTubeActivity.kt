/*
 * Plays a YouTube video by id after counting and logging VIDEO_WATCHED. When the "NORMAL_VIDEO"
 * extra is true, the default, it loads an HTML page that embeds the player in an iframe, with a
 * fullscreen chrome client. Otherwise it loads the embed URL directly with autoplay and
 * YoutubeEndWebViewClient. onVideoEnd is marked for JavaScript and closes the activity.
 */
package com.midavel.theteachingapp

import androidx.appcompat.app.AppCompatActivity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import app.fullscreen.FullscreenChromeClient
import app.listeners.PlainWebChromeClient
import app.listeners.YoutubeEndWebViewClient
import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.google.firebase.analytics.FirebaseAnalytics

class YouTubeActivity : AppCompatActivity() {

    var videoId = "BwqPUsTZk5c"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation is requested before setContentView. A missing extra counts as true, so
        // landscape is the default.
        if(intent.getBooleanExtra("SHOW_LANDSCAPE", true))
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.youtube_activity)
        val analytics = FirebaseAnalytics.getInstance(this)
        SharedPreferenceHelper.incrementAppAction(this, AppActions.VIDEO_WATCHED)
        analytics.logEvent(AppActions.VIDEO_WATCHED.toString(), Bundle())
        val extras = intent
        // A missing "video_id" extra keeps the default id.
        videoId = extras.getStringExtra("video_id")?:videoId
        val webView = findViewById<WebView>(R.id.web_view);
        val normalVideo = extras.getBooleanExtra("NORMAL_VIDEO", true)
        if(normalVideo){
            try {
                webView.getSettings().javaScriptEnabled = true
                webView.setWebChromeClient(FullscreenChromeClient(this))
                webView.setWebViewClient(WebViewClient());
                // htmlEncode keeps the id inside the single-quoted src attribute, and
                // enablejsapi=1 turns on the player's JavaScript API.
                val data = "<html><body style='margin:0;padding:0;'><iframe allow='fullscreen;' id='player' type='text/html' width='100%' height='100%' src='https://www.youtube.com/embed/${TextUtils.htmlEncode(videoId)}?enablejsapi=1' frameborder='0'></iframe></body></html>"
                // With a null base URL, the page is loaded with about:blank as its address.
                // Exceptions in this branch are only printed.
                webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else{
            webView.getSettings().setJavaScriptEnabled(true)
            webView.setWebChromeClient(PlainWebChromeClient())
            webView.setWebViewClient(YoutubeEndWebViewClient())
            // autoplay=1 asks the embedded player to start as soon as it loads.
            webView.loadUrl("https://www.youtube.com/embed/$videoId?autoplay=1")
        }

    }

   /**
    * Page script can call this only if the object is added to a WebView as a JavaScript interface.
    * When called, it finishes the activity.
    */
   @JavascriptInterface
   fun onVideoEnd(){
       this.finish()
   }
}

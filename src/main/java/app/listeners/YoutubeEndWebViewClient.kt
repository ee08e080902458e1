/*
 * After each page load, injects a script that adds an onStateChange listener to the page's
 * movie_player element and calls window.android.onVideoEnd when the state is 0, YouTube's ended
 * state.
 */
package app.listeners

import android.webkit.WebView
import android.webkit.WebViewClient

class YoutubeEndWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Add an event listener to detect when the video ends
        val js = "(function() { var ytplayer = document.getElementById('movie_player');if(ytplayer) {   ytplayer.addEventListener('onStateChange', function(event) {       if(event.data === 0) {           window.android.onVideoEnd();       }   });} else {   setTimeout(arguments.callee, 100);}})();"
        // If the player is absent, the script retries every 100 ms until it appears; the null
        // callback discards the result.
        view.evaluateJavascript(js, null)
    }
}

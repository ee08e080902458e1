/*
 * Shows a WebView's fullscreen custom view (such as video) over the whole activity.
 * onShowCustomView saves the current system UI flags and requested orientation, switches to
 * immersive landscape and adds the view to the decor FrameLayout at match-parent size.
 * onHideCustomView removes that view, tells WebView it is hidden and puts the saved flags and
 * orientation back, so show and hide must alternate.
 */
package app.fullscreen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout

class FullscreenChromeClient(private val activity: Activity) : WebChromeClient() {

    private var savedOrientation = 0
    private var savedSystemUiVisibility = 0
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onHideCustomView() {
        if (customView == null || customViewCallback == null) return
        (activity.window.decorView as FrameLayout).removeView(customView)
        customView = null
        customViewCallback!!.onCustomViewHidden()
        activity.window.decorView.systemUiVisibility = savedSystemUiVisibility
        activity.requestedOrientation = savedOrientation
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // Only one custom view is held at a time: a second show request is declined at once
        // through its own callback, so the saved UI state is never overwritten.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback

        savedSystemUiVisibility = activity.window.decorView.systemUiVisibility
        savedOrientation = activity.requestedOrientation

        activity.window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        (activity.window.decorView as FrameLayout).addView(customView, FrameLayout.LayoutParams(-1, -1))
    }
}

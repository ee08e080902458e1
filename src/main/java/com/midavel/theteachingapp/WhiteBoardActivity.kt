/*
 * Shows a whiteboard web page in a WebView and returns files the user picks to that page. onCreate
 * inflates white_board_layout, reads the optional "whiteboardId" extra, and sets the whiteboard
 * chrome and web clients, each given this activity. It then loads a URL chosen by Android version.
 * filePathCallback and requestCode are plain Java fields. Once a callback is stored there,
 * onActivityResult answers it for REQUEST_CODE results and then clears it.
 */
package com.midavel.theteachingapp

import androidx.appcompat.app.AppCompatActivity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.RelativeLayout

import app.listeners.WhiteBoardChromeClient
import app.listeners.WhiteBoardWebViewClient
import app.binding.FindStudentTabBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.UUID

class WhiteBoardActivity: AppCompatActivity() {

    /**
     * Set in onCreate before any view is used. Reading it earlier throws.
     */
    lateinit var binding: FindStudentTabBinding

    /**
     * Pending file-chooser callback. It is answered and then reset to null in onActivityResult.
     */
    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    var whiteBoardId: String? = null

    /**
     * Request code matched in onActivityResult. requestCode exposes the same value as a Java
     * field.
     */
    val REQUEST_CODE = 123

    @JvmField
    val requestCode = REQUEST_CODE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        // The layout is inflated without a parent and then given to setContentView. Its root must
        // be a RelativeLayout, or the cast below throws.
        binding = FindStudentTabBinding.bind(inflater.inflate(R.layout.white_board_layout, null, false))
        val relativeLayout = binding.root as RelativeLayout
        try {
            val extras = intent
            FirebaseAnalytics.getInstance(this).logEvent((AppActions.WHITE_BOARD_SCREEN).toString(), Bundle())
            // Stays null when the extra is absent, and the pre-8.0 branch then makes up a board
            // name.
            whiteBoardId = extras.getStringExtra("whiteboardId")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setContentView(relativeLayout)
        binding.text.visibility = View.VISIBLE
        (binding.pagerHolder as WebView).getSettings().javaScriptEnabled = true; // Enable JavaScript
        (binding.pagerHolder as WebView).getSettings().domStorageEnabled = true; // Enable DOM Storage
        (binding.pagerHolder as WebView).setWebChromeClient(WhiteBoardChromeClient(this))
        (binding.pagerHolder as WebView).setWebViewClient(WhiteBoardWebViewClient(this))
        // Android 8.0+ uses the configured whiteboard, older versions open a WBO board
        (binding.pagerHolder as WebView).loadUrl(
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Uses whiteBoardURL from the stored main keys. It falls back to tldraw when
                // either the keys or the URL are null.
                SharedPreferenceHelper.getMainKeys(this@WhiteBoardActivity)?.whiteBoardURL ?: "https://www.tldraw.com/"
            } else {
                "https://wbo.ophir.dev/boards/" + (whiteBoardId ?: UUID.randomUUID().hashCode()
                    .toString())
            }
        )
        (binding.view as MaterialButton).setOnClickListener {
            this.finish()
        }

    }

    /**
     * Answers a pending file-chooser request. Results for other request codes are passed only to
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = data?.data
                val clipData = data?.clipData
                // A single data URI takes priority over clipData. Otherwise every clipData item's
                // URI is collected, so picking three files gives an array of three. With neither
                // present the callback receives null.
                val results = if (uri != null) {
                    arrayOf(uri)
                } else if (clipData != null) {
                    var uris = Array(clipData.itemCount) {
                        clipData.getItemAt(it).uri
                    }
                    if(clipData.itemCount == 1) {
                        uris = arrayOf(clipData.getItemAt(0).uri)
                    }
                    uris
                } else {
                    null
                }
                filePathCallback?.onReceiveValue(results)
            } else {
                // A cancelled or failed pick answers the callback with null.
                filePathCallback?.onReceiveValue(null)
            }
            // Cleared after answering, so the same callback is never invoked twice.
            filePathCallback = null
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}

/*
 * Bundles what an auto-login load shares: context, start URL, result callback, main-thread handler
 * and base URL.
 */
package app.listeners

import android.content.Context
import android.os.Handler
import android.os.Looper

class AutoLoginSession(
    val context: Context,
    val autoLoginUrl: String,
    val callback: (Boolean) -> Unit
) {
    val handler = Handler(Looper.getMainLooper())
    var baseUrl = "https://classroom-portal.example/"
}

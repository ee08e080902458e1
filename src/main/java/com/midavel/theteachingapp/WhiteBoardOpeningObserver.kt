/*
 * Acts as JitsiActivity's navigateToWhiteboard observer, launching the whiteboard web-view
 * activity whenever the observed value is true.
 */
package com.midavel.theteachingapp

import android.content.Context
import android.content.Intent

internal class WhiteBoardOpeningObserver(private val activity: JitsiActivity) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Null and false values are ignored.
        if (value == true) {
            val context: Context = activity
            val intent = Intent(context, EducateWebViewActivity::class.java)
            intent.putExtra("path", "educatewhiteboard")
            context.startActivity(intent)
        }
    }
}

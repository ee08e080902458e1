/*
 * One extension that reports a screen to Firebase Analytics.
 */
package com.midavel.theteachingapp.utils

import android.app.Activity
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs a screen_view event for [screenName]; a null activity logs nothing. */
fun Activity?.analyticsScreenCall(screenName: String) {
    // The nullable receiver lets callers write activity.analyticsScreenCall(name) even when
    // activity may be null.
    this ?: return
    FirebaseAnalytics.getInstance(this).logEvent("screen_view", bundleOf("screen_name" to screenName))
}

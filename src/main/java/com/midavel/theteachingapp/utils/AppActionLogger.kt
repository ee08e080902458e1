/*
 * Two overloads: a FirebaseAnalytics extension that logs an event with no parameters, and a
 * Context function that increments the stored counter for an AppActions value before logging it.
 */
package com.midavel.theteachingapp.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.midavel.theteachingapp.utils.enums.AppActions

/** Logs the app action [name] to Firebase Analytics as an event without parameters. */
fun FirebaseAnalytics.logAppAction(name: String) = logEvent(name, Bundle())

/** Counts [action] in the app's preferences and logs it; a null context does nothing. */
fun logAppAction(context: Context?, action: AppActions) {
    if (context == null) return
    SharedPreferenceHelper.incrementAppAction(context, action)
    // The event name is the action's toString().
    FirebaseAnalytics.getInstance(context).logAppAction(action.toString())
}

/*
 * Runs one of two actions on a JitsiActivity, chosen by kind. A kind of 0 starts screen capture.
 * Any other value observes the shared view model's navigateToWhiteboard with a
 * WhiteBoardOpeningObserver, tied to that activity's lifecycle.
 */
package com.midavel.theteachingapp

import androidx.lifecycle.Observer

class JitsiActivityRunnable(private val activity: JitsiActivity, private val kind: Int): Runnable {
    override fun run() {
        if(kind == 0) {
            activity.startScreenCapture()
        }else {
            val sharedViewModel = activity.getSharedViewModel()
            sharedViewModel.navigateToWhiteboard.observe(activity, Observer<Boolean?>(WhiteBoardOpeningObserver(activity)))
        }
    }
}

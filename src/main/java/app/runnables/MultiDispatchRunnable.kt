/*
 * Runs one of a few UI or cleanup actions on [target], chosen by [kind] from 14, 15, 16, 17, 23
 * and 27. Kinds 14 to 17 act on an activity or fragment: they start screen capture, switch a pager
 * page, read a welcome greeting aloud and hide a progress bar. Kind 23 stops a HandlerThread. Kind
 * 27 wraps a throwable in a Firestore error and throws it on the running thread.
 */
package app.runnables

import android.os.HandlerThread
import android.view.View
import android.widget.ProgressBar
import androidx.viewpager2.widget.ViewPager2
import com.midavel.learningapp.R
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.FindStudentTabFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment

/**
 * Runs one of several small tasks on [target]; [kind] picks which.
 */
class MultiDispatchRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        // Kinds without a branch of their own do nothing.
        when (kind) {
            14 -> {
                val r = target as JitsiActivity
                r.startScreenCapture()
            }
            15 -> {
                val r = target as FindStudentTabFragment
                (r.binding!!.toolbarHolder as ViewPager2).setCurrentItem(2)
            }
            16 -> {
                val r = target as HomeFragment
                // The greeting is built only while the fragment has an activity. For a user named
                // <name>, it reads as the "dear" string, then " <name>, ", then the welcome
                // string.
                if (r.activity != null) {
                    val dataObj = StringBuilder()
                    dataObj.append(r.getString(R.string.dear))
                    dataObj.append(" ").append(r.mainViewModel.getCurrentUserName()).append(", ")
                    dataObj.append(r.getString(R.string.welcome_to_educate_app))
                    // The built greeting is read aloud (the welcome speech).
                    com.midavel.theteachingapp.utils.MiscHelperKotlin.speakText(r.activity, dataObj.toString(), null)
                }
            }
            17 -> {
                val r = target as MediaViewerFragment
                (r.binding?.radioButton as ProgressBar?)?.visibility = View.GONE
            }
            23 -> {
                val r = target as HandlerThread
                // quit() ends the looper without handling messages still in its queue, unlike
                // quitSafely().
                r.quit()
            }
            27 -> {
                val throwable = target as Throwable
                // An OutOfMemoryError is rethrown as a new OutOfMemoryError that warns about query
                // size and keeps the original as its cause, so it stays an Error. Any other
                // throwable becomes the cause of a RuntimeException.
                if (throwable is java.lang.OutOfMemoryError) {
                    val oom = java.lang.OutOfMemoryError("Firestore (24.10.3) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.")
                    oom.initCause(throwable)
                    throw oom
                } else {
                    throw java.lang.RuntimeException("Internal error in Cloud Firestore (24.10.3).", throwable)
                }
            }
        }
    }
}

/*
 * Adapts several callback shapes onto one stored target: it hides a progress bar when a PDF load
 * completes, writes timer text into one of two test screens, forwards a dismissal to a home
 * fragment for teachers, leaves a Jitsi call while its overlay shows, and copies a task's outcome
 * into a TaskCompletionSource. target and kind are fixed at construction and are the only state,
 * and no call order is required.
 */
package app.dispatch3

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.CancellationException

/**
 * One object serves many unrelated callback interfaces. Each method casts target to the type it
 * needs, so a dispatcher built with another target type throws ClassCastException when that method
 * runs. kind picks the branch only in onTimeUpdate.
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : OnLoadCompleteListener, Runnable, Continuation<Any?, Any?>
{
    /**
     * nbPages is ignored.
     */
    override fun loadComplete(nbPages: Int) {
        val progressBar: View = target as ProgressBar
        progressBar.setVisibility(View.GONE)
    }

    fun onTimeUpdate(
        builder: StringBuilder,
    ) {
        when (this.kind) {
            // Every kind other than 12 takes the TestFragment branch.
            12 -> {
                val making = target as ManualTestMaking
                // A null binding throws here, while the other branch skips the update.
                val binding = making.binding!!
                binding.timerLayout.timeText.setText(builder)
            }
            else -> {
                val fragment = target as TestFragment
                val timeText = fragment.binding?.toolbarView?.timeText as TextView?
                timeText?.setText(builder)
            }
        }
    }

    fun onDismiss() {
        val fragment = target as BaseHomeFragment
        // Other users get no call.
        if (fragment.appUser == AppUser.IS_TEACHER) {
            fragment.onDismissedForTeacher()
        }
    }

    override fun run() {
        val activity = target as JitsiActivity
        val overlay = activity.overlayView
        // After the first run hides the overlay, later runs see GONE and skip leave().
        if (overlay != null && overlay.visibility == View.VISIBLE) {
            activity.overlayView?.setVisibility(View.GONE)
            JitsiActivity.isLeaving = true
            activity.leave()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(
        arg1: Task<Any?>,
    ): Any? {
        val source = target as TaskCompletionSource<Any?>
        // A task that failed without an exception completes the source with a CancellationException.
        if (arg1.isSuccessful) {
            source.setResult(arg1.result)
        } else {
            val exception = arg1.exception
            source.setException(exception ?: CancellationException())
        }
        // The continuation task itself succeeds with null, and the real outcome reaches callers
        // through source.
        return null
    }

}

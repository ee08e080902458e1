package app.dispatch3

import android.webkit.WebView
import com.midavel.learningapp.R
import com.midavel.theteachingapp.EducateWebViewActivity
import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.PricingFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.listeners.MiscHelpers
import app.helpers.DismissBackListener

/**
 * Runs one of several small tasks, selected by [taskId], against [target].
 */
class RunnableDispatcher2(@JvmField val target: Any, @JvmField val taskId: Int) : Runnable {
    /**
     * Runs the task chosen by taskId against target, and target must have that task's type or the
     * cast throws ClassCastException.
     */
    override fun run() {
        when (taskId) {
            10 -> (target as EducateWebViewActivity).let {
                (it.binding.dynamicText as WebView).evaluateJavascript("javascript:CallHandActiveTool()", null)
            }

            11 -> (target as LockScreenActivity).let {
                it.removeFromQueue(true)
                val builder = MaterialAlertDialogBuilder(it)
                builder.setMessage("You are removed from the queue.")
                builder.setOnDismissListener(DismissBackListener(it, true))
                MiscHelpers.showOkDialog(3, builder, it.getString(R.string.ok))
            }
            12 -> (target as PricingFragment).let {
                // 8 is View.GONE and 0 is View.VISIBLE, so the content replaces the loading view.
                it.binding.loadingView.setVisibility(8)
                it.binding.contentView.setVisibility(0)
            }

        }
    }
}

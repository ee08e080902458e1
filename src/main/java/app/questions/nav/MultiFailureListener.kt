/*
 * Routes a Play services task failure to a handler chosen by the kind number: kinds 0 and 1 update
 * a fragment's screen, and any other kind fails a TaskCompletionSource. The target must have the
 * type its kind expects, or the cast throws ClassCastException when the failure arrives.
 */
package app.questions.nav

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.midavel.theteachingapp.dapp.ui.misc.fragments.WebViewForAi
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.PricingFragment
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource

class MultiFailureListener(
    private val target: Any,
    private val kind: Int,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> { val f = target as WebViewForAi
                // Hide loading animation
                (f.binding!!.questionNumberText as ProgressBar).visibility = View.GONE

                // Show a toast telling the content failed to load
                Toast.makeText(f.context, "Failed to load content", Toast.LENGTH_SHORT).show()
            }
            1 -> { val f = target as PricingFragment
                    f.showError()
            }
            else -> { val t = target as TaskCompletionSource<*>
                    // The same exception is passed on, so whoever waits on that source's task sees
                    // this failure.
                    t.setException(e)
            }
        }
    }
}

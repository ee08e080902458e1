/*
 * Routes a click to one of nine targets: the type fixed at construction picks the class that
 * target is cast to and the action taken. Types 0 to 3 and 5 to 8 are listed, while type 4 and any
 * other value fall to the last branch, which treats target as a SimpleScanActivity. A mismatched
 * target throws ClassCastException only when clicked.
 */
package app.ui.listeners2

import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.giphy.sdk.ui.views.GPHMediaPreviewDialog
import com.giphy.sdk.ui.views.GPHVideoControls
import com.giphy.sdk.ui.views.dialogview.a_2
import com.google.android.material.datepicker.q_2
import com.google.android.material.textfield.t_2
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import com.stripe.android.stripecardscan.cardscan.CardScanFragment
import com.stripe.android.stripecardscan.scanui.SimpleScanActivity
import helpers.FloatRounder

class ClickRouter(val target: Any, val type: Int) : View.OnClickListener {
    // type selects the target's class and the action run on it
    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as GPHMediaPreviewDialog).run {
                // With no context the browser intent is skipped, but Q0 still runs. NEW_TASK is
                // needed when starting an activity from a context that is not an Activity.
                context?.apply {
                    val media = this@run.J
                    val browserIntent = Intent(Intent.ACTION_VIEW)
                    browserIntent.data = Uri.parse(media.url)
                    browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(browserIntent)
                }
                Q0(false, false)
            }
            1 -> target as GPHVideoControls
            2 -> (target as a_2).run {
                // Branches are tried in order and only the first true one runs: with h0 and i0
                // both true, only handleTap happens; with all of them false and a null or empty
                // query, nothing happens.
                when {
                    h0 -> FloatRounder.handleTap(this)
                    i0 -> {
                        videoAttributionVisible = false
                        videoPlayer?.pause()
                        videoAttributionAnimator?.reverse()
                    }
                    !query.isNullOrEmpty() -> {
                        searchBar?.c()
                        searchBar?.searchInput?.text = null
                    }
                    else -> {
                    }
                }
            }
            3 -> (target as q_2).run {
                i0.isEnabled = X0().G()
                g0.toggle()
                // V alternates: 1 becomes 0, and 0 or any other value becomes 1.
                V =
                    if (V == 1) 0
                    else 1
                c1(g0)
                b1()
            }
            5 -> (target as t_2).run {
                f?.run {
                    // Changing the transformation method can reset the cursor, so the selection
                    // end is saved and restored; it is -1 when there is no selection, and then the
                    // restore is skipped.
                    val selection = selectionEnd
                    if (transformationMethod is PasswordTransformationMethod) {
                        transformationMethod = null
                    } else {
                        transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selection >= 0) {
                        setSelection(selection)
                    }
                    q()
                }
            }
            6 -> ChallengeFragment.Q0(target as ChallengeFragment, view)
            7 -> CardScanActivity.u(target as CardScanActivity, view)
            8 -> CardScanFragment.T0(target as CardScanFragment, view)
            else -> SimpleScanActivity.u(target as SimpleScanActivity, view)
        }
    }
}

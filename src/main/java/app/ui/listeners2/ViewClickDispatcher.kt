/*
 * Routes a click to one of ten targets by the type fixed at construction: the type picks the class
 * that target is cast to and what runs on it. Types 0 to 8 each have a branch, and any other value
 * treats target as an ActionDialogFragment. A target of the wrong class throws ClassCastException
 * only when clicked.
 */
package app.ui.listeners2

import actions.ClickAction
import android.view.View
import com.giphy.sdk.ui.views.GPHMediaPreviewDialog
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.giphy.sdk.ui.views.UserProfileInfoDialog
import com.giphy.sdk.ui.views.b_2
import com.google.android.material.textfield.k_2
import com.stripe.android.stripecardscan.cardimageverification.CardImageVerificationActivity
import com.stripe.android.stripecardscan.cardscan.CardScanFragment
import com.stripe.android.stripecardscan.scanui.SimpleScanActivity
import dialogs.ActionDialogFragment

class ViewClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {
    // type selects the target's class and the action run on it
    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as b_2).dismiss()
            1 -> (target as GPHMediaPreviewDialog).run {
                P.invoke(J)
                Q0(false, false)
            }
            2 -> (target as GiphyDialogFragment).Q0(false, false)
            3 -> (target as UserProfileInfoDialog).dismiss()
            4 -> (target as k_2).u()
            5 -> (target as ClickAction).perform()
            6 -> CardImageVerificationActivity.x(target as CardImageVerificationActivity, view)
            7 -> CardScanFragment.U0(target as CardScanFragment, view)
            8 -> SimpleScanActivity.w(target as SimpleScanActivity, view)
            else -> (target as ActionDialogFragment).run {
                clickListener?.onClick(view)
                afterClick.onClicked()
            }
        }
    }
}

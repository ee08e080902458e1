/*
 * Shows a congratulation dialog and hides the loading view when the free-trial result is exactly
 * true.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.view.View
import app.helpers.DismissBackListener
import app.listeners.MiscHelpers
import com.midavel.learningapp.R

class FreeTrialCallback(private val fragment:PricingFragment): (Boolean?) -> Unit {
    override fun invoke(isGiven: Boolean?) {
        // A false or null result does nothing, and the loading view stays visible.
        if (isGiven == true) {
            // The non-null assertion throws if the view binding has already been cleared.
            fragment.binding!!.loadingView.visibility = View.GONE
            val title = fragment.getString(R.string.congrats)
            // If the fragment is detached, the dialog is skipped even though loading was hidden.
            fragment.activity?.let {
                MiscHelpers.showOkDialog(
                    4,
                    MaterialAlertDialogBuilder(it).setTitle( title)
                        .setMessage("Free Trial is given to you.")
                        .setOnDismissListener(DismissBackListener(it, false)),
                    it.getString(R.string.ok)
                )
            }
        }

    }

}

/*
 * Reports a cancelled Play Services task by calling showError on the given PricingFragment.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import com.google.android.gms.tasks.OnCanceledListener

class PricingCancelListener(val pricingFragment: PricingFragment) : OnCanceledListener{
    override fun onCanceled() {
        pricingFragment.showError()
    }

}

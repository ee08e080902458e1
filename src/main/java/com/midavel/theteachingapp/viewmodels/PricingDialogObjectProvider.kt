package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

/**
 * Each call returns a fresh, empty holder; observers must share one instance.
 */
internal object PricingDialogObjectProvider : () -> MutableLiveData<PricingModel?> {
    override fun invoke(): MutableLiveData<PricingModel?> {
        return MutableLiveData<PricingModel?>()
    }
}

/*
 * Each call returns a fresh MutableLiveData of nullable Boolean, with no initial value.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

internal object PricingBuyingFailedProvider : () -> MutableLiveData<Boolean?> {
    override fun invoke(): MutableLiveData<Boolean?> {
        return MutableLiveData<Boolean?>()
    }
}

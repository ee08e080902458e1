/*
 * Each call returns a new empty MutableLiveData for a nullable map of nullable String keys and
 * values.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

internal object RazorPayInfoProvider : () -> MutableLiveData<HashMap<String?, String?>?> {
    override fun invoke(): MutableLiveData<HashMap<String?, String?>?> {
        return MutableLiveData<HashMap<String?, String?>?>()
    }
}

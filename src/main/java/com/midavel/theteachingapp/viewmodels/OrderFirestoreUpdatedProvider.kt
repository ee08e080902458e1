/*
 * Each call creates a new MutableLiveData of nullable Boolean, empty until set.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

internal object OrderFirestoreUpdatedProvider : () -> MutableLiveData<Boolean?> {
    override fun invoke(): MutableLiveData<Boolean?> {
        return MutableLiveData<Boolean?>()
    }
}

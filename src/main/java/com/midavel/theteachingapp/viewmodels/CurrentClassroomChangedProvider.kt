/*
 * Each call returns a fresh MutableLiveData of nullable Boolean that starts with no value.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

internal object CurrentClassroomChangedProvider : () -> MutableLiveData<Boolean?> {
    override fun invoke(): MutableLiveData<Boolean?> {
        return MutableLiveData<Boolean?>()
    }
}

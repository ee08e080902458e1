/*
 * Each call creates a fresh MutableLiveData of nullable Boolean, unset until written.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

internal object RemoveStudentResponseProvider : () -> MutableLiveData<Boolean?> {
    override fun invoke(): MutableLiveData<Boolean?> {
        return MutableLiveData<Boolean?>()
    }
}

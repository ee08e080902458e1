/*
 * Creates a fresh, empty MutableLiveData of nullable Boolean each time it is invoked.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

internal object MainViewModelTeacherUpdatedAfterPremium: () -> Any {
    override fun invoke(): Any = MutableLiveData<Boolean?>()
}

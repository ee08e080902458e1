package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

/**
 * Each call returns a fresh LiveData with no value until something sets it.
 */
internal object JoinClassroomResponseProvider : () -> MutableLiveData<JoiningSubscriptionResponse?> {
    override fun invoke(): MutableLiveData<JoiningSubscriptionResponse?> {
        return MutableLiveData<JoiningSubscriptionResponse?>()
    }
}

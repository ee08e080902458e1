/*
 * Each call creates a new, empty MutableLiveData for a nullable UserProfile.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

import app.model3.UserProfile

internal object StudentObjectProvider : () -> MutableLiveData<UserProfile?> {
    override fun invoke(): MutableLiveData<UserProfile?> {
        return MutableLiveData<UserProfile?>()
    }
}

/*
 * Each call creates a new empty MutableLiveData for a nullable AppUpdateState, holding no value
 * until set.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

import app.update.AppUpdateState

internal object AppVersionLiveDataProvider : () -> MutableLiveData<AppUpdateState?> {
    override fun invoke(): MutableLiveData<AppUpdateState?> {
        return MutableLiveData<AppUpdateState?>()
    }
}

/*
 * A singleton function object that returns a new, empty MutableLiveData of UploadBatch on each
 * call, suited to lazy initialization.
 */
package com.midavel.theteachingapp.utils

import androidx.lifecycle.MutableLiveData
import app.model3.UploadBatch

internal object LiveDataFactory: () -> MutableLiveData<UploadBatch> {
    override fun invoke(): MutableLiveData<UploadBatch> {
        return MutableLiveData<UploadBatch>()
    }
}

/*
 * Each call returns a new MutableLiveData of nullable Int, empty until set.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

internal object StudentClassroomAccessInfoProvider : () -> MutableLiveData<Int?> {
    override fun invoke(): MutableLiveData<Int?> {
        return MutableLiveData<Int?>()
    }
}

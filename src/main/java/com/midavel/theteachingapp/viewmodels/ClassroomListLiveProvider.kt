package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

/**
 * Each call returns a new LiveData with no value until something sets it.
 */
internal object ClassroomListLiveProvider : () -> MutableLiveData<ArrayList<ClassInfo>?> {
    override fun invoke(): MutableLiveData<ArrayList<ClassInfo>?> {
        return MutableLiveData<ArrayList<ClassInfo>?>()
    }
}

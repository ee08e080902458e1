/*
 * Each call returns a new, empty MutableLiveData for a nullable list of ClassroomData, with no
 * initial value.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData
import app.model3.ClassroomData

internal object ClassroomListLiveProvider : () -> MutableLiveData<List<ClassroomData>?> {
    override fun invoke(): MutableLiveData<List<ClassroomData>?> {
        return MutableLiveData<List<ClassroomData>?>()
    }
}

/*
 * Creates a fresh, empty MutableLiveData of nullable Any each time it is invoked.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

internal object MainViewModelTeacherObject: () -> Any {
    override fun invoke(): Any = MutableLiveData<Any?>()
}

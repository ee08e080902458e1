/*
 * Marks a student removal as done by setting the view model's removeStudentResponse to true,
 * whatever value arrives.
 */
package com.midavel.theteachingapp.viewmodels

import callbacks.ResultCallback

internal class RemoveClassroomFromStudentListener(private val model: MainViewModel) :
    ResultCallback {
    override fun invoke(value: Any?) {
        model.removeStudentResponse.setValue(true)
    }
}

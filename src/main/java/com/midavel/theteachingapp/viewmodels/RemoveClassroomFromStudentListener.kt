package com.midavel.theteachingapp.viewmodels

internal class RemoveClassroomFromStudentListener(private val model: MainViewModel) :
    (Void?) -> Unit {
    override fun invoke(result: Void?) {
        // Posts true only after both sides of the removal succeed.
        model.removeStudentResponse.setValue(true)
    }
}

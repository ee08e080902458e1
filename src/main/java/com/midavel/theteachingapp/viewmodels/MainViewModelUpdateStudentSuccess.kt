/*
 * Sets joinClassroomResponse to true; MainViewModelUpdateStudent registers it as the studentIds
 * write's success listener.
 */
package com.midavel.theteachingapp.viewmodels

internal class MainViewModelUpdateStudentSuccess(private val viewModel: MainViewModel): (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        viewModel.joinClassroomResponse.value = true
    }
}

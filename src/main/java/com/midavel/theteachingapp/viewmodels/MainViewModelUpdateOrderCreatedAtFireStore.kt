/*
 * Callback for a Void-result task that sets the view model's orderFirestoreUpdated LiveData to
 * true.
 */
package com.midavel.theteachingapp.viewmodels

internal class MainViewModelUpdateOrderCreatedAtFireStore(private val viewModel: MainViewModel): (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        viewModel.orderFirestoreUpdated.value = true
    }
}

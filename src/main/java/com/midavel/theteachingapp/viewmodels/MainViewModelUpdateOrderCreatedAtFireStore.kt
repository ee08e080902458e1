package com.midavel.theteachingapp.viewmodels

internal class MainViewModelUpdateOrderCreatedAtFireStore(private val viewModel: MainViewModel): (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        // Sets true on the inner holder reached through orderFirestoreUpdated.value, not on
        // orderFirestoreUpdated itself.
        viewModel.orderFirestoreUpdated.value.value = true
    }
}

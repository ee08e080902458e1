package com.midavel.theteachingapp.viewmodels

internal class SubmitQuestionsSuccessListener(private val viewModel: MainViewModel) :
    (Void?) -> Unit {
    /**
     * Runs only after the test document itself has been saved.
     */
    override fun invoke(result: Void?) {
        viewModel.submitResponse.setValue(true)
    }
}

/*
 * On any result, reports a successful question submission by setting the view model's
 * submitResponse to true.
 */
package com.midavel.theteachingapp.viewmodels

import callbacks.ResultCallback

internal class SubmitQuestionsSuccessListener(private val viewModel: MainViewModel) :
    ResultCallback {
    override fun invoke(value: Any?) {
        viewModel.submitResponse.setValue(true)
    }
}

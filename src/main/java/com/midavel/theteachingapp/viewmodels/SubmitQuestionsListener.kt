/*
 * Runs after each question write. Only for the last question, and only while the shared flag is
 * still false, it saves the whole test to docRef; success then marks submitResponse true via
 * SubmitQuestionsSuccessListener.
 */
package com.midavel.theteachingapp.viewmodels

import com.google.firebase.firestore.DocumentReference

import app.callbacks3.FunctionSuccessForwarder
import app.callbacks3.MainViewModelFlagFailureHandler

import app.test.model.Test

import kotlin.jvm.internal.Ref

internal class SubmitQuestionsListener(
    private val index: Int,
    private val viewModel: MainViewModel,
    private val ref: Ref.BooleanRef,
    private val docRef: DocumentReference,
    private val test: Test
) : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        val model = viewModel
        // With five questions only index 4 proceeds; an empty list gives -1, which no index
        // matches.
        if (index == model.questions.size - 1) {
            if (!ref.element) {
                val task = docRef.set(test)
                val listener = SubmitQuestionsSuccessListener(model)
                task.addOnSuccessListener(FunctionSuccessForwarder(listener, 1))
                    .addOnFailureListener(MainViewModelFlagFailureHandler(model, ref, 0))
            }
        }
    }
}

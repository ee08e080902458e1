/*
 * Runs after an earlier task succeeds and applies the given field updates to the user's document
 * in the Students collection. If that update succeeds, RemoveClassroomFromStudentListener sets
 * removeStudentResponse.
 */
package com.midavel.theteachingapp.viewmodels

import app.callbacks3.FunctionSuccessForwarder
import app.callbacks3.MainViewModelFailureListener

import app.model3.UserProfile

internal class RemoveStudentFromClassroomListener(
    private val user: UserProfile,
    private val viewModel: MainViewModel,
    private val updates: HashMap<String, Any>
) : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        val id = user.id
        // With a null user id nothing is written and no response is published.
        if (id != null) {
            val model = viewModel
            val updates: MutableMap<String, Any> = updates
            val task = model.firestore.collection("Students").document(id).update(updates)
            val listener = RemoveClassroomFromStudentListener(model)
            task.addOnSuccessListener(FunctionSuccessForwarder(listener, 11))
                .addOnFailureListener(MainViewModelFailureListener(model, 2))
        }
    }
}

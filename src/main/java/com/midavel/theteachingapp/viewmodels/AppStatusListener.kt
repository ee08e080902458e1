/*
 * Turns a Firestore document snapshot into an AppUpdateState and publishes it through the view
 * model's appVersionLiveData.
 */
package com.midavel.theteachingapp.viewmodels

import app.update.AppUpdateState

import com.google.firebase.firestore.DocumentSnapshot

internal class AppStatusListener(private val model: MainViewModel) : (DocumentSnapshot?) -> Unit {
    override fun invoke(documentSnapshot: DocumentSnapshot?) {
        // A null snapshot publishes nothing, so observers keep the previous value.
        if (documentSnapshot != null) {
            val appUpdateState =
                documentSnapshot.toObject(AppUpdateState::class.java)
            model.appVersionLiveData.setValue(appUpdateState)
        }
    }
}

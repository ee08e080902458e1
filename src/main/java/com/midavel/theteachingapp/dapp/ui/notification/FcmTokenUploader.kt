/*
 * Writes a push token onto the signed-in user's Firestore document. The collection comes from the
 * role saved in shared preferences, and the document id is the auth uid.
 */
package com.midavel.theteachingapp.dapp.ui.notification

import android.content.Context

import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

/**
 * Stores the FCM token on the signed-in user's Firestore document.
 */
object FcmTokenUploader {

    @JvmStatic
    fun uploadFcmToken(context: Context?, fcmToken: String) {
        val user = FirebaseAuth.getInstance().currentUser ?: return
        // Returns without writing if the context is null or no role was saved.
        val appUser =
            SharedPreferenceHelper.getLoggedInUser(context ?: return).second ?: return
        val db = FirebaseFirestore.getInstance()
        val collection = when (appUser) {
            AppUser.IS_STUDENT -> "Students"
            AppUser.IS_TEACHER -> "Teachers"
            else -> ""
        }
        db.collection(collection)
            .document(user.uid)
            .update("androidFCMToken", fcmToken)
            .addOnSuccessListener { }
            .addOnFailureListener { }
    }
}

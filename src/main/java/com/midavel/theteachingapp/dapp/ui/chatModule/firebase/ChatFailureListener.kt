/*
 * Implements a Play services task failure listener chosen by kind; every kind, including unknown
 * ones, silently discards the exception.
 */
package com.midavel.theteachingapp.dapp.ui.chatModule.firebase

import com.google.android.gms.tasks.OnFailureListener

class ChatFailureListener(
    private val kind: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> Unit // ChatViewModel.editMessage ignores the failure
            1 -> Unit
            2 -> Unit
            else -> Unit
        }
    }
}

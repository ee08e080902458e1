/*
 * Handles a failed task by kind: only kind 2 logs the exception through Timber at error level,
 * while kinds 0, 1 and any others drop it.
 */
package com.midavel.theteachingapp.dapp.ui.chatModule.firebase

import com.google.android.gms.tasks.OnFailureListener

import timber.log.Timber

class UpdateFailureListener(
    private val kind: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> Unit // ChatViewModel.updateLastMessage ignores the failure
            1 -> Unit
            2 -> Timber.e(e, "Error updating document")
            else -> Unit
        }
    }
}

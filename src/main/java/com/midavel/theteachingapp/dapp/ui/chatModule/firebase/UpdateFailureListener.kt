package com.midavel.theteachingapp.dapp.ui.chatModule.firebase

import com.google.android.gms.tasks.OnFailureListener

import logging2.ErrorLogger

class UpdateFailureListener(
    private val kind: Int
) : OnFailureListener {
    /**
     * Kind 0 goes to ChatViewModel and kind 2 is only logged; kind 1 and unknown kinds drop the
     * exception.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> ChatViewModel.onUpdateLastMessageFailure(e)
            1 -> Unit
            2 -> ErrorLogger.logError(e, "Error updating document")
            else -> Unit
        }
    }
}

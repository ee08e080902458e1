package com.midavel.theteachingapp.dapp.ui.chatModule.firebase

import com.google.android.gms.tasks.OnFailureListener

class FailureRouter(
    private val kind: Int
) : OnFailureListener {
    /**
     * Kind 0 reports a post failure and kind 1 a send failure; every other kind drops the
     * exception.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> ChatViewModel.onSendTextMessagePostFailure(e)
            1 -> ChatViewModel.onSendTextMessageFailure(e)
            2 -> Unit
            3 -> Unit
            4 -> Unit
            else -> Unit
        }
    }
}

package com.midavel.theteachingapp.dapp.ui.chatModule.firebase

import com.google.android.gms.tasks.OnSuccessListener

import callbacks.ResultCallback

class SuccessDispatcher(
    private val callback: ResultCallback,
    private val kind: Int
) : OnSuccessListener<Any?> {
    /**
     * Kinds 0 and 1 pass the result and callback through ChatViewModel; any other kind hands the
     * result, possibly null, straight to the callback.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> ChatViewModel.invokeSendPostCallback(
                result,
                callback
            )

            1 -> ChatViewModel.invokeCallback(
                result,
                callback
            )

            2 -> callback(result)
            else -> callback(result)
        }
    }
}

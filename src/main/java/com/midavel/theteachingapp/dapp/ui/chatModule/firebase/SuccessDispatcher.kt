package com.midavel.theteachingapp.dapp.ui.chatModule.firebase

import com.google.android.gms.tasks.OnSuccessListener

import callbacks.ResultCallback

class SuccessDispatcher(
    private val callback: ResultCallback,
    private val kind: Int
) : OnSuccessListener<Any?> {
    /** Every kind hands the result, possibly null, straight to the callback. */
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}

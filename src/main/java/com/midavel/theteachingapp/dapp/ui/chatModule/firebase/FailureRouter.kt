package com.midavel.theteachingapp.dapp.ui.chatModule.firebase

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

class FailureRouter(
    private val kind: Int
) : OnFailureListener {
    /**
     * Kinds 0 and 1 log a failed chat write; every other kind drops the
     * exception.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            0, 1 -> Log.e("Here", "fail")
            2 -> Unit
            3 -> Unit
            4 -> Unit
            else -> Unit
        }
    }
}

/*
 * Task failure listener that drops the exception for every kind, including kinds other than 0 and
 * 1, so nothing is logged or rethrown.
 */
package com.midavel.theteachingapp.dapp.ui.chatModule.firebase

import com.google.android.gms.tasks.OnFailureListener

class SimpleFailureListener(
    private val kind: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> Unit // ChatViewModel.editMessage ignores the failure
            1 -> Unit
            else -> Unit
        }
    }
}

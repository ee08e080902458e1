/*
 * Handles a task failure according to the kind given at construction. Kind 3 is the only branch
 * that logs, writing the exception with its stack trace to logcat; kinds 1 and 2 read a fragment
 * constant whose value goes unused, and every other kind drops the exception.
 */
package com.midavel.theteachingapp.dapp.ui.chatModule.firebase

import android.util.Log

import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.TestFragment
import com.google.android.gms.tasks.OnFailureListener

// Failure handler shared by several call sites; kind selects the behaviour.
class DispatchFailureListener(
    private val kind: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> Unit // ChatViewModel.deleteMessage ignores the failure
            1 -> MediaViewerFragment.DEFAULT_VALUE
            2 -> TestFragment.DEFAULT_INDEX
            3 -> {
                TestFragment.DEFAULT_INDEX
                Log.e("Here", "Error getting documents: ", e)
            }
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> Unit
            8 -> Unit
            else -> Unit
        }
    }
}

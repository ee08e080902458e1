/*
 * Callback for a Void-result task that only writes a Timber debug message.
 */
package com.midavel.theteachingapp.viewmodels

import timber.log.Timber

internal object MainViewModelUpdateCurrentClassroom: (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        Timber.d("DocumentSnapshot successfully updated!")
    }
}

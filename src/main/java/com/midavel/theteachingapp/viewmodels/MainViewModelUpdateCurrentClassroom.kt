package com.midavel.theteachingapp.viewmodels

import logging2.ErrorLogger

/**
 * Only logs; the Void result carries nothing to inspect.
 */
internal object MainViewModelUpdateCurrentClassroom: (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        ErrorLogger.d("DocumentSnapshot successfully updated!")
    }
}

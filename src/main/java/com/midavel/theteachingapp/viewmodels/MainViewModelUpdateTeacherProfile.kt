/*
 * No-op callback taking a Void result; the argument goes unused.
 */
package com.midavel.theteachingapp.viewmodels

internal object MainViewModelUpdateTeacherProfile: (Void?) -> Unit {
    override fun invoke(p1: Void?) {}
}

/*
 * Callback for a Void-result task that sets teacherUpdatedAfterPremium to true, then writes
 * pending_order = false into the private shared preferences file named by smart_app_shared_pref.
 */
package com.midavel.theteachingapp.viewmodels

import android.app.Application
import android.content.Context

internal class MainViewModelUpdateTeacherCollectionAfterPayment(private val viewModel: MainViewModel): (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        viewModel.teacherUpdatedAfterPremium.value = true
        // Clear the pending order flag
        viewModel.getApplication<Application>().apply {
            val sharedPref = getSharedPreferences(getString(
                com.midavel.learningapp.R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                putBoolean("pending_order", false)
                // apply() saves the change asynchronously instead of blocking like commit().
                apply()
            }
        }
    }
}

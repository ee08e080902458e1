package com.midavel.theteachingapp.dapp.ui.test.fragments

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Receives the end-date picker's selection and stores it on the fragment.
 */
class EndDateCallback(
    private val fragment: TestDetailEnteringFragment
) : (Long?) -> Unit {
    override fun invoke(selection: Long?) {
        val cal = Calendar.getInstance()
        // The selection must not be null, because the cast throws on null.
        cal.setTimeInMillis(selection as Long)
        val d = cal.time
        fragment.endDate = d
        d?.let {
            val dateStr = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it)
            fragment.binding.endDate.setText(dateStr)
        }
    }
}

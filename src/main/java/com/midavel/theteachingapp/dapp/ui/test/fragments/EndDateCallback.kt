package com.midavel.theteachingapp.dapp.ui.test.fragments

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Receives the end-date picker's selection and stores it on the fragment.
 */
class EndDateCallback(
    private val fragment: TestDetailEnteringFragment
) : (Long?) -> Unit {
    override fun invoke(selection: Long?) {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The selection is the chosen day at UTC midnight. It must not be null, because the cast
        // throws on null.
        utc.setTimeInMillis(selection as Long)
        val cal = Calendar.getInstance()
        cal.clear()
        cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
        val d = cal.time
        fragment.endDate = d
        d?.let {
            val dateStr = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it)
            fragment.binding.endDate.setText(dateStr)
        }
    }
}

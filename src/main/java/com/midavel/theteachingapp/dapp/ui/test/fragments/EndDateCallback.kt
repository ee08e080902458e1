package com.midavel.theteachingapp.dapp.ui.test.fragments

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Receives the end-date picker's selection and stores it on the fragment.
 */
class EndDateCallback(
    private val fragment: TestDetailEnteringFragment
) : (Long?) -> Unit {
    override fun invoke(selection: Long?) {
        // The selection must not be null, because the cast throws on null.
        val d = pickedDay(selection as Long)
        fragment.endDate = d
        d?.let {
            val dateStr = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it)
            fragment.binding.endDate.setText(dateStr)
        }
    }
}

/** The local midnight of the day that a date picker's [selection] (that day's UTC midnight) stands for. */
internal fun pickedDay(selection: Long): Date {
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    utc.setTimeInMillis(selection)
    val cal = Calendar.getInstance()
    cal.clear()
    cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
    return cal.time
}

/** The date picker's selection (UTC midnight) for the local day of [date]. */
internal fun pickerSelection(date: Date): Long {
    val local = Calendar.getInstance()
    local.time = date
    val selected = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    selected.clear()
    selected.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
    return selected.timeInMillis
}

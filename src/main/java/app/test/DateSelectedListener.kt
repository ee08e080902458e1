package app.test

import com.google.android.material.datepicker.s_2

/**
 * Passes the picker's selection to function unchanged, null included.
 */
class DateSelectedListener(
private val function: (Any?) -> Unit) : s_2 {
    override fun a(selection: Any?) {
        function.invoke(selection)
    }
}

package app.test

import com.google.android.material.datepicker.s_2

/**
 * Hands each selection to function as is; a null selection is passed on too.
 */
class DateChangedListener(
private val function: (Any?) -> Unit) : s_2 {
    override fun a(selection: Any?) {
        function.invoke(selection)
    }
}

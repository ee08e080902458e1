/*
 * Forwards the picker's confirmed selection, untyped and possibly null, to the supplied function.
 */
package app.test

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class DateChangedListener(
private val function: (Any?) -> Unit) : MaterialPickerOnPositiveButtonClickListener<Any?> {
    override fun onPositiveButtonClick(selection: Any?) {
        function.invoke(selection)
    }
}

/*
 * Passes a confirmed date picker selection to the function given at construction, unconverted.
 */
package app.test

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class DateSelectedListener(
private val function: (Any?) -> Unit) : MaterialPickerOnPositiveButtonClickListener<Any?> {
    override fun onPositiveButtonClick(selection: Any?) {
        function.invoke(selection)
    }
}

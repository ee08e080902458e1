/*
 * A bottom sheet holding the entered text and an optional callback, settable as a lambda, for
 * submitting it.
 */
package dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Text input sheet; its submit button is ClickRouter#6. */
class InputSheet(var listener: Listener? = null) : BottomSheetDialogFragment() {
    var inputText: String? = null
    fun interface Listener { fun onInputSubmitted(text: String) }
}

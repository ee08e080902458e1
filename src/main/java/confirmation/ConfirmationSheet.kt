/*
 * A bottom sheet holding an optional confirm callback, which can be set as a lambda through the
 * fun interface.
 */
package confirmation

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Confirm sheet; its confirm button is ClickRouter#5. */
class ConfirmationSheet(var listener: Listener? = null) : BottomSheetDialogFragment() {
    fun interface Listener { fun onConfirmed() }
}

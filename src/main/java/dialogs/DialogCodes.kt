/*
 * Holds the fallback dialog code as a compile-time constant.
 */
package dialogs

/** The code DialogDismissListener reads for a kind it has no screen for. */
object DialogCodes {
    const val DEFAULT_CODE = 0
}

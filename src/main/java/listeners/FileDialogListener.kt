/*
 * One required callback that receives a Firebase Storage reference to display.
 */
package listeners

import com.google.firebase.storage.StorageReference

/** Shows a stored file (image) full screen. */
interface FileDialogListener {
    fun showFileDialog(fileDialogStorage: StorageReference)
}

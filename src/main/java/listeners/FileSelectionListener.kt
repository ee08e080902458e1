/*
 * Calls chain from onFilesSelected to addAttachments to onDragged; if no link is overridden, the
 * chain ends in onDragged's empty body and the list is dropped.
 */
package listeners

import android.net.Uri

/**
 * Receives the files picked in the media chooser. The chooser calls [onFilesSelected]; each
 * screen overrides the spelling it knows.
 */
interface FileSelectionListener {
    fun onFilesSelected(uris: ArrayList<Uri>) = addAttachments(uris)
    fun addAttachments(list: ArrayList<Uri>) = onDragged(list)
    fun onDragged(uris: ArrayList<Uri>) {}
}

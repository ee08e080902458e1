/*
 * All methods have defaults: the open methods do nothing, and onAdd, onRemove and onListLoaded
 * forward to openWebView, openVideo and openViewing, so implementers override only the open
 * methods.
 */
package app.listeners3

import app.model3.UploadFile

/** Opens an attachment of an assignment: a web page, a video, or the paging viewer for the rest. */
interface ItemListener {
    fun openWebView(file: UploadFile) {}
    fun openVideo(videoFile: UploadFile) {}
    fun openViewing(position: Int, list: List<UploadFile>) {}
    fun onAdd(file: UploadFile) = openWebView(file)
    fun onRemove(videoFile: UploadFile) = openVideo(videoFile)
    fun onListLoaded(position: Int, list: List<UploadFile>) = openViewing(position, list)
}

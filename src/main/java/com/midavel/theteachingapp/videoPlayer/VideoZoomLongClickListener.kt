/*
 * Opens a zoom options dialog on long press, seeded with the activity's current videoZoom, and
 * consumes the event by returning true.
 */
package com.midavel.theteachingapp.videoPlayer

import android.view.View
import app.dialogs.ZoomOptionsDialog

class VideoZoomLongClickListener(private val exoPlayerActivity: ExoPlayerActivity) : View.OnLongClickListener {
    override fun onLongClick(v: View) : Boolean {
        val videoZoomOptionsDialog = ZoomOptionsDialog(exoPlayerActivity.videoZoom, ZoomOptionsCallback(exoPlayerActivity))
        videoZoomOptionsDialog.show(exoPlayerActivity.supportFragmentManager, "VideoZoomOptionsDialog")
        return true
    }
}

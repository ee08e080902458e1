package com.midavel.theteachingapp.videoPlayer

import android.view.View
import dialogs.ZoomOptionsDialog

class VideoZoomLongClickListener(private val exoPlayerActivity: ExoPlayerActivity) : View.OnLongClickListener {
    override fun onLongClick(v: View) : Boolean {
        val videoZoomOptionsDialog = ZoomOptionsDialog(exoPlayerActivity.videoZoom, ZoomOptionsCallback(exoPlayerActivity))
        videoZoomOptionsDialog.W0(exoPlayerActivity.supportFragmentManager, "VideoZoomOptionsDialog")
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}

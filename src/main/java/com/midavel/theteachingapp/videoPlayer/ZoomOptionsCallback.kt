/*
 * Maps a chosen VideoZoom onto the PlayerView's resize mode and records it in the activity.
 */
package com.midavel.theteachingapp.videoPlayer

import androidx.media3.ui.AspectRatioFrameLayout
import com.midavel.theteachingapp.videoPlayer.enums.VideoZoom

/** Applies the zoom picked in ZoomOptionsDialog to the player view (HUNDRED_PERCENT has no mode of its own: fit). */
class ZoomOptionsCallback(private val activity: ExoPlayerActivity) : (VideoZoom) -> Unit {
    override fun invoke(zoom: VideoZoom) {
        activity.videoZoom = zoom
        // FILL stretches the video to the view, ZOOM fills the view by cropping while keeping the
        // aspect ratio, and every other zoom, BEST_FIT included, falls back to FIT.
        activity.getBinding().playerView.resizeMode = when (zoom) {
            VideoZoom.STRETCH -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            VideoZoom.CROP -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }
}

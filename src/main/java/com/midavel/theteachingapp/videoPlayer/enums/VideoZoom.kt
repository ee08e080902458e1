/*
 * Four video zoom modes: best fit, stretch, crop, hundred percent.
 */
package com.midavel.theteachingapp.videoPlayer.enums

enum class VideoZoom {
    BEST_FIT,
    STRETCH,
    CROP,
    HUNDRED_PERCENT
}

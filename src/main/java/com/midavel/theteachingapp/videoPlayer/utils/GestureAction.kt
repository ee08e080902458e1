/*
 * Four gesture action kinds: swipe, seek, zoom and fast playback.
 */
package com.midavel.theteachingapp.videoPlayer.utils

enum class GestureAction {
    SWIPE,
    SEEK,
    ZOOM,
    FAST_PLAYBACK
}

/*
 * Four double-tap behaviours: play/pause, seeking, both, or none.
 */
package com.midavel.theteachingapp.videoPlayer.enums

enum class DoubleTapGesture {
    PLAY_PAUSE,
    FAST_FORWARD_AND_REWIND,
    BOTH, NONE
}

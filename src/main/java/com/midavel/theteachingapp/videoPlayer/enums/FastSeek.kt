package com.midavel.theteachingapp.videoPlayer.enums

/**
 * `FastSeek` enum class defines the different options for video fast-seeking.
 */
enum class FastSeek {
    AUTO,

    ENABLE,

    DISABLE
}

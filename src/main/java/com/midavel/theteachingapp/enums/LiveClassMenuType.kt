/*
 * Eleven live class menu actions, with recording start, pause, resume and stop, and screen share
 * start and stop.
 */
package com.midavel.theteachingapp.enums

enum class LiveClassMenuType {
    WHITE_BOARD, DESKTOP_LINK, RESUME_RECORDING, PAUSE_RECORDING, START_RECORDING, STOP_RECORDING, SHARE_RESOURCES, SHARE_TEST, SHARE_SCREEN, SHARE_SCREEN_STOP,
    RELOAD_LIVE_CLASS
}

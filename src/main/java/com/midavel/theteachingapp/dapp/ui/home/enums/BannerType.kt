/*
 * Enumerates twenty banner kinds, most named after app features; ordinals follow declaration
 * order, so inserting an entry shifts every later ordinal.
 */
package com.midavel.theteachingapp.dapp.ui.home.enums

enum class BannerType {

    TEST,
    LIVE_CLASS,
    SCHEDULE,
    JOIN_CLASSROOM,
    CREATE_CLASSROOM,
    SHARE_APP,
    SHARE_CLASSROOM,
    MATERIAL,
    NOT_CLICKABLE,
    ASSIGNMENT,
    POLL,
    FEE,
    CHAT,
    COMING_SOON,
    SUPPORT,
    DOUBT,
    NOTIFICATION_PORTAL,
    LIVE_CLASS_RECORDING,
    LIVE_CLASS_NOTES,

    ATTENDANCE;
}

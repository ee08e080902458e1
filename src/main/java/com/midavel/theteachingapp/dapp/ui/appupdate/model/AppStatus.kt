/*
 * Lists the possible app states, covering immediate and flexible updates, maintenance, and live.
 */
package com.midavel.theteachingapp.dapp.ui.appupdate.model

enum class AppStatus() {
    IMMEDIATE_UPDATE, FLEXIBLE_UPDATE, UNDER_MAINTENANCE, CURRENTLY_LIVE
}

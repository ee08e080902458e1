package app.update

import com.midavel.theteachingapp.dapp.ui.appupdate.model.AppStatus

/**
 * State for the app update.
 */
class AppUpdateState {
    var appLink: String? = null
    var msg: String? = null
    /**
     * A new state reports the app as currently live until set otherwise.
     */
    var appStatus: AppStatus = AppStatus.CURRENTLY_LIVE
}

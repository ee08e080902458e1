/*
 * Rejects every request with an error reply and a debug log, so subclasses implement only
 * onNotification; responders must be MessageRouter.ResponderImpl instances.
 */
package app.devserver

import logging.DebugLog

abstract class QuestionNavigator : DevMessageListener {

    final override fun onRequest(request: Any?, responder: Responder) {
        (responder as MessageRouter.ResponderImpl).sendError("Request is not supported")
        DebugLog.log(MessageRouter::class.java.simpleName, "Request is not supported")
    }

    abstract override fun onNotification(notification: Any)
}

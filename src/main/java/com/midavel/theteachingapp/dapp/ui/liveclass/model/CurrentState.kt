/*
 * Enumerates eight named states, in declaration order, with no attached data.
 */
package com.midavel.theteachingapp.dapp.ui.liveclass.model

enum class CurrentState {
    FUTURE, ONGOING, FINISHED,
    CANCELLED, MISSED, POST_CALL_COMPLETED, POST_CALL_PENDING, STARTED
}

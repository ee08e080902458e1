/*
 * Enumerates three answer states: accepted, rejected, or not yet answered.
 */
package com.midavel.theteachingapp.dapp.ui.findteacher.model

enum class ProposalCurrentStatus {
    ACCEPT,
    REJECT,
    NOT_ANSWERED
}

package com.midavel.theteachingapp.dapp.ui.notification

import kotlin.jvm.internal.Lambda

/**
 * Arity 1 passed to Lambda matches the single Void? parameter of invoke.
 */
internal object SendNotificationTokenCallback : Lambda<Unit>(1), (Void?) -> Unit {
    override fun invoke(r: Void?) {
        // The result of sending the token is ignored.
    }

}

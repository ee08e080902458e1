/*
 * Success listener. For index 0 it passes the result to a function target. Otherwise it treats the
 * target as FirebaseMessaging and the result as a PendingMessage. It schedules a sync only when
 * the flag is true, the queue has an entry and no sync is already scheduled.
 */
package app.callbacks4

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import messaging.PendingMessage

class MessagingTokenListener(
    private val target: Any,
    private val caseIndex: Int
) : OnSuccessListener<Any?> {
    override fun onSuccess(it: Any?) {
        when (caseIndex) {
            0 -> {
                (target as (Any?) -> Unit)(it)
            }
            else -> {
                val messaging = target as FirebaseMessaging
                val pendingMessage = it as PendingMessage
                val autoInit = messaging.g
                // The flag is read while holding that object's lock: after a() runs, c is used
                // when non-null, else messaging.a.j().
                val autoInitEnabled = synchronized(autoInit) {
                    autoInit.a()
                    autoInit.c ?: messaging.a.j()
                }
                if (autoInitEnabled && pendingMessage.queue.peek() != null) {
                    // syncScheduled is read under the PendingMessage lock so the check sees writes
                    // made under that same lock.
                    val syncScheduled = synchronized(pendingMessage) {
                        pendingMessage.syncScheduled
                    }
                    if (!syncScheduled) {
                        pendingMessage.scheduleSync(0L)
                    }
                }
            }
        }
    }
}

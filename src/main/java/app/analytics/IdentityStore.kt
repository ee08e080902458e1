/*
 * Holds the current Identity under a fair read-write lock and, when a replacement differs by value
 * from the previous one, calls every registered listener with it outside both locks.
 */
package app.analytics

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/** A global, thread safe store for managing identity, e.g. userId and deviceId. */
class IdentityStore {
    private val stateLock = ReentrantReadWriteLock(true)
    private var identity: Identity = Identity()
    private val listenerLock = Any()
    private val listeners: MutableSet<(identity: Identity) -> Unit> = mutableSetOf()

    fun updateIdentity(identity: Identity) {
        var previousIdentity: Identity
        stateLock.read {
            previousIdentity = this.identity
        }
        stateLock.write {
            this.identity = identity
        }
        // Data class equality compares fields, so storing an equal identity triggers no callbacks.
        val shouldNotify = identity != previousIdentity
        if (shouldNotify) {
            val notifyList: Set<(identity: Identity) -> Unit>
            synchronized(listenerLock) {
                // Callbacks iterate this copy, so they run without holding listenerLock and may
                // alter the set safely.
                notifyList = listeners.toSet()
            }
            notifyList.forEach { callback -> callback(identity) }
        }
    }

}

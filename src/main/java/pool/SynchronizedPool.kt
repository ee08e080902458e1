/*
 * Wraps a fixed-size object pool so that acquire and release each run under one private lock,
 * serializing calls across threads.
 */
package pool

import androidx.core.util.Pools

internal class SynchronizedPool<T : Any>(maxPoolSize: Int) : Pools.SimplePool<T>(maxPoolSize) {
    private val lock = Any()

    override fun release(instance: T): Boolean {
        synchronized(lock) { return super.release(instance) }
    }

    override fun acquire(): T? {
        synchronized(lock) { return super.acquire() }
    }
}

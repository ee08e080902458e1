/*
 * Picks one of five actions by [kind] and runs it on [target], casting [target] and [extra] to the
 * types that action expects and passing [argument] as a number. Kind 0 delivers a result through a
 * registry's maps and sets. Kind 1 sends an event to a set of listener holders. Kinds 2 and 3
 * forward to a single call, and any other kind reaches the last branch, which also takes a
 * Promise.
 */
package app.runnables

import activityresult.ActivityResultCallback
import androidx.activity.ComponentActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.modules.toast.ToastModule
import com.oney.WebRTCModule.WebRTCModule
import java.util.concurrent.CopyOnWriteArraySet
import listeners.ListenerGroup

/**
 * Runs one of several small tasks on [target] with [argument] and [extra]; [kind] picks which.
 */
class ArgDispatchRunnable(private val target: Any, private val argument: Int, private val kind: Int, private val extra: Any?) : Runnable {

    /**
     * Fixes kind at 3 and passes the text as [extra] and the duration as [argument], so run always
     * takes the toast branch.
     */
    @Suppress("unused")
    constructor(target: ToastModule, text: String, duration: Int) : this(target, duration, 3, text)
    /**
     * Each branch casts without checking, so a kind paired with the wrong target or extra type
     * fails with ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Hands the result to its callback, or keeps it until a callback is registered.
                val registry = target as ComponentActivity.g
                val ev = extra as androidx.activity.result.contract.a_2.a_3
                val result = ev.a
                val key = registry.a[argument]
                // When registry.a has no entry for [argument], nothing happens and the result is
                // dropped.
                if (key != null) {
                    val info = registry.e[key]
                    // A missing entry and an entry with a null callback take the same path,
                    // because the safe call yields null for both.
                    if (info?.a == null) {
                        registry.g.remove(key)
                        registry.f[key] = result
                    } else {
                        val callback = info.a as ActivityResultCallback<Any?>
                        // The callback fires only if the key was still in registry.d, and remove
                        // takes it out, so a second delivery for the same key is ignored.
                        if (registry.d.remove(key)) {
                            callback.onActivityResult(result)
                        }
                    }
                }
            }
            1 -> {
                val listeners = target as CopyOnWriteArraySet<ListenerGroup.Holder<Any?>>
                val invoker = extra as ListenerGroup.Event<Any?>
                // CopyOnWriteArraySet iterates over a snapshot, so holders added or removed while
                // listeners run do not disturb this loop.
                for (c in listeners) {
                    if (c.released) continue
                    // -1 means no flag. For example, argument 5 adds 5 to the flags of every
                    // holder that is not released before its listener is invoked, while -1 adds
                    // nothing.
                    if (argument != -1) {
                        c.flags.add(argument)
                    }
                    c.eventSent = true
                    invoker.invoke(c.listener)
                }
            }
            2 -> {
                (target as androidx.profileinstaller.c_2.c_3).b(argument, extra)
            }
            3 -> {
                ToastModule.b(target as ToastModule, extra as String, argument)
            }
            else -> {
                WebRTCModule.t(target as WebRTCModule, argument, extra as Promise)
            }
        }
    }
}

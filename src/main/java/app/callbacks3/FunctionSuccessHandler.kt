/*
 * Forwards a successful task's result to the given ResultCallback. Every selector, listed or
 * falling to else, makes the same call, so selector does not change what happens.
 */
package app.callbacks3

import callbacks.ResultCallback
import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessHandler(
    val function: ResultCallback,
    val selector: Int
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
    // The result arrives as Any?, so the callback has to handle null and do its own cast.
    when (selector) {
        0 -> { function(result) }
        1 -> { function(result) }
        2 -> { function(result) }
        3 -> { function(result) }
        4 -> { function(result) }
        5 -> { function(result) }
        6 -> { function(result) }
        7 -> { function(result) }
        8 -> { function(result) }
        9 -> { function(result) }
        10 -> { function(result) }
        11 -> { function(result) }
        12 -> { function(result) }
        13 -> { function(result) }
        14 -> { function(result) }
        15 -> { function(result) }
        16 -> { function(result) }
        17 -> { function(result) }
        else -> { function(result) }
    }
}
}

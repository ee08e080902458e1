/*
 * Passes a successful task's result straight to the ResultCallback. All branches, 0 through 14 and
 * else, make the identical call, so selector has no effect.
 */
package app.callbacks3

import callbacks.ResultCallback
import com.google.android.gms.tasks.OnSuccessListener

class ResultSuccessHandler(
    val function: ResultCallback,
    val selector: Int
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
    // A null result is passed on unchanged as null.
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
        else -> { function(result) }
    }
}
}

/*
 * Hands a successful task's result, untyped and possibly null, to the supplied function.
 */
package app.test

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener(
    private val function: (Any?) -> Unit
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        function.invoke(result)
    }
}

/*
 * Being a fun interface with an operator invoke, it accepts a lambda and is called as
 * callback(value).
 */
package callbacks

/** Receives the result (or error) of an asynchronous call; the value may be null. */
fun interface ResultCallback {
    operator fun invoke(value: Any?)
}

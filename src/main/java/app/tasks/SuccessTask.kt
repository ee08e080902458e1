/*
 * Callback contract: deliver one result via onSuccess, then call complete.
 */
package app.tasks

/** A task fed one success result, then told it is complete. */
interface SuccessTask<T> {
    fun onSuccess(result: T)
    fun complete()
}

package androidx.work.impl.constraints.controllers

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import workmodel.WorkSpec
import worktrackers.ConstraintTracker

abstract class ConstraintController<T>(
    val tracker: ConstraintTracker<T>
) {
    abstract val schedulingLimit: Int

    /**
     * Check if the [workSpec] is constraint.
     */
    abstract fun isConstrained(workSpec: WorkSpec): Boolean

    /**
     * Check if the [value] is constraint.
     */
    abstract fun isValueConstrained(value: T): Boolean

    /**
     * Track the constraint changes based on [ConstraintTracker].
     */
    fun track(): Flow<T> = callbackFlow {
        // Values are forwarded in the order the tracker emits them, and send suspends while the
        // channel buffer is full.
        tracker.trackConstraint().collect { send(it) }
        // callbackFlow throws if its block ends without closing the channel, so this keeps the
        // flow open until the collector cancels.
        awaitClose()
    }
}

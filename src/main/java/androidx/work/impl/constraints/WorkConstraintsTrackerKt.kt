/*
 * Starts a coroutine that listens for the constraints of a work spec and reports them to the
 * listener, and returns the job it runs under so the caller can stop tracking.
 */
@file:JvmName("WorkConstraintsTrackerKt")

package androidx.work.impl.constraints

import helpers.JobHelpers
import jobs.TrackerJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import workcallbacks.WorkConstraintsCallback
import worklog.Logger
import workmodel.WorkSpec

val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

/**
 * Track all the constraints for the [workSpec] and update the [listener].
 */
fun WorkConstraintsTracker.listen(
    workSpec: WorkSpec?,
    dispatcher: CoroutineDispatcher,
    listener: WorkConstraintsCallback
): TrackerJob {
    val job = JobHelpers.newJob()
    // Putting the job in the scope's context makes the launched coroutine run under the returned
    // job, on the given dispatcher.
    CoroutineScope(dispatcher + job).launch {
        listenForConstraints(workSpec, listener)
    }
    return job
}

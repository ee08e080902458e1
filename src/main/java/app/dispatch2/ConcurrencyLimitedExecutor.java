package app.dispatch2;

import dispatch.RunnableDispatcher;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * Passes submitted tasks to the delegate, admitting at most a fixed number through the semaphore.
 * Waiting tasks are taken in FIFO order.
 */
public final class ConcurrencyLimitedExecutor implements Executor {

    /**
     * The underlying executor which tasks are delegated to.
     */
    public final Executor delegate;

    /**
     * The semaphore used to enforce parallelism control.
     */
    public final Semaphore semaphore;

    /**
     * A thread-safe queue of waiting tasks.
     */
    public final LinkedBlockingQueue<Runnable> pending = new LinkedBlockingQueue<>();

    /**
     * Creates a concurrency-limited executor.
     *
     * @param concurrency the maximum number of parallel tasks that may run
     * @param delegate the underlying executor to run tasks on
     */
    public ConcurrencyLimitedExecutor(final int concurrency, final Executor delegate) {
        // At least one permit is required, otherwise drainQueue could never admit a task.
        if (!(concurrency > 0)) throw new IllegalArgumentException("concurrency must be positive.");
        this.delegate = delegate;
        this.semaphore = new Semaphore(concurrency, true);
    }

    /**
     * Drains as much of the queue as possible. This ensures that we do not
     * leak a task between attempting to acquire the semaphore and attempting
     * to take from the queue.
     */
    public final void drainQueue() {
        // A permit is taken before polling, so no task is dispatched without one. When the queue
        // is empty, the permit goes straight back.
        while (semaphore.tryAcquire()) {
            final Runnable task = pending.poll();
            if (task == null) {
                semaphore.release();
                if (pending.isEmpty()) break;
                continue;
            }
            delegate.execute(new RunnableDispatcher(23, this, task));
        }
    }

    @Override
    public final void execute(final Runnable command) {
        // The task is enqueued before draining, so a task offered while another thread is draining
        // is still picked up by one of the loops.
        pending.offer(command);
        drainQueue();
    }
}

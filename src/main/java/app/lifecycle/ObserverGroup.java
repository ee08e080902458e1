/*
 * Forwards each lifecycle event (start, stop and destroy) to every tracked item in the listener
 * set, iterating over the result of CollectionUtils.snapshot rather than over the live set.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import tracking.TrackedItem;
import util.CollectionUtils;

public final class ObserverGroup implements LifecycleCallbacks {

    /**
     * The set is backed by a WeakHashMap, so an item stays in it only while something else
     * strongly references it.
     */
    public final Set<TrackedItem<?>> listeners = Collections
        .newSetFromMap(new WeakHashMap<>());

    @Override
    public final void onStart() {
        for (TrackedItem<?> listener : CollectionUtils.snapshot(listeners)) {
            listener.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (TrackedItem<?> listener : CollectionUtils.snapshot(listeners)) {
            listener.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        for (TrackedItem<?> listener : CollectionUtils.snapshot(listeners)) {
            listener.onDestroy();
        }
    }
}

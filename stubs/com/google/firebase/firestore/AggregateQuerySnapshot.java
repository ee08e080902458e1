// Stand-in for Firestore's AggregateQuerySnapshot: the counted result.
package com.google.firebase.firestore;

public class AggregateQuerySnapshot {
    private final long count;

    AggregateQuerySnapshot(long count) { this.count = count; }

    public long getCount() { return count; }
}

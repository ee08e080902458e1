// Stand-in for Firestore's Query: filters, order and limit evaluated over the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.*;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private final List<Filter> filters;
    private final List<Object[]> orders; // {field, Direction}
    private final long limit;

    Query(FirebaseFirestore db, String path) { this(db, path, new ArrayList<>(), new ArrayList<>(), Long.MAX_VALUE); }

    private Query(FirebaseFirestore db, String path, List<Filter> filters, List<Object[]> orders, long limit) {
        this.db = db; this.path = path; this.filters = filters; this.orders = orders; this.limit = limit;
    }

    public Query where(Filter filter) {
        List<Filter> f = new ArrayList<>(filters);
        f.add(filter);
        return new Query(db, path, f, orders, limit);
    }

    public Query whereEqualTo(String field, Object value) { return where(Filter.equalTo(field, value)); }

    public Query whereEqualTo(FieldPath field, Object value) { return where(new Filter(field.path, Filter.Op.EQUAL, value)); }

    public Query whereArrayContains(String field, Object value) { return where(new Filter(field, Filter.Op.ARRAY_CONTAINS, value)); }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> o = new ArrayList<>(orders);
        o.add(new Object[]{field, direction});
        return new Query(db, path, filters, o, limit);
    }

    /**
     * Any limit is accepted here, but Firestore throws IllegalArgumentException unless it is
     * positive.
     */
    public Query limit(long limit) { return new Query(db, path, filters, orders, limit); }

    public AggregateQuery count() { return new AggregateQuery(this); }

    /**
     * The task is already complete when returned, but Firestore completes it later.
     */
    public Task<QuerySnapshot> get() { return Tasks.forResult(new QuerySnapshot(run(), null)); }

    public ListenerRegistration addSnapshotListener(EventListener<? super QuerySnapshot> listener) { return db.listen(null, this, listener); }

    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        next:
        for (DocumentSnapshot d : db.list(path)) {
            for (Filter f : filters) if (!matches(d, f)) continue next;
            for (Object[] o : orders) if (!has(d, (String) o[0])) continue next; // missing order fields leave a document out
            out.add(new QueryDocumentSnapshot(db, d.path, d.data));
        }
        out.sort((a, b) -> {
            for (Object[] o : orders) {
                int c = compare(a.get((String) o[0]), b.get((String) o[0]));
                if (c != 0) return o[1] == Direction.DESCENDING ? -c : c;
            }
            // Ties fall back to ascending document id, but Firestore breaks them by document key
            // in the direction of the last orderBy.
            return a.getId().compareTo(b.getId());
        });
        return out.size() > limit ? new ArrayList<>(out.subList(0, (int) limit)) : out;
    }

    private static Object value(DocumentSnapshot d, String field) { return FieldPath.ID.equals(field) ? d.getId() : d.get(field); }

    private static boolean has(DocumentSnapshot d, String field) { return FieldPath.ID.equals(field) || d.has(field); }

    private static boolean matches(DocumentSnapshot d, Filter f) {
        if (!has(d, f.field)) return false;
        Object v = value(d, f.field), want = FieldPath.ID.equals(f.field) && f.value instanceof DocumentReference ? ((DocumentReference) f.value).getId() : Mapper.serialize(f.value);
        switch (f.op) {
            case EQUAL: return FirebaseFirestore.same(v, want);
            case NOT_EQUAL: return v != null && !FirebaseFirestore.same(v, want);
            case IN: for (Object w : (List<?>) want) if (FirebaseFirestore.same(v, w)) return true; return false;
            default: if (v instanceof List) for (Object x : (List<?>) v) if (FirebaseFirestore.same(x, want)) return true; return false;
        }
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof Date ? 3 : v instanceof String ? 4 : 5;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        // Values of rank 5 (references, lists, maps and others) compare as equal here, but
        // Firestore orders each of these kinds.
        if (ra != rb || ra == 0 || ra == 5) return Integer.compare(ra, rb);
        if (ra == 2) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) a).compareTo(b);
    }
}

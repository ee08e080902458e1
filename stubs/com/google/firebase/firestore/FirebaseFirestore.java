// Stand-in for Cloud Firestore: an in-memory document store (path -> fields) with queries and snapshot listeners, loaded from assets/firestore-seed.json.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.firebase.FirebaseApp;
import java.io.InputStream;
import java.util.*;
import org.json.JSONArray;
import org.json.JSONObject;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final FirebaseApp app;
    private final Map<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private FirebaseFirestore(FirebaseApp app) {
        this.app = app;
        try (InputStream in = app.getApplicationContext().getAssets().open("firestore-seed.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
                String path = it.next();
                docs.put(path, Mapper.copy(fromJson(seed.getJSONObject(path))));
            }
        } catch (Exception e) {
            Log.w("FirebaseFirestore", "no seed data: " + e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T fromJson(Object v) throws Exception {
        if (v instanceof JSONObject) {
            Map<String, Object> m = new HashMap<>();
            for (Iterator<String> it = ((JSONObject) v).keys(); it.hasNext(); ) { String k = it.next(); m.put(k, fromJson(((JSONObject) v).get(k))); }
            return (T) m;
        }
        if (v instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) l.add(fromJson(((JSONArray) v).get(i)));
            return (T) l;
        }
        return (T) (v == JSONObject.NULL ? null : Mapper.serialize(v));
    }

    public static synchronized FirebaseFirestore getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseFirestore(app);
        return instance;
    }

    public CollectionReference collection(String path) { return new CollectionReference(this, checkPath(path, 1)); }

    public WriteBatch batch() { return new WriteBatch(this); }

    static String checkPath(String path, int parity) {
        if (path == null || path.isEmpty() || path.startsWith("/") || path.endsWith("/") || path.contains("//") || path.split("/").length % 2 != parity)
            throw new IllegalArgumentException("Invalid path: " + path);
        return path;
    }

    // ---- store ----

    synchronized Map<String, Object> read(String path) { return Mapper.copy(docs.get(path)); }

    /** The documents directly under a collection path, by id order. */
    synchronized List<DocumentSnapshot> list(String collection) {
        List<DocumentSnapshot> out = new ArrayList<>();
        String prefix = collection + "/";
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet())
            if (e.getKey().startsWith(prefix) && e.getKey().indexOf('/', prefix.length()) < 0)
                out.add(new DocumentSnapshot(this, e.getKey(), Mapper.copy(e.getValue())));
        return out;
    }

    /** One write: SET (data = fields), UPDATE (data = dotted keys) or DELETE (data = null). */
    static final class Write {
        final String path; final boolean update; final Map<String, Object> data;
        Write(String path, boolean update, Map<String, Object> data) { this.path = path; this.update = update; this.data = data; }
    }

    /** Applies all writes or none, then tells the listeners. */
    void commit(List<Write> writes) throws FirebaseFirestoreException {
        synchronized (this) {
            for (Write w : writes)
                if (w.update && !docs.containsKey(w.path)) throw new FirebaseFirestoreException("No document to update: " + w.path, FirebaseFirestoreException.Code.NOT_FOUND);
            for (Write w : writes) {
                if (w.data == null) { docs.remove(w.path); continue; }
                Map<String, Object> doc = w.update ? docs.get(w.path) : new HashMap<>();
                for (Map.Entry<String, Object> e : w.data.entrySet()) {
                    String[] keys = w.update ? e.getKey().split("\\.") : new String[]{e.getKey()};
                    Map<String, Object> m = doc;
                    for (int i = 0; i < keys.length - 1; i++) {
                        Object next = m.get(keys[i]);
                        if (!(next instanceof Map)) m.put(keys[i], next = new HashMap<String, Object>());
                        m = castMap(next);
                    }
                    String leaf = keys[keys.length - 1];
                    m.put(leaf, resolve(e.getValue(), m.get(leaf)));
                }
                docs.put(w.path, doc);
            }
        }
        notifyListeners();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) { return (Map<String, Object>) o; }

    /** Turns FieldValue sentinels into values, given the value already stored there. */
    private static Object resolve(Object v, Object old) {
        if (v instanceof Map) {
            Map<String, Object> m = new HashMap<>();
            for (Map.Entry<String, Object> e : castMap(v).entrySet()) m.put(e.getKey(), resolve(e.getValue(), null));
            return m;
        }
        if (!(v instanceof FieldValue)) return Mapper.copy(v);
        FieldValue f = (FieldValue) v;
        switch (f.kind) {
            case SERVER_TIMESTAMP: return new Date();
            case INCREMENT:
                Number a = old instanceof Number ? (Number) old : 0L, b = f.operand;
                return a instanceof Long && b instanceof Long ? (Object) (a.longValue() + b.longValue()) : (Object) (a.doubleValue() + b.doubleValue());
            default:
                List<Object> l = old instanceof List ? new ArrayList<>((List<?>) Mapper.copy(old)) : new ArrayList<>();
                for (Object x : f.elements) {
                    Object s = Mapper.serialize(x);
                    if (f.kind == FieldValue.Kind.ARRAY_REMOVE) l.removeIf(y -> same(y, s));
                    else if (l.stream().noneMatch(y -> same(y, s))) l.add(s);
                }
                return l;
        }
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return Objects.equals(a, b);
    }

    // ---- snapshot listeners ----

    /** A live listener on one document (doc) or one query (query). */
    private final class Registration implements ListenerRegistration {
        final DocumentReference doc; final Query query; final EventListener<Object> listener;
        Object last; boolean first = true; volatile boolean removed;

        @SuppressWarnings("unchecked")
        Registration(DocumentReference doc, Query query, EventListener<?> listener) { this.doc = doc; this.query = query; this.listener = (EventListener<Object>) listener; }

        void emit() {
            Object snapshot;
            if (doc != null) {
                Map<String, Object> data = read(doc.path);
                if (!first && Objects.equals(data, last)) return;
                last = data;
                snapshot = new DocumentSnapshot(FirebaseFirestore.this, doc.path, data);
            } else {
                List<QueryDocumentSnapshot> now = query.run();
                Map<String, Map<String, Object>> before = first ? new LinkedHashMap<>() : castMaps(last), after = new LinkedHashMap<>();
                List<DocumentChange> changes = new ArrayList<>();
                for (QueryDocumentSnapshot d : now) {
                    after.put(d.path, d.data);
                    if (!before.containsKey(d.path)) changes.add(new DocumentChange(DocumentChange.Type.ADDED, d));
                    else if (!Objects.equals(before.get(d.path), d.data)) changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, d));
                }
                for (Map.Entry<String, Map<String, Object>> e : before.entrySet())
                    if (!after.containsKey(e.getKey())) changes.add(new DocumentChange(DocumentChange.Type.REMOVED, new QueryDocumentSnapshot(FirebaseFirestore.this, e.getKey(), e.getValue())));
                if (!first && changes.isEmpty()) return;
                last = after;
                snapshot = new QuerySnapshot(now, changes);
            }
            first = false;
            main.post(() -> { if (!removed) listener.onEvent(snapshot, null); });
        }

        @Override public void remove() {
            removed = true;
            synchronized (registrations) { registrations.remove(this); }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> castMaps(Object o) { return (Map<String, Map<String, Object>>) o; }

    ListenerRegistration listen(DocumentReference doc, Query query, EventListener<?> listener) {
        Registration r = new Registration(doc, query, listener);
        synchronized (registrations) { registrations.add(r); r.emit(); }
        return r;
    }

    private void notifyListeners() {
        synchronized (registrations) { for (Registration r : new ArrayList<>(registrations)) r.emit(); }
    }
}

// Stand-in for Firestore's DocumentSnapshot: one document's fields as read from the in-memory store.
package com.google.firebase.firestore;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    final FirebaseFirestore db;
    final String path;
    final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore db, String path, Map<String, Object> data) { this.db = db; this.path = path; this.data = data; }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

    public DocumentReference getReference() { return new DocumentReference(db, path); }

    public boolean exists() { return data != null; }

    public Map<String, Object> getData() { return Mapper.copy(data); }

    boolean has(String field) { return lookup(field, true) != null; }

    public Object get(String field) { return Mapper.copy(lookup(field, false)); }

    public String getString(String field) { return (String) get(field); }

    public Long getLong(String field) { Number n = (Number) get(field); return n == null ? null : n.longValue(); }

    public Boolean getBoolean(String field) { return (Boolean) get(field); }

    public Date getDate(String field) { return (Date) get(field); }

    public <T> T toObject(Class<T> valueType) { return data == null ? null : Mapper.toObject(data, valueType, getId()); }

    /** The value at a dotted field path; with presence set, a marker object when the field is there (even if null). */
    private Object lookup(String field, boolean presence) {
        Object v = data;
        for (String key : field.split("\\.")) {
            if (!(v instanceof Map) || !((Map<?, ?>) v).containsKey(key)) return null;
            v = ((Map<?, ?>) v).get(key);
        }
        return presence ? Boolean.TRUE : v;
    }
}

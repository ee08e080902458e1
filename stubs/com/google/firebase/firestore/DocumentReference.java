// Stand-in for Firestore's DocumentReference: reads, writes and listens to one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.*;

public class DocumentReference {
    final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) { this.db = db; this.path = FirebaseFirestore.checkPath(path, 0); }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

    public String getPath() { return path; }

    public CollectionReference collection(String name) { return new CollectionReference(db, path + "/" + name); }

    public Task<DocumentSnapshot> get() { return Tasks.forResult(new DocumentSnapshot(db, path, db.read(path))); }

    public Task<Void> set(Object data) { return write(new FirebaseFirestore.Write(path, false, fields(data))); }

    public Task<Void> update(Map<String, Object> data) { return write(new FirebaseFirestore.Write(path, true, fields(data))); }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(field, value);
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) m.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return update(m);
    }

    public Task<Void> delete() { return write(new FirebaseFirestore.Write(path, false, null)); }

    public ListenerRegistration addSnapshotListener(EventListener<? super DocumentSnapshot> listener) { return db.listen(this, null, listener); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> fields(Object data) {
        Object m = Mapper.serialize(data);
        if (!(m instanceof Map)) throw new IllegalArgumentException("Invalid data: a document must be an object or a map");
        return (Map<String, Object>) m;
    }

    private Task<Void> write(FirebaseFirestore.Write w) {
        try {
            db.commit(Collections.singletonList(w));
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    @Override public boolean equals(Object o) { return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path); }

    @Override public int hashCode() { return path.hashCode(); }
}

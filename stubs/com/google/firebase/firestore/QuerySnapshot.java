// Stand-in for Firestore's QuerySnapshot: the documents of a query result and their changes since the last one.
package com.google.firebase.firestore;

import java.util.*;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;
    private final List<DocumentChange> changes;

    QuerySnapshot(List<QueryDocumentSnapshot> documents, List<DocumentChange> changes) {
        this.documents = documents;
        if (changes == null) { changes = new ArrayList<>(); for (QueryDocumentSnapshot d : documents) changes.add(new DocumentChange(DocumentChange.Type.ADDED, d)); }
        this.changes = changes;
    }

    public List<DocumentSnapshot> getDocuments() { return new ArrayList<>(documents); }

    public List<DocumentChange> getDocumentChanges() { return changes; }

    public boolean isEmpty() { return documents.isEmpty(); }

    public int size() { return documents.size(); }

    public <T> List<T> toObjects(Class<T> clazz) {
        List<T> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : documents) out.add(d.toObject(clazz));
        return out;
    }

    @Override public Iterator<QueryDocumentSnapshot> iterator() { return Collections.unmodifiableList(documents).iterator(); }
}

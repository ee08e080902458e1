// Stand-in for Firestore's CollectionReference: a collection of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.security.SecureRandom;

public class CollectionReference extends Query {
    private static final SecureRandom random = new SecureRandom();

    CollectionReference(FirebaseFirestore db, String path) { super(db, FirebaseFirestore.checkPath(path, 1)); }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

    /** A new document with a random 20-character id. */
    public DocumentReference document() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(chars.charAt(random.nextInt(chars.length())));
        return document(id.toString());
    }

    public DocumentReference document(String id) {
        if (id == null || id.isEmpty()) throw new IllegalArgumentException("Provided document path must not be null or empty.");
        return new DocumentReference(db, path + "/" + id);
    }

    /** Writes the data as a new document with a random id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document();
        return ref.set(data).continueWith(t -> { t.getResult(); return ref; });
    }
}

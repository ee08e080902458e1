// Stand-in for Firestore's FieldPath: a field name, or the document id.
package com.google.firebase.firestore;

public final class FieldPath {
    static final String ID = "__name__";
    final String path;

    private FieldPath(String path) { this.path = path; }

    public static FieldPath documentId() { return new FieldPath(ID); }

    public static FieldPath of(String... names) { return new FieldPath(String.join(".", names)); }
}

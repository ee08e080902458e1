// Stand-in for Firestore's FieldValue: write-time sentinels the in-memory store resolves.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public class FieldValue {
    enum Kind { SERVER_TIMESTAMP, ARRAY_UNION, ARRAY_REMOVE, INCREMENT }

    final Kind kind;
    final List<Object> elements;
    final Number operand;

    private FieldValue(Kind kind, List<Object> elements, Number operand) { this.kind = kind; this.elements = elements; this.operand = operand; }

    public static FieldValue serverTimestamp() { return new FieldValue(Kind.SERVER_TIMESTAMP, null, null); }

    public static FieldValue arrayUnion(Object... elements) { return new FieldValue(Kind.ARRAY_UNION, Arrays.asList(elements), null); }

    public static FieldValue arrayRemove(Object... elements) { return new FieldValue(Kind.ARRAY_REMOVE, Arrays.asList(elements), null); }

    public static FieldValue increment(long l) { return new FieldValue(Kind.INCREMENT, null, l); }

    public static FieldValue increment(double d) { return new FieldValue(Kind.INCREMENT, null, d); }
}

// Stand-in for Firestore's Filter: one condition of a query.
package com.google.firebase.firestore;

import java.util.List;

public class Filter {
    enum Op { EQUAL, NOT_EQUAL, IN, ARRAY_CONTAINS }

    final String field;
    final Op op;
    final Object value;

    Filter(String field, Op op, Object value) { this.field = field; this.op = op; this.value = value; }

    public static Filter equalTo(String field, Object value) { return new Filter(field, Op.EQUAL, value); }

    public static Filter notEqualTo(String field, Object value) { return new Filter(field, Op.NOT_EQUAL, value); }

    public static Filter notEqualTo(FieldPath field, Object value) { return new Filter(field.path, Op.NOT_EQUAL, value); }

    public static Filter inArray(String field, List<?> values) { return new Filter(field, Op.IN, values); }

    public static Filter inArray(FieldPath field, List<?> values) { return new Filter(field.path, Op.IN, values); }
}

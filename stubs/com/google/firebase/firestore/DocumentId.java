// Stand-in for Firestore's @DocumentId: the field gets the document id on read and is not stored.
package com.google.firebase.firestore;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target({ElementType.FIELD, ElementType.METHOD})
public @interface DocumentId {}

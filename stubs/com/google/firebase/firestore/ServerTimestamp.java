// Stand-in for Firestore's @ServerTimestamp: a null Date field is written as the write time.
package com.google.firebase.firestore;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target({ElementType.FIELD, ElementType.METHOD})
public @interface ServerTimestamp {}

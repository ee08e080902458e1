// Stand-in for Firestore's @Exclude: the property is neither stored nor read.
package com.google.firebase.firestore;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target({ElementType.FIELD, ElementType.METHOD})
public @interface Exclude {}

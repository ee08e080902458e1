// Stand-in for Firestore's AggregateSource.
package com.google.firebase.firestore;

public enum AggregateSource { SERVER }

// Stand-in for Firebase's FirebaseApp: holds the application context the other stand-ins work in.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) { this.context = context; }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new FirebaseApp(app);
        return instance;
    }

    /** Like the real one (initialized by a provider at process start), this works before initializeApp is called. */
    public static synchronized FirebaseApp getInstance() {
        try {
            Context current = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (current != null && (instance == null || instance.context != current)) instance = new FirebaseApp(current);
        } catch (ReflectiveOperationException ignored) {
        }
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        return instance;
    }

    public Context getApplicationContext() { return context; }
}

// Stand-in for Cloud Storage for Firebase: objects are files under the app's files dir (firebase-storage/<path>).
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    private final FirebaseApp app;
    final File root;
    final List<UploadTask> active = new ArrayList<>();

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
        root = new File(app.getApplicationContext().getFilesDir(), "firebase-storage");
    }

    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseStorage(app);
        return instance;
    }

    public StorageReference getReference() { return new StorageReference(this, ""); }
}

// Stand-in for Cloud Storage's StorageReference: one object path in the local storage folder.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class StorageReference {
    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) { this.storage = storage; this.path = path; }

    public StorageReference child(String pathString) {
        String p = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, p);
    }

    File file() { return new File(storage.root, path); }

    public UploadTask putFile(Uri uri) { return new UploadTask(this, uri); }

    /** A file:// Uri of the stored object, which Glide and the viewers load directly. */
    public Task<Uri> getDownloadUrl() {
        File f = file();
        // A missing object fails with FileNotFoundException here; Cloud Storage fails with a
        // StorageException.
        return f.isFile() ? Tasks.forResult(Uri.fromFile(f)) : Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
    }

    /** The uploads still running at or under this path. */
    public List<UploadTask> getActiveUploadTasks() {
        List<UploadTask> out = new ArrayList<>();
        synchronized (storage.active) {
            for (UploadTask t : storage.active) if (path.isEmpty() || t.ref.path.equals(path) || t.ref.path.startsWith(path + "/")) out.add(t);
        }
        return out;
    }

    @Override public String toString() { return "gs://local/" + path; }
}

// Stand-in for Cloud Storage's UploadTask: copies the Uri's bytes into the local storage folder on the main looper, with progress, success, failure and pause listeners.
package com.google.firebase.storage;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.*;
import com.google.firebase.FirebaseApp;
import java.io.*;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    final StorageReference ref;
    private final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
    private final Task<TaskSnapshot> task = source.getTask();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();

    UploadTask(StorageReference ref, Uri uri) {
        this.ref = ref;
        synchronized (ref.storage.active) { ref.storage.active.add(this); }
        // The copy runs on the main looper once the constructor has returned, whereas Cloud
        // Storage uploads on background threads.
        new Handler(Looper.getMainLooper()).post(() -> upload(uri));
    }

    private void upload(Uri uri) {
        long done = 0;
        Exception error = null;
        File out = ref.file();
        try (InputStream in = FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri)) {
            out.getParentFile().mkdirs();
            try (OutputStream o = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) { o.write(buf, 0, n); done += n; }
            }
        } catch (Exception e) {
            error = e;
        }
        TaskSnapshot snapshot = new TaskSnapshot(done, error == null ? done : -1, error);
        // Progress listeners hear only once, after the whole copy, and only if they were added
        // before it ran; Cloud Storage reports progress again and again as bytes go out.
        for (OnProgressListener<? super TaskSnapshot> l : progressListeners) l.onProgress(snapshot);
        synchronized (ref.storage.active) { ref.storage.active.remove(this); }
        // A failed upload carries the raw exception, such as the one from openInputStream, whereas
        // Cloud Storage fails an upload with a StorageException.
        if (error == null) source.setResult(snapshot); else source.setException(error);
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) { progressListeners.add(listener); return this; }

    /** Uploads here are never paused, so these listeners are kept but never called. */
    public UploadTask addOnPausedListener(OnPausedListener<? super TaskSnapshot> listener) { return this; }

    public static class TaskSnapshot {
        private final long bytesTransferred, totalByteCount;
        private final Exception error;

        TaskSnapshot(long bytesTransferred, long totalByteCount, Exception error) { this.bytesTransferred = bytesTransferred; this.totalByteCount = totalByteCount; this.error = error; }

        public long getBytesTransferred() { return bytesTransferred; }
        public long getTotalByteCount() { return totalByteCount; }
        public Exception getError() { return error; }
    }

    // Task<TaskSnapshot>, delegated to the completion source's task (listeners run on the main looper).
    @Override public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> l) { task.addOnSuccessListener(l); return this; }
    @Override public UploadTask addOnSuccessListener(Activity a, OnSuccessListener<? super TaskSnapshot> l) { task.addOnSuccessListener(a, l); return this; }
    @Override public UploadTask addOnSuccessListener(Executor e, OnSuccessListener<? super TaskSnapshot> l) { task.addOnSuccessListener(e, l); return this; }
    @Override public UploadTask addOnFailureListener(OnFailureListener l) { task.addOnFailureListener(l); return this; }
    @Override public UploadTask addOnFailureListener(Activity a, OnFailureListener l) { task.addOnFailureListener(a, l); return this; }
    @Override public UploadTask addOnFailureListener(Executor e, OnFailureListener l) { task.addOnFailureListener(e, l); return this; }
    @Override public UploadTask addOnCompleteListener(OnCompleteListener<TaskSnapshot> l) { task.addOnCompleteListener(l); return this; }
    @Override public Exception getException() { return task.getException(); }
    @Override public TaskSnapshot getResult() { return task.getResult(); }
    @Override public <X extends Throwable> TaskSnapshot getResult(Class<X> c) throws X { return task.getResult(c); }
    @Override public boolean isCanceled() { return task.isCanceled(); }
    @Override public boolean isComplete() { return task.isComplete(); }
    @Override public boolean isSuccessful() { return task.isSuccessful(); }
}

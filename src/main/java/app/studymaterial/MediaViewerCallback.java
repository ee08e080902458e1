package app.studymaterial;

import android.os.Handler;
import android.os.Looper;

import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment;

import media.LoadListener;

public final class MediaViewerCallback implements LoadListener {
    public final MediaViewerFragment fragment;

    public MediaViewerCallback(MediaViewerFragment inptFrg) {
        this.fragment = inptFrg;
    }

    @Override // media.LoadListener
    public final void loaded() {
        // Views may only be changed on the main thread, so hiding the bar is posted to the main
        // looper, whichever thread calls loaded().
        new Handler(Looper.getMainLooper()).post(new HideProgressRunnable(this.fragment));
    }
}

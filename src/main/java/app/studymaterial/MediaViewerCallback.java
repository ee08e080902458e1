package app.studymaterial;

import android.os.Handler;
import android.os.Looper;

import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

public final class MediaViewerCallback implements OnLoadCompleteListener {
    public final MediaViewerFragment fragment;

    public MediaViewerCallback(MediaViewerFragment inptFrg) {
        this.fragment = inptFrg;
    }

    @Override
    public final void loadComplete(int nbPages) {
        // Views may only be changed on the main thread, so hiding the bar is posted to the main
        // looper, whichever thread calls loadComplete().
        new Handler(Looper.getMainLooper()).post(new HideProgressRunnable(this.fragment));
    }
}

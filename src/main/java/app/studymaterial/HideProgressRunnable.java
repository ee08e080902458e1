/*
 * Hides the progress indicator of a MediaViewerFragment: the view in its binding's radioButton
 * field, cast to ProgressBar, is set to GONE.
 */
package app.studymaterial;

import android.view.View;
import android.widget.ProgressBar;

import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment;

import app.binding.FilterItemBinding;

public final class HideProgressRunnable implements Runnable {
    public final MediaViewerFragment fragment;

    public HideProgressRunnable(MediaViewerFragment mediaViewerFragment) {
        this.fragment = mediaViewerFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view;
        MediaViewerFragment mediaViewerFragment = this.fragment;
        FilterItemBinding filterItemBinding = mediaViewerFragment.binding;
        // A null binding leaves nothing to hide, and the runnable then returns without effect.
        if (filterItemBinding != null) {
            view = (ProgressBar) filterItemBinding.radioButton;
        } else {
            view = null;
        }
        if (view != null) {
            // 8 is View.GONE, so the bar is hidden and takes no layout space.
            view.setVisibility(8);
        }
    }
}

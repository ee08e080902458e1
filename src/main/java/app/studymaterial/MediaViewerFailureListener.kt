/*
 * When a task fails, hides the media viewer fragment's radioButton; the fragment's binding must
 * still be set when this runs.
 */
package app.studymaterial

import android.view.View
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment
import com.google.android.gms.tasks.OnFailureListener

class MediaViewerFailureListener(private val fragment: MediaViewerFragment) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        fragment.binding!!.radioButton.visibility = View.GONE
    }
}

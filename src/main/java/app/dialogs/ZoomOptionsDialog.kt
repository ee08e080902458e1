package app.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.navigation.DialogButtonClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.midavel.theteachingapp.videoPlayer.enums.VideoZoom

/** Video zoom picker (long press on the player); the pick goes to onZoomSelected via DialogButtonClickListener#3. */
class ZoomOptionsDialog(private val current: VideoZoom = VideoZoom.BEST_FIT, private val onZoom: (VideoZoom) -> Unit = {}) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, it has lost the player's callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val zooms = VideoZoom.values()
        return MaterialAlertDialogBuilder(requireContext())
            .setSingleChoiceItems(zooms.map { it.name }.toTypedArray(), current.ordinal, DialogButtonClickListener(3, this, zooms))
            .create()
    }

    fun onZoomSelected(zoom: VideoZoom) = onZoom(zoom)
}

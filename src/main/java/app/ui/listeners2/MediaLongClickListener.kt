/*
 * A long press shows a0 as a drop-down anchored to the media view and consumes the press.
 */
package app.ui.listeners2

import android.view.View
import com.giphy.sdk.ui.views.GPHMediaView

class MediaLongClickListener(val mediaView: GPHMediaView) :
    View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        mediaView.a0.showAsDropDown(mediaView)
        return true
    }
}

/*
 * Every touch calls b on the drawer and returns false, leaving the event unconsumed for the view.
 */
package app.ui.listeners2

import android.view.MotionEvent
import android.view.View
import com.giphy.sdk.ui.views.GPHEmojiDrawer

class EmojiDrawerTouchListener(val drawer: GPHEmojiDrawer) :
    View.OnTouchListener {
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        drawer.b()
        return false
    }
}

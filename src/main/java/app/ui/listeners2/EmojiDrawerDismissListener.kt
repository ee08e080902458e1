/*
 * Closing the popup window calls b on the wrapped emoji drawer.
 */
package app.ui.listeners2

import android.widget.PopupWindow
import com.giphy.sdk.ui.views.GPHEmojiDrawer

class EmojiDrawerDismissListener(val drawer: GPHEmojiDrawer) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        drawer.b()
    }
}

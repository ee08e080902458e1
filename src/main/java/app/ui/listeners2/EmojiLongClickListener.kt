/*
 * A long press passes the drawer's g element at position to o, and returning true marks the press
 * as handled.
 */
package app.ui.listeners2

import android.view.View
import com.giphy.sdk.ui.views.GPHEmojiDrawer

class EmojiLongClickListener(val drawer: GPHEmojiDrawer, val position: Int) :
    View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        drawer.o.invoke(drawer.g[position])
        return true
    }
}

// Stands in for the GuideView showcase library's GuideListener (JitPack, not served).
package smartdevelop.ir.eram.showcaseviewlib.listener

import android.view.View

fun interface GuideListener {
    fun onDismiss(view: View?)
}

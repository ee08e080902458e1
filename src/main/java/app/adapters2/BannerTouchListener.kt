/*
 * Handles a finger lifted on a banner's web view. If the banner has a type, the type goes to the
 * adapter's HomeBannerCallback. Otherwise, if the banner has a link, the link opens through an
 * ACTION_VIEW intent. Every event is consumed, so the web view gets no touches of its own.
 */
package app.adapters2

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.midavel.learningapp.R
import banners.BannerItem

class BannerTouchListener(val adapter: BannerAdapter, val banner: BannerItem) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val action: () -> Unit = {
            if (adapter.clickEnabled) Toast.makeText(adapter.context, adapter.context.getString(R.string.need_to_join_classroom), Toast.LENGTH_SHORT).show()
            if (banner.type != null) {
                // When a banner has both a type and a link, the type wins and the link is ignored.
                banner.type?.let { adapter.listener.onBannerClick(it) }
            } else if (banner.link != null) {
                // Opened in the browser (a custom tab in the first commit).
                adapter.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(banner.link!!)))

            }
            Unit
        }
        // Only ACTION_UP runs the action, so a tap fires once and not again on DOWN or MOVE.
        when(event!!.action){
            MotionEvent.ACTION_UP -> action()
        }
        // Returning true for every action keeps the web view from scrolling or following links
        // itself.
        return true
    }

}

/*
 * Reacts to scrolling of the dialog's RecyclerView. Starting a drag calls c() on the search bar.
 * Near the top, meaning an offset below showMediaScrollThreshold, an idle or settling list calls
 * c(dialog); otherwise onScrolled calls a(dialog) unless giphySettings.E is set.
 */
package synerix

import androidx.recyclerview.widget.RecyclerView
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView
import com.giphy.sdk.ui.views.dialogview.a
import com.giphy.sdk.ui.views.dialogview.c

class DialogScrollListener(dialogView: GiphyDialogView) :
    RecyclerView.OnScrollListener() {
    val dialog: GiphyDialogView = dialogView
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dialog.searchBar?.c()
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.computeVerticalScrollOffset() < dialog.showMediaScrollThreshold) {
            c(dialog)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val offset = recyclerView.computeVerticalScrollOffset()
        // The check runs on every scroll event. With a threshold of 100, an offset of 40 while
        // settling calls c(dialog), and an offset of 150 falls through to the E check.
        if (offset < dialog.showMediaScrollThreshold && (recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING || recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE)) {
            c(dialog)
        } else if (!dialog.giphySettings.E) {
            a(dialog)
        }
    }
}

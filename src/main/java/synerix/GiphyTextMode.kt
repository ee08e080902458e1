/*
 * switchToTextMode calls d on the dialog, marks text as the content type on the selector and the
 * dialog, rebuilds the grid and reruns the current query. applyTextState stores the state and
 * picks the search button icon, leaving it unchanged for other states.
 */
package synerix

import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView
import com.giphy.sdk.ui.views.dialogview.d
import org.jitsi.meet.sdk.R

fun switchToTextMode(syneRixFragment: GiphyDialogView) {
    d(syneRixFragment)
    syneRixFragment.mediaSelectorView?.setGphContentType(GPHContentType.text)
    // contentType must be set before setGridType, because setGridType reads it to choose the text
    // span count.
    syneRixFragment.contentType = GPHContentType.text
    setGridType(syneRixFragment)
    QuestionNavigator.search(
        syneRixFragment, syneRixFragment.query
    )
}

fun applyTextState(
    syneRixFragment: GiphyDialogView,
    giphyTextState: GiphyDialogFragment.GiphyTextState
) {
    syneRixFragment.textState = giphyTextState

    when (giphyTextState) {
        GiphyDialogFragment.GiphyTextState.create -> syneRixFragment.searchBar?.performSearchBtn?.setImageResource(
            R.drawable.gph_ic_text_pink
        )
        GiphyDialogFragment.GiphyTextState.search -> syneRixFragment.searchBar?.performSearchBtn?.setImageResource(
            R.drawable.gph_ic_search_pink
        )
        else -> {
        }
    }
}

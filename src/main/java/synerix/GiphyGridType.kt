/*
 * Configures the grid from the dialog's current content type. Stickers and text pass a span count,
 * textSpanCount for text and giphySettings.y for stickers, and set the adapter flag d to true.
 * Every other type passes null and clears d.
 */
package synerix

import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView
import logging2.ErrorLogger

fun setGridType(dialog: GiphyDialogView) {
    ErrorLogger.instance.debug("setGridTypeFromContentType")

    when (dialog.contentType) {
        GPHContentType.sticker, GPHContentType.text -> {
            val gridDirection =
                if (GPHContentType.text == dialog.contentType) dialog.textSpanCount else dialog.giphySettings.y
            dialog.gifsRecyclerView.f(
                gridDirection,
                dialog.contentType
            )
            dialog.gifsRecyclerView.gifsAdapter.a.d = true
        }
        else -> {
            dialog.gifsRecyclerView.f(
                null,
                dialog.contentType
            )
            dialog.gifsRecyclerView.gifsAdapter.a.d = false
        }
    }
}

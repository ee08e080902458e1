package view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

// Kind 0 shows the soft keyboard for the view; any other kind re-measures and re-lays out
// the view at its current size.
class ViewRunnable(
    private val view: View,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            }
            else -> {
                // EXACTLY specs at the current width and height force a new measure pass without
                // resizing, and layout then reuses the existing bounds.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
                )
                view.layout(view.left, view.top, view.right, view.bottom)
            }
        }

    }
}

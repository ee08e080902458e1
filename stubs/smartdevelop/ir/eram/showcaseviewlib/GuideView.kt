// Stands in for the GuideView showcase library (first-run hints, JitPack, not served): a dimmed overlay over the activity with a title and text; a tap dismisses it and tells the listener.
package smartdevelop.ir.eram.showcaseviewlib

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener

/**
 * Unlike the library, the overlay does not highlight or point at the target view; the target is
 * only passed back to the listener on dismiss.
 */
class GuideView private constructor(context: Context, private val target: View?, title: String?, text: String?,
    titleSize: Int, textSize: Int, private val listener: GuideListener?) : FrameLayout(context) {

    init {
        setBackgroundColor(0xB3000000.toInt())
        val box = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE); setPadding(32, 32, 32, 32) }
        box.addView(TextView(context).apply { this.text = title; setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize.toFloat()) })
        box.addView(TextView(context).apply { this.text = text; setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat()) })
        addView(box, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener { dismiss() }
    }

    fun show() {
        var c = context
        while (c !is Activity && c is ContextWrapper) c = c.baseContext
        ((c as Activity).window.decorView as ViewGroup).addView(this, ViewGroup.LayoutParams(-1, -1))
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
        listener?.onDismiss(target)
    }

    class Builder(private val context: Context) {
        private var target: View? = null
        private var title: String? = null
        private var text: String? = null
        private var titleSize = 20
        private var textSize = 14
        private var listener: GuideListener? = null

        fun setTargetView(view: View?) = apply { target = view }
        fun setTitle(title: String?) = apply { this.title = title }
        fun setContentText(text: String?) = apply { this.text = text }
        fun setTitleTextSize(size: Int) = apply { titleSize = size }
        fun setContentTextSize(size: Int) = apply { textSize = size }
        /**
         * These three settings are ignored, unlike in the library: a tap anywhere dismisses, and
         * no pointer is drawn.
         */
        fun setGravity(gravity: smartdevelop.ir.eram.showcaseviewlib.config.Gravity) = this
        fun setDismissType(type: DismissType) = this
        fun setPointerType(type: PointerType) = this
        fun setGuideListener(listener: GuideListener?) = apply { this.listener = listener }
        fun build() = GuideView(context, target, title, text, titleSize, textSize, listener)
    }
}

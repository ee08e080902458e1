// Stands in for SimpleRatingBar's ScaleRatingBar (JitPack, not served): the platform RatingBar.
package com.willy.ratingbar

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

class ScaleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RatingBar(context, attrs) {
    fun interface OnRatingChangeListener { fun onRatingChange(ratingBar: ScaleRatingBar, rating: Float, fromUser: Boolean) }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener) =
        setOnRatingBarChangeListener { _, rating, fromUser -> listener.onRatingChange(this, rating, fromUser) }
}

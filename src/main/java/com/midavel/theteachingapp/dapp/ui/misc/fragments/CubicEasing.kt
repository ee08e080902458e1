/*
 * Eases an animation fraction along a cubic curve that is slow at both ends; both halves give 0.5
 * at 0.5.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.animation.core.Easing

object CubicEasing : Easing {
    override fun transform(fraction: Float): Float {
        return if (fraction < 0.5f) {
            4 * fraction * fraction * fraction
        } else {
            // Mirrors the first half: 0.75 gives shifted 0.5, so 1 - 0.125 / 2 = 0.9375.
            val shifted = -2 * fraction + 2
            1 - (shifted * shifted * shifted) / 2
        }
    }
}

/*
 * Formats a numeric value as its Float string, so 3 becomes "3.0".
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

internal object SliderValueFormatter : (Any?) -> String {
    override fun invoke(x: Any?): String {
        return ((x as Number).toFloat()).toString()
    }
}

/*
 * Labels a number by truncating it toward zero to an Int, so 3.7 gives "3".
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

internal object SliderValueLabel : (Any?) -> String {
    override fun invoke(x: Any?): String {
        return ((x as Number).toFloat().toInt()).toString()
    }
}

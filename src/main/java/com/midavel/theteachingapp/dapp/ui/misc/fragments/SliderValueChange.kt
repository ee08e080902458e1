package com.midavel.theteachingapp.dapp.ui.misc.fragments

import interaction.InteractionHandler

internal class SliderValueChange(
    private val item: InteractionHandler,
    private val onValueChange: (Float) -> Unit
) : (Any?) -> Unit {
    override fun invoke(x: Any?) {
        // Converted before reporting, so a non-number fails before any interaction is recorded.
        val updatedValue = (x as Number).toFloat()
        item.onInteraction()
        onValueChange(updatedValue)
    }
}

package com.midavel.theteachingapp.dapp.ui.misc.fragments

import interaction.InteractionHandler

internal class CheckboxOptionRowChange(
    private val item: InteractionHandler,
    private val onClick: () -> Unit
) : (Boolean) -> Unit {
    /**
     * Ignores the new checked state; every change counts as a click.
     */
    override fun invoke(selected: Boolean) {
        item.onInteraction()
        onClick()
    }
}

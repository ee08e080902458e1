package com.midavel.theteachingapp.dapp.ui.misc.fragments

import interaction.InteractionHandler

internal class CheckboxOptionRowClick(
    private val item: InteractionHandler,
    private val onClick: () -> Unit
) : () -> Unit {
    /**
     * Interaction is reported before the caller's click handler runs.
     */
    override fun invoke() {
        item.onInteraction()
        onClick()
    }
}

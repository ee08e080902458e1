package com.midavel.theteachingapp.dapp.ui.misc.fragments

import interaction.InteractionHandler

internal class OptionRowsClick(
    private val item: InteractionHandler,
    private val onClick: () -> Unit
) : () -> Unit {
    /**
     * Interaction is reported first, then the row's own click handler runs.
     */
    override fun invoke() {
        item.onInteraction()
        onClick()
    }
}

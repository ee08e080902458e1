/*
 * Emits one menu entry for each option, in list order; an empty list emits none. Each entry gets a
 * DropdownLabelText lambda for its label and a remembered DropdownItemClick that writes the option
 * into selectedOption, reports it to onOptionSelected and clears expanded. Label and handler are
 * passed together to AndroidMenu_androidKt.b.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.foundation.layout.j_2
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import lambdas.ComposeLambdas
import menu.MenuScope
import state.MutableValue

internal class DropdownMenuItems(
    private val options: List<String>,
    private val selectedOption: MutableValue<String>,
    private val onOptionSelected: (String) -> Unit,
    private val expanded: MutableValue<Boolean>
) : (MenuScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: MenuScope, composer: Composer, changed: Int) {
        // Skips every entry when the flags pass this test and the composer is skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            options.forEach { option ->
                val label = ComposeLambdas.create(composer, -1915342656, DropdownLabelText(option))
                // The click handler is remembered and rebuilt when any of its inputs change.
                val keys = arrayOf<Any?>(selectedOption, option, onOptionSelected, expanded)
                composer.startReplaceableGroup(-568225417)
                var invalid = false
                // Uses a non-short-circuit or, so composer.changed is called for all four keys on
                // every pass and none is skipped after the first change.
                for (key in keys) {
                    invalid = invalid or composer.changed(key)
                }
                var onClick = composer.rememberedValue()
                // Because the option string is one of the keys, a different option at this
                // position rebuilds the handler, so it never reports a stale option.
                if (invalid || onClick == Composer.Empty) {
                    onClick = DropdownItemClick(
                        option = option,
                        onOptionSelected = onOptionSelected,
                        selectedOption = selectedOption,
                        expanded = expanded
                    )
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                // The remembered value is cast back to () -> Unit before the label, the handler
                // and a modifier from j_2.g are passed on.
                AndroidMenu_androidKt.b(
                    label,
                    onClick as () -> Unit,
                    j_2.g(Modifier),
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    composer,
                    390,
                    504
                )
            }
        }
    }
}

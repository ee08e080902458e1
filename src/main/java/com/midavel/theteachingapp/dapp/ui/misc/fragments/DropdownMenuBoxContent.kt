/*
 * Builds the content of a dropdown box: a text field that shows the current selection and a menu
 * listing every option. The field is given DropdownIdentityCallback as its change callback, so
 * typing changes nothing, and a DropdownTrailingIcon that reads the expanded state. The menu
 * receives the expanded value, a remembered DropdownDismissAction and a DropdownMenuItems lambda.
 * Those helpers all share the same expanded and selectedOption objects, so picking an item updates
 * the field's text and clears expanded on the state that this content reads.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.j_2
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextFieldKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import graphics.ColorPalette
import lambdas.ComposeLambdas
import material.DropdownBoxScope
import state.MutableValue
import text.TypeStyle
import theme.AppTypography

internal class DropdownMenuBoxContent(
    private val textColor: Long,
    private val expanded: MutableValue<Boolean>,
    private val selectedOption: MutableValue<String>,
    private val options: List<String>,
    private val onOptionSelected: (String) -> Unit
) : (DropdownBoxScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(boxScope: DropdownBoxScope, composer: Composer, changed: Int) {
        // When the caller's low flag bits are zero, the composer is asked whether boxScope
        // changed, and 4 (changed) or 2 (same) is ORed in; otherwise the caller's flags are kept
        // as they are.
        val changed2 = when {
            changed and 14 != 0 -> changed
            composer.changed(boxScope) -> 4
            else -> 2
        } or changed
        // Skips the whole body when the combined flags pass this test and the composer is
        // skipping.
        if ((changed2 and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val value = selectedOption.value
            val modifier = PaddingKt.f(boxScope.anchor(j_2.g(Modifier)), 16f, 12f)
            val fieldColor = ColorPalette.DEFAULT
            // The same default palette colour is passed in every colour slot that
            // TextFieldDefaults.d receives here.
            val colors = TextFieldDefaults.d(fieldColor, fieldColor, 0L, fieldColor, fieldColor, composer, 2147477455)
            // The style is built from AppTypography.INSTANCE.inputText together with textColor.
            val style = TypeStyle.derive(
                16777214, textColor, 0L, 0L, 0L, null, AppTypography.INSTANCE.inputText, null, null, null
            )
            // Because DropdownIdentityCallback drops typed input, the shown text changes only when
            // selectedOption is written, which happens through DropdownItemClick.
            TextFieldKt.b(
                value,
                DropdownIdentityCallback,
                modifier,
                false,
                true,
                style,
                null,
                null,
                null,
                ComposeLambdas.create(composer, 44758022, DropdownTrailingIcon(expanded)),
                null, null, null, false, null, null, null, false, 0, 0, null, null,
                colors,
                composer,
                805330992,
                0,
                0,
                4193736
            )
            // The current value goes to the menu, while the state object itself is the key of the
            // remembered dismiss action below.
            val expandedValue = expanded.value
            // The dismiss handler is remembered and rebuilt when the expanded state changes.
            composer.startReplaceableGroup(1157296644)
            // The key is the state object, not its Boolean, so opening or closing the menu does
            // not rebuild the action; only a different state instance does.
            val result = composer.changed(expanded)
            var dismiss = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered yet, as on the first composition.
            if (result || dismiss == Composer.Empty) {
                dismiss = DropdownDismissAction(expanded)
                composer.updateRememberedValue(dismiss)
            }
            composer.endReplaceableGroup()
            // The remembered value is cast back to a function type; the items lambda gets the same
            // selectedOption and expanded objects that this field reads.
            AndroidMenu_androidKt.a(
                expandedValue,
                dismiss as () -> Unit,
                boxScope.matchAnchorWidth(true),
                0L,
                null,
                null,
                ComposeLambdas.create(composer, 1479232064, DropdownMenuItems(
                    options = options,
                    selectedOption = selectedOption,
                    onOptionSelected = onOptionSelected,
                    expanded = expanded
                )),
                composer,
                1572864,
                56
            )
        }
    }
}

/*
 * Composable lambda that hands one option string to TextKt.b with no styling overrides and 0 as
 * its flags; DropdownMenuItems builds one for each option.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer

internal class DropdownLabelText(
    private val text: String
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Keeps the earlier output when the flags pass this test and the composer is skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextKt.b(
                text,
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer,
                0,
                0,
                131070
            )
        }
    }
}

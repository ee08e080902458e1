/*
 * Composable lambda that passes a label string to TextKt.b, along with flags derived from the
 * changedFlags value captured when the lambda was built.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer

internal class TypingTextLabel(
    private val text: String,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Keeps the earlier output when the flags pass this test and the composer is skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Shifts the captured flags right by six bits and masks them with 14; for example, 128
            // becomes 2.
            TextKt.b(
                text,
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer,
                changedFlags shr 6 and 14,
                0,
                131070
            )
        }
    }
}

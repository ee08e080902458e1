/*
 * Composable lambda that hands a microphone drawable, loaded through PainterLoader with the
 * content description "Voice Input", to IconKt.a. Its modifier passes 24f to j_2.o, applies
 * QuestionFilterAdapter.shape through ImageLoader.withShape, and is then given to b_2.c together
 * with a SpeechStartAction. That action starts listening and sends the resulting text to onResult;
 * a null speechRecognizer makes it do nothing.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import resources.PainterLoader
import shapes.QuestionFilterAdapter
import listeners.SpeechToTextListener
import util.ImageLoader

internal class TypingMicButton(
    private val speechRecognizer: SpeechToTextListener?,
    private val onResult: (String) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Keeps the earlier output when the flags pass this test and the composer is skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A new SpeechStartAction, holding the current speechRecognizer and onResult, is built
            // on each pass that reaches this branch.
            IconKt.a(
                PainterLoader.load(com.midavel.learningapp.R.drawable.icon_microphone, composer),
                "Voice Input",
                b_2.c(
                    ImageLoader.withShape(j_2.o(Modifier, 24f), QuestionFilterAdapter.shape),
                    false,
                    null,
                    SpeechStartAction(speechRecognizer, onResult),
                    7
                ),
                0L,
                composer,
                56,
                8
            )
        }
    }
}

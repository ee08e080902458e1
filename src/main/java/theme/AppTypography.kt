/*
 * Two fixed Compose TextStyles, a 16sp body and a 20sp bold title, leaving every other attribute
 * unspecified.
 */
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text styles of the Compose questionnaire: option/answer text and question title. */
object AppTypography {
    val body = TextStyle(fontSize = 16.sp)
    val title = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)
}

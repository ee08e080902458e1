/*
 * Removes the top status-bar inset that views receive and holds small static arithmetic, string
 * and Bundle helpers. onApplyWindowInsets first lets the view apply its default inset handling,
 * then returns new insets with the top edge set to zero. On API 30 and later it builds them from
 * the typed status-bar insets; on older versions it rewrites the system-window insets. The
 * companion functions are stateless and independent, and @JvmStatic lets Java call them as static
 * methods.
 */
package adapters

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.util.Locale

/**
 * Insets listener and the app's small static helpers.
 */
class AppUtils() : OnApplyWindowInsetsListener {

    /**
     * Example: left 0, top 63, right 0, bottom 0 comes back as 0, 0, 0, 0. On API 30 and later the
     * result is built from an empty builder, so it holds only the statusBars type.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Runs the view's default inset behaviour and takes the insets it returns as the base for
        // both branches.
        val applied: WindowInsetsCompat = ViewCompat.onApplyWindowInsets(v, insets)
        val result: WindowInsetsCompat
        if (Build.VERSION.SDK_INT >= 30) {
            val statusBars: Insets = applied.getInsets(WindowInsetsCompat.Type.statusBars())
            // Keep the status bar insets except for the top edge.
            result = WindowInsetsCompat.Builder()
                .setInsets(
                    WindowInsetsCompat.Type.statusBars(),
                    Insets.of(statusBars.left, 0, statusBars.right, statusBars.bottom)
                )
                .build()
        } else {
            // Below API 30 the left, right and bottom system-window insets are kept and only the
            // top is replaced with 0.
            result = applied.replaceSystemWindowInsets(
                applied.systemWindowInsetLeft,
                0,
                applied.systemWindowInsetRight,
                applied.systemWindowInsetBottom
            )
        }
        return result
    }

    companion object {

        /** Returns the double  value created by m1 * m2 * m3 + m4. */
        @JvmStatic
        fun computeLinear(m1: Double, m2: Double, m3: Double, m4: Double): Double = m1 * m2 * m3 + m4

        /**
         * Example: c1 = 3, v1 = 5, c2 = 31, v2 = 7 gives (5 + 3) * 31 + 7 = 255. Int overflow
         * wraps silently.
         */
        @JvmStatic
        fun combineInts(c1: Int, v1: Int, c2: Int, v2: Int): Int = (v1 + c1) * c2 + v2

        /**
         * Float.hashCode comes from the float's bit pattern, so 0.0f and -0.0f hash differently
         * before c1 and c2 are applied.
         */
        @JvmStatic
        fun hashFloat(f: Float, c1: Int, c2: Int): Int = (f.hashCode() + c1) * c2

        @JvmStatic
        fun createBundle(key: String, value: String): Bundle {
            val bundle = Bundle()
            bundle.putString(key, value)
            return bundle
        }

        @JvmStatic
        fun toStringWith(value: String, number: Long): String = value + number

        /**
         * A null type is appended as "null". Otherwise the text is Class.toString, such as "class
         * " followed by the name.
         */
        @JvmStatic
        fun toStringWithClass(value: String, type: Class<*>?): String = value + type

        /**
         * This mutates the caller's builder and returns its whole contents, not only the two
         * appended parts.
         */
        @JvmStatic
        fun appendIntAndString(builder: StringBuilder, number: Int, suffix: String): String {
            builder.append(number)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun buildString(value: String): StringBuilder = StringBuilder().append(value)

        @JvmStatic
        fun concatBuilder(first: String, second: String): StringBuilder =
            StringBuilder().append(first).append(second)

        // The message argument is not used.
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun containsIgnoreCase(
            text: String,
            locale: Locale,
            message: String,
            part: String,
            ignoreCase: Boolean
        ): Boolean {
            // Only the text is lowercased, so with ignoreCase false a part with capitals never
            // matches. For example, "Math" with part "Ma" returns false.
            val lower = text.lowercase(locale)
            return lower.contains(part, ignoreCase)
        }

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun task(value: Any?): Nothing {
            // This never returns normally whatever the argument is, which the Nothing return type
            // records.
            throw NullPointerException()
        }
    }
}

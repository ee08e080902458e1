/*
 * Static helpers, exposed to Java through @JvmStatic, that join strings, format with a cut-down
 * argument array, build small collections, log, append to a StringBuilder, do integer sums and
 * show a dialog with one positive button.
 */
package app.listeners

import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AlertDialog

/** Shared string and dialog helpers. */
class MiscHelpers() {
    companion object {
        @JvmStatic
        fun concatUri(a: String, u: Uri): String = a + u
        /**
         * A null argument joins as the text "null", so concat(null, "x") gives "nullx".
         */
        @JvmStatic
        fun concat(a: String?, b: String?): String = a + b
        @JvmStatic
        fun concat3(a: String, b: String, c: String): String = a + b + c
        @JvmStatic
        fun concat4(a: String, b: String, c: String, d: String): String = a + b + c + d
        @JvmStatic
        fun formatArgs(args: Array<out Any?>, n: Int, fmt: String, @Suppress("UNUSED_PARAMETER") loc: String): String =
            String.format(fmt, *args.copyOf(n))
        /**
         * Inclusive at both ends: intRange(2, 4) is [2, 3, 4], and a > b gives an empty list.
         */
        @JvmStatic
        fun intRange(a: Int, b: Int): List<Int> = (a..b).toList()
        @JvmStatic
        fun singletonMap(k: String, v: String): Map<String, String> = mapOf(k to v)
        @JvmStatic
        fun showOkDialog(which: Int, n: AlertDialog.Builder, btn: String) { n.setPositiveButton(btn, DismissDialogListener(which)); n.show() }
        @JvmStatic
        fun logDebug(msg: String, n: Int, tag: String) { Log.d(tag, msg + n) }
        @JvmStatic
        fun appendMixed(sb: StringBuilder, pre: String, a: String, b: Int, post: String) { sb.append(pre).append(a).append(b).append(post) }
        @JvmStatic
        fun appendFour(sb: StringBuilder, a: String, b: String, c: String, d: String) { sb.append(a).append(b).append(c).append(d) }
        @JvmStatic
        fun sumFour(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d
        /**
         * Int arithmetic wraps on overflow, so a large hash code or multiplier yields a wrapped
         * value rather than an error.
         */
        @JvmStatic
        fun hashMix(s: String, c: Int, mul: Int): Int = (s.hashCode() + c) * mul
    }
}

package app.listeners

import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.google.firebase.datatransport.TransportRegistrar

/** Shared string, compose and logging helpers, plus small callback implementations. */
class MiscHelpers() : lx.b_2, g6.q_2, ml.k_2, o5.h.a_2, fr.f_2, androidx.media3.exoplayer.mediacodec.g_2 {
    /**
     * All three arguments are ignored; this builds the same instance as the primary constructor.
     */
    constructor(kind: Int, event: t5.b_2.a_2, flag: Boolean) : this()

        /**
         * The cast throws if error is not a Throwable; a null message is logged as "null".
         */
        override fun accept(error: Any?) { m30.d_2.m0("Impression store read fail: " + (error as Throwable).message) }
        override fun d(): Array<g6.n_2> = arrayOf()

        override fun d_5(): Array<ml.h> = arrayOf(ql.a_2())

        /**
         * Only casts: a listener of another type throws, otherwise nothing happens.
         */
        override fun invoke(listener: Any?) { listener as t5.b_2 }

        @Throws(MediaCodecUtil.DecoderQueryException::class)
        override fun c(mimeType: String, requiresSecure: Boolean, requiresTunneling: Boolean) = MediaCodecUtil.e(mimeType, requiresSecure, requiresTunneling)

    override fun h(container: fr.t_2) = TransportRegistrar.c(container)

    companion object {
        @JvmStatic
        fun requireBoolean(args: yz.b_2.a_2, n: Int, s: String): Boolean = args.c(n)
        @JvmStatic
        fun getCreationExtras(f: Fragment, s: String): g5.a_2 = f.requireActivity().getDefaultViewModelCreationExtras()

        @JvmStatic
        fun concatUri(a: String, u: Uri): String = a + u
        @JvmStatic
        fun concat(a: String, b: String): String = a + b
        @JvmStatic
        fun concat3(a: String, b: String, c: String): String = a + b + c
        @JvmStatic
        fun concat4(a: String, b: String, c: String, d: String): String = a + b + c + d
        @JvmStatic
        fun formatArgs(args: Array<out Any?>, n: Int, fmt: String, @Suppress("UNUSED_PARAMETER") loc: String): String =
            String.format(fmt, *args.copyOf(n))
        @JvmStatic
        fun intRange(a: Int, b: Int): List<Int> = (a..b).toList()
        @JvmStatic
        fun singletonMap(k: String, v: String): Map<String, String> = mapOf(k to v)
        @JvmStatic
        fun emitGroup(key: Int, c: androidx.compose.runtime.b_2, obj: Int, content: Function2<Any?, Any?, Unit>) {
            c.n(key); c.b(obj, content)
        }
        @JvmStatic
        fun emitGroupAlt(key: Int, cc: androidx.compose.runtime.c_2, obj: Int, content: Function2<Any?, Any?, Unit>) {
            cc.n(key); cc.b(obj, content)
        }
        @JvmStatic
        fun showOkDialog(which: Int, n: lp.b_2, btn: String) { n.k(btn, ToggleCheckListener(which)); n.h() }
        @JvmStatic
        fun invokeWithFlags(key: Int, f: Function2<Any?, Any?, Unit>, ccc: androidx.compose.runtime.c_2, a: Boolean, b: Boolean, c: Boolean) {
            // f runs with key before the three flags are passed to T in the order a, b, c.
            f.invoke(ccc, key); ccc.T(a); ccc.T(b); ccc.T(c)
        }
        @JvmStatic
        fun appendFormattedSize(bytes: Long, sb: StringBuilder, unit: String) { sb.append(f2.r_2.i(bytes)).append(unit) }
        @JvmStatic
        fun endGroups(c: androidx.compose.runtime.b_2) { c.E(); c.o(); c.E(); c.E() }
        @JvmStatic
        fun logDebug(msg: String, n: Int, tag: String) { Log.d(tag, msg + n) }
        @JvmStatic
        fun logWithTag(prefix: String, suffix: String, tag: String) { o5.i_2.f(tag, prefix + suffix) }
        @JvmStatic
        fun appendMixed(sb: StringBuilder, pre: String, a: String, b: Int, post: String) { sb.append(pre).append(a).append(b).append(post) }
        @JvmStatic
        fun appendFour(sb: StringBuilder, a: String, b: String, c: String, d: String) { sb.append(a).append(b).append(c).append(d) }
        @JvmStatic
        fun sumFour(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d
        @JvmStatic
        fun hashMix(s: String, c: Int, mul: Int): Int = (s.hashCode() + c) * mul
    }
}

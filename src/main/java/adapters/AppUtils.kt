package adapters

import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.View
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.core.graphics.Insets
import androidx.core.util.Consumer
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.k_2
import com.amazonaws.regions.Region
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import g6.n_2
import g6.q_2
import h10.j_2
import java.util.Locale
import java.util.ServiceConfigurationError
import o1.i1_2
import s2.p_2

/**
 * One instance serves several callback roles, one per implemented interface.
 */
class AppUtils() : hq.c_2, OnApplyWindowInsetsListener, Preview.SurfaceProvider, q_2, k_2.a_2, ml.k_2 {

    /**
     * Both arguments are ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(source: hl.b_2.a_2, index: Int) : this()

    override fun apply(o: Any?): Any? = (o as a7.c_2).b

    override fun onSurfaceRequested(request: SurfaceRequest) {
        // Texture name 0, then detached, so the texture is not bound to the calling thread's GL
        // context.
        val texture = SurfaceTexture(0)
        // Buffers are sized to the requested resolution so frames fit without scaling.
        texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        texture.detachFromGLContext()
        val surface = Surface(texture)
        // Surface and texture are released only once the request reports its result. Releasing
        // them earlier would pull the surface from under the camera.
        request.provideSurface(surface, me.a_2.T(), Consumer<SurfaceRequest.Result> {
            surface.release()
            texture.release()
        })
    }

    override fun d_5(): Array<ml.h> = arrayOf<ml.h>(vl.c_2())

    override fun invoke(o: Any?) {
        (o as hl.b_2).javaClass
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The view's own inset handling runs first, and its result is what gets trimmed.
        val applied: WindowInsetsCompat = ViewCompat.onApplyWindowInsets(v, insets)
        val result: WindowInsetsCompat
        // The builder starts empty, so on API 30 and up only status-bar insets survive and every
        // other type is dropped.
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
            // Older APIs keep all system window insets except the top.
            result = applied.replaceSystemWindowInsets(
                applied.systemWindowInsetLeft,
                0,
                applied.systemWindowInsetRight,
                applied.systemWindowInsetBottom
            )
        }
        return result
    }

    override fun d(): Array<n_2> = arrayOf<n_2>(h6.a_2())

    companion object {

        /** Returns the double  value created by m1 * m2 * m3 + m4. */
        @JvmStatic
        fun computeLinear(m1: Double, m2: Double, m3: Double, m4: Double): Double = m1 * m2 * m3 + m4

        // Example: c1=1, v1=2, c2=31, v2=4 gives (2+1)*31+4 = 97. Overflow wraps silently.
        @JvmStatic
        fun combineInts(c1: Int, v1: Int, c2: Int, v2: Int): Int = (v1 + c1) * c2 + v2

        // Example: 0f hashes to 0, so c1=1, c2=31 gives 31. Overflow wraps.
        @JvmStatic
        fun hashFloat(f: Float, c1: Int, c2: Int): Int = (f.hashCode() + c1) * c2

        @JvmStatic
        fun createBundle(key: String, value: String): Bundle {
            val bundle = Bundle()
            bundle.putString(key, value)
            return bundle
        }

        @JvmStatic
        fun addRegion(
            id: String,
            serviceEndpointExpression: String,
            list: ArrayList<Region>
        ): Region {
            // The same Region is appended to list and returned.
            return Region(id, serviceEndpointExpression).also { list.add(it) }
        }

        @JvmStatic
        fun getListItem(
            item: zzbl,
            count: Int,
            list: List<Any?>,
            index: Int
        ): Any? {
            zzh.zzh(item.name, count, list)
            // Throws IndexOutOfBoundsException when index is outside the list.
            return list[index]
        }

        @JvmStatic
        fun toStringWith(value: String, number: Long): String = value + number

        // A null type appends "null", and a class appends "class " plus its name.
        @JvmStatic
        fun toStringWithClass(value: String, type: Class<*>?): String = value + type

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

        @JvmStatic
        fun mapOfEncoder(
            type: Class<*>?,
            encoder: com.google.firebase.encoders.proto.a_2?
        ): HashMap<Any?, Any?> {
            val map = HashMap<Any?, Any?>()
            map.put(type, encoder)
            return map
        }

        @JvmStatic
        fun boxMeasurePolicy(
            composer: androidx.compose.runtime.c_2,
            startKey: Int,
            modifier: z1.d_2?,
            propagateMinConstraints: Boolean,
            content: androidx.compose.runtime.c_2?,
            endKey: Int
        ): p_2 {
            composer.s(startKey)
            val p = BoxKt.c(modifier, propagateMinConstraints, content)
            composer.s(endKey)
            return p
        }

        @JvmStatic
        fun invokeContent(
            changed: Int,
            content: ComposableLambdaImpl,
            scope: i1_2?,
            composer: androidx.compose.runtime.b_2,
            key: Int
        ) {
            // Content runs before the key call.
            content.invoke(scope, composer, changed)
            composer.s(key)
        }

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
            // Only text is lowercased. With ignoreCase false, an uppercase letter in part can
            // never match.
            val lower = text.lowercase(locale)
            return lower.contains(part, ignoreCase)
        }

        @JvmStatic
        fun iterator(): Iterator<j_2> {
            // The iterator always yields exactly one loader. Any failure building it becomes a
            // ServiceConfigurationError with the original cause.
            try {
                val loader = d10.a_2()
                return listOf<j_2>(loader).iterator()
            } catch (ex: Throwable) {
                throw ServiceConfigurationError(ex.message, ex)
            }
        }

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun task(value: Any?): Nothing {
            throw NullPointerException()
        }
    }
}

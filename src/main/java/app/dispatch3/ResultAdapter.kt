/*
 * Adapts one object to many single-method callback interfaces used by camera, media, database,
 * Firestore, tab and JSON code. The constructor's variant number is the only state, and only apply
 * and k read it to choose among several conversions. The other methods have one fixed behaviour
 * each: identity mappings, empty callbacks, simple field reads, or delegation to helpers. Because
 * nothing changes after construction, each call depends only on its arguments and the variant.
 */
package app.dispatch3

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Bundle
import android.util.JsonReader

import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.b_2
import androidx.compose.foundation.text.selection.c_2
import androidx.compose.foundation.text.selection.`c_2$a_2$b`
import androidx.compose.foundation.text.selection.d_2
import androidx.compose.foundation.text.selection.g_2

import checks.Assertions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.firestore.FirebaseFirestoreException
import extractors.Extractor
import extractors.ExtractorsFactory
import flags.FlagSet
import functions.Consumer

import io.grpc.StatusException
import io.grpc.StatusRuntimeException

import java.io.IOException
import java.lang.reflect.Constructor

import listeners.ListenerSet
import persistence.EventStore
import platform.VersionExtractor
import remote.StatusUtil
import report.ReportJsonTransform
import scaling.ValueMapper
import timing.TimeDisplay
import transport.Transformer

class ResultAdapter(
    /** Selects which behaviour [apply] and [k] perform. */
    @JvmField val variant: Int
) :
    CapturePipeline.ResultListener.Checker, androidx.camera.core.impl.h1_2.a_2,
    c_2, Consumer, ListenerSet.IterationFinishedEvent, ExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    ValueMapper, com.willy.ratingbar.a_2.a_3, com.google.android.material.tabs.d_2.b_2, EventStore.Function,
    com.google.android.exoplayer2.f_2.a_2, VersionExtractor, TimeDisplay.Formatter,
    ReportJsonTransform.ObjectParser, Continuation<Void, Void>, Transformer {

    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun getConstructor(): Constructor<*> {
        // The class is looked up by name at call time. This throws ClassNotFoundException when it
        // is absent, NoSuchMethodException when it has no public no-argument constructor, and
        // ClassCastException when it is not an Extractor.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java).getConstructor()
    }

    override fun apply(o: Any?): Any? {
        when (variant) {
            11 -> {
                // DISTINCT makes each transport context that has at least one event appear once,
                // even when many events point at it. Contexts with no events are left out by the
                // join.
                val database = o as SQLiteDatabase
                return EventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()), CursorReader(7))
            }
            12 -> {
                val cursor = o as Cursor
                // Only the first column of the next row is read as a long; an empty cursor yields
                // null.
                return if (!cursor.moveToNext()) null else cursor.getLong(0)
            }
            // Passes the value through unchanged.
            else -> return o
        }
    }

    override fun d(layout: g_2): b_2 {
        // With no current selection a new one is built; otherwise only the anchor on one side is
        // recomputed, the start when layout.a is true and the end when it is false.
        var selection = layout.d
        if (selection == null) {
            selection = d_2.a(layout, `c_2$a_2$b`.a)
        } else {
            val info = layout.e
            val isStartHandle = layout.a
            var previousAnchor = selection.a
            var endAnchor = selection.b
            val newAnchor: b_2.a_2
            val startAnchor: b_2.a_2
            if (isStartHandle) {
                newAnchor = d_2.b(layout, info, previousAnchor)
                startAnchor = newAnchor
            } else {
                newAnchor = d_2.b(layout, info, endAnchor)
                startAnchor = previousAnchor
                // previousAnchor is reassigned to the old end anchor so that the check below
                // always compares the new anchor with the one it replaces.
                previousAnchor = endAnchor
                endAnchor = newAnchor
            }
            // If the recomputed anchor equals the old one, the existing selection object is
            // returned unchanged.
            if (newAnchor != previousAnchor) {
                // && binds tighter than ||, so COLLAPSED counts as crossed only when the start's b
                // exceeds the end's b; for example, start 5 and end 3 gives true.
                val crossed = layout.b() == CrossStatus.CROSSED || layout.b() == CrossStatus.COLLAPSED && startAnchor.b > endAnchor.b
                selection = d_2.e(b_2(startAnchor, endAnchor, crossed), layout)
            }
        }
        return selection
    }

    override fun f(tab: TabLayout.g_2, position: Int) {
        // Tab labels are one-based: position 0 shows "1".
        tab.b((position + 1).toString())
    }

    override fun formatTime(time: StringBuilder) {
    }

    /**
     * When the package manager reports no installer, an empty string is returned instead.
     */
    override fun extract(context: Context): String {
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
    }

    override fun k(bundle: Bundle): com.google.android.exoplayer2.f_2 {
        when (variant) {
            13 -> {
                // A missing key reads as -1, so the argument check fails unless field 0 is present
                // and equals 0.
                Assertions.checkArgument(bundle.getInt(com.google.android.exoplayer2.o_2.a(0), -1) == 0)
                // The flag under field 1 picks the constructor that takes the flag from field 2;
                // otherwise the no-argument form is used.
                return if (bundle.getBoolean(com.google.android.exoplayer2.o_2.a(1), false))
                    com.google.android.exoplayer2.o_2(bundle.getBoolean(com.google.android.exoplayer2.o_2.a(2), false))
                else com.google.android.exoplayer2.o_2()
            }
            14 -> {
                // Keys are base-36 strings of field indices, so field 0 is "0", and its value must
                // be 1.
                Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 1)
                val rating = bundle.getFloat(Integer.toString(1, 36), -1.0f)
                // -1.0f marks a missing rating, because it is both the default for an absent key
                // and an explicitly stored -1.
                return if (rating == -1.0f) com.google.android.exoplayer2.u_2()
                else com.google.android.exoplayer2.u_2(rating)
            }
            else -> {
                // This branch handles every variant other than 13 and 14; an absent long reads as
                // 0 and an absent count as -1.
                val timeUs = bundle.getLong(com.google.android.exoplayer2.source.ads.a_2.a_3.b(0))
                val count = bundle.getInt(com.google.android.exoplayer2.source.ads.a_2.a_3.b(1), -1)
                val uris = bundle.getParcelableArrayList<Uri>(com.google.android.exoplayer2.source.ads.a_2.a_3.b(2))
                val states = bundle.getIntArray(com.google.android.exoplayer2.source.ads.a_2.a_3.b(3))
                val durationsUs = bundle.getLongArray(com.google.android.exoplayer2.source.ads.a_2.a_3.b(4))
                val resumeOffsetUs = bundle.getLong(com.google.android.exoplayer2.source.ads.a_2.a_3.b(5))
                val serverSideInserted = bundle.getBoolean(com.google.android.exoplayer2.source.ads.a_2.a_3.b(6))
                // Absent arrays are replaced with empty ones so the constructor never receives
                // null.
                return com.google.android.exoplayer2.source.ads.a_2.a_3(timeUs, count,
                    if (states == null) IntArray(0) else states,
                    if (uris == null) arrayOf<Uri>() else uris.toTypedArray(),
                    if (durationsUs == null) LongArray(0) else durationsUs, resumeOffsetUs, serverSideInserted)
            }
        }
    }

    fun test(item: Any): Boolean {
        return true
    }

    /**
     * Successful tasks pass their result through; failures always end in a thrown
     * FirebaseFirestoreException.
     */
    override fun then(task: Task<Void>): Void? {
        if (task.isSuccessful) {
            return task.result
        }
        var exception = task.exception
        // gRPC status exceptions, checked or runtime, are converted from their status field before
        // the type test below.
        if (exception is StatusException) {
            exception = StatusUtil.exceptionFromStatus(exception.a)
        } else if (exception is StatusRuntimeException) {
            exception = StatusUtil.exceptionFromStatus(exception.a)
        }
        if (exception is FirebaseFirestoreException) {
            throw exception
        }
        // Any other failure is wrapped with code UNKNOWN, keeping the original as the cause.
        throw FirebaseFirestoreException(exception!!.message, FirebaseFirestoreException.Code.UNKNOWN,
            exception)
    }

    /**
     * Any argument that is not this dispatcher type causes a ClassCastException.
     */
    override fun accept(dispatcher: Any?) {
        (dispatcher as com.google.android.exoplayer2.drm.b_2.a_2).a()
    }

    override fun b(info: androidx.camera.core.impl.h1_2.b_2): Boolean {
        return info.c
    }

    override fun check(result: TotalCaptureResult): Boolean {
        // The check is delegated with the flag set to true.
        return CapturePipeline.isConverged(result, true)
    }

    override fun e() {
    }

    override fun invoke(listener: Any?, flags: FlagSet) {
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? {
        return ReportJsonTransform.parseValue(reader)
    }

    /**
     * Values map to themselves, for example 2.5 stays 2.5.
     */
    override fun map(value: Double): Double {
        return value
    }
}

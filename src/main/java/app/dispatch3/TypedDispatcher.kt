/*
 * Like the other dispatchers, one class implements many callback interfaces, and `kind` selects
 * the branch in the shared `apply` and `fromBundle` methods. `apply` turns a database-open failure
 * into a synchronization error, filters campaign content by display type, or serializes a crash
 * report to bytes. `parse` builds a `BuildIdMapping` from a JSON object, and `fromBundle` restores
 * either a clipping configuration or a `SelectionOverride`. The remaining methods are short checks
 * or delegations; `kind` is the only state held.
 */
package app.dispatch3

import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.text.TextUtils
import android.util.JsonReader

import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.q_2
import com.google.firebase.inappmessaging.MessagesProto.Content.MessageDetailsCase.BANNER
import com.google.firebase.inappmessaging.MessagesProto.Content.MessageDetailsCase.CARD
import com.google.firebase.inappmessaging.MessagesProto.Content.MessageDetailsCase.IMAGE_ONLY
import com.google.firebase.inappmessaging.MessagesProto.Content.MessageDetailsCase.MODAL
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent

import app.listeners.MiscHelpers
import crashreport.ReportJsonTransform
import eventstore.SqliteEventStore
import formatting.TimeFormatter
import imaging.ImageLoader
import model.CampaignEntry
import reportdata.BuildIdMapping
import reportmodel.CrashReport
import reportserialization.ReportSerializer
import streamops.EmptyMaybe
import streams.Maybe
import trackselection.TrackSelector
import transport.Transformer
import utils.CompareUtils

import java.io.ByteArrayOutputStream
import java.io.IOException

import org.webrtc.EglThread

class TypedDispatcher(
    @JvmField val kind: Int,

    ) : CapturePipeline.ResultWaiter.Checker,
    androidx.camera.core.impl.h1_2.a_2,
    mediautil.Consumer,
    arch.Function,
    TimeFormatter,
    SqliteEventStore.Function,
    playerutil.ListenerSet.Event,
    Bundleable.Creator<Bundleable>,
    ReportJsonTransform.ObjectParser,
    reactive.Function,
    reactive.Predicate,
    Transformer,
    EglThread.ReleaseMonitor {
    override fun apply(input: Any?): Any? {
        return when (kind) {
            // Kind 5 never returns: it always throws, keeping the incoming throwable as the cause.
            5 -> {
                val input = input as Throwable
                val encoding = SqliteEventStore.ENCODING
                throw SynchronizationException(
                    "Timed out while trying to open db.", input
                )
            }

            12 -> {
                val input = input as ThickContent
                // Banner, image-only, modal and card content pass through as a one-item `Maybe`;
                // any other details case is logged and mapped to the empty `Maybe`, so it is
                // dropped downstream.
                when (input.G().K()) {
                    BANNER, IMAGE_ONLY, MODAL, CARD -> {
                        Maybe.just(input)
                    }

                    else -> {
                        CompareUtils.logd("Filtering non-displayable message")
                        EmptyMaybe.INSTANCE
                    }

                }
            }

            else -> {
                // Every kind other than 5 and 12 treats the input as a `CrashReport`.
                val report = input as CrashReport
                val encoder = ReportSerializer.ENCODER
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(report, stream)
                } catch (e: IOException) {
                    // encoding failures are ignored; whatever was written is returned
                }
                // Returns whatever bytes reached the stream, which is an empty array if encoding
                // failed before writing anything.
                stream.toByteArray()
            }
        }
    }

    override fun b(info: androidx.camera.core.impl.h1_2.b_2): Boolean {
        return info.d && info.c
    }

    override fun format(builder: StringBuilder) {
        val defaultIndex=ManualTestMaking.DEFAULT_INDEX
    }

    /**
     * Same pattern as the file-entry parser: unknown keys are skipped, a repeated key keeps its
     * last value, and all missing names are reported together.
     */
    override fun parse(reader: JsonReader): Any {
        val logger = ReportJsonTransform.ENCODER
        var arch: String? = null
        var libraryName: String? = null
        var buildId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "libraryName" -> {
                    libraryName = reader.nextString()
                    if (libraryName == null) {
                        throw NullPointerException("Null libraryName")
                    }
                }

                "arch" -> {
                    arch = reader.nextString()
                    if (arch == null) {
                        throw NullPointerException("Null arch")
                    }
                }

                "buildId" -> {
                    buildId = reader.nextString()
                    if (buildId == null) {
                        throw NullPointerException("Null buildId")
                    }
                }

                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Names are listed in the fixed order arch, libraryName, buildId; for example, input with
        // only `buildId` reports " arch libraryName".
        var missing = if ((arch == null)) " arch" else ""
        if ((libraryName == null)) {
            missing += " libraryName"
        }
        if ((buildId == null)) {
            missing = MiscHelpers.concat(missing, " buildId")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return BuildIdMapping(
            arch!!,
            libraryName!!,
            buildId!!
        )
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        // Kind 7 restores a clipping configuration from keys 0 to 4; every other kind restores a
        // `SelectionOverride`.
        when (kind) {

            7->{
                val builder = q_2.c_2.a_2()
                // An absent start defaults to 0, which passes the non-negative check.
                val startPositionUs: Long =
                    bundle.getLong(
                        q_2.c_2.a(0), 0
                    )
                ImageLoader.checkArgument(startPositionUs >= 0)
                builder.a = startPositionUs
                // An absent end defaults to `Long.MIN_VALUE`, which the check accepts explicitly.
                // Any other negative end, such as -5, does not satisfy the condition given to
                // `checkArgument`.
                val endPositionUs: Long =
                    bundle.getLong(
                        q_2.c_2.a(1), Long.MIN_VALUE
                    )
                ImageLoader.checkArgument(endPositionUs == Long.MIN_VALUE || endPositionUs >= 0)
                builder.b = endPositionUs
                // The three flags default to false when their keys are absent.
                builder.c = bundle.getBoolean(
                    q_2.c_2.a(2), false
                )
                builder.d = bundle.getBoolean(
                    q_2.c_2.a(3), false
                )
                builder.e = bundle.getBoolean(
                    q_2.c_2.a(4), false
                )
                return q_2.d_2(
                    builder
                )
            }

            else -> {
                // Fields 0 and 2 default to -1 when absent, so a bundle missing either one does
                // not satisfy the `checkArgument` condition.
                val minSubsamplingScale = bundle.getInt(
                    TrackSelector.SelectionOverride.keyForField(0), -1
                )
                val method = bundle.getIntArray(
                    TrackSelector.SelectionOverride.keyForField(1)
                )
                val floorScale = bundle.getInt(
                    TrackSelector.SelectionOverride.keyForField(2), -1
                )
                ImageLoader.checkArgument(minSubsamplingScale >= 0 && floorScale >= 0)
                // Arguments are passed in the order field 0, field 2, then the field-1 array. A
                // missing array makes the `!!` throw `NullPointerException`.
                return TrackSelector.SelectionOverride(
                    minSubsamplingScale,
                    floorScale,
                    method!!
                )
            }

        }

    }

    override fun test(param1: Any?): Boolean {
        val entry = param1 as CampaignEntry
        // `TextUtils.isEmpty` treats null as empty, so an entry needs a non-null, non-empty id and
        // text to pass.
        return !TextUtils.isEmpty(entry.id()) && !TextUtils.isEmpty(entry.details().text())
    }

    override fun accept(dispose: Any?) {
        (dispose as androidx.media3.exoplayer.drm.b_2.a_2).c()
    }

    override fun check(result: TotalCaptureResult): Boolean {
        // Delegates to `CapturePipeline.checkResult` with the flag fixed to false.
        return CapturePipeline.checkResult(result, false)
    }

    override fun invoke(it: Any?) {
        (it as com.google.android.exoplayer2.w_2.c_2).b0()
    }

    override fun onRelease(eglThread: EglThread?): Boolean {
        return EglThread.a(eglThread)
    }


}

/*
 * Bundles many single-method callback interfaces into one class, and the constructor's `kind`
 * value chooses the behaviour inside methods that several interfaces share (`accept`, `apply`,
 * `getConstructor`, `fromBundle`). Data comes in through one interface method and leaves as a
 * converted object. SQLite cursor rows become transport contexts, a JSON object becomes a
 * `FileEntry`, a `Bundle` becomes ad-playback or cue-group state, and a token task becomes a
 * token-result task. Other methods read device features or look up extractor constructors by
 * reflection. `kind` is the only state, so one instance can be reused for any number of calls.
 */
package app.dispatch3

import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader

import androidx.media3.common.ParserException
import androidx.media3.exoplayer.image.ImageDecoderException

import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.ads.a_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.ImmutableList
import com.google.firebase.FirebaseException

import bitmaps.BitmapUtil
import crashreport.ReportJsonTransform
import cues.Cue
import cues.CueGroup
import dialogs.DialogHelper
import eventstore.SqliteEventStore
import formatting.TimeFormatter
import imagedecoder.BitmapImageDecoder
import mediaanalytics.AnalyticsListener
import mediadecoding.DecoderEvaluation
import platforminfo.VersionExtractor
import playeranalytics.PlayerAnalyticsListener
import playerutil.BundleListUtil
import playerutil.FlagSet
import priority.PriorityMapping
import reportdata.FileEntry
import results.ResultHolder
import tokendata.Token
import tokenresults.TokenResult
import transportmodel.TransportContext
import transportmodel.TransportContextData
import utils.CompareUtils

import java.io.IOException
import java.lang.reflect.Constructor
import java.util.ArrayList

class ActionDispatcher(@JvmField val kind:Int) : arch.Function,
    androidx.compose.foundation.text.selection.c_2,
    BitmapImageDecoder.BitmapDecoder,
    mediautil.Consumer,
    extractors.ExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    TimeFormatter,
    VersionExtractor,
    SqliteEventStore.Function,
    playerutil.ListenerSet.IterationFinishedEvent,
    playerutil.Consumer,
    legacyextractors.ExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    Bundleable.Creator<Bundleable>,
    DialogHelper.DismissListener,
    Continuation<Token, Task<TokenResult>>,
    ReportJsonTransform.ObjectParser,
    reactive.Function,
    reactive.Action,
    mediautil.ListenerSet.Event {

    /**
     * Only `kind` is kept; the event time, format and evaluation arguments are not stored, so this
     * builds the same dispatcher as the one-argument constructor.
     */
    constructor(
        eventTime: AnalyticsListener.EventTime?,
        format: androidx.media3.common.a_2?,
        evaluation: DecoderEvaluation?,
        kind: Int,
    ) : this(kind)


    override fun accept(dispose: Any?) {
        // Kind 3 casts the argument to one type and calls `release()` on its `b` field; every
        // other kind casts it to a different type and calls its `b()` method. A mismatched
        // argument throws `ClassCastException`.
        when(kind)
        {

            3->{
                (dispose as androidx.media3.exoplayer.source.p_2.b_2).b.release()
            }
            else->{
                (dispose as com.google.android.exoplayer2.drm.b_2.a_2).b()
            }
        }
    }

    override fun apply(input: Any?): Any? {
        // Kind 0 ignores the input and always returns false, kind 7 reads a cursor, and all other
        // kinds unwrap a `ResultHolder`.
        when(kind){
            0->{
             return false
            }
            7->{
                // Column 1 is expected to hold the backend name, column 2 the integer priority and
                // column 3 Base64 extras or null. Iteration uses `moveToNext` from the cursor's
                // current position, so rows already passed are not revisited. The cursor is not
                // closed here.
                val cursor=input as Cursor
                val encoding= SqliteEventStore.ENCODING
                val da = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    val builder: TransportContextData.Builder = TransportContext.builder()
                    builder.setBackendName(cursor.getString(1))
                    // The stored integer is turned back into a priority through
                    // `PriorityMapping.fromValue`.
                    builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)))
                    val string: String? = cursor.getString(3)
                    val bArr: ByteArray?
                    if (string == null) {
                        // A null column leaves the extras null rather than setting an empty array.
                        bArr = null
                    } else {
                        // Flag 0 is `Base64.DEFAULT`.
                        bArr = Base64.decode(string, 0)
                    }
                    builder.extras=bArr
                    da.add((builder.build()))
                }
                // Rows keep cursor order; a cursor with no remaining rows yields an empty list.
                return da

            }
            else->{
                return (input as ResultHolder).getValue()

            }

        }

    }

    override fun decodeImage(data: ByteArray, inputLength: Int): Bitmap {
        // A `ParserException` is rethrown with both sizes in the message, for example "data.length
        // = 1024, input length = 512". An `IOException` is wrapped with no extra message.
        try {
            return BitmapUtil.decode(data, inputLength)
        } catch (e: ParserException) {
            throw ImageDecoderException(
                "Could not decode image data with BitmapFactory. (data.length = "
                        + data.size
                        + ", input length = "
                        + inputLength
                        + ")",
                e
            )
        } catch (e: IOException) {
            throw ImageDecoderException(e)
        }
    }

    override fun format(builder: StringBuilder) {
        val hbraked=LockScreenActivity.isShowing
    }

    /**
     * Reads exactly one JSON object. Unknown keys are skipped, and if a key repeats, its last
     * value wins.
     */
    override fun parse(reader: JsonReader): Any {
        val logger = ReportJsonTransform.ENCODER
        var filename: String? = null
        var contents: ByteArray? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "filename" -> filename = reader.nextString()
                    .also { if (it == null) throw NullPointerException("Null filename") }

                "contents" -> contents = Base64.decode(reader.nextString(), 2)
                    .also { if (it == null) throw NullPointerException("Null contents") }

                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Missing names are collected before failing, so with both absent the message is "Missing
        // required properties: filename contents".
        var missing = if (filename == null) " filename" else ""
        if (contents == null) {
            missing += " contents"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        // Both values are non-null here because any missing field has already thrown.
        val entry: FileEntry = FileEntry(
            filename!!,
            contents!!
        )
        return entry
    }

    override fun run() {
      // Only logs a fixed message; nothing is written by this method.
      CompareUtils.logd("Wrote to cache")
    }

    override fun invoke(it: Any?) {
        when(kind)
        {
            0->{
                it as AnalyticsListener
            }
            else->{
                it as AnalyticsListener
            }
        }

    }

    /**
     * Checks features in a fixed order and the first match wins, so a device reporting both
     * television and watch features returns "tv". The embedded check runs only on API 26 and
     * above, and the method returns an empty string when nothing matches.
     */
    override fun extract(context: Context): String {
        val api=Build.VERSION.SDK_INT
        return if (context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TELEVISION)
        ) {
            "tv"
        } else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            "watch"
        } else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
            "auto"
        } else if (api >= 26 && context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_EMBEDDED)
        ) {
            "embedded"
        } else {
            ""
        }

    }

    override fun getConstructor(): Constructor<*>? {
        // Kind 4 returns a FLAC extractor constructor taking an `int`, or null; every other kind
        // returns a no-argument MIDI extractor constructor. Reflection failures such as a missing
        // class propagate to the caller.
        when(kind)
        {
            4->{
                val order = extractors.ExtractorsFactory.FILE_TYPE_ORDER
                // Comparing against `Boolean.TRUE` makes a null or non-Boolean result of
                // `isAvailable` count as unavailable.
                return if (java.lang.Boolean.TRUE.equals(
                        Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                            .getMethod("isAvailable")
                            .invoke(null)
                    )
                ) {
                    // `asSubclass` throws `ClassCastException` if the loaded class is not an
                    // `Extractor` subtype.
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                        .asSubclass(extractors.Extractor::class.java)
                        .getConstructor(Int::class.javaPrimitiveType)
                } else {
                    null
                }
            }
            else->{
                val order = legacyextractors.ExtractorsFactory.FILE_TYPE_ORDER
                // No availability check here, so an absent class throws instead of returning null.
                return Class.forName(
                    "com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                    .asSubclass(legacyextractors.Extractor::class.java)
                    .getConstructor()
            }
        }
    }

    override fun onIterationFinished(param1: Any?, callback: FlagSet) {
        val result = param1 as PlayerAnalyticsListener?

    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        // Kind 11 rebuilds the ad-playback state; every other kind rebuilds a `CueGroup`.
        when(kind)
        {
            11->{
                var adGroups: Array<a_2.a_3?>
                val adGroupBundles =
                    bundle.getParcelableArrayList<Bundle>(
                        a_2.b(1)
                    )
                // A missing group list yields zero ad groups rather than failing.
                if (adGroupBundles == null) {
                    adGroups = arrayOfNulls<a_2.a_3>(0)
                } else {
                    adGroups = arrayOfNulls<a_2.a_3>(adGroupBundles.size)
                    // Groups are decoded one by one in list order, so index i of the array matches
                    // bundle i.
                    for ( i in adGroups.indices) {
                        adGroups[i] =
                            a_2.a_3.h.fromBundle(
                                adGroupBundles.get(i)
                            ) as a_2.a_3
                    }
                }
                // Missing values fall back to a start of 0, a content duration of `C.TIME_UNSET`
                // and a resume position of 0 from `getInt`.
                val adPlaybackStartTimeUs: Long =
                    bundle.getLong(
                        a_2.b(2),
                        0
                    )
                val contentDurationUs: Long =
                    bundle.getLong(
                        a_2.b(3),
                        C.TIME_UNSET
                    )
                val adResumePositionUs: Int =
                    bundle.getInt(
                        a_2.b(4)
                    )
                return a_2(
                    null,
                    adGroups,
                    adPlaybackStartTimeUs,
                    contentDurationUs,
                    adResumePositionUs
                ) as Bundleable
            }
            else->{
                val value = CueGroup.FIELD_INDEX
                val bundles =
                    bundle.getParcelableArrayList<Bundle>(Integer.toString(0, Character.MAX_RADIX))
                // An absent list gives an empty `ImmutableList` rather than null.
                val cues: ImmutableList<Cue> =
                    if (bundles == null) ImmutableList.of() else BundleListUtil.fromBundleList(
                        Cue.CREATOR, bundles
                    )
                return CueGroup(cues) as Bundleable
            }

        }

    }

    override fun then(task: Task<Token>): Task<TokenResult> {
        val fdResult: Task<TokenResult>
        // Either branch returns an already completed, successful task, so a failed token still
        // reaches later continuations as a result, not as a failure.
        if (task.isSuccessful) {
            fdResult = Tasks.forResult(TokenResult.fromToken(task.getResult()))
        } else {
            // The original exception's message and cause are carried into a `FirebaseException`.
            val ex = FirebaseException(task.exception!!.message, task.exception)
            // On failure the result carries a fixed string together with the wrapped exception.
            fdResult = Tasks.forResult(TokenResult("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==",ex))
        }
        return fdResult
    }

    override fun d(selection: androidx.compose.foundation.text.selection.g_2): androidx.compose.foundation.text.selection.b_2 {
        return androidx.compose.foundation.text.selection.d_2.a(
            selection,
            androidx.compose.foundation.text.selection.c_2.a_2.a.a
        )

    }

    override fun onDismiss() {
        val fhf=BaseHomeFragment.defaultValue
    }


}

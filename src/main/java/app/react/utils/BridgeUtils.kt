/*
 * Collects helpers for a React Native Android app: finding the UIManager, EventDispatcher and
 * surface id for a view, context or react tag, naming new image files, encoding several
 * private-key types as PrivateKeyInfo, and resuming coroutine continuations. The event-dispatcher
 * lookup runs in a fixed order: getEventDispatcherForTag turns the tag into a UIManager type,
 * getEventDispatcherForType takes that type, and outside bridgeless mode it calls getUIManager.
 * Most lookup failures are logged through ReactSoftExceptionLogger and reported to the caller as
 * null or -1 instead of being thrown. The instance methods let one object act as a lifecycle
 * observer, a default-value provider, a Play Services task continuation and a factory that builds
 * a FrameworkSQLiteOpenHelper.
 */
package app.react.utils

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.support.v4.media.session.a_2
import android.view.View
import androidx.camera.core.impl.w0_2
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import app.dispatch.DispatchedContinuation
import app.dispatch3.OptionsAdapter
import app.dispatch3.ResultListener
import app.dispatch3.ThreadLocalEventLoop
import app.lifecycle.LifecycleObserver
import app.lifecycle.LifecycleOwner
import asn1.WrappedBytes
import com.midavel.learningapp.R as AppR
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactNoCrashSoftException
import com.facebook.react.bridge.ReactSoftExceptionLogger
import com.facebook.react.bridge.UIManager
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.a0_2
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.events.h
import com.facebook.react.uimanager.k0_2
import com.google.android.gms.internal.measurement.zzoj
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.horcrux.svg.R
import composed.ComposedKey
import crypto.AbstractComposedPrivateKey
import drawing.Picture
import encoded.EncodedKey
import encoded.SignedKey
import encoding.EncodedAlgorithms
import fullkey.FullKeyAlgorithms
import graphics.CoordinatePair
import hashed.DualKey
import hashed.HashedKey
import hashed.KeyUtils
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import keyfactory.KeyCaptureFactory
import keyparams.HashBody
import keyparams.KeyAlgorithms
import keyparams.KeylessAlgorithm
import keyparams.MultiHashBody
import keyparams.MultiSequenceParams
import keyparams.RawBody
import keyparams.SequenceParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import navigation.QuestionNavigator
import pkcs.AlgorithmIdentifier
import pkcs.PrivateKeyInfo
import providers.OutputProvider
import providers.ProviderDefaults
import raw.RawKey
import results.ResultHolder
import secret.SecretEntry
import stream.BinaryStream
import app.dispatch.ListHashHelper
import tagged.TaggedKey
import util.ArrayUtils

class BridgeUtils() : LifecycleObserver, OutputProvider, Continuation<Any?, Any?>, QuestionNavigator.Factory {

    /**
     * The variant argument is not stored, so an instance built here behaves the same as one from
     * the no-argument constructor.
     */
    constructor(variant: Int) : this()

    companion object {
        @JvmField
        val EMPTY: BridgeUtils = BridgeUtils()
        @JvmField
        val INSTANCE_ONE: BridgeUtils = BridgeUtils()
        @JvmField
        val INSTANCE_TWO: BridgeUtils = BridgeUtils()
// When this array is passed to obtainStyledAttributes, each attribute's value is read at the same
// index it has here, so reordering entries changes which value each index returns.
@JvmField
    val RATING_BAR_ATTRS : IntArray = intArrayOf(
        AppR.attr.srb_clearRatingEnabled,
        AppR.attr.srb_clickable,
        AppR.attr.srb_drawableEmpty,
        AppR.attr.srb_drawableFilled,
        AppR.attr.srb_isIndicator,
        AppR.attr.srb_minimumStars,
        AppR.attr.srb_numStars,
        AppR.attr.srb_rating,
        AppR.attr.srb_scrollable,
        AppR.attr.srb_starHeight,
        AppR.attr.srb_starPadding,
        AppR.attr.srb_starWidth,
        AppR.attr.srb_stepSize
    )
@JvmField
val UNDEFINED_STATE : w0_2 = w0_2("UNDEFINED", 6)
@JvmField
val REUSABLE_CLAIMED_STATE : w0_2 = w0_2("REUSABLE_CLAIMED", 6)
// The middle component is exactly 1.0, so the other two are scaled relative to it.
@JvmField
val D50_WHITE_POINT : FloatArray = floatArrayOf(0.964212f, 1.0f, 0.825188f)
@JvmField
val ILLUMINANT_C : CoordinatePair = CoordinatePair(0.31006f, 0.31616f)
@JvmField
val ILLUMINANT_D50 : CoordinatePair = CoordinatePair(0.34567f, 0.35850f)
@JvmField
val ILLUMINANT_D60 : CoordinatePair = CoordinatePair(0.32168f, 0.33767f)
@JvmField
val ILLUMINANT_D65 : CoordinatePair = CoordinatePair(0.31271f, 0.32902f)
// Entries are in alphabetical order. IMAGE_VIEW_ATTRS below differs in two ways: it adds
// actualImageResource and actualImageUri, and it lacks actualImageScaleType. Index-based reads
// must use the array that was passed in.
@JvmField
    val GENERIC_HIERARCHY_ATTRS : IntArray = intArrayOf(
        R.attr.actualImageScaleType,
        R.attr.backgroundImage,
        R.attr.fadeDuration,
        R.attr.failureImage,
        R.attr.failureImageScaleType,
        R.attr.overlayImage,
        R.attr.placeholderImage,
        R.attr.placeholderImageScaleType,
        R.attr.pressedStateOverlayImage,
        R.attr.progressBarAutoRotateInterval,
        R.attr.progressBarImage,
        R.attr.progressBarImageScaleType,
        R.attr.retryImage,
        R.attr.retryImageScaleType,
        R.attr.roundAsCircle,
        R.attr.roundBottomEnd,
        R.attr.roundBottomLeft,
        R.attr.roundBottomRight,
        R.attr.roundBottomStart,
        R.attr.roundTopEnd,
        R.attr.roundTopLeft,
        R.attr.roundTopRight,
        R.attr.roundTopStart,
        R.attr.roundWithOverlayColor,
        R.attr.roundedCornerRadius,
        R.attr.roundingBorderColor,
        R.attr.roundingBorderPadding,
        R.attr.roundingBorderWidth,
        R.attr.viewAspectRatio
    )
@JvmField
    val IMAGE_VIEW_ATTRS : IntArray = intArrayOf(
        R.attr.actualImageResource,
        R.attr.actualImageUri,
        R.attr.backgroundImage,
        R.attr.fadeDuration,
        R.attr.failureImage,
        R.attr.failureImageScaleType,
        R.attr.overlayImage,
        R.attr.placeholderImage,
        R.attr.placeholderImageScaleType,
        R.attr.pressedStateOverlayImage,
        R.attr.progressBarAutoRotateInterval,
        R.attr.progressBarImage,
        R.attr.progressBarImageScaleType,
        R.attr.retryImage,
        R.attr.retryImageScaleType,
        R.attr.roundAsCircle,
        R.attr.roundBottomEnd,
        R.attr.roundBottomLeft,
        R.attr.roundBottomRight,
        R.attr.roundBottomStart,
        R.attr.roundTopEnd,
        R.attr.roundTopLeft,
        R.attr.roundTopRight,
        R.attr.roundTopStart,
        R.attr.roundWithOverlayColor,
        R.attr.roundedCornerRadius,
        R.attr.roundingBorderColor,
        R.attr.roundingBorderPadding,
        R.attr.roundingBorderWidth,
        R.attr.viewAspectRatio
    )

// Starts as null and is shared by all callers, so each read needs a null check.
@JvmField
var instance : BridgeUtils? = null
// The UIManager type comes from AbstractComposedPrivateKey.getUIManagerType(reactTag), and the
// lookup is passed on to getEventDispatcherForType. A null result is logged as an
// IllegalStateException soft exception and then returned, so callers must still handle null.
@JvmStatic
fun getEventDispatcherForTag(context : ReactContext, reactTag : Int) : EventDispatcher? {
        val uiManagerType = AbstractComposedPrivateKey.getUIManagerType(reactTag)
        val eventDispatcher = getEventDispatcherForType(context, uiManagerType)
        if (eventDispatcher == null) {
            ReactSoftExceptionLogger.logSoftException(
                "jo.b",
                IllegalStateException(
                    ListHashHelper.join(
                        "Cannot get EventDispatcher for reactTag ",
                        reactTag
                    )
                )
            )
        }
        return eventDispatcher
    }
// Precondition for bridgeless mode: the context, or the object stored in k0_2's a, must be an h.
// The cast is unchecked, so any other type throws ClassCastException. getUIManager and its logging
// are not used on this path.
@JvmStatic
fun getEventDispatcherForType(context : ReactContext, uiManagerType : Int) : EventDispatcher? {
        if (context.isBridgeless) {
            var host = context
            if (host is k0_2) {
                host = host.a
            }
            return (host as h).eventDispatcher
        }

        var eventDispatcher: EventDispatcher? = null

        // Passing false means an instance that exists but is not active still yields a UIManager,
        // and only the softer logging happens.
        val uiManager = getUIManager(context, uiManagerType, false)
        if (uiManager == null) {
            ReactSoftExceptionLogger.logSoftException(
                "jo.b",
                ReactNoCrashSoftException(
                    ListHashHelper.join("Unable to find UIManager for UIManagerType ", uiManagerType)
                )
            )
        } else {
            eventDispatcher = uiManager.getEventDispatcher() as EventDispatcher?
            if (eventDispatcher == null) {
                ReactSoftExceptionLogger.logSoftException(
                    "jo.b",
                    IllegalStateException(
                        ListHashHelper.join(
                            "Cannot get EventDispatcher for UIManagerType ",
                            uiManagerType
                        )
                    )
                )
            }
        }
        return eventDispatcher
    }

    // The text after the last dot in the URI path becomes the extension, with its case kept. For
    // example, "/pics/cat.PNG" gives ".PNG". A path with no dot, a path ending in a dot, a null
    // path or any exception gives ".jpg".
    @JvmStatic
    fun getFileExtension(uri: Uri): String {
        val fullPath =
            try {
                val raw = uri.path.orEmpty()
                val dot = raw.lastIndexOf(".")
                if (dot != -1) raw.substring(dot + 1) else null
            } catch (e: Exception) {
                null
            }

        val ext = fullPath.orEmpty().ifEmpty { "jpg" }
        return ".$ext"
    }

    // Expects the extension to include its leading dot, as getFileExtension returns it, and uses
    // ".jpg" when it is null. The name is "IMG_", then the local time down to milliseconds, then
    // the extension. A directory that mkdirs fails to create shows up later as an IOException from
    // createNewFile, which returns null. If the file already exists, createNewFile returns false
    // and the existing file is returned.
    @JvmStatic
    fun createImageFile(fileDir: File, fileExtension: String?): File? {
        val _fileExtension = fileExtension ?: ".jpg"
        try {
            val timeStamp =
                SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date())
            val imageFileName = "IMG_$timeStamp$_fileExtension"
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            val file = File(fileDir, imageFileName)
            file.createNewFile()
            return file
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    // Joins tokens with '+', never adding a leading separator. Starting empty, appending "a" and
    // then "b" leaves "a+b". An empty token still adds a separator when the builder is non-empty.
    @JvmStatic
fun appendSeparated(
    sb: StringBuilder,
    token: String
) {
    if (sb.isNotEmpty()) {
        sb.append('+')
    }
    sb.append(token)
}

    // Encodes the given private key parameters as a PrivateKeyInfo, choosing the algorithm by key type.
    @JvmStatic
    @Throws(IOException::class)
fun createPrivateKeyInfo(param: AbstractComposedPrivateKey): PrivateKeyInfo {
        // Type checks run in order and the first match returns. A key object that is an instance
        // of several of these types is encoded by the earliest matching branch.
        if (param is ComposedKey) {
            val kParam: ComposedKey = param
            return PrivateKeyInfo(
                KeyCaptureFactory.getAlgId(kParam.publicData),
                ArrayUtils.toBytes(kParam.privateData)
            )
        }

        if (param is SecretEntry) {
            val kParam: SecretEntry = param
            return PrivateKeyInfo(
                AlgorithmIdentifier(
                    KeyAlgorithms.SECRET_ENTRY,
                    KeylessAlgorithm(
                        KeyCaptureFactory.getParamsAlgId(kParam.publicData)
                    )
                ),
                ArrayUtils.toBytes(kParam.privateData)
            )
        }

        if (param is TaggedKey) {
            val kParam: TaggedKey = param
            return PrivateKeyInfo(
                AlgorithmIdentifier(KeyAlgorithms.TAGGED_KEY),
                ArrayUtils.toBytes(kParam.privateData)
            )
        }

        // This branch and the SignedKey branch both label their output
        // EncodedAlgorithms.ENCODED_KEY. What differs is the leading int written to the stream
        // (the constant 1 here, publicId there) and the object written after it.
        if (param is EncodedKey) {
            val kParam: EncodedKey = param
            val stream: BinaryStream = BinaryStream.create()
            stream.writeInt(1)
            stream.writeObject(kParam)
            val data: ByteArray = stream.toByteArray()

            return PrivateKeyInfo(
                AlgorithmIdentifier(EncodedAlgorithms.ENCODED_KEY),
                WrappedBytes(data))
        }

        if (param is SignedKey) {
            val kParam: SignedKey = param
            val stream: BinaryStream = BinaryStream.create()
            stream.writeInt(kParam.publicId)
            stream.writeObject(kParam.privateId)
            val data: ByteArray = stream.toByteArray()

            return PrivateKeyInfo(
                AlgorithmIdentifier(EncodedAlgorithms.ENCODED_KEY),
                WrappedBytes(data)
            )
        }

        if (param is HashedKey) {
            val kParam: HashedKey = param
            val keyHash = KeyUtils.copy(kParam.keyHash)
            val otherHash = KeyUtils.copy(kParam.otherHash)
            val encoded = kParam.getEncoded()

            // If the full encoding is longer than the two hashes together, the whole encoding is
            // wrapped under FullKeyAlgorithms.HASHED_KEY. Otherwise only the hash copies go into a
            // HashBody, with the tree height and digest id in the parameters. For example, with
            // 32-byte hashes an encoding of 96 bytes takes the first form and one of 64 bytes
            // takes the second.
            if (encoded.size > keyHash.size + otherHash.size) {
                return PrivateKeyInfo(
                    AlgorithmIdentifier(FullKeyAlgorithms.HASHED_KEY),
                    WrappedBytes(encoded)
                )
            }

            return PrivateKeyInfo(
                AlgorithmIdentifier(
                    KeyAlgorithms.HASHED_KEY,
                    SequenceParams(kParam.params.height, KeyCaptureFactory.getDigestAlgId(kParam.publicData))
                ),
                HashBody(keyHash, otherHash)
            )
        }

        if (param is DualKey) {
            val kParam: DualKey = param
            val keyHash = KeyUtils.copy(kParam.keyHash)
            val otherHash = KeyUtils.copy(kParam.otherHash)
            val encoded = kParam.toBytes()

            // Uses the same length test as the HashedKey branch. The compact form also records
            // params.layers, through MultiSequenceParams.
            if (encoded.size > keyHash.size + otherHash.size) {
                return PrivateKeyInfo(
                    AlgorithmIdentifier(FullKeyAlgorithms.DUAL_KEY),
                    WrappedBytes(encoded)
                )
            }

            return PrivateKeyInfo(
                AlgorithmIdentifier(
                    KeyAlgorithms.DUAL_KEY,
                    MultiSequenceParams(
                        kParam.params.height,
                        kParam.params.layers,
                        KeyCaptureFactory.getDigestAlgId(kParam.publicData)
                    )
                ),
                MultiHashBody(
                    KeyUtils.copy(kParam.keyHash),
                    KeyUtils.copy(kParam.otherHash)
                )
            )
        }

        // RawKey is the last type accepted. Any other AbstractComposedPrivateKey subtype ends in
        // an IOException, not a default encoding.
        if (param !is RawKey) {
            throw IOException("key parameters not recognized")
        }
        val enc: RawKey = param

        return PrivateKeyInfo(
            AlgorithmIdentifier(KeyAlgorithms.RAW_KEY),
            RawBody(
                enc.codeLength,
                enc.errorCount,
                enc.matrix,
                KeyCaptureFactory.getHashAlgId(enc.publicData)
            )
        )
    }

// Returns -1 when the context is not a k0_2, and that includes null, because a null check with is
// fails. Callers treat -1 as "no surface".
@JvmStatic
fun getSurfaceId(context : Context?) : Int {
        if (context is k0_2) {
            return context.b
        }
        return -1
    }

    // Unwraps at most one ContextWrapper layer. If the context still is not a ReactContext, the
    // cast throws ClassCastException instead of returning null.
    @JvmStatic
    fun getReactContext(view: View): ReactContext {
        var context = view.context
        if (context !is ReactContext && context is ContextWrapper) {
            context = context.baseContext
        }
        return context as ReactContext
    }

    // Views of type a0_2 answer directly: they give rootViewTag when their uiManagerType is 2, and
    // -1 otherwise, with nothing logged. For other views, an id that maps to UIManager type 1 also
    // returns -1 silently. Only after both of those checks does a missing surface id get logged.
    @JvmStatic
fun getSurfaceIdForView(view : View) : Int {
        if (view is a0_2) {
            val fabricView = view
            if (fabricView.uiManagerType == 2) {
                return fabricView.rootViewTag
            }
            return -1
        }

        val id = view.id
        if (AbstractComposedPrivateKey.getUIManagerType(id) == 1) {
            return -1
        }
        var context = view.context
        // As in getReactContext, only one wrapper layer is removed before looking for a k0_2.
        if (context !is k0_2 && context is ContextWrapper) {
            context = context.baseContext
        }

        val surfaceId = getSurfaceId(context)
        if (surfaceId == -1) {
            ReactSoftExceptionLogger.logSoftException(
                "jo.b",
                IllegalStateException(
                    a_2.j(
                        "Fabric View [",
                        id,
                        "] does not have SurfaceId associated with it"
                    )
                )
            )
        }
        return surfaceId
    }
// In bridgeless mode only the Fabric manager is considered. Otherwise a CatalystInstance must
// exist. An inactive instance is logged, and the method returns null only when
// returnNullIfCatalystIsInactive is true; with false it carries on and still tries to fetch a
// manager.
@JvmStatic
fun getUIManager(context : ReactContext, uIManagerType : Int, returnNullIfCatalystIsInactive : Boolean) : UIManager? {
        if (context.isBridgeless) {
            val fabricUIManager = context.fabricUIManager
            if (fabricUIManager == null) {
                ReactSoftExceptionLogger.logSoftException(
                    "jo.b",
                    ReactNoCrashSoftException(
                        "Cannot get UIManager because the instance hasn't been initialized yet."
                    )
                )
                return null
            }

            return fabricUIManager
        }

        if (!context.hasCatalystInstance()) {
            ReactSoftExceptionLogger.logSoftException(
                "jo.b",
                ReactNoCrashSoftException(
                    "Cannot get UIManager because the context doesn't contain a CatalystInstance."
                )
            )
            return null
        }

        if (!context.hasActiveReactInstance()) {
            ReactSoftExceptionLogger.logSoftException(
                "jo.b",
                ReactNoCrashSoftException(
                    "Cannot get UIManager because the context doesn't contain an active CatalystInstance."
                )
            )
            if (returnNullIfCatalystIsInactive) {
                return null
            }
        }

        val catalystInstance = context.catalystInstance
        return try {
            // Type 2 selects the Fabric manager and any other value selects the UIManagerModule
            // native module. If getting the manager throws IllegalArgumentException, the failure
            // is logged and the UIManagerModule is fetched instead.
            if (uIManagerType == 2) {
                context.fabricUIManager
            } else {
                catalystInstance.getNativeModule(UIManagerModule::class.java)
            }
        } catch (e: IllegalArgumentException) {
            ReactSoftExceptionLogger.logSoftException(
                "jo.b",
                ReactNoCrashSoftException(
                    ListHashHelper.join("Cannot get UIManager for UIManagerType: ", uIManagerType)
                )
            )
            catalystInstance.getNativeModule(UIManagerModule::class.java)
        }
    }

    // Resumes the continuation, running it directly on the unconfined event loop when no dispatch is needed.
    @JvmStatic
fun resumeCancellableWith(
    cont: kotlin.coroutines.Continuation<Any?>,
    result: Result<Any?>,
    onCancellation: ((Throwable) -> Unit)?
) {
    if (cont is DispatchedContinuation<*>) {
        val dispatched = cont as DispatchedContinuation<Any?>
        val exception = result.exceptionOrNull()
        // The stored state takes one of three forms. A success with an onCancellation handler is
        // wrapped in ResultListener, so the value and the handler travel together. A plain success
        // is stored as the bare value. A failure becomes OptionsAdapter(exception, false).
        val state: Any? =
            if (exception == null) {
                if (onCancellation != null) ResultListener(
                    result.getOrNull(),
                    onCancellation
                ) else result.getOrNull()
            } else {
                OptionsAdapter(exception, false)
            }
        val delegate = dispatched.continuation
        val context = dispatched.context
        val dispatcher = dispatched.dispatcher
        // The state and resumeMode 1 are written before dispatch because the dispatched task reads
        // them from this object when it runs later.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatched._state = state
            dispatched.resumeMode = 1
            dispatcher.dispatch(dispatched.context, dispatched)
        } else {
            val eventLoop = ThreadLocalEventLoop.getEventLoop()
            // When an unconfined loop is already running on this thread, the continuation is
            // queued on that loop instead of being resumed deeper in the current call stack.
            if (eventLoop.isUnconfinedLoopActive()) {
                dispatched._state = state
                dispatched.resumeMode = 1
                eventLoop.dispatchUnconfined(dispatched)
            } else {
                // Raising the use count marks the loop as active. Any resume nested inside
                // delegate.resumeWith then takes the queued branch above.
                eventLoop.incrementUseCount(true)
                try {
                    val job = dispatched.context.get(Job.Key)
                    // When the job is already cancelled, the continuation is resumed with the
                    // cancellation exception and the successful result is discarded. The stored
                    // state goes to cancelCompletedResult together with the cause.
                    if (job != null && !job.isActive) {
                        val cause = job.getCancellationException()
                        dispatched.cancelCompletedResult(state, cause)
                        dispatched.resumeWith(Result.failure(cause))
                    } else {
                        val countOrElement = dispatched.countOrElement
                        val context2 = delegate.context
                        // The continuation's thread-context elements are installed around the
                        // resume and restored in finally, even when the resume throws. Restoring
                        // is skipped only when the undispatched completion reports that the
                        // context must not be cleared yet.
                        val oldValue = updateThreadContext(context2, countOrElement)
                        val ucc = if (oldValue !== NO_THREAD_ELEMENTS) {
                            updateUndispatchedCompletion(
                                delegate,
                                context2,
                                oldValue
                            )
                        } else {
                            null
                        }
                        try {
                            delegate.resumeWith(result)
                        } finally {
                            if (ucc == null || ucc.clearThreadContext()) {
                                restoreThreadContext(context2, oldValue)
                            }
                        }
                    }
                    // Drains everything that nested resumes queued during this call before giving
                    // up the loop.
                    while (eventLoop.processUnconfinedEvent()) {
                    }
                } catch (e: Throwable) {
                    try {
                        dispatched.handleFatalException(e, null)
                    } catch (th: Throwable) {
                        eventLoop.decrementUseCount(true)
                        throw th
                    }
                }
                eventLoop.decrementUseCount(true)
            }
        }
    } else {
        // Continuations that are not DispatchedContinuation have no dispatcher to consult, so they
        // are resumed on the current thread.
        cont.resumeWith(result)
    }
}

const val ZERO : Int = 0
const val SIX : Int = 6
const val NINE : Int = 9
const val FIVE : Int = 5
const val FORTY_EIGHT : Int = 48
const val TEN : Int = 10

}

/**
 * Closing is delegated to the owner. Opening needs no work, so onOpen is empty.
 */
override fun onClose(owner: LifecycleOwner) {
    owner.close()
}
override fun onOpen(owner: LifecycleOwner) {
}
/**
 * Each configuration field is passed to the helper constructor unchanged and in the same order, so
 * the name, callback and no-backup and data-loss flags all come straight from the caller.
 */
override fun create(configuration: QuestionNavigator.Configuration): QuestionNavigator {
        return FrameworkSQLiteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackup,
            configuration.allowDataLossOnRecovery
        )
    }
override fun provideDefault(): Any {
        val defaults: List<*> = ProviderDefaults.items
        return zzoj.zzo()
    }
fun setXY(x : Float, y : Float, picture : Picture?) {
        throw NullPointerException()
    }
/**
 * Reading task.result on a failed task throws, so the failure reaches the caller instead of a
 * value. A result that is not a ResultHolder throws ClassCastException. Otherwise the continuation
 * yields whatever the holder's get returns.
 */
override fun then(task : Task<Any?>) : Any? {
        return (task.result as ResultHolder).get()
    }
}

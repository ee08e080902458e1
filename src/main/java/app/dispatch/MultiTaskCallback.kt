/*
 * Implements ten callback interfaces in one class; only apply and invoke branch on the kind code,
 * and every method casts the two untyped slots to the types it needs. For kind 10, apply decodes
 * in-app campaign content into a validated message and returns either an empty result or a
 * TriggeredMessage; for other kinds it composes a rate-limit counter pipeline. The get method
 * applies a written mutation batch's results to cached documents and then recomputes the documents
 * whose mutations had transform results. The then method turns an aggregate response into a map
 * keyed by alias, and invalidates tokens when the failure is UNAUTHENTICATED.
 */
package app.dispatch

import android.animation.Animator
import android.text.TextUtils
import android.util.Log

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.inappmessaging.model.MessageType
import com.google.firestore.v1.Value
import com.google.internal.firebase.inappmessaging.v1.`CampaignProto$ThickContent`

import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable

import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicReference

import aggregation.AggregateResponse
import analytics.AnalyticsCallback
import analytics.BoundCallback
import app.dispatch3.CallbackDispatcher
import assertions.Asserts
import campaign.CampaignMetadata
import cancel.CancelSignal
import checks.Checks
import decoder.DecoderStats
import document.DocumentKey
import document.SnapshotVersion
import fallback.EmptyMaybe
import group.TrackSet
import guard.SyncGuard
import inapp.Counter
import inapp.ExperimentHelper
import inapp.MessageProcessor
import inapp.RateLimitStore
import inapp.RateLimits
import legacy.LegacyListenerGroup
import local.DocumentsView
import local.RemoteCache
import media.ListenerGroup
import model.Action
import model.BannerMessage
import model.CardMessage
import model.ImageData
import model.ImageOnlyMessage
import model.InAppMessage
import model.ModalMessage
import model.ModelDecoder
import model.PlainMessage
import model.RateLimit
import model.Text
import model.TriggeredMessage
import mutation.BatchResult
import mutation.Mutation
import mutation.MutationBatch
import mutation.MutationResult
import operators.FallbackSource
import operators.FilteredSource
import operators.ItemSource
import operators.MappedSource
import proto.ExperimentPayload
import reactive.MaybeResult
import remote.Datastore
import rx.RxAction
import rx.RxFunction
import scheduling.UploadWorker
import tasks.IndexedRunnable
import tracks.TrackPicker
import transport.TransportTarget
import util.ValueSupplier

/**
 * An instance must be built with slot values that match the method that will be called on it,
 * because a mismatch fails with a ClassCastException at the cast.
 */
class MultiTaskCallback(private val kind: Int, private val first: Any?, private val second: Any?) :
    CallbackToFutureAdapter.Resolver<Any?>, CancelSignal.OnCancelListener, ListenerGroup.Event<Any?>,
    SyncGuard.CriticalSection<Any?>, LegacyListenerGroup.Event<Any?>, TrackPicker.TrackInfo.Factory<Any?>,
    ValueSupplier<Any?>, Continuation<Any?, Any?>, RxFunction<Any?, Any?>, RxAction {

    /**
     * The input type depends on the kind: kind 10 expects campaign content, and any other kind
     * expects RateLimits.
     */
    override fun apply(input: Any?): Any? {

        when (kind) {
            10 -> {
                val processor = first as MessageProcessor

                val eventName = second as String?

                val thickContent = input as `CampaignProto$ThickContent`

                // Both payload branches must set the campaign id and name before decoding; content
                // of any other payload case leaves early.
                val campaignId: String?
                val campaignName: String?
                if (thickContent.K().equals(`CampaignProto$ThickContent`.PayloadCase.VANILLA_PAYLOAD)) {
                    campaignId = thickContent.N().H()
                    campaignName = thickContent.N().I()
                } else {
                    if (!thickContent.K().equals(`CampaignProto$ThickContent`.PayloadCase.EXPERIMENTAL_PAYLOAD)) {
                        // Content with neither payload case returns EmptyMaybe.instance, so none
                        // of the checks below run for it.
                        return EmptyMaybe.instance
                    }
                    campaignId = thickContent.I().H()
                    campaignName = thickContent.I().I()
                    // The experiment task is queued only for experimental content whose flag, the
                    // same one later passed as isTestMessage, is false. It is handed to the
                    // helper's executor rather than run here.
                    if (!thickContent.J()) {
                        val payload: ExperimentPayload = thickContent.I().L()
                        val experimentHelper: ExperimentHelper = processor.experimentHelper
                        val task = IndexedRunnable(20, experimentHelper, payload)
                        experimentHelper.executor.execute(task)
                    }
                }
                val data = thickContent.G()
                val isTestMessage = thickContent.J()
                val metadata = thickContent.H()
                // These checks run after the experiment task has already been queued.
                Checks.notNull(data, "FirebaseInAppMessaging content cannot be null.")
                Checks.notNull(campaignId, "FirebaseInAppMessaging campaign id cannot be null.")
                Checks.notNull(campaignName, "FirebaseInAppMessaging campaign name cannot be null.")
                Checks.debug("Decoding message: " + data.toString())
                // All four supported branches share this metadata; the fallback branch builds an
                // equal one of its own.
                val campaignMetadata = CampaignMetadata(campaignId, campaignName, isTestMessage)
                val message: InAppMessage
                // The branch is chosen by the enum constant's name string, and any name not listed
                // falls to an unsupported PlainMessage, which is dropped at the end.
                when (data.K().name) {
                    "CARD" -> {
                        val card = data.H()
                        // Title and body are decoded only when their flags are set; the validation
                        // below still rejects a card without a title.
                        val title: Text? = if (card.V()) {
                            ModelDecoder.textOf(card.P())
                        } else {
                            null
                        }
                        val body: Text? = if (card.Q()) {
                            ModelDecoder.textOf(card.H())
                        } else {
                            null
                        }
                        // An empty or null color becomes null here, so the background color check
                        // below rejects it.
                        val backgroundColor: String? = if (!TextUtils.isEmpty(card.G())) {
                            card.G()
                        } else {
                            null
                        }

                        val primaryAction: Action?
                        val secondaryAction: Action?
                        primaryAction = if (card.R() || card.S()) {
                            ModelDecoder.actionOf(card.L(), card.M())
                        } else {
                            null
                        }
                        secondaryAction = if (card.T() || card.U()) {
                            ModelDecoder.actionOf(card.N(), card.O())
                        } else {
                            null
                        }

                        val portraitImage: ImageData?
                        if (!TextUtils.isEmpty(card.K())) {
                            var imageUrl: String? = card.K()
                            if (TextUtils.isEmpty(imageUrl)) {
                                imageUrl = null
                            }
                            if (TextUtils.isEmpty(imageUrl)) {
                                throw IllegalArgumentException("ImageData model must have an imageUrl")
                            }
                            portraitImage = ImageData(imageUrl)
                        } else {
                            portraitImage = null
                        }

                        val landscapeImage: ImageData?
                        if (!TextUtils.isEmpty(card.J())) {
                            var landscapeUrl: String? = null
                            val candidateUrl = card.J()
                            if (!TextUtils.isEmpty(candidateUrl)) {
                                landscapeUrl = candidateUrl
                            }
                            if (TextUtils.isEmpty(landscapeUrl)) {
                                throw IllegalArgumentException("ImageData model must have an imageUrl")
                            }
                            landscapeImage = ImageData(landscapeUrl)
                        } else {
                            landscapeImage = null
                        }
                        // The rules are checked in order and the first one that fails decides the
                        // error. For example, a card with no primary action and no title reports
                        // the missing primary action, not the title.
                        if (primaryAction == null) {
                            throw IllegalArgumentException("Card model must have a primary action")
                        } else if (primaryAction.button == null) {
                            throw IllegalArgumentException("Card model must have a primary action button")
                        } else if (secondaryAction != null && secondaryAction.button == null) {
                            throw IllegalArgumentException("Card model secondary action must be null or have a button")
                        } else if (title == null) {
                            throw IllegalArgumentException("Card model must have a title")
                        } else if (portraitImage == null && landscapeImage == null) {
                            throw IllegalArgumentException("Card model must have at least one image")
                        } else {
                            if (TextUtils.isEmpty(backgroundColor)) {
                                throw IllegalArgumentException("Card model must have a background color")
                            }
                        }
                        // Body and secondary action may still be null at this point; every
                        // required field has passed.
                        message = CardMessage(
                            campaignMetadata, title, body, portraitImage, landscapeImage, backgroundColor,
                            primaryAction, secondaryAction, metadata
                        )
                    }
                    "MODAL" -> {
                        val modal = data.L()
                        val backgroundColor: String?
                        backgroundColor = if (!TextUtils.isEmpty(modal.I())) modal.I() else null
                        val imageData: ImageData?
                        if (!TextUtils.isEmpty(modal.L())) {
                            var imageUrl: String? = modal.L()
                            if (TextUtils.isEmpty(imageUrl)) {
                                imageUrl = null
                            }
                            if (TextUtils.isEmpty(imageUrl)) {
                                throw IllegalArgumentException("ImageData model must have an imageUrl")
                            }
                            imageData = ImageData(imageUrl)
                        } else {
                            imageData = null
                        }
                        val action = if (modal.N()) {
                             ModelDecoder.actionOf(modal.G(), modal.H())
                        } else {
                            null
                        }
                        val body = if (modal.O()) {
                             ModelDecoder.textOf(modal.J())
                        } else {
                            null
                        }
                        val title = if (modal.P()) {
                             ModelDecoder.textOf(modal.M())
                        } else {
                            null
                        }
                        // A modal needs a title and a color; its action is optional, but if
                        // present it must carry a button. Body and image may be missing.
                        if (title == null) {
                            throw IllegalArgumentException("Modal model must have a title")
                        } else if (action != null && action.button == null) {
                            throw IllegalArgumentException("Modal model action must be null or have a button")
                        } else if (TextUtils.isEmpty(backgroundColor)) {
                            throw IllegalArgumentException("Modal model must have a background color")
                        }
                        message = ModalMessage(campaignMetadata, title, body, imageData, action, backgroundColor, metadata)
                    }
                    "IMAGE_ONLY" -> {
                        val imageOnly = data.J()
                        val imageData: ImageData?
                        if (!TextUtils.isEmpty(imageOnly.I())) {
                            var imageUrl: String? = imageOnly.I()
                            if (TextUtils.isEmpty(imageUrl)) {
                                imageUrl = null
                            }
                            if (TextUtils.isEmpty(imageUrl)) {
                                throw IllegalArgumentException("ImageData model must have an imageUrl")
                            }
                            imageData = ImageData(imageUrl)
                        } else {
                            imageData = null
                        }
                        var action: Action? = null
                        // An image-only action is built through the builder with no button rule,
                        // so an action with no button is accepted here.
                        if (imageOnly.J()) {
                            val builder = ModelDecoder.actionBuilderOf(imageOnly.G())
                            action = Action(builder.actionUrl, builder.button)
                        }
                        // The image is the only required part, and it is checked after the action
                        // has been built.
                        if (imageData == null) {
                            throw IllegalArgumentException("ImageOnly model must have image data")
                        }
                        message = ImageOnlyMessage(campaignMetadata, imageData, action, metadata)
                    }
                    "BANNER" -> {
                        val banner = data.G()
                        val backgroundColor: String?
                        backgroundColor = if (!TextUtils.isEmpty(banner.H())) {
                             banner.H()
                        } else {
                            null
                        }

                        val imageData: ImageData?
                        if (!TextUtils.isEmpty(banner.K())) {
                            var imageUrl: String? = banner.K()
                            if (TextUtils.isEmpty(imageUrl)) {
                                imageUrl = null
                            }
                            if (TextUtils.isEmpty(imageUrl)) {
                                throw IllegalArgumentException("ImageData model must have an imageUrl")
                            }
                            imageData = ImageData(imageUrl)
                        } else {
                            imageData = null
                        }

                        val action: Action?
                        action = if (banner.M()) {
                            val builder = ModelDecoder.actionBuilderOf(banner.G())
                            Action(builder.actionUrl, builder.button)
                        } else {
                            null
                        }

                        val body = if (banner.N()) {
                             ModelDecoder.textOf(banner.I())
                        } else {
                            null
                        }

                        val title = if (banner.O()) {
                             ModelDecoder.textOf(banner.L())
                        } else {
                            null
                        }

                        // A banner needs a title and a color; the image, body and action may each
                        // be null.
                        if (title == null) {
                            throw IllegalArgumentException("Banner model must have a title")
                        } else if (TextUtils.isEmpty(backgroundColor)) {
                            throw IllegalArgumentException("Banner model must have a background color")
                        }
                        message = BannerMessage(campaignMetadata, title, body, imageData, action, backgroundColor, metadata)
                    }
                    else -> {
                        // Unknown message kinds keep their campaign data but are marked
                        // UNSUPPORTED so the return below filters them out.
                        message = PlainMessage(
                            CampaignMetadata(campaignId, campaignName, isTestMessage),
                            MessageType.UNSUPPORTED,
                            metadata
                        )
                    }
                }
                val unsupported = MessageType.UNSUPPORTED
                // Unsupported messages give EmptyMaybe.instance; any other message is paired with
                // the event name from the second slot.
                return if (message.messageType.equals(unsupported)) EmptyMaybe.instance
                else MaybeResult.just(TriggeredMessage(message, eventName))
            }
            else -> {
                val store = first as RateLimitStore

                val limit = second as RateLimit

                val limits = input as RateLimits

                // Kotlin evaluates getOrDefault's default eagerly, so newCounter is called even
                // when the limiter key is already present. A null from either the map or the store
                // fails with this NullPointerException.
                val counter: Counter = limits.getOrDefault(limit.limiterKey(), store.newCounter())
                    ?: throw NullPointerException("The item is null")
                val counterSource = ItemSource(counter)
                // The pipeline is built in this order: the stored counter, filtered by
                // BoundCallback kind 9 on the store and limit; a fallback to a second fresh
                // counter; mapping by FunctionTask kind 7 on the limits and limit; and finally
                // CallbackDispatcher kind 22 on the store.
                val filter = BoundCallback(9, store, limit)
                val filtered = FilteredSource(counterSource, filter)
                // This is a separate newCounter call from the default above, so one apply makes
                // two counters.
                val freshCounter = store.newCounter()
                val freshSource = ItemSource(freshCounter)
                val withFallback = FallbackSource(filtered, freshSource)
                val mapper = FunctionTask(7, limits, limit)
                val mapped = MappedSource(withFallback, mapper)
                val completer = CallbackDispatcher(store, 22)
                return ObservableFlatMapCompletableCompletable<Any?>(mapped, completer)
            }
        }
    }

    /**
     * Serves as the guarded section: asks the upload worker's event store whether events are
     * pending for the target, and the target may be null.
     */
    override fun execute(): Any? {
        return (first as UploadWorker).eventStore.hasPendingEvents(second as TransportTarget?)
    }

    /**
     * Before any document is touched, the batch and its stream token are passed to the store's c
     * member.
     */
    override fun get(): Any? {
        val localStore = first as com.google.firebase.firestore.local.a_2
        val result = second as BatchResult
        val batch: MutationBatch = result.batch
        localStore.c.i(batch, result.streamToken)
        val appliedBatch: MutationBatch = result.batch
        val iterator = appliedBatch.keys().iterator()
        var mutations: List<Mutation>
        var index: Int
        var results: List<MutationResult>
        // The index is shared with the loop below and reset to 0 before each check.
        do {
            val hasNext = iterator.hasNext()
            mutations = appliedBatch.mutations
            index = 0
            results = result.mutationResults
            if (!hasNext) {
                break
            }
            // Every key in the written batch must have an entry in docVersions, and the assertion
            // enforces this.
            val key = iterator.next() as DocumentKey
            val cache: RemoteCache = localStore.e
            val document = cache.get(key)
            val version: SnapshotVersion? = result.docVersions.get(key)
            Asserts.check(version != null, "docVersions should contain every doc in the write.")
            // Mutations are applied only when document.d compares below the version from
            // docVersions, so a cached document at or past that version is left as it is.
            if (document.d.compareTo(version) < 0) {
                // Results line up with mutations by position, which is why the two lengths must
                // match before the loop indexes both lists.
                val size = mutations.size
                Asserts.check(
                    results.size == size,
                    "Mismatch between mutations length (%d) and results length (%d)",
                    size,
                    results.size
                )
                // Every mutation in the batch is scanned, but a result is applied only where the
                // mutation's key equals document.b. For example, with three mutations where only
                // index 1 matches, applyResult gets results[1].
                while (index < size) {
                    val mutation = mutations[index]
                    if (mutation.key.equals(document.b)) {
                        mutation.applyResult(document, results[index])
                    }
                    index++
                }
                // The document is written back with the commit version only when document.m() is
                // true.
                if (document.m()) {
                    cache.add(document, result.commitVersion)
                }
            }
        } while (true)
        // These three calls run once, after every key has been handled, and take the batch and its
        // batchId.
        localStore.c.b(appliedBatch)
        localStore.c.a()
        localStore.d.d(appliedBatch.batchId)
        val view: DocumentsView = localStore.f
        // The index is 0 here because each loop pass resets it before the break. Mutations and
        // results are the lists set in the final pass.
        val changedKeys = HashSet<Any?>()
        // Only mutations whose results carry transform results are collected. For example, if
        // results[0] has transforms and results[1] has none, only mutations[0].key is added.
        while (index < results.size) {
            if (!results[index].transformResults.isEmpty()) {
                changedKeys.add(mutations[index].key)
            }
            index++
        }
        // Only the collected documents are recalculated, but the return covers every key of the
        // original batch.
        view.recalculate(view.cache.getAll(changedKeys))
        return localStore.f.getDocuments(batch.keys())
    }

    /**
     * The completer is stored in the shared reference so other code can complete the future later.
     * The returned tag is the prefix plus "-Surface", for example "Preview" becomes
     * "Preview-Surface", and a null prefix gives "null-Surface".
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        val completerRef = first as AtomicReference<Any?>
        val prefix = second as String?
        completerRef.set(completer)
        return prefix + "-Surface"
    }

    /**
     * Only kind 3 forwards the decoder stats from the second slot to a listener cast as
     * AnalyticsCallback.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            3 -> {
                val stats = second as DecoderStats?
                (listener as AnalyticsCallback).onDecoderStats(stats)
            }
            else -> {
                // The listener events of the other kinds need no work.
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val remoteStore = first as com.google.firebase.firestore.remote.d_2
        val aliasMap = second as HashMap<Any?, Any?>
        // On failure the task's exception is always rethrown, so the continuation's task fails
        // with it.
        if (!task.isSuccessful) {

            val exception = task.exception
            // When the exception's a field is UNAUTHENTICATED, both the auth and App Check tokens
            // are invalidated before the rethrow.
            if (exception is FirebaseFirestoreException && (exception).a === FirebaseFirestoreException.Code.UNAUTHENTICATED) {
                val datastore: Datastore = remoteStore.d
                datastore.authTokens.invalidateToken()
                datastore.appCheckTokens.invalidateToken()
            }
            throw task.exception!!
        }
        // Each response field is stored under its alias. For example, a field keyed k with
        // aliasMap k→count ends up under count, and a key missing from aliasMap fails the
        // assertion.
        val aggregates = HashMap<String?, Value?>()
        for ((key, value) in (task.result as AggregateResponse).result().fields().entries) {
            Asserts.check(aliasMap.containsKey(key), "%s not present in aliasMap", key)
            val alias = aliasMap[key] as String?
            val fieldValue = value as Value?
            aggregates[alias] = fieldValue
        }
        return aggregates
    }

    /**
     * Replaces the store's cached limits with these limits wrapped in MaybeResult.just; the limits
     * may be null.
     */
    override fun run() {
        val store = first as RateLimitStore
        val limits = second as RateLimits?

        store.cachedLimits = MaybeResult.just(limits)
    }

    /**
     * Ending the animator jumps it to its final values instead of leaving it partway.
     */
    override fun onCancel() {
        val animator = first as Animator

        val operation = second as SpecialEffectsController.Operation?
        animator.end()
        // The log line is written only when FragmentManager.L(2) returns true.
        if (FragmentManager.L(2)) {
            Log.v("FragmentManager", "Animator from operation $operation has been canceled.")
        }
    }

    /**
     * Builds one labeled entry for each track index from 0 to group.length - 1, sharing the
     * parameters and label across them. For example, a group of length 3 gives entries for 0, 1
     * and 2, and an empty group gives an empty list.
     */
    override fun create(rendererIndex: Int, group: TrackSet, supportLevels: IntArray): List<Any?> {
        val parameters = first as TrackPicker.Parameters
        val label = second as String?
        val builder = ImmutableList.Builder<Any?>()
        for (index in 0 until group.length) {
            // supportLevels is read by track index, so it must have at least group.length entries.
            builder.add(
                TrackPicker.LabeledTrackInfo(rendererIndex, group, index, parameters, supportLevels[index], label)
            )
        }
        return builder.build()
    }
}

/*
 * Routes callbacks from many unrelated libraries through one class. Each instance holds a target
 * object and an integer kind, both set once at construction. Whichever interface method the caller
 * invokes casts target to the type that method expects and forwards the work to it. Methods
 * serving several roles, such as apply, handle, invoke and then, branch on kind, while the others
 * ignore kind. No state is shared between calls beyond the two final fields, and a target of the
 * wrong type shows up only as a ClassCastException when the method runs.
 */
package app.dispatch3

import analytics.AnalyticsListener
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import androidx.camera.view.PreviewStreamStateObserver
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import appcheck.AppCheckToken
import appcheck.AppCheckTokenResult
import appcheckdefault.DefaultAppCheckToken
import appcheckdefault.DefaultAppCheckTokenResult
import appcheckinterop.InternalAppCheckTokenProvider
import camerax.ImageProxy
import cameracompat.CameraCharacteristicsCompat
import cameraquirks.CharacteristicsProvider
import cardscan.ScanResultCallback
import clock.Clock
import com.midavel.learningapp.R
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.test.fragments.ManualTestMaking
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.WalkThroughType
import com.facebook.react.bridge.Promise
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.r_2
import com.google.android.exoplayer2.w_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.storage.StorageTask
import com.google.firebase.storage.StorageTaskManager
import com.google.firebase.storage.TaskListenerImpl
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent
import com.stripe.android.camera.CameraXAdapter
import com.stripe.android.stripecardscan.cardscan.CardScanSheet
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.StripeEditText
import coreutil.Supplier
import countdown.TimerFinishedListener
import dialogs.AlertDialogBuilder
import exotext.CueGroup
import exovolume.StreamVolumeManager
import fiamlogging.Logging
import flatmappers.IndexedFlatMapper
import functions.FirebaseContextProvider
import guidelisteners.DismissListener
import guideview.GuideView
import handlers.CapturingClickListener
import handlers.ErrorLogConsumer
import inappmessaging.MessageStreamManager
import inappmessaging.ProviderHolder
import inject.Deferred
import inject.Provider
import io.reactivex.internal.operators.maybe.MaybeMap
import io.reactivex.internal.operators.maybe.MaybeToObservable
import io.reactivex.internal.operators.observable.ObservableFlatMap
import io.reactivex.internal.operators.single.SingleResumeNext
import java.io.IOException
import listeners.AnalyticsEventListener
import listeners.IndexedPredicate
import mappers.IndexedMapper
import messaging.RegistrationRpc
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport
import playback.DeviceInfo
import playback.Player
import playbackinternal.PlaybackInfo
import rx.Flowable
import rx.Maybe
import rx.Observable
import rxconsumers.CapturingConsumer
import rxfunctionsinternal.Functions
import rxfuseable.FuseToObservable
import rxfuseable.ScalarCallable
import rxmaybe.MaybeFilterSingle
import rxobservable.ObservableAnySingle
import rxobservable.ObservableEmpty
import rxobservable.ObservableMap
import rxobservable.ScalarMapObservable
import rxsingle.SingleDoOnError
import rxsingle.SingleDoOnSuccess
import rxsingle.SingleJust
import rxutil.ObjectHelper
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType
import tokens.AppCheckTokenHolder
import transportstore.EventStore
import transportsync.SynchronizationGuard

/**
 * Shared callback whose behaviour is selected by [kind]; [target] is the captured object.
 */
class DispatchingCallback2(target: Any?, kind: Int) : CharacteristicsProvider,
    archutil.Function<Any?, Any?>, Supplier<Any?>, mediautil.ListenerSet.Event<Any?>,
    mediautil.Consumer<Any?>, DismissListener, TimerFinishedListener,
    SynchronizationGuard.CriticalSection<Any?>, exoutil.ListenerSet.Event<Any?>,
    SuccessContinuation<Any?, Any?>, Deferred.DeferredHandler<Any?>,
    rxfunctions.Function<Any?, Any?>, rxfunctions.Predicate<Any?>, Continuation<Any?, Any?>,
    TaskListenerImpl.OnRaise<Any?, StorageTask.ProvideError>, RTCStatsCollectorCallback,
    androidx.camera.core.i_2.a_2, FragmentResultListener,
    StripeEditText.AfterTextChangedListener {
  /**
   * Selects the branch in methods that switch on it. A value not matched by any branch falls
   * through to that method's else case, so an unexpected kind is treated as the default role
   * rather than rejected.
   */
  @JvmField
  val kind: Int
  /**
   * Every method casts this to a non-null type, so a null target fails in any method that reads
   * it.
   */
  @JvmField
  val target: Any?

  init {
    this.kind = kind
    this.target = target
  }

  /**
   * Ignores kind. Target must be a Throwable that is also an Exception, because it is cast a
   * second time when passed to the dispatcher; any other Throwable fails that cast before the
   * dispatcher is reached.
   */
  override fun accept(o: Any?) {
    val error: Throwable = target as Throwable
    (o as DrmSessionEventListener.EventDispatcher).drmSessionManagerError(error as Exception)
  }

  override fun apply(o: Any?): Any? {
    // Kind 1 marks the preview as streaming and returns null. Every other kind treats target as
    // the in-app message stream manager and o as a campaign's content.
    when (this.kind) {
      1 -> {
        val observer: PreviewStreamStateObserver = target as PreviewStreamStateObserver
        observer.updatePreviewStreamState(PreviewView.StreamState.STREAMING)
        return null
      }
      else -> {
        val streamManager: MessageStreamManager = target as MessageStreamManager
        val content: ThickContent = o as ThickContent
        val result: Maybe<Any?>
        // When J() on the content returns true, the content passes straight through with no
        // impression lookup.
        if (content.J()) {
          result = Maybe.just(content)
        } else {
          val impressionStorage = streamManager.impressionStorageClient
          // The accessor that supplies the campaign id depends on the payload case: a vanilla
          // payload reads it through N(), and any other case reads it through I().
          val campaignId: String?
          if (content.K() == ThickContent.PayloadCase.VANILLA_PAYLOAD) {
            campaignId = content.N().H()
          } else {
            campaignId = content.I().H()
          }

          // Checks whether the campaign id is among the stored impressions,
          // then maps the filtered answer back to the content.
          val allImpressions = impressionStorage.getAllImpressions()
          val impressionListMapper = IndexedMapper(24)
          val impressionLists: Maybe<Any?> = MaybeMap(allImpressions, impressionListMapper)
          val iterableMapper = IndexedFlatMapper(19)
          val impressionObservable: Observable<Any?>
          // If the mapped Maybe can convert itself directly, its own observable is used; otherwise
          // it is wrapped. Both paths yield an Observable of the impression list.
          if (impressionLists is FuseToObservable<*>) {
            impressionObservable = (impressionLists as FuseToObservable<Any?>).fuseToObservable()
          } else {
            impressionObservable = MaybeToObservable(impressionLists)
          }

          val bufferSize: Int = Flowable.BUFFER_SIZE
          // Both limits are checked before flattening. maxConcurrency is unbounded and bufferSize
          // comes from the shared Flowable default, so these checks fail only if that default is
          // not positive.
          ObjectHelper.verifyPositive(Int.MAX_VALUE, "maxConcurrency")
          ObjectHelper.verifyPositive(bufferSize, "bufferSize")
          val impressions: Observable<Any?>
          // A scalar source's value is known at assembly time, so it is read now. A null value
          // leaves nothing to flatten and yields an empty stream; otherwise the mapper is applied
          // to that single value instead of building a full flat-map.
          if (impressionObservable is ScalarCallable<*>) {
            val scalar: Any? = (impressionObservable as ScalarCallable<Any?>).call()
            if (scalar == null) {
              impressions = ObservableEmpty.INSTANCE
            } else {
              impressions = ScalarMapObservable(iterableMapper, scalar)
            }
          } else {
            impressions = ObservableFlatMap(impressionObservable, iterableMapper, bufferSize)
          }

          val campaignIdMapper = IndexedCallback(16)
          val campaignIds = ObservableMap(impressions, campaignIdMapper)
          // A null campaign id is rejected here, while the chain is being assembled, rather than
          // later when it runs.
          if (campaignId == null) {
            throw NullPointerException("element is null")
          }
          val equalsCampaignId = Functions.EqualsPredicate(campaignId)
          // Emits true as soon as any mapped id equals the campaign id. It emits false if the
          // stream completes without a match, including when no impressions are stored.
          val containsCampaign = ObservableAnySingle(campaignIds, equalsCampaignId)
          val errorLogger = ErrorLogConsumer()
          val loggedOnError = SingleDoOnError(containsCampaign, errorLogger)
          val falseValue: Boolean? = java.lang.Boolean.FALSE
          if (falseValue == null) {
            throw NullPointerException("value is null")
          }
          val justFalse = SingleJust(falseValue)
          val fallback = Functions.JustValue(justFalse)
          // An error while reading impressions is logged and then replaced by false, so the lookup
          // never fails the chain and the campaign counts as not found.
          val resumed = SingleResumeNext(loggedOnError, fallback)
          // Runs on the final Boolean, including a false substituted by the fallback above.
          val successConsumer = CapturingConsumer(content, 2)
          val loggedOnSuccess = SingleDoOnSuccess(resumed, successConsumer)
          val filterPredicate = IndexedPredicate(13)
          // If the predicate rejects the Boolean, the Maybe completes empty and no content is
          // emitted. An accepted answer is mapped back to the content on the next step.
          val filtered = MaybeFilterSingle(loggedOnSuccess, filterPredicate)
          val contentMapper = CapturingCallback(content, 22)
          result = MaybeMap(filtered, contentMapper)
        }
        // Returns without subscribing; the impression lookup runs only once the caller subscribes
        // to the Maybe.
        return result
      }
    }
  }

  override fun handle(provider: Provider<Any?>) {
    // Kind 17 installs an App Check token provider. Every other kind only stores the provided
    // component on a ProviderHolder.
    when (this.kind) {
      17 -> {
        val holder: AppCheckTokenHolder = target as AppCheckTokenHolder
        // Locking on the holder keeps the provider assignment and the listener registration
        // together. Code synchronized on the same holder never sees the new provider before its
        // listener is attached.
        synchronized(holder) {
          val tokenProvider: InternalAppCheckTokenProvider? = provider.get() as InternalAppCheckTokenProvider?
          holder.tokenProvider = tokenProvider
          // A null provider is stored as null and no listener is registered.
          if (tokenProvider != null) {
            tokenProvider.addAppCheckTokenListener(holder.tokenListener)
          }
        }
      }
      else -> {
        val holder: ProviderHolder = target as ProviderHolder
        holder.component = provider.get()
      }
    }
  }

  /**
   * The task is unregistered from the shared manager before the listener runs. The listener
   * therefore sees the task already removed, and an exception thrown by the listener cannot leave
   * the task registered.
   */
  override fun raise(listener: Any?, snapshot: StorageTask.ProvideError) {
    val task: StorageTask<*> = target as StorageTask<*>
    val successListener: OnSuccessListener<Any?> = listener as OnSuccessListener<Any?>
    StorageTaskManager.getInstance().unRegister(task)
    successListener.onSuccess(snapshot)
  }

  override fun invoke(o: Any?) {
    // Kinds 3 to 5 forward a captured value to a Player.Listener: the suppression reason, the
    // audio attributes or the device info. Kinds 11 to 14 pass a value derived from target to the
    // listener o.
    when (this.kind) {
      3 -> {
        val playbackInfo: PlaybackInfo = target as PlaybackInfo
        val listener: Player.Listener = o as Player.Listener
        listener.onPlaybackSuppressionReasonChanged(playbackInfo.playbackSuppressionReason)
      }
      4 -> {
        val attributes: androidx.media3.common.b_2 = target as androidx.media3.common.b_2
        val listener: Player.Listener = o as Player.Listener
        listener.onAudioAttributesChanged(attributes)
      }
      5 -> {
        val deviceInfo: DeviceInfo = target as DeviceInfo
        (o as Player.Listener).onDeviceInfoChanged(deviceInfo)
      }
      6 -> o as AnalyticsListener
      11 -> {
        val volumeManager: StreamVolumeManager = target as StreamVolumeManager
        (o as w_2.c_2).N(k_2.j0(volumeManager))
      }
      12 -> {
        val value: r_2 = target as r_2
        (o as w_2.c_2).R(value)
      }
      13 -> {
        val player: k_2 = target as k_2
        (o as w_2.c_2).P(player.N)
      }
      14 -> {
        val cues: CueGroup = target as CueGroup
        (o as w_2.c_2).G(cues)
      }
      else -> o as AnalyticsEventListener
    }
  }

  /**
   * Shows a bottom-tab guide only while its walkthrough type is not yet marked in shared
   * preferences. Teachers are pointed at the students and co-teachers tab, and every other user at
   * the find-teacher tab.
   */
  override fun onDismiss() {
    val fragment: BaseHomeFragment = target as BaseHomeFragment
    if (fragment.appUser == AppUser.IS_TEACHER) {
      try {
        val activity = fragment.requireActivity()
        val type: WalkThroughType = WalkThroughType.STUDENT_BOTTOM_TAB
        // The flag is checked first, so a guide already shown is skipped. It is written only after
        // show() returns, so an exception while building the guide leaves it unmarked and the
        // guide is tried again on the next call.
        if (!SharedPreferenceHelper.isWalkThroughShown(activity, type)) {
          val context: Context? = fragment.getActivity()
          val title: String? = fragment.getString(R.string.students_co_teachers)
          val contentText: String? = fragment.getString(R.string.add_student_teacher_From_here)
          val gravity: Gravity = Gravity.auto
          val dismissType: DismissType? = DismissType.anywhere
          val targetView: View? = fragment.binding!!.bottomNav.findViewById<View>(R.id.tabAskFragment)
          val guideListener = CapturingListener(fragment, 10)
          val guideView = GuideView(context, targetView)
          guideView.gravity = gravity
          guideView.dismissType = dismissType ?: DismissType.targetView
          guideView.pointerType = PointerType.circle
          val density: Float = context!!.getResources().getDisplayMetrics().density
          guideView.setTitle(title)
          if (contentText != null) {
            guideView.setContentText(contentText)
          }

          guideView.setTitleTextSize(22)
          guideView.setContentTextSize(16)
          guideView.guideListener = guideListener
          guideView.show()
          // The teacher branch writes the flag only while the fragment still has an activity,
          // because requireActivity throws if the fragment has detached.
          if (fragment.getActivity() != null) {
            val currentActivity = fragment.requireActivity()
            SharedPreferenceHelper.markWalkThroughShown(currentActivity, type)
          }
        }
      } catch (e: java.lang.Exception) {
        e.printStackTrace()
      }
    } else {
      // For non-teachers the flag is written through requireActivity with no attachment check. If
      // the fragment detached during show(), the resulting exception is caught by the surrounding
      // try.
      try {
        val activity = fragment.requireActivity()
        val type: WalkThroughType = WalkThroughType.FIND_TEACHER_BOTTOM_TAB
        if (!SharedPreferenceHelper.isWalkThroughShown(activity, type)) {
          val context: Context? = fragment.getActivity()
          val title: String? = fragment.getString(R.string.find_teacher)
          val contentText: String? = fragment.getString(R.string.you_can_find_perfect_teacher)
          val gravity: Gravity = Gravity.auto
          val dismissType: DismissType? = DismissType.anywhere
          val targetView: View? = fragment.binding!!.bottomNav.findViewById<View>(R.id.findTeacherFragment)
          val guideListener = IndexedCallback(6)
          val guideView = GuideView(context, targetView)
          guideView.gravity = gravity
          guideView.dismissType = dismissType ?: DismissType.targetView
          guideView.pointerType = PointerType.circle
          val density: Float = context!!.getResources().getDisplayMetrics().density
          guideView.setTitle(title)
          if (contentText != null) {
            guideView.setContentText(contentText)
          }

          guideView.setTitleTextSize(22)
          guideView.setContentTextSize(16)
          guideView.guideListener = guideListener
          guideView.show()
          val currentActivity = fragment.requireActivity()
          SharedPreferenceHelper.markWalkThroughShown(currentActivity, type)
        }
      } catch (e: java.lang.Exception) {
      }
    }
  }

  /**
   * Resolves the captured promise with the report after passing it through the WebRTC module's
   * converter. The report is passed on as received, even when it is null.
   */
  override fun onStatsDelivered(report: RTCStatsReport?) {
    val promise: Promise = target as Promise
    promise.resolve(com.oney.WebRTCModule.w_2.b(report))
  }

  /**
   * Shows a test-finished alert with an OK button only if the fragment still has an activity; a
   * detached fragment gets no dialog and nothing else happens.
   */
  override fun run() {
    val fragment: Fragment = target as ManualTestMaking
    val activity: Context? = fragment.getActivity()
    if (activity != null) {
      val dialogBuilder: AlertDialogBuilder = AlertDialogBuilder(activity).setTitle(fragment.getString(R.string.test_finished))
      val message: String? = fragment.getString(R.string.you_test_time_completed)
      dialogBuilder.params.message = message
      dialogBuilder.setPositiveButton(activity.getString(R.string.ok), CapturingClickListener(fragment, 3))
      dialogBuilder.show()
    }
  }

  /**
   * Decides whether content applies to the named event. For ON_FOREGROUND with J() true, it passes
   * without looking at triggers; otherwise it passes only if some condition's trigger or event
   * name equals eventName. For example, eventName "ON_FOREGROUND" with J() false and an empty
   * condition list returns false.
   */
  override fun test(o: Any?): Boolean {
    val eventName: String = target as String
    val content: ThickContent = o as ThickContent
    val isForeground: Boolean = eventName.equals("ON_FOREGROUND")
    var matched = true
    if (!isForeground || !content.J()) {
      for (condition in content.M()) {
        // A condition matches on either field, and the loop returns true at the first match, so
        // later conditions are not examined.
        if (condition.getTrigger().toString() != eventName && condition.getEvent().getName() != eventName) {
          continue
        }

        Logging.logd(String.format("The event %s is contained in the list of triggers", eventName))
        return matched
      }
      matched = false
    }

    return matched
  }

  /**
   * Kind 16 applies a freshly obtained token to the App Check instance and returns it in a
   * completed Task. Other kinds turn a token result into a Task of the token string, or of null on
   * error.
   */
  override fun then(o: Any?): Task<Any?> {
    when (this.kind) {
      16 -> {
        val appCheck: DefaultFirebaseAppCheck = target as DefaultFirebaseAppCheck
        val token: AppCheckToken = o as AppCheckToken
        appCheck.i.execute(androidx.camera.camera2.internal.b_2(17, appCheck, token))
        appCheck.m = token
        val refreshManager = appCheck.f
        val defaultToken: DefaultAppCheckToken = if (token is DefaultAppCheckToken)
          token
        else
          DefaultAppCheckToken.constructFromRawToken(token.getToken())
        // The refresh is planned at half the token lifetime plus five minutes after the token was
        // received. For example, a token received at 0 with a lifetime of 3,600,000 ms gets a
        // refresh at 1,800,000 + 300,000 = 2,100,000 ms, well before it expires.
        refreshManager.nextRefreshTimeMillis = defaultToken.receivedAtTimestamp + (defaultToken.expiresInMillis * 0.5).toLong() + 300000L
        val nextRefresh: Long = refreshManager.nextRefreshTimeMillis
        val expiration: Long = defaultToken.receivedAtTimestamp + defaultToken.expiresInMillis
        // For a short-lived token that plan would fall after expiry, so it is pulled back to one
        // minute before expiry. With a 400,000 ms lifetime, the plan of 500,000 exceeds 400,000
        // and becomes 340,000.
        if (nextRefresh > expiration) {
          refreshManager.nextRefreshTimeMillis = expiration - 60000L
        }

        if (refreshManager.shouldScheduleRefresh()) {
          val refresher = refreshManager.refresher
          val refreshAt: Long = refreshManager.nextRefreshTimeMillis
          refreshManager.clock as Clock.DefaultClock
          // The delay is the planned time minus the current wall-clock time. It can be negative
          // when the planned time has already passed.
          refresher.scheduleRefresh(refreshAt - System.currentTimeMillis())
        }

        // Both listener groups are notified only after the token and the refresh time are updated.
        // The first group receives no payload; the second receives the token wrapped as a result.
        for (listener in appCheck.d) {
          listener.onAppCheckTokenChanged()
        }

        val tokenResult = DefaultAppCheckTokenResult.constructFromAppCheckToken(token)
        for (listener in appCheck.c) {
          listener.onAppCheckTokenChanged(tokenResult)
        }

        return Tasks.forResult(token)
      }
      else -> {
        target as FirebaseContextProvider
        val tokenResult: AppCheckTokenResult = o as AppCheckTokenResult
        val task: Task<Any?>
        // An error is logged and mapped to a successful Task of null, so callers carry on without
        // a token instead of failing.
        if (tokenResult.getError() != null) {
          Log.w("FirebaseContextProvider", "Error getting App Check token. Error: " + tokenResult.getError())
          task = Tasks.forResult(null)
        } else {
          task = Tasks.forResult(tokenResult.getToken())
        }
        return task
      }
    }
  }

  /**
   * Returns a token string or throws IOException. getResult rethrows an IOException that the task
   * failed with, and a null bundle means the service gave no answer.
   */
  override fun then(task: Task<Any?>): Any? {
    target as RegistrationRpc
    val result: BaseBundle? = task.getResult(IOException::class.java) as Bundle?
    if (result == null) {
      throw IOException("SERVICE_NOT_AVAILABLE")
    } else {
      // Keys are tried in order: registration_id, then unregistered, then error. A bundle whose
      // only key is error=RST throws INSTANCE_ID_RESET; any other error string becomes the
      // IOException message; a bundle with none of the three keys is logged and reported as
      // SERVICE_NOT_AVAILABLE.
      var registration: String? = result.getString("registration_id")
      if (registration == null) {
        registration = result.getString("unregistered")
        if (registration == null) {
          val error: String? = result.getString("error")
          if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
          } else if (error != null) {
            throw IOException(error)
          } else {
            Log.w("FirebaseMessaging", "Unexpected response: " + result, Throwable())
            throw IOException("SERVICE_NOT_AVAILABLE")
          }
        } else {
          return registration
        }
      } else {
        return registration
      }
    }
  }

  /**
   * Hands the result key and bundle to the card scan sheet together with the captured result
   * callback.
   */
  override fun onFragmentResult(opId: String, bundle: Bundle) {
    CardScanSheet.a(target as ScanResultCallback, opId, bundle)
  }

  override fun c(image: ImageProxy) {
    CameraXAdapter.d(target as CameraXAdapter, image)
  }

  /**
   * Returns whatever the compat wrapper yields for the key, which is nullable by this signature.
   */
  override fun <T> getCharacteristic(key: CameraCharacteristics.Key<T>): T? {
    return (target as CameraCharacteristicsCompat).get(key)
  }

  /**
   * Runs the store's guarded work and returns its result to the synchronization guard.
   */
  override fun execute(): Any? {
    return (target as EventStore).performGuardedWork()
  }

  /**
   * Returns the minimum fling velocity in pixels per second, already scaled for the display
   * density, boxed as the supplied value.
   */
  override fun get(): Any {
    return (target as ViewConfiguration).getScaledMinimumFlingVelocity()
  }

  override fun onTextChanged(text: String) {
    CardMultilineWidget.g(target as CardMultilineWidget, text)
  }
}

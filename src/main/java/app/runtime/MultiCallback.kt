package app.runtime

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener
import android.view.View
import android.content.Context
import android.database.Cursor
import android.graphics.ColorSpace
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment
import camera.CameraRunnable
import capture.RepeatingRequestTracker
import capturing.CaptureTracker
import com.midavel.learningapp.R
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.LockScreenActivity
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.FindStudentTabFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.dapp.ui.studymaterial.fragment.MediaViewerFragment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.listeners.DialogClickListener2
import app.runnables.MultiDispatchRunnable

// Each instance forwards to [target]; [kind] selects which behaviour applies.
class MultiCallback(val target: Any?, val kind: Int) : TabLayoutMediator.TabConfigurationStrategy, GuideListener,
    Runnable {

    fun onComplete() {
        val fragment = target as MediaViewerFragment
        // The task is posted to the main looper, so the fragment is touched on the UI thread no
        // matter which thread calls onComplete.
        Handler(Looper.getMainLooper()).post(MultiDispatchRunnable(fragment, 17))
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment: Fragment = target as FindStudentTabFragment
        // Only positions 0 to 3 set a title and icon, and any other position leaves the tab
        // unchanged. If the fragment has no activity, the icon is set to null.
        when (position) {
            0 -> {
                tab.setText(fragment.getString(R.string.posts))
                val activity: Context? = fragment.activity
                tab.setIcon(activity?.getDrawable(R.drawable.post_search))
            }
            1 -> {
                tab.setText(fragment.getString(R.string.applied))
                val activity: Context? = fragment.activity
                tab.setIcon(activity?.getDrawable(R.drawable.applied_teacher))
            }
            2 -> {
                tab.setText(fragment.getString(R.string.chat))
                val activity: Context? = fragment.activity
                tab.setIcon(activity?.getDrawable(R.drawable.icon_messages))
            }
            3 -> {
                tab.setText(fragment.getString(R.string.invitation))
                val activity: Context? = fragment.activity
                tab.setIcon(activity?.getDrawable(R.drawable.icon_invitation))
            }
        }
    }

    override fun onDismiss(view: View?) {
        val fragment: Fragment = target as HomeFragment
        try {
            // requireParentFragment throws when there is no parent. A missing or differently typed
            // grandparent makes the cast fail. Every such failure is caught, so dismissing never
            // crashes.
            val parentFragment = fragment.requireParentFragment().parentFragment
            (parentFragment as BaseHomeFragment).onDialogDismissed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun run() {
        val activity = target as LockScreenActivity
        // While a call is active nothing happens, and the activity keeps waiting.
        if (!JitsiActivity.isSessionActive) {
            activity.finishWaiting(true)
            val builder = MaterialAlertDialogBuilder(activity).setTitle("Waiting is over.")
            builder.setMessage("Thank you for your patience. The student has been matched with another teacher.")
            builder.setPositiveButton(activity.getString(R.string.ok), DialogClickListener2(activity, 0))
            builder.show()
        }
    }

}
    override fun onStatsDelivered(report: RTCStatsReport?) {
        val promise = target as Promise
        promise.resolve(com.oney.WebRTCModule.w_2.b(report))
    }

    /**
     * As a SuccessContinuation this runs only after the nonce task succeeds. A failure skips it,
     * and that failure becomes the result of the chain.
     */
    override fun then(result: Any?): Task<Any?> {
        val checker = target as IntegrityChecker
        val nonceResult = result as NonceResult
        // The project number is widened to Long for the builder.
        val request = IntegrityTokenRequest.builder().setCloudProjectNumber(checker.cloudProjectNumber.toLong())
            .setNonce(nonceResult.nonce).build()
        @Suppress("UNCHECKED_CAST")
        return checker.integrityManager.requestIntegrityToken(request) as Task<Any?>
    }

    override fun accept(first: Any?, second: Any?) {
        val callback = target as Callback
        val name = first as String?
        @Suppress("UNCHECKED_CAST")
        val list = second as ArrayList<WritableMap>
        // The bridge callback takes bridge types rather than an ArrayList, so each map is copied
        // into a WritableArray. An empty list gives an empty array.
        val array: WritableArray = Arguments.createArray()
        for (map in list) {
            array.pushMap(map)
        }
        callback.invoke(name, array)
    }

    /**
     * As a Continuation this runs when the task finishes, whether it succeeded or failed.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            24 -> {
                val latch = target as CountDownLatch
                // The latch is counted down even when the task failed, so the waiting thread is
                // always released.
                latch.countDown()
                return null
            }
            25 -> {
                val reference = target as com.google.firebase.firestore.i_2?
                task.result
                return reference
            }
            else -> return (target as com.google.firebase.functions.a_2).c.getContext()
        }
    }

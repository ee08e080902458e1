/*
 * Runs one of two deferred UI tasks chosen by an integer kind, with two untyped arguments that
 * each branch casts to the types it needs. Kind 5 logs a fragment strict-mode violation and then
 * rethrows it. Kind 9 shows a one-time walkthrough guide over a HomeFragment's list, records in
 * shared preferences that it was shown, and otherwise asks a teacher for a purpose or checks
 * pricing. Any other kind does nothing.
 */
package app.runnable

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.strictmode.Violation
import app.runnables.MultiDispatchRunnable
import app.runtime.MultiCallback
import com.midavel.learningapp.R
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.WalkThroughType
import smartdevelop.ir.eram.showcaseviewlib.GuideView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType

/**
 * The casts with `as` throw ClassCastException if first or second does not match what the chosen
 * kind expects, and a null argument fails the non-null casts the same way.
 */
class TaskRunner(val kind: Int, val first: Any?, val second: Any?) :
    Runnable {

    override fun run() {

        when (kind) {


            // Kind 5 expects first to be a String naming the source and second to be a Violation.
            5 -> {
                val violation = second as Violation
                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in " + (first as String),
                    violation
                )
                // Rethrowing after logging means the violation escapes run() on whatever thread
                // executes this runnable.
                throw violation
            }

            // Kind 9 expects first to be a FragmentActivity and second to be a HomeFragment.
            9 -> {
                val context = first as FragmentActivity
                val obj = second as HomeFragment
                val type = WalkThroughType.HOME_FEATURES
                val sharedPreferences = context.getSharedPreferences(
                    context.getString(R.string.smart_app_shared_pref),
                    Context.MODE_PRIVATE
                )
                // The flag key is the enum's string form, and a missing key reads as false, so the
                // guide is offered until it has been marked shown.
                val isShown = sharedPreferences.getBoolean(type.toString(), false)
                if (!isShown) {
                    // teachers without a purpose are asked it instead of the walkthrough
                    if (obj.userType === AppUser.IS_STUDENT || obj.mainViewModel.teacher?.purposeID != null) {
                        try {
                            var targetView: View? = null
                            // If position 0 has no laid-out view holder yet, targetView stays null
                            // and is passed to the builder as is.
                            val holder = obj.binding!!.recyclerView.findViewHolderForAdapterPosition(0)

                            if (holder != null) {
                                targetView = holder.itemView
                            }

                            val content: Context? = obj.activity
                            val contentTitle= obj.liveClassButtonText
                            val contentText = obj.liveClassDescription
                            val gravity= Gravity.auto
                            val dismissType= DismissType.anywhere
                            val inflateListener=MultiCallback(obj,14)

                            val builder = GuideView.Builder(content!!).setTargetView(targetView)
                            builder.setGravity(gravity)
                            builder.setDismissType(dismissType ?: DismissType.targetView)
                            builder.setPointerType(PointerType.circle)
                            builder.setTitle(contentTitle)
                            builder.setContentText(contentText)
                            builder.setTitleTextSize(22)
                            builder.setContentTextSize(16)
                            builder.setGuideListener(inflateListener)
                            builder.build().show()

                            // Task 16 is posted on the main looper 400 ms after the guide is shown.
                            Handler(Looper.getMainLooper()).postDelayed(
                                MultiDispatchRunnable(obj, 16),
                                400L
                            )

                            val context = obj.requireActivity()
                            val prefs =
                                context.getSharedPreferences(
                                    context.getString(R.string.smart_app_shared_pref),
                                    Context.MODE_PRIVATE
                                )
                            // The flag is written only after the guide is shown and task 16 is
                            // posted, so an exception earlier in this block skips the write and
                            // the guide is tried again on a later run.
                            val editor = prefs.edit()
                            editor.putBoolean(
                                type.toString(),
                                true
                            )
                            editor.apply()
                        } catch (e: java.lang.Exception) {
                            // Exceptions are printed and swallowed, and this branch does not go on
                            // to the pricing check.
                            e.printStackTrace()
                        }
                    } else {
                        // a teacher without a purpose is asked for it first
                        (obj.requireParentFragment().parentFragment as BaseHomeFragment).askTeacherPurpose()
                        // The pricing check runs right after the purpose prompt is requested.
                        obj.showPricingIfNeeded(context)
                    }
                } else {
                    // Once the walkthrough flag is set, kind 9 only does the pricing check.
                    obj.showPricingIfNeeded(context)
                }
            }

        }
    }


}

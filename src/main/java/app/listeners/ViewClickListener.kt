package app.listeners

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.midavel.theteachingapp.utils.logAppAction
import androidx.cardview.widget.CardView
import com.midavel.learningapp.R
import com.midavel.theteachingapp.EducateWebViewActivity
import com.midavel.theteachingapp.JitsiActivity
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.PricingFragment
import com.midavel.theteachingapp.dapp.ui.support.fragment.SupportWebFragment
import com.midavel.theteachingapp.dapp.ui.test.enums.TestImageType
import com.midavel.theteachingapp.enums.LiveClassMenuType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.skydoves.powermenu.MenuAnimation
import app.request.LearningRequest
import adapters.PostAdapter
import app.adapters.TeacherApplicantsAdapter
import app.model3.TeacherProfile
import app.model.ContactInfo
import app.listing.input.PollListAdapter
import app.test.adapters.QuestionMakingAdapter
import payments.adapters.StudentPaymentsAdapter

/** Runs the click action selected by [kind] with [owner] and [anchor]. */
class ViewClickListener(val kind: Int, val owner: Any, val anchor: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { val activity = owner as JitsiActivity; val fab = anchor as CardView

                val menuItemCustomList = ArrayList<ov.h>()

                // The labelled run block lets the picture-in-picture branch leave early, skipping
                // the demo-class items without leaving onClick.
                run menu@{
                    // While screen capture runs, only the stop item is offered in place of the
                    // whiteboard and screen share items.
                    if (activity.isScreenCaptureStarted) {
                        menuItemCustomList.add(ov.h(activity.getString(R.string.stop_screen_share), activity.getDrawable(R.drawable.icon_stop), LiveClassMenuType.SHARE_SCREEN_STOP, 20))
                    } else if (!EducateWebViewActivity.inPictureInPicture) {
                        menuItemCustomList.add(ov.h(activity.getString(R.string.share_whiteboard), activity.getDrawable(R.drawable.whiteboard), LiveClassMenuType.WHITE_BOARD, 20))
                        menuItemCustomList.add(ov.h(activity.getString(R.string.share_screen), activity.getDrawable(R.drawable.icon_screen_share), LiveClassMenuType.SHARE_SCREEN, 20))
                    } else {
                        activity.addRecordingMenuItems(menuItemCustomList)
                        // The share items below are left out here.
                        return@menu
                    }

                    // Demo classes get no recording, resource or test items. Outside
                    // picture-in-picture, recording items are added here even while screen capture
                    // runs.
                    if (!JitsiActivity.isDemoClass) {

                        activity.addRecordingMenuItems(menuItemCustomList)
                        menuItemCustomList.add(ov.h(activity.getString(R.string.share_resources), activity.getDrawable(R.drawable.icon_material_share), LiveClassMenuType.SHARE_RESOURCES, 20))
                        menuItemCustomList.add(ov.h(activity.getString(R.string.share_test), activity.getDrawable(R.drawable.icon_test_share), LiveClassMenuType.SHARE_TEST, 20))
                    }
                }

                val builder = ov.g_2.a_2(activity)
                builder.x.addAll(menuItemCustomList)
                builder.b = MenuAnimation.SHOWUP_TOP_RIGHT
                builder.d = 10f
                builder.e = 10f
                builder.p = ContextCompat.getColor(activity, R.color.colorPrimary)
                builder.v = Gravity.CENTER
                builder.w = Typeface.create("sans-serif-medium", Typeface.BOLD)
                builder.s = Color.WHITE
                builder.q = Color.WHITE
                builder.t = ContextCompat.getColor(activity, R.color.colorPrimary)
                builder.o = activity.whiteBoardObserver
                val powerMenu = ov.g_2(builder.a, builder)
                // Stored on the activity before the show is attempted, so it holds this menu even
                // when nothing is shown.
                activity.liveClassMenu = powerMenu
                val showMenu = t.r_2(29, powerMenu, fab)
                // C is set to true before posting, so a second tap before the post runs fails this
                // check. A detached fab or a finishing activity skips the post.
                if (!powerMenu.C && fab.isAttachedToWindow) {
                    val context = fab.context
                    if (!(context is Activity && context.isFinishing)) {
                        powerMenu.C = true
                        fab.post(a0.k0_2(11, powerMenu, fab, showMenu))
                        // Once the show is posted, the E check below is skipped for this click.
                        return
                    }
                }
                if (powerMenu.E) {
                    powerMenu.a()
                } }
            1 -> { val adapter = owner as PostAdapter; val item = anchor as LearningRequest
                adapter.listener.onRequestSelected(item) }
            2 -> { val adapter = owner as TeacherApplicantsAdapter; val profile = anchor as TeacherProfile
                adapter.fragment.onApplicantClicked(profile) }
            // Both casts assume the adapter context is a MainActivity; another Activity passes the
            // first cast and throws at the second. The action count and tracker event are recorded
            // before the payment lookup.
            3 -> { val adapter = owner as StudentPaymentsAdapter; val holder = anchor as StudentPaymentsAdapter.StudentPaymentViewHolder; val ctx = adapter.context; SharedPreferenceHelper.incrementAppAction(ctx as Activity, AppActions.FEE_SUBMIT); (ctx as MainActivity).firebaseAnalytics.logAppAction(AppActions.FEE_SUBMIT.toString())
                // The position is read at click time, so a row that moved since binding maps to
                // its current payment.
                val payment: PaymentRecord = adapter.payments[holder.bindingAdapterPosition]; adapter.listener.onPayClicked(payment) }
            4 -> { val adapter = owner as PollListAdapter; val holder = anchor as PollListAdapter.PollListViewHolder; val pos = holder.bindingAdapterPosition; val id = adapter.pollList[pos].id
                // Nothing is sent unless both id and question are non-null; the list is read twice
                // at the current position.
                if (id != null) { val question = adapter.pollList[holder.bindingAdapterPosition].question; if (question != null) adapter.resultListener.onPollSelected(id, question) } }
            5 -> { val fragment = owner as PricingFragment; val item = anchor as ContactInfo
                PricingFragment.giveFreeTrial(fragment, item) }
            6 -> { val fragment = owner as SupportWebFragment; val learningUrl = anchor as String
                // Without a network the click does nothing: the progress layout stays as it was
                // and no page loads.
                if (SupportWebFragment.isNetworkAvailable(fragment.requireContext())) { fragment.binding!!.progressLayout.visibility = View.VISIBLE; fragment.binding!!.webView.loadUrl(learningUrl) } }
            7 -> { val adapter = owner as QuestionMakingAdapter; val holder = anchor as QuestionMakingAdapter.QuestionViewHolder; val position = holder.bindingAdapterPosition; val type = TestImageType.SOLUTION
                adapter.imageManipulation.selectImage(position, type) }
        }
    }
}

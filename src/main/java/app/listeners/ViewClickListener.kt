/*
 * Dispatches a view click to one of eight actions chosen by kind, casting owner and anchor to the
 * types that kind expects. Kind 0 builds and shows the live-class PowerMenu anchored on a fab,
 * with items that depend on screen capture, picture-in-picture and demo-class state. Kinds 1 to 7
 * forward the clicked model or holder position to an adapter's listener, a fragment or a web view.
 * Private extensions at the end map these calls onto the listeners' own method names, and a
 * connectivity check gates the web view load.
 */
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
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import app.dispatch3.DispatchingCallback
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
        // Every cast in the branches is unchecked, so a listener built with the wrong owner or
        // anchor for its kind throws ClassCastException when clicked.
        when (kind) {
            0 -> { val activity = owner as JitsiActivity; val fab = anchor as CardView

                val menuItemCustomList = ArrayList<PowerMenuItem>()

                // The labelled run lets the picture-in-picture case leave list building early
                // while still reaching the menu setup below.
                run menu@{
                    // An active capture puts only a stop item first; no capture outside
                    // picture-in-picture puts whiteboard and screen share first; in
                    // picture-in-picture the list holds only the recording items.
                    if (activity.isScreenCaptureStarted) {
                        menuItemCustomList.add(PowerMenuItem(activity.getString(R.string.stop_screen_share), false, icon = activity.getDrawable(R.drawable.icon_stop), tag = LiveClassMenuType.SHARE_SCREEN_STOP))
                    } else if (!EducateWebViewActivity.inPictureInPicture) {
                        menuItemCustomList.add(PowerMenuItem(activity.getString(R.string.share_whiteboard), false, icon = activity.getDrawable(R.drawable.whiteboard), tag = LiveClassMenuType.WHITE_BOARD))
                        menuItemCustomList.add(PowerMenuItem(activity.getString(R.string.share_screen), false, icon = activity.getDrawable(R.drawable.icon_screen_share), tag = LiveClassMenuType.SHARE_SCREEN))
                    } else {
                        activity.addRecordingMenuItems(menuItemCustomList)
                        // The share items below are left out here.
                        return@menu
                    }

                    // Demo classes get no recording, resource or test items; for a non-demo class
                    // with no capture the order is whiteboard, screen share, recording items,
                    // resources, test.
                    if (!JitsiActivity.isDemoClass) {

                        activity.addRecordingMenuItems(menuItemCustomList)
                        menuItemCustomList.add(PowerMenuItem(activity.getString(R.string.share_resources), false, icon = activity.getDrawable(R.drawable.icon_material_share), tag = LiveClassMenuType.SHARE_RESOURCES))
                        menuItemCustomList.add(PowerMenuItem(activity.getString(R.string.share_test), false, icon = activity.getDrawable(R.drawable.icon_test_share), tag = LiveClassMenuType.SHARE_TEST))
                    }
                }

                val builder = PowerMenu.Builder(activity)
                builder.addItemList(menuItemCustomList)
                builder.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                builder.setMenuRadius(10f)
                builder.setMenuShadow(10f)
                builder.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                builder.setTextGravity(Gravity.CENTER)
                builder.setTextTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD))
                builder.setSelectedTextColor(Color.WHITE)
                builder.setMenuColor(Color.WHITE)
                builder.setSelectedMenuColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                // Item clicks go to the live-class menu handler.
                builder.setOnMenuItemClickListener(DispatchingCallback(activity, 0))
                val powerMenu = builder.build()
                // The built menu is stored in activity.powerMenu before it is shown, replacing any
                // menu held there.
                activity.powerMenu = powerMenu
                // A detached fab or a finishing activity gets no menu.
                powerMenu.showAsAnchorRightTop(fab) }
            // Kinds 1 and 2 pass the bound model straight to the adapter's listener or fragment
            // through the renamed extensions below.
            1 -> { val adapter = owner as PostAdapter; val item = anchor as LearningRequest
                adapter.listener.onRequestSelected(item) }
            2 -> { val adapter = owner as TeacherApplicantsAdapter; val profile = anchor as TeacherProfile
                adapter.fragment.onApplicantClicked(profile) }
            // Kind 3 counts and logs the FEE_SUBMIT action before paying; adapter.context must be
            // a MainActivity for the analytics cast to succeed.
            3 -> { val adapter = owner as StudentPaymentsAdapter; val holder = anchor as StudentPaymentsAdapter.StudentPaymentViewHolder; val ctx = adapter.context; SharedPreferenceHelper.incrementAppAction(ctx as Activity, AppActions.FEE_SUBMIT); (ctx as MainActivity).firebaseAnalytics.logAppAction(AppActions.FEE_SUBMIT.toString())
                // The holder must still be bound, because bindingAdapterPosition is read at click
                // time and indexes payments directly.
                val payment: PaymentRecord = adapter.payments[holder.bindingAdapterPosition]; adapter.listener.onPayClicked(payment) }
            // The poll is looked up at the holder's position for the id and again for the
            // question; a null in either means no selection is reported.
            4 -> { val adapter = owner as PollListAdapter; val holder = anchor as PollListAdapter.PollListViewHolder; val pos = holder.bindingAdapterPosition; val id = adapter.pollList[pos].id
                if (id != null) { val question = adapter.pollList[holder.bindingAdapterPosition].question; if (question != null) adapter.resultListener.onPollSelected(id, question) } }
            // Kind 5 hands the fragment and contact to PricingFragment's static giveFreeTrial.
            5 -> { val fragment = owner as PricingFragment; val item = anchor as ContactInfo
                PricingFragment.giveFreeTrial(fragment, item) }
            // Kind 6 loads the URL only when the active network has internet capability; offline,
            // the click changes nothing. binding must be non-null, so the fragment's view must
            // exist.
            6 -> { val fragment = owner as SupportWebFragment; val learningUrl = anchor as String
                if (SupportWebFragment.isNetworkAvailable(fragment.requireContext())) { fragment.binding!!.progressLayout.visibility = View.VISIBLE; fragment.binding!!.webView.loadUrl(learningUrl) } }
            // Kind 7 always requests a SOLUTION image for the question at the holder's position.
            7 -> { val adapter = owner as QuestionMakingAdapter; val holder = anchor as QuestionMakingAdapter.QuestionViewHolder; val position = holder.bindingAdapterPosition; val type = TestImageType.SOLUTION
                adapter.imageManipulation.selectImage(position, type) }
        }
    }
}

// Other branches: the adapters' listeners name these actions differently.
private fun app.callbacks2.ModelListener.onRequestSelected(request: LearningRequest) = postClicked(request)
private fun app.callbacks2.TestEventListener.onApplicantClicked(profile: TeacherProfile) = openTeacherProfile(profile)
// Paying a fee record is the dashboard's onEdit: it creates the order for the record.
private fun app.payments.PaymentActionListener.onPayClicked(payment: PaymentRecord) = onEdit(payment)
/**
 * Resolves to the fragment's own one-argument onPollSelected, so the question is dropped.
 */
private fun com.midavel.theteachingapp.dapp.ui.poll.fragment.PollListFragment.onPollSelected(pollId: String, @Suppress("UNUSED_PARAMETER") question: String) = onPollSelected(pollId)
/**
 * Gives pickImage the name that branch 7 calls.
 */
private fun listeners.ImageManipulation.selectImage(position: Int, type: TestImageType) = pickImage(position, type)

// SupportWebFragment keeps its own network check private; this is the same check.
private fun SupportWebFragment.Companion.isNetworkAvailable(context: android.content.Context): Boolean {
    // Returns false when there is no active network or no capabilities for it; only
    // NET_CAPABILITY_INTERNET is tested, not whether the network is validated.
    val manager = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
    return capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

// FeeDashboardWebBinding types webView as Object; it is a WebView.
private fun Any.loadUrl(url: String) = (this as android.webkit.WebView).loadUrl(url)

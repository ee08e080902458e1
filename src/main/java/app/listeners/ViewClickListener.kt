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

// Kind 0 builds the live-class menu with the PowerMenu library under short names: ov.h is one item,
// ov.g_2 the menu and ov.g_2.a_2 its builder; t.r_2 and a0.k0_2 make the show runnables.
private object ov {
    /** One menu item: a PowerMenuItem with [item]'s title, icon and LiveClassMenuType tag. */
    class h(val item: com.skydoves.powermenu.PowerMenuItem) {
        // The last argument (20) was the icon size; PowerMenuItem has no per-item size.
        constructor(title: CharSequence, icon: android.graphics.drawable.Drawable?, tag: Any?, @Suppress("UNUSED_PARAMETER") iconSize: Int) :
            this(com.skydoves.powermenu.PowerMenuItem(title, false, 0, icon, null, tag))
    }

    /** The menu. C: a show is posted or the menu is showing; E: a second show dismisses it; a(): dismiss. */
    class g_2(context: android.content.Context, builder: a_2) : com.skydoves.powermenu.PowerMenu(context, builder) {
        var C: Boolean = false
            get() = field || isShowing()
        val E: Boolean = builder.dismissesOnSecondShow
        fun a() = dismiss()

        /** Builder for [g_2]; [a] is the activity, and each short property forwards to its PowerMenu setter. */
        class a_2(val a: android.content.Context) : com.skydoves.powermenu.PowerMenu.Builder(a) {
            val x = Items(this)
            val dismissesOnSecondShow get() = dismissIfShowAgain
            var b: MenuAnimation? = null
                set(value) { field = value; if (value != null) setAnimation(value) }
            var d: Float = 0f
                set(value) { field = value; setMenuRadius(value) }
            var e: Float = 0f
                set(value) { field = value; setMenuShadow(value) }
            var p: Int = 0
                set(value) { field = value; setTextColor(value) }
            var v: Int = 0
                set(value) { field = value; setTextGravity(value) }
            var w: Typeface? = null
                set(value) { field = value; if (value != null) setTextTypeface(value) }
            var s: Int = 0
                set(value) { field = value; setSelectedTextColor(value) }
            var q: Int = 0
                set(value) { field = value; setMenuColor(value) }
            var t: Int = 0
                set(value) { field = value; setSelectedMenuColor(value) }
            // Item clicks go to the live-class menu handler (DispatchingCallback) unless a real
            // menu listener is given; the whiteboard observer the branch passes is not one.
            var o: Any? = null
                set(value) {
                    field = value
                    @Suppress("UNCHECKED_CAST")
                    setOnMenuItemClickListener(
                        value as? com.skydoves.powermenu.OnMenuItemClickListener<com.skydoves.powermenu.PowerMenuItem>
                            ?: app.dispatch3.DispatchingCallback(a, 0)
                    )
                }
        }

        class Items(private val builder: a_2) {
            fun addAll(items: List<h>) { builder.addItemList(items.map { it.item }) }
        }
    }
}

private object t {
    /** The show itself: the menu opens anchored at the right top of [anchor]. */
    fun r_2(@Suppress("UNUSED_PARAMETER") kind: Int, menu: com.skydoves.powermenu.PowerMenu, anchor: View) =
        Runnable { menu.showAsAnchorRightTop(anchor) }
}

private object a0 {
    /** Posted from the click: clears the pending flag, then shows. */
    fun k0_2(@Suppress("UNUSED_PARAMETER") kind: Int, menu: ov.g_2, @Suppress("UNUSED_PARAMETER") anchor: View, show: Runnable) =
        Runnable { menu.C = false; show.run() }
}

// The activity keeps the menu as powerMenu (DispatchingCallback reads it there).
private var JitsiActivity.liveClassMenu: com.skydoves.powermenu.PowerMenu
    get() = powerMenu
    set(value) { powerMenu = value }

private fun JitsiActivity.addRecordingMenuItems(items: ArrayList<ov.h>) {
    val added = ArrayList<com.skydoves.powermenu.PowerMenuItem>()
    addRecordingMenuItems(added)
    added.mapTo(items) { ov.h(it) }
}

// Other branches: the adapters' listeners name these actions differently.
private fun app.callbacks2.ModelListener.onRequestSelected(request: LearningRequest) = postClicked(request)
private fun app.callbacks2.TestEventListener.onApplicantClicked(profile: TeacherProfile) = openTeacherProfile(profile)
// Paying a fee record is the dashboard's onEdit: it creates the order for the record.
private fun app.payments.PaymentActionListener.onPayClicked(payment: PaymentRecord) = onEdit(payment)
private fun com.midavel.theteachingapp.dapp.ui.poll.fragment.PollListFragment.onPollSelected(pollId: String, @Suppress("UNUSED_PARAMETER") question: String) = onPollSelected(pollId)
private fun listeners.ImageManipulation.selectImage(position: Int, type: TestImageType) = pickImage(position, type)

// SupportWebFragment keeps its own network check private; this is the same check.
private fun SupportWebFragment.Companion.isNetworkAvailable(context: android.content.Context): Boolean {
    val manager = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
    return capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

// FeeDashboardWebBinding types webView as Object; it is a WebView.
private fun Any.loadUrl(url: String) = (this as android.webkit.WebView).loadUrl(url)

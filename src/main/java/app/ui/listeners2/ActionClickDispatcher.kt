/*
 * Routes one click to one of eight unrelated targets: the type fixed at construction picks the
 * class that target is cast to and the action that runs. Types 0 to 6 each have their own branch,
 * and every other value, such as -1 or 9, treats target as a SearchBarView. A target whose class
 * does not match its type throws ClassCastException on the click, not at construction.
 */
package app.ui.listeners2

import android.view.View
import com.giphy.sdk.analytics.models.enums.ActionType
import com.giphy.sdk.core.models.User
import com.giphy.sdk.ui.views.GiphySearchBar
import com.giphy.sdk.ui.views.b_2
import com.giphy.sdk.ui.views.dialogview.a_2
import com.google.android.material.textfield.d_2
import com.stripe.android.stripe3ds2.views.InformationZoneView
import com.stripe.android.view.PaymentMethodsAdapter
import com.swmansion.rnscreens.SearchBarView

class ActionClickDispatcher(val target: Any, val type: Int) :
    View.OnClickListener {
    // type selects the target's class and the action run on it
    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as b_2).run {
                g.invoke(b)
                dismiss()
            }
            1 -> (target as GiphySearchBar).run {
                r.invoke(searchInput.text.toString())
                if (E) c()
            }
            2 -> (target as ToggleCheckListener).run {
                openUrl((item as User).instagramUrl)
            }
            3 -> (target as a_2).run {
                // If the player or its media is null, neither the tracking call nor a runs.
                videoPlayer?.media?.let { it ->
                    gifsRecyclerView.gifTrackingManager.b(it, ActionType.SENT)
                    a(it)
                }
            }
            4 -> (target as d_2).run {
                i?.let {
                    it.text?.clear()
                    q()
                }
            }
            5 -> InformationZoneView.c(target as InformationZoneView, view)
            6 -> PaymentMethodsAdapter.k(target as PaymentMethodsAdapter, view)
            else -> SearchBarView.d(target as SearchBarView)
        }
    }
}

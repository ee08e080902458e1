/*
 * One View.OnClickListener shared by several screens. It chooses its action by kind and casts
 * first, second and third to the types that branch needs. Kind 0 opens a post's popup menu with
 * the report handler, 1 selects a pricing plan and 2 appends a slot to a schedule. Any other kind
 * forwards a test tap to its adapter.
 */
package app.listeners2

import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.model.PricingBasic
import app.model.PricingPage
import app.request.LearningRequest
import app.test.model.Test
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.PostDetailFragment
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.dapp.ui.pricing.fragment.PricingFragment
import schedule.ScheduleAdapter
import schedule.SlotAdapter
import schedule2.Schedule
import schedule2.Slot
import testlist.TestListAdapter

class ViewClickHandler(val kind: Int, val first: Any, val second: Any, val third: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val popup = first as PopupMenu
                val fragment = second as PostDetailFragment
                val request = third as LearningRequest
                popup.setOnMenuItemClickListener(ReportPostMenuListener(fragment, request))
                popup.show()
            }
            1 -> {
                val fragment = first as PricingFragment
                val pricing = second as PricingBasic?
                val subscriptionPricing = third as PricingBasic
                // The currency decides the price. INR uses the rupee price with "Rs.", any other
                // currency uses the dollar price with "$". The same string becomes amountToPay,
                // which is null when pricing is null.
                val selected: String?
                if (fragment.currency == EducateCurrency.INR) {
                    fragment.setBuyButtonText(pricing?.discountPriceRupees, "Rs.")
                    selected = pricing?.discountPriceRupees
                } else {
                    fragment.setBuyButtonText(pricing?.discountedPriceDollar, "\$")
                    selected = pricing?.discountedPriceDollar
                }
                fragment.amountToPay = selected
                fragment.updatePlanViews()
                fragment.selectPlan(subscriptionPricing)
            }
            2 -> {
                val adapter = first as ScheduleAdapter
                val holder = second as ScheduleAdapter.ScheduleViewHolder
                val weeklySchedule = third as Schedule
                // The position is read at click time, so it reflects the row's current place in
                // the adapter.
                val position = holder.bindingAdapterPosition
                val schedules = adapter.scheduleList
                // The slot index comes from weeklySchedule's slot count. With three slots it reads
                // index 2; with none, getOrNull gives null.
                val startHour = (schedules[position] as Schedule).slots.getOrNull(weeklySchedule.slots.size - 1)?.startHour
                // The new slot starts one hour after the last start and ends two hours after it. A
                // start of 9 gives Slot(10, 11, 0, 0); with no start hour, both hours are null.
                val slot = Slot(startHour?.plus(1), startHour?.plus(2), 0, 0)
                (schedules[holder.bindingAdapterPosition] as Schedule).slots.add(slot)
                // The slot list is rebuilt over weeklySchedule.slots so the row shows the added
                // slot.
                val slotAdapter = SlotAdapter(adapter.context, weeklySchedule.slots, adapter, holder.bindingAdapterPosition, adapter.readOnly)
                (holder.binding.iconView as RecyclerView).adapter = slotAdapter
                // The listener receives the whole schedule list after the change.
                adapter.scheduleChangeListen.onScheduleChanged(schedules)
            }
            else -> {
                val adapter = first as TestListAdapter
                val test = second as Test
                val holder = third as TestListAdapter.ViewHolder
                adapter.handleTestClick(test, holder, test)
            }
        }
    }
}

/*
 * Shows payment records as rows in a RecyclerView. onCreateViewHolder inflates a row layout and
 * wraps it in FindStudentTabBinding. Each holder captures the status badge's original background
 * and text once, when it is created. onBindViewHolder then restores those originals before
 * applying any status-specific colour and label, so a reused row does not keep another record's
 * look. Row clicks go to ActionClickListener2 with code 5, along with the adapter and the holder.
 */
package payments.adapters

import android.widget.TextView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.assignment.files.ActionClickListener2
import app.binding.FindStudentTabBinding
import app.payments.PaymentActionListener

import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentStatus
import com.midavel.theteachingapp.dapp.ui.payments.enums.SettlementType
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.midavel.theteachingapp.dapp.ui.payments.fragments.PaymentDashboard

import java.text.DateFormat

class PayStudentListAdapter(activity: FragmentActivity, payments: List<PaymentRecord>, listener: PaymentDashboard) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = activity
    val payments: List<PaymentRecord> = payments
    /**
     * The PaymentDashboard passed to the constructor is stored under the PaymentActionListener
     * type, so it must implement that interface for the assignment to compile.
     */
    val listener: PaymentActionListener = listener

    class PayStudentViewHolder(val binding: FindStudentTabBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured while the badge still shows the layout's own background and text. A new
         * drawable is made from this constant state on every bind, so each bind starts from a
         * fresh copy of the original.
         */
        val pagerBackground = (binding.pagerHolder as View).background?.constantState
        val pagerText: CharSequence? = (binding.pagerHolder as TextView).text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FindStudentTabBinding.bind(LayoutInflater.from(context).inflate(R.layout.pay_student_list_adapter, parent, false))

        return PayStudentViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return payments.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe only because onCreateViewHolder creates nothing but PayStudentViewHolder.
        holder as PayStudentViewHolder
        var payment = payments[position]
        holder.itemView.setOnClickListener(ActionClickListener2(5, this, holder))
        // Example: commissionPercent 10.0 shows amountToTransferTeacher, while a null or 0.0
        // commission shows amountToPay.
        if (payment.commissionPercent != null && payment.commissionPercent != 0.0f) {
            (holder.binding.text as TextView).text = "Rs. " + payment.amountToTransferTeacher?.toString()
        } else {
            (holder.binding.text as TextView).text = "Rs. " + payment.amountToPay?.toString()
        }
        (holder.binding.view as TextView).text = payment.studentName

        (holder.binding.pagerHolder as View).background = holder.pagerBackground?.newDrawable()
        (holder.binding.pagerHolder as TextView).text = holder.pagerText
        // A payment that succeeded and is settled hides the note, then paints the badge with the
        // paid colour and label over the defaults restored just above.
        if (payment.paymentStatus == PaymentStatus.SUCCESS && payment.settlementStatus == SettlementType.SETTLED) {
            holder.binding.toolbarHolder.visibility = View.GONE
            (holder.binding.pagerHolder as View).setBackgroundColor(context.getColor(R.color.paid_background_color))
            (holder.binding.pagerHolder as TextView).text = context.getString(R.string.paid)
        } else if (payment.paymentStatus == PaymentStatus.SUCCESS && payment.settlementStatus == null) {
            // A payment that succeeded but has no settlement status yet shows the note that the
            // payment will reflect later. The badge keeps its restored defaults.
            holder.binding.toolbarHolder.visibility = View.VISIBLE
            (holder.binding.toolbarHolder as TextView).text = context.getString(R.string.payment_will_reflect_in_2_working_days)
        } else {
            // Every other combination hides the note and leaves the badge at its layout defaults.
            holder.binding.toolbarHolder.visibility = View.GONE
        }
        // Any exception thrown while formatting the order date is caught and printed. The date
        // view then keeps whatever text it already had.
        try {
            (holder.binding.linear as TextView).text = DateFormat.getDateInstance().format(payment.orderPayedDate)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}

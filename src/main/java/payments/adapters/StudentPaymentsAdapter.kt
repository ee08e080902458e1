/*
 * Shows a student's payments as rows, each with its amount, an optional title, a paid or not-paid
 * label and an optional due date. Rows whose payment is still due or has failed reveal an extra
 * view. A click on that view goes to ViewClickListener with code 3, along with the adapter and the
 * holder. Unlike the other payment adapter, binding does not restore any layout defaults first.
 */
package payments.adapters

import android.widget.TextView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.binding.ListItemBinding
import app.listeners.ViewClickListener
import app.payments.PaymentActionListener

import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentStatus
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import com.midavel.theteachingapp.dapp.ui.payments.fragments.PaymentDashboard

class StudentPaymentsAdapter(activity: FragmentActivity, payments: List<PaymentRecord>, listener: PaymentDashboard) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = activity
    val payments: List<PaymentRecord> = payments
    val listener: PaymentActionListener = listener

    class StudentPaymentViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.student_payments_items, parent, false))

        return StudentPaymentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Valid because onCreateViewHolder creates only StudentPaymentViewHolder.
        holder as StudentPaymentViewHolder
        var payment = payments[position]
        // Gives the row an empty click handler, which replaces any handler set on an earlier bind.
        holder.itemView.setOnClickListener { }

        (holder.binding.firstView as TextView).text = "Rs. " + payment.amountToPay?.toString()
        // When the title is null, the title view keeps its current text.
        if (payment.title != null) (holder.binding.extra as TextView).text = payment.title

        // SUCCESS labels the row paid and hides the extra view. TO_BE_PAY or FAILED labels it not
        // paid, shows the extra view and attaches its click handler. Any other status changes
        // neither view.
        if (payment.paymentStatus == PaymentStatus.SUCCESS) {
            (holder.binding.fourthView as TextView).text = context.getString(R.string.paid)
            holder.binding.thirdView.visibility = View.GONE
        } else if (payment.paymentStatus == PaymentStatus.TO_BE_PAY || payment.paymentStatus == PaymentStatus.FAILED) {
            (holder.binding.fourthView as TextView).text = context.getString(R.string.not_paid)
            holder.binding.thirdView.visibility = View.VISIBLE
            holder.binding.thirdView.setOnClickListener(ViewClickListener(3, this, holder))
        }
        // The due date is shown as its toString text only when present; otherwise the view keeps
        // its current text.
        if (payment.dueDate != null) (holder.binding.secondView as TextView).text = payment.dueDate.toString()


    }

    override fun getItemCount(): Int {
        return payments.size
    }


}

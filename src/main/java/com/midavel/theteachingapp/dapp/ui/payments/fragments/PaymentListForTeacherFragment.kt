package com.midavel.theteachingapp.dapp.ui.payments.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentStatus
import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord
import payments.adapters.PayStudentListAdapter

/**
 * Teacher's list of who paid, opened from the "complete setup" card of [PaymentDashboard]: one row
 * (name, amount, status) per successful order among the classroom's [payments] that the dashboard loaded.
 */
class PaymentListForTeacherFragment(
    val feeAmount: Float? = null,
) : BottomSheetDialogFragment() {
    var payments: List<PaymentRecord>? = null
    /** The dashboard that opened this sheet; a row's tap goes to it, as on the dashboard's own list. */
    lateinit var dashboard: PaymentDashboard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, it has lost its payments and dashboard, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.recycler_only, container, false)
        val paid = payments.orEmpty().filter { it.paymentStatus == PaymentStatus.SUCCESS }
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = PayStudentListAdapter(requireActivity(), paid, dashboard)
        return view
    }

    companion object {
        const val TAG = "PaymentListForTeacherFragment"
    }
}

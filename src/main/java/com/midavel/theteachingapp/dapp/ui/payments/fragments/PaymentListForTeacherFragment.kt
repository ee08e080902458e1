package com.midavel.theteachingapp.dapp.ui.payments.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Teacher's fee sheet, opened from the "complete setup" card of [PaymentDashboard]; shows [feeAmount] per student. */
class PaymentListForTeacherFragment(
    val feeAmount: Float?,
) : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setPadding(48, 48, 48, 48)
            text = "₹ ${feeAmount ?: 0f}"
        }

    companion object {
        const val TAG = "PaymentListForTeacherFragment"
    }
}

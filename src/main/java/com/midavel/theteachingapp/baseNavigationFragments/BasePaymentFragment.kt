/*
 * Inflates R.layout.base_payment and holds no state, so the fee screens nested inside it have one
 * common owner for the view model they share.
 */
package com.midavel.theteachingapp.baseNavigationFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.midavel.learningapp.R

/**
 * Hosts the native fee screens (main graph's basePaymentFragment); PaymentDashboard, EditClassroomFees and
 * LinkedAccountCreation share their PaymentViewModel through this fragment, two levels up.
 */
class BasePaymentFragment : Fragment() {
    /**
     * Passes false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.base_payment, container, false)
}

/*
 * Returns the hosting activity's default ViewModel creation extras each time it is invoked.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            // requireActivity throws IllegalStateException when the fragment is not attached.
            val activity = fragment.requireActivity()
            return activity.defaultViewModelCreationExtras
        }
    }

/*
 * Supplies the hosting activity's default ViewModel factory on each invocation.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory>{
        /**
         * Throws IllegalStateException if the fragment has no activity at call time.
         */
        override fun invoke(): ViewModelProvider.Factory { return fragment.requireActivity().defaultViewModelProviderFactory }
    }

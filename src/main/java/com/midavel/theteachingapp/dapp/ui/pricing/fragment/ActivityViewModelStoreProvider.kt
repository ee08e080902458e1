/*
 * Supplies the hosting activity's ViewModelStore on each invocation, so ViewModels are shared at
 * activity scope.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore { return fragment.requireActivity().viewModelStore }
    }

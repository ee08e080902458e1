/*
 * Returns the ViewModelStore of a lazily resolved owner each time it is invoked.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore { return owner.value.viewModelStore }
    }

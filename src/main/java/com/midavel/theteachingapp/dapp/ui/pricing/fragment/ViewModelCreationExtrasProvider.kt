/*
 * Returns the lazily resolved owner's default creation extras, or CreationExtras.Empty when it has
 * none.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider (private val owner: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
        /**
         * The Lazy owner is resolved on first invocation, not at construction.
         */
        override fun invoke(): CreationExtras = owner.value.let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty }
    }

/*
 * Adapts an untyped provider lambda into one that returns a ViewModelStoreOwner.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val provider: () -> Any?) : Function0<ViewModelStoreOwner> {
        /**
         * Throws ClassCastException if the provider returns null or a non-owner.
         */
        override fun invoke(): ViewModelStoreOwner { return provider.invoke() as ViewModelStoreOwner }
    }

/*
 * Picks the owner's default ViewModel factory and falls back to the fragment's own when the owner
 * has none.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
        /**
         * Owners without HasDefaultViewModelProviderFactory fall back to the fragment's default
         * factory.
         */
        override fun invoke(): ViewModelProvider.Factory = owner.value.let {
            (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        }
    }

package com.midavel.theteachingapp.dapp.ui.misc.fragments

/**
 * Stateless, so one shared instance serves every dropdown field.
 */
internal object DropdownIdentityCallback : (String) -> Unit {
    override fun invoke(it: String) {
        // The dropdown field is read-only, so typed changes are ignored.
    }
}

/*
 * Success callback for saving live class info; it ignores the result.
 */
package com.midavel.theteachingapp.viewmodels

internal object SaveLiveClassInfoListener : (Void?) -> Unit {
    override fun invoke(result: Void?) {
    }
}

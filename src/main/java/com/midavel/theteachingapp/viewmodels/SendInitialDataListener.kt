package com.midavel.theteachingapp.viewmodels

/**
 * Success callback for sending the initial data; the result is ignored.
 */
internal object SendInitialDataListener : (Void?) -> Unit {
    /**
     * Nothing is posted to any LiveData here.
     */
    override fun invoke(result: Void?) {
    }
}

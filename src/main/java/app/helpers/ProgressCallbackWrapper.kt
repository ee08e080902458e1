package app.helpers

import callbacks.ResultCallback
import com.google.firebase.storage.e_2
import com.google.firebase.storage.m_2

class ProgressCallbackWrapper(private val callback: ResultCallback) : e_2<m_2.a_2> {
    /**
     * Forwards the snapshot, which may be null, to the callback unchanged.
     */
    override fun a(snapshot: m_2.a_2?) {
        callback.invoke(snapshot)
    }
}

// Stands in for androidx.viewbinding.ViewBindings (not served here): child lookup used by the bindings.
package androidx.viewbinding

import android.view.View
import android.view.ViewGroup

object ViewBindings {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View?, id: Int): T? {
        val group = rootView as? ViewGroup ?: return null
        for (i in 0 until group.childCount) group.getChildAt(i).findViewById<T>(id)?.let { return it }
        return null
    }
}

// Stands in for androidx.viewbinding:viewbinding (not served here): the generated bindings' interface.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    fun getRoot(): View
}

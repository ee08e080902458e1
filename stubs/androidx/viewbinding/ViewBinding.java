// Stands in for androidx.viewbinding:viewbinding (not served here): the generated bindings' interface.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}

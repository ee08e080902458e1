/*
 * Forwards a click on a subject row to the adapter's listener via onFifth, passing the subject at
 * the position captured when the listener was built.
 */
package app.ui.click

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import adapters.SubjectAdapter

public class NavigateClickListener(
    target: SubjectAdapter,
    val position: Int,
) : View.OnClickListener {
    val kind: Int = 1
    val target: Any = target

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                    Navigation.findNavController(view).navigate(position, target as Bundle, null)
            }
            else -> {
                    val adapter = target as SubjectAdapter
                    // The lookup fails if position is out of range for subjects.
                    adapter.listener.onFifth(adapter.subjects[position])
            }
        }
    }
}

package app.ui.listeners

import android.view.View
import android.widget.AdapterView

import com.midavel.theteachingapp.dapp.ui.profile.fragment.ProfileAddDetailsFragment

/**
 * Kind 0 adds a language and kind 1 a subject; both need String adapter items.
 */
class ItemClickDispatcher(val target: Any, val kind: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> (target as ProfileAddDetailsFragment).addLanguage(parent.getItemAtPosition(position) as String)
            1 -> (target as ProfileAddDetailsFragment).addSubject(parent.getItemAtPosition(position) as String)
        }
    }
}

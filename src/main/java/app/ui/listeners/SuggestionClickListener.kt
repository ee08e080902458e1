/*
 * Adds the tapped suggestion to the fragment as a course; a non-String adapter item throws
 * ClassCastException.
 */
package app.ui.listeners

import android.view.View
import android.widget.AdapterView

import com.midavel.theteachingapp.dapp.ui.profile.fragment.ProfileAddDetailsFragment

class SuggestionClickListener(val fragment: ProfileAddDetailsFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        fragment.addCourse(parent.getItemAtPosition(position) as String)
    }
}

/*
 * Adjusts the home fragment's views on each navigation. The pricing screen hides both root.root
 * and the fab, and the profile tab hides only root.root. Every other destination shows root.root,
 * and outside pricing the fab is left to showFabForTeacher.
 */
package app.navargs

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.midavel.learningapp.R
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment

class NavVisibilityListener(private val fragment: BaseHomeFragment) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when(destination.id) {
            R.id.pricingFragment -> {
                // binding!! throws if the fragment's binding is null, so changes must arrive only
                // while that binding exists.
                fragment.binding!!.root.root.visibility = View.GONE
                fragment.binding!!.fab.visibility = View.GONE
            }
            R.id.tabProfileFragment -> {
                fragment.binding!!.root.root.visibility = View.GONE
                fragment.showFabForTeacher()
            }
            else -> {
                fragment.binding!!.root.root.visibility = View.VISIBLE
                fragment.showFabForTeacher()
            }
        }
    }
}

/*
 * Runs a deferred action chosen by `kind`: only kind 3 does anything, calling
 * `BaseHomeFragment.handleAction` with the three stored objects cast to a fragment, a string and
 * an activity; any other kind returns with no effect.
 */
package app.dispatch3


import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment

class RunnableDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Runnable {
    override fun run() {
        when (kind) {


            3 -> {
                BaseHomeFragment.handleAction(
                    first as BaseHomeFragment?,
                    second as String?,
                    third as androidx.fragment.app.FragmentActivity?
                )
            }

        }


    }
}

package app.runtime

import com.midavel.theteachingapp.utils.MiscHelperKotlin
import android.view.View
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener

// Each instance forwards to [target]; [kind] selects which behaviour applies.
class ForwardingCallback(val target: Any?, val kind: Int) : GuideListener {

    override fun onDismiss(view: View?) {
        val listener = target as MiscHelperKotlin.OnDismissListener
        listener.onDismiss()
    }

}

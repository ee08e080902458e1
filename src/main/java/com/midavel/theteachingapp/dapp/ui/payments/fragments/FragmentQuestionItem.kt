package com.midavel.theteachingapp.dapp.ui.payments.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Where [FragmentQuestionItem] was opened from. */
object Constants {
    const val FROM_CHAT_SCREEN = 1
}

/**
 * Sheet that shows one line of text ([setStringContent]); opened by the teacher's "set up" fee
 * button of [PaymentDashboard], whose fee setup it opens when tapped. [source] is a [Constants] value, [anchor] the caller's root view.
 */
class FragmentQuestionItem(
    val source: Int = 0,
    val anchor: View? = null,
    val host: Fragment? = null,
) : BottomSheetDialogFragment() {
    private var content: CharSequence? = null
    private var textView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, it has lost its text and host, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setPadding(48, 48, 48, 48)
            text = content
            textView = this
            // The fee dashboard's "set up" sheet: tapping it opens the fee setup of the dashboard that opened it.
            (host as? PaymentDashboard)?.let { dashboard -> setOnClickListener { dismiss(); app.listeners.ClickDispatcher(dashboard, 13).onClick(it) } }
        }

    /** Sets the text; works before or after the sheet is shown. */
    fun setStringContent(text: CharSequence?) {
        content = text
        textView?.text = text
    }

    override fun onDestroyView() {
        super.onDestroyView()
        textView = null
    }

    companion object {
        const val TAG = "FragmentQuestionItem"
    }
}

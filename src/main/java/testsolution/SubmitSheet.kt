/*
 * Builds a vertical layout in code from the optional DialogContent: a title, a message, a submit
 * button and a cancel button, each button with its own click object. callback is the fragment only
 * when that fragment implements SubmitListener, and submit() just dismisses the sheet.
 */
package testsolution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.click.ClickHandler
import app.listeners.ClickDispatcher
import app.model3.DialogContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.midavel.learningapp.R

/**
 * Asks to confirm ending a test: submit tells the test screen ([SubmitListener]) and closes, cancel
 * just closes. Recreated without arguments it shows no text.
 */
class SubmitSheet(private val fragment: Fragment? = null, private val content: DialogContent? = null) :
    BottomSheetDialogFragment() {

    /** The screen whose test is submitted. */
    interface SubmitListener {
        fun onStartTest()
        /**
         * Forwards to onStartTest, so implementers write just that one method.
         */
        fun onSubmitted() = onStartTest()
    }

    /**
     * A getter checked on every read; it is null when no fragment was passed or the fragment is
     * not a SubmitListener.
     */
    val callback: SubmitListener? get() = fragment as? SubmitListener

    fun submit() = dismiss()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // The padding values are raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = content?.title; textSize = 18f })
            addView(TextView(context).apply { text = content?.msg })
            addView(Button(context).apply {
                // A null content or buttonTitle falls back to the submit_test string; the cancel
                // button always reads cancel.
                text = content?.buttonTitle ?: getString(R.string.submit_test)
                setOnClickListener(ClickDispatcher(this@SubmitSheet, 17))
            })
            addView(Button(context).apply {
                text = getString(R.string.cancel)
                setOnClickListener(ClickHandler(this@SubmitSheet, 18))
            })
        }
}

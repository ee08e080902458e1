package app.test.adapters

import android.view.View
import com.midavel.learningapp.R
import com.facebook.react.uimanager.k0_2
import com.facebook.react.views.textinput.ReactTextInputManager
import com.facebook.react.views.textinput.c_2

/**
 * Focus listener for the option fields; any other request code is passed on to React Native's text input manager.
 * @param viewHolder -> option's view holder
 * @param parentListener -> options typing adapter, on which this listener has been set
 * */
class GenericFocusListener(
    val requestCode: Int,
    val viewHolder: Any,
    val parentListener: Any,
) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {


        // Request code 0 means the holder and listener are an OptionTypingAdapter pair. Any other
        // code casts them to the React Native types, and a mismatch throws ClassCastException.
        when (requestCode) {

            0 -> {
                val holder = viewHolder as OptionTypingAdapter.OptionViewHolder
                val adapter = parentListener as OptionTypingAdapter

                // The option card outline turns primary on focus and white when focus leaves.
                if (hasFocus)
                    holder.binding.cardView.strokeColor =
                        adapter.context.getColor(R.color.colorPrimary)
                else {
                    holder.binding.cardView.strokeColor =
                        adapter.context.getColor(R.color.white)
                }
            }

            // for React Native
            else -> ReactTextInputManager.b(
                viewHolder as k0_2,
                parentListener as c_2,
                view,
                hasFocus
            )
        }
    }
}

package app.test.adapters

import android.view.View
import com.midavel.learningapp.R

/**
 * Focus listener for the option fields.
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


        // Request code 0 means the holder and listener are an OptionTypingAdapter pair.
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
        }
    }
}

/*
 * Copies each edit of a poll option's input field into the adapter's options list and republishes
 * that list. The two empty callbacks leave all the work to onTextChanged.
 */
package app.listing.input;

import android.text.Editable;
import android.text.TextWatcher;

public final class ItemTextWatcher implements TextWatcher {
    public final PollOptionAdapter.OptionViewHolder holder;
    public final PollOptionAdapter adapter;

    public ItemTextWatcher(PollOptionAdapter.OptionViewHolder holder2, PollOptionAdapter adapter2) {
        this.holder = holder2;
        this.adapter = adapter2;
    }

    @Override  // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    @Override  // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override  // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.holder.getBinding().optionInputLayout.setError("");
        // Reads the holder's position at call time, so the text goes to whichever option the row
        // is bound to at that moment.
        this.adapter.getOptions().get(this.holder.getBindingAdapterPosition()).setText(String.valueOf(s));
        this.adapter.getPollOptionUpdate().setOptions(this.adapter.getOptions());
    }
}

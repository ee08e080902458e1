/*
 * Binds chat messages to four view-binding layouts (received photo, sent text, received text and
 * sent photo), each wrapped by one nested holder whose bind method fills its layout from a
 * MessageModel. The base class hands the binding's root view to RecyclerView.ViewHolder. Two
 * static helpers are shared by the holders: time formats the send timestamp, and showPhoto fetches
 * a Firebase Storage download URL before Glide draws the image. The photo holders take the click
 * callback and storage reference on each bind call, so the adapter supplies them every time.
 */
package app.chat;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.StorageReference;
import com.midavel.learningapp.databinding.LayoutReceiverPhotoBinding;
import com.midavel.learningapp.databinding.LayoutSenderPhotoBinding;
import com.midavel.learningapp.databinding.LayoutTextReceiverBinding;
import com.midavel.learningapp.databinding.LayoutTextSenderBinding;
import com.midavel.theteachingapp.dapp.ui.chatModule.firebase.model.MessageModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import editing.EditActions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class BindingViewHolder extends RecyclerView.ViewHolder {

	public BindingViewHolder(@NonNull ViewBinding binding) {
		super(binding.getRoot());
	}

	/** The time a message was sent, e.g. "04:05 PM". */
	static String time(long dateSent) {
		// dateSent is read as epoch milliseconds, and the pattern gives a 12-hour clock with AM/PM
		// in the device's locale and time zone, so 16:05 local time becomes the example above. A
		// new formatter is built on each call, so binds share no formatter state.
		return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(dateSent));
	}

	/** Loads the stored photo at [path] into [view]; a tap hands the message to [onClick]. */
	static void showPhoto(ImageView view, MessageModel.MediaMessageModel message,
			Function1<MessageModel.MediaMessageModel, Unit> onClick, StorageReference storage) {
		// getFileUrl is used as a child path under storage, and the download URL arrives
		// asynchronously. Only success is handled, so on failure the view keeps whatever it showed
		// before.
		storage.child(message.getFileUrl()).getDownloadUrl()
				.addOnSuccessListener(uri -> Glide.with(view).load(uri).into(view));
		// The click listener is attached at once, before the image has loaded, so a tap reaches
		// onClick even while the photo is still loading.
		view.setOnClickListener(v -> onClick.invoke(message));
	}

	public static final class HeaderViewHolder extends BindingViewHolder {
		public static final int viewType = 0;

		public final LayoutReceiverPhotoBinding binding;

		public HeaderViewHolder(@NonNull LayoutReceiverPhotoBinding binding) {
			super(binding);
			this.binding = binding;
		}

		/**
		 * Fills the received-photo layout; onClick and storage are passed straight through to
		 * showPhoto.
		 */
		public void bind(MessageModel.MediaMessageModel message,
				Function1<MessageModel.MediaMessageModel, Unit> onClick, StorageReference storage) {
			binding.receiverTime.setText(time(message.getDateSent()));
			showPhoto(binding.receiverPhoto, message, onClick, storage);
		}
	}

	public static final class SectionViewHolder extends BindingViewHolder {
		public final LayoutTextSenderBinding binding;

		public SectionViewHolder(@NonNull LayoutTextSenderBinding binding) {
			super(binding);
			this.binding = binding;
		}

		/**
		 * Fills the sent-text layout with the message text and its formatted time.
		 */
		public void bind(MessageModel.TextMessageModel message) {
			binding.senderText.setText(message.getText());
			binding.senderTime.setText(time(message.getDateSent()));
		}
	}

	public static final class ItemViewHolder extends BindingViewHolder {
		public final LayoutTextReceiverBinding binding;

		public ItemViewHolder(@NonNull LayoutTextReceiverBinding binding) {
			super(binding);
			this.binding = binding;
		}

		/**
		 * Named binds rather than bind; it fills the received-text layout with the text and time.
		 */
		public void binds(MessageModel.TextMessageModel message) {
			binding.receiverText.setText(message.getText());
			binding.receiverTime.setText(time(message.getDateSent()));
		}
	}

	public static final class FooterViewHolder extends BindingViewHolder {
		public static final int viewType = 0;

		public final LayoutSenderPhotoBinding binding;

		public FooterViewHolder(@NonNull LayoutSenderPhotoBinding binding) {
			super(binding);
			this.binding = binding;
		}

		/** As the received photo, and a long press offers the sender's edit actions. */
		public void bind(MessageModel.MediaMessageModel message,
				Function1<MessageModel.MediaMessageModel, Unit> onClick, StorageReference storage,
				EditActions editActions) {
			binding.senderTime.setText(time(message.getDateSent()));
			showPhoto(binding.senderPhoto, message, onClick, storage);
			// Set on every bind, replacing the previous long-click listener; the listener receives
			// the edit actions, this holder and the current message.
			binding.senderPhoto.setOnLongClickListener(new MediaLongClickListener(editActions, this, message));
		}
	}
}

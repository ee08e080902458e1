package app.chat;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.CurriculumBinding;
import app.binding.GifSoundBinding;
import app.binding.QuestionItemBinding2;
import app.binding.WebErrorScreenBinding;

/**
 * Base holder that roots the item view at the binding's root, so each subclass only keeps a typed
 * reference to its own binding.
 */
public abstract class BindingViewHolder extends RecyclerView.ViewHolder {

	public BindingViewHolder(@NonNull ViewBinding binding) {
		// RecyclerView.ViewHolder needs the item view, and taking it from binding.getRoot() keeps
		// the holder and its binding on the same view tree.
		super(binding.getRoot());
	}

	public static final class HeaderViewHolder extends BindingViewHolder {
		public static final int viewType = 0;

		/**
		 * Public and final so the adapter can reach the bound views directly.
		 */
		public final QuestionItemBinding2 binding;

		public HeaderViewHolder(@NonNull QuestionItemBinding2 binding) {
			super(binding);
			this.binding = binding;
		}
	}

	public static final class SectionViewHolder extends BindingViewHolder {
		public final CurriculumBinding binding;

		public SectionViewHolder(@NonNull CurriculumBinding binding) {
			super(binding);
			this.binding = binding;
		}
	}

	public static final class ItemViewHolder extends BindingViewHolder {
		public final GifSoundBinding binding;

		public ItemViewHolder(@NonNull GifSoundBinding binding) {
			super(binding);
			this.binding = binding;
		}
	}

	public static final class FooterViewHolder extends BindingViewHolder {
		public static final int viewType = 0;

		public final WebErrorScreenBinding binding;

		public FooterViewHolder(@NonNull WebErrorScreenBinding binding) {
			super(binding);
			this.binding = binding;
		}
	}
}

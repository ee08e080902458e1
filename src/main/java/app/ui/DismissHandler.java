package app.ui;

import com.midavel.theteachingapp.utils.MiscHelperKotlin;

/** Listener that ignores dismiss events. */
public final class DismissHandler implements MiscHelperKotlin.OnDismissListener {
	/**
	 * Does nothing, so calling it any number of times has no effect.
	 */
	@Override
	public final void onDismiss() {}
}

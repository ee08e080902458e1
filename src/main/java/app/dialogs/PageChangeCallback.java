/*
 * ViewPager2 page-change callback that overrides nothing, so it reacts to no page events.
 */
package app.dialogs;

import androidx.viewpager2.widget.ViewPager2;

    public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
}

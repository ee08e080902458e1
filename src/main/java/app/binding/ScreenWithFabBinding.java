/*
 * Groups a screen's root layout with its top bar, three sections, title, item, question item,
 * panel, banner, extended floating action button and progress bar in one holder. It has no inflate
 * or bind method. The caller builds each nested binding and passes them all to the constructor,
 * and getRoot returns rootLayout.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ScreenWithFabBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final ScreenBinding topBar;
    public final RelativeLayout contentLayout;
    public final SectionBinding firstSection;
    public final SectionBinding secondSection;
    public final TextView titleText;
    public final ItemBinding item;
    /**
     * The multi-layout QuestionItemBinding2 type, so its variant has to be checked before its View
     * fields are cast.
     */
    public final QuestionItemBinding2 questionItem;
    public final ExtendedFloatingActionButton fab;
    public final PanelBinding panel;
    public final BannerBinding banner;
    public final ProgressBar progressBar;
    public final SectionBinding lastSection;

    /**
     * Stores each argument as given with no null checks, so a null nested binding stays null in
     * its field.
     */
    public ScreenWithFabBinding(RelativeLayout rootLayout, ScreenBinding topBar, RelativeLayout contentLayout, SectionBinding firstSection, SectionBinding secondSection, TextView titleText, ItemBinding item, QuestionItemBinding2 questionItem, ExtendedFloatingActionButton fab, PanelBinding panel, BannerBinding banner, ProgressBar progressBar, SectionBinding lastSection) {
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.contentLayout = contentLayout;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.titleText = titleText;
        this.item = item;
        this.questionItem = questionItem;
        this.fab = fab;
        this.panel = panel;
        this.banner = banner;
        this.progressBar = progressBar;
        this.lastSection = lastSection;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}

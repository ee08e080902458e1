/*
 * Groups the views of the test-making screen: a TabLayout and a ViewPager2 for pages, plus next,
 * previous, save and submit buttons. All views come in already found through the public
 * constructor, which checks none of them. getRoot returns the RelativeLayout given first.
 */
package app.binding;

import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/** Screen of test_making_fragment. TestMakingFragment looks the views up and builds it. */
public final class TestMakingBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final MaterialButton next;
    public final MaterialButton previous;
    public final MaterialButton save;
    public final Button submit;
    public final TabLayout tabs;
    public final ViewPager2 viewpager;

    /**
     * submit is typed Button and the other three MaterialButton. A MaterialButton fits submit's
     * slot, but a plain Button fits none of the others.
     */
    public TestMakingBinding(RelativeLayout rootView, MaterialButton next, MaterialButton previous, MaterialButton save, Button submit, TabLayout tabs, ViewPager2 viewpager) {
        this.rootView = rootView;
        this.next = next;
        this.previous = previous;
        this.save = save;
        this.submit = submit;
        this.tabs = tabs;
        this.viewpager = viewpager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

// Stands in for zhpan BannerViewPager (io.github.zhpan-bannerview, not served): a ViewPager2 that pages by itself every interval while its lifecycle is resumed, wrapping from the last page to the first.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout implements DefaultLifecycleObserver {
    private final ViewPager2 pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private int interval = 3000;
    private boolean looping;
    private final Runnable next = new Runnable() {
        @Override public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            // Wrapping scrolls from the last page back to page 0 across every page in between,
            // whereas the real banner keeps paging forward without end.
            if (count > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) { this(context, null); }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) { this.adapter = adapter; return this; }
    public BannerViewPager<T> setInterval(int interval) { this.interval = interval; return this; }
    /**
     * The scroll duration and the indicator settings below are ignored, whereas the real
     * BannerViewPager applies them and draws an indicator.
     */
    public BannerViewPager<T> setScrollDuration(int duration) { return this; }
    public BannerViewPager<T> setIndicatorStyle(int style) { return this; }
    public BannerViewPager<T> setIndicatorSlideMode(int mode) { return this; }
    public BannerViewPager<T> setIndicatorVisibility(int visibility) { return this; }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.removeObserver(this);
        lifecycle.addObserver(this);
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        pager.registerOnPageChangeCallback(callback);
        return this;
    }

    /** Shows data as the pages and starts paging. */
    public void create(List<T> data) {
        refreshData(data);
        if (pager.getAdapter() != adapter) pager.setAdapter(adapter);
        startLoop();
    }

    public void refreshData(List<T> data) { adapter.setData(data == null ? java.util.Collections.<T>emptyList() : data); }

    public List<T> getData() { return adapter == null ? java.util.Collections.<T>emptyList() : adapter.getData(); }

    public int getCurrentItem() { return pager.getCurrentItem(); }

    public void setCurrentItem(int item) { pager.setCurrentItem(item); }

    public void startLoop() {
        if (looping || adapter == null) return;
        looping = true;
        handler.postDelayed(next, interval);
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(next);
    }

    @Override public void onResume(@NonNull LifecycleOwner owner) { startLoop(); }
    @Override public void onPause(@NonNull LifecycleOwner owner) { stopLoop(); }
    @Override public void onDestroy(@NonNull LifecycleOwner owner) { stopLoop(); }
}

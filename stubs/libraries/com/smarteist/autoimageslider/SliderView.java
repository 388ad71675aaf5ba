// Stand-in for autoimageslider's SliderView (the library is not served here): shows its adapter's
// current page and, once auto cycling starts, moves to the next page every scrollTimeInSec seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Only the shown page is a child view and touches go unhandled, so only the timer or a new adapter
 * moves the page, unlike the library's SliderView, where users swipe.
 */
public class SliderView extends FrameLayout {
    private SliderViewAdapter<?> adapter;
    private int page;
    private int scrollTimeInSec = 2;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) showPage((page + 1) % adapter.getCount());
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) { super(context); }

    public SliderView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.view = this;
        showPage(0);
    }

    public SliderViewAdapter<?> getSliderAdapter() { return adapter; }

    public int getScrollTimeInSec() { return scrollTimeInSec; }

    public void setScrollTimeInSec(int seconds) { scrollTimeInSec = seconds; }

    public int getCurrentPagePosition() { return page; }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    void showPage(int position) {
        removeAllViews();
        page = adapter.getCount() > 0 ? Math.min(position, adapter.getCount() - 1) : 0;
        if (adapter.getCount() > 0) addView(adapter.createAndBind(this, page));
    }
}

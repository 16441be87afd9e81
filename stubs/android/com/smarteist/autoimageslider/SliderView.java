/*
 * Stand-in for the SliderView of com.smarteist.autoimageslider, which no registry here serves: it
 * shows its adapter's pages one at a time and, once auto-cycle starts, moves on every few seconds
 * (direction 1 backwards, else forwards). Only the members the app calls.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private SliderViewAdapter adapter;
    private int position, direction, seconds = 2;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            showPage(position + (direction == 1 ? -1 : 1));
            postDelayed(this, seconds * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        showPage(0);
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        this.seconds = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        if (!autoCycle) removeCallbacks(cycle);
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        postDelayed(cycle, seconds * 1000L);
    }

    @SuppressWarnings("unchecked")
    private void showPage(int page) {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) return;
        position = (page % count + count) % count;
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        addView(holder.itemView);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}

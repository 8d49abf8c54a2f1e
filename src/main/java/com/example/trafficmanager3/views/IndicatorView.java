/*
 * Horizontal row of dot views, one per ViewPager page, that highlights the current page's dot.
 * setViewPager rebuilds the dots from the adapter's count, marks the pager's current item, and
 * registers a page listener that calls select on every page change. select walks all dots, marking
 * only the one at the given position as selected and giving it the selected colour.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.example.trafficmanager3.R;

/**
 * 轮播的小圆点：每页一个，当前页的点选中
 */
public class IndicatorView extends LinearLayout {

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        // A pager without an adapter yields no dots, and select then has nothing to mark.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // 8 dp in pixels, used as the dot's width and height with half of it as the left and right
        // margin; for example, density 2 gives 16 px dots with 8 px on each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        select(pager.getCurrentItem());
        // Removes every page listener on the pager, including any added elsewhere, so repeated
        // calls leave only this one.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            // Both the selected state and the background are set, so a later page change fully
            // clears the old dot.
            dot.setSelected(i == position);
            dot.setBackgroundResource(i == position ? R.color.dot_selected : R.color.dot_normal);
        }
    }
}

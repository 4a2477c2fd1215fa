// Stand-in for BottomBarLayout (com.chaychan.library), written for this project.
// The BottomBarItem children (declared in XML) are the tabs, counted in child order. Clicking a
// tab, setCurrentItem and onPageSelected select it and tell the listener, also when it is the
// tab already selected.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one selected index over the BottomBarItem children and rebuilds the tab list on each click
 * or selection, so other child views are skipped in the count; unlike the library, it has no
 * ViewPager binding.
 */
public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private OnItemSelectedListener onItemSelectedListener;
    private int mCurrentItem;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof BottomBarItem) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(getItems().indexOf(v));
                }
            });
            updateState();
        }
    }

    private List<BottomBarItem> getItems() {
        List<BottomBarItem> items = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomBarItem) items.add((BottomBarItem) getChildAt(i));
        }
        return items;
    }

    private void updateState() {
        List<BottomBarItem> items = getItems();
        for (int i = 0; i < items.size(); i++) items.get(i).setSelected(i == mCurrentItem);
    }

    private void select(int position) {
        List<BottomBarItem> items = getItems();
        if (position < 0 || position >= items.size()) return;
        int previous = mCurrentItem;
        mCurrentItem = position;
        updateState();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(items.get(position), previous, position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        select(currentItem);
    }

    public void onPageSelected(int position) {
        select(position);
    }
}

// Stand-in for BottomBarLayout (com.chaychan.library), written for this project.
// A tab of BottomBarLayout: text and icon come from android:text / android:drawableTop; the
// selected tab is marked with setSelected(true), so state-list colours and drawables apply.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BottomBarItem extends AppCompatTextView {

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

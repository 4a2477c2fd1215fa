/*
 * Interface with one callback that receives a TextView and an int.
 */
package com.video.qjdlocalvodeo.views;

import android.widget.TextView;

public interface OnAdChangeListener {
    void DiyTextView(TextView textView, int i);
}

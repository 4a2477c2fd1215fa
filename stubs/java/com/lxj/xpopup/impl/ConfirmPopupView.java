// Stand-in for XPopup (com.lxj.xpopup), written for this project: a confirm dialog built on
// android.app.AlertDialog (title, message, OK runs the listener, Cancel only closes).
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView {
    private final Context context;
    private final CharSequence title;
    private final CharSequence content;
    private final OnConfirmListener confirmListener;
    private AlertDialog dialog;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmListener = confirmListener;
    }

    public ConfirmPopupView show() {
        if (dialog == null) {
            // This stub builds a system AlertDialog with the platform's OK and Cancel labels,
            // unlike XPopup, which shows its own popup view and layout.
            dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (confirmListener != null) confirmListener.onConfirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }
}

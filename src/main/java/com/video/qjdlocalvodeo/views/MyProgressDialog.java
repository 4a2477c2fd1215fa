package com.video.qjdlocalvodeo.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.video.qjdlocalvodeo.R;

import java.util.Objects;

/**
 * Dialog showing a spinner with a message. Show and cancel do nothing once an Activity context is
 * finishing, and dismiss once it is destroyed.
 */
public class MyProgressDialog extends Dialog {
    private Context mContext;
    /**
     * This constructor sets no layout and leaves mContext null, so the finishing checks below
     * never apply.
     */
    public MyProgressDialog(Context context) {
        super(context);

    }
    public MyProgressDialog(Context context, String message) {
        super(context);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);//不点击外部取消
        mContext = context;
        View view = View.inflate(context, R.layout.my_progressdialog, null);
        // requireNonNull throws at once if the dialog has no window.
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(R.drawable.progress_dialog_bg);
        TextView mContextTv = view.findViewById(R.id.context_tv);
        mContextTv.setText(message);
        setContentView(view);
    }
    /*
     *context:上下文
     */
    public static MyProgressDialog CreatProgressDialog(Context context, String message) {
        return new MyProgressDialog(context,message);
    }

    /**
     * 显示进度框
     */
    @Override
    public void show() {
        // Showing a dialog for an Activity that is finishing cannot attach its window, so the call
        // is skipped.
        if(mContext instanceof Activity && ((Activity)mContext).isFinishing())
        {
            return;
        }
        super.show();
    }

    /**
     * 取消进度框的显示
     */
    @Override
    public void dismiss() {
        // A finishing Activity still holds the window, so it is removed; once the Activity is
        // destroyed the window is gone and this call does nothing.
        if(mContext instanceof Activity && ((Activity)mContext).isDestroyed())
        {
            return;
        }
        super.dismiss();
    }

    /**
     * 关闭进度框的显示
     */
    @Override
    public void cancel() {
        if(mContext instanceof Activity && ((Activity)mContext).isFinishing())
        {
            return;
        }
        super.cancel();
    }
}

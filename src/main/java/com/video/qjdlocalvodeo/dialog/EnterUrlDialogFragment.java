/*
 * Dialog that takes a stream address and opens it in LocalVideoPlayer. Confirm trims the input and
 * rejects it with a toast when it is empty or lacks an "http" prefix. Otherwise it dismisses the
 * dialog and starts the player with the address. Cancel simply dismisses. Both show overloads
 * clear the field, then after 300 ms focus it and raise the keyboard, and after 300 ms more fill
 * it from the clipboard when the clipboard text starts with "http".
 */
package com.video.qjdlocalvodeo.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.localvideo.LocalVideoPlayer;

public class EnterUrlDialogFragment extends DialogFragment {

    private TextView cancel;
    private TextView confirm;
    private EditText value;
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = View.inflate(getContext(), R.layout.enter_url_layout, null);
        cancel = view.findViewById(R.id.cancel);
        confirm = view.findViewById(R.id.confirm);
        value = view.findViewById(R.id.value);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the add-resource dialog, cancel closes this dialog directly and posts no
                // event.
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = value.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(getContext().getApplicationContext(),
                            "请输入资源地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!url.startsWith("http")) {
                    Toast.makeText(getContext().getApplicationContext(),
                            "资源地址需以http开头", Toast.LENGTH_SHORT).show();
                    return;
                }
                // dismiss() only schedules removal, so getContext() on the next line still returns
                // the host.
                dismiss();
                // The player receives the trimmed address exactly as typed or pasted.
                LocalVideoPlayer.actionStart(getContext(), url);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Full width, wrapped height. The window only exists from onStart on.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // super.show commits asynchronously, so value is null on a fresh instance. A reused
        // instance gets its old text wiped here.
        if (value != null) {
            value.setText("");
        }
        // The delay lets the committed transaction create the view before showSoft requests focus
        // on it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoft();
            }
        }, 300);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // This overload runs the same reset before calling super.show and returns the back-stack
        // id that super.show returns.
        if (value != null) {
            value.setText("");
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoft();
            }
        }, 300);
        return super.show(transaction, tag);
    }

    // 自动弹出软键盘
    private void showSoft() {
        // The dialog may have closed during the delay.
        if (!isAdded()) {
            return;
        }
        // The keyboard opens on the same field that the clipboard prefill below may overwrite.
        value.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(value, 0);

        // The prefill runs about 600 ms after show, and the isAdded check repeats because the
        // dialog may have closed by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                String clipboardContent = getClipboardContent();
                if (!TextUtils.isEmpty(clipboardContent)) {
                    // Clipboard text without an "http" prefix is ignored and the field stays as it
                    // was.
                    if (!clipboardContent.startsWith("http")) return;
                    if (value != null) {
                        value.setText(clipboardContent);
                    }
                }
            }
        }, 300);

    }

    /**
     * Yields "" when the clipboard has no clip, the clip is empty, or its first item carries no
     * text.
     */
    private String getClipboardContent() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null && item.getText() != null) {
                return item.getText().toString();
            }
        }
        return "";
    }

}

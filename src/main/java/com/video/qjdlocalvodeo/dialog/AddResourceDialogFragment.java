/*
 * Dialog that collects a resource address and publishes it on RxBus rather than acting on it
 * itself. Confirm trims the address, rejects empty or non-"http" input with a toast, logs a Umeng
 * event, and posts a DataSources built from the address and its host. Cancel posts a
 * CancelAddDialog event, and neither button dismisses the dialog. Each show overload clears the
 * address field, focuses the name field and raises the keyboard after 300 ms, then copies
 * http-prefixed clipboard text into the address field after another 300 ms.
 */
package com.video.qjdlocalvodeo.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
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

import com.hwangjr.rxbus.RxBus;
import com.umeng.analytics.MobclickAgent;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.db.DataSources;

import java.util.HashMap;
import java.util.Map;

public class AddResourceDialogFragment extends DialogFragment {

    private TextView cancel;
    private TextView confirm;
    private EditText value;
    private EditText name;
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = View.inflate(getContext(), R.layout.add_resource_layout, null);
        name = view.findViewById(R.id.name);
        cancel = view.findViewById(R.id.cancel);
        confirm = view.findViewById(R.id.confirm);
        value = view.findViewById(R.id.value);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only posts a CancelAddDialog event, and the dialog is not dismissed here.
                RxBus.get().post(new CancelAddDialog());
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
                Map<String, String> map = new HashMap<>();
                map.put("url", url);
                MobclickAgent.onEvent(getContext(), "yuan", map);
                Uri uri = Uri.parse(url);
                RxBus.get().post(new DataSources(url, uri.getHost()));
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Full width, wrapped height. This must run in onStart, because the dialog window does
        // not exist earlier.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The transaction commits asynchronously, so on a fresh instance value is still null here
        // and nothing is cleared. On a reused instance this empties the previous entry.
        super.show(manager, tag);
        if (value != null) {
            value.setText("");
        }
        // The 300 ms wait gives the pending transaction time to build the view before showSoft
        // touches the name field. The Handler posts to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoft();
            }
        }, 300);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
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
        // Focus and keyboard go to the name field, while the clipboard prefill below fills the
        // address field.
        name.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(name, 0);

        // This second 300 ms step lands the prefill about 600 ms after show. isAdded is checked
        // again because the dialog can close in between.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                String clipboardContent = getClipboardContent();
                if (!TextUtils.isEmpty(clipboardContent)) {
                    if (!clipboardContent.startsWith("http")) return;
                    if (value != null) {
                        value.setText(clipboardContent);
                    }
                }
            }
        }, 300);

    }

    /**
     * Returns the first clip item's text, or "" when there is no clip, the clip has no items, or
     * the first item holds no text.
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

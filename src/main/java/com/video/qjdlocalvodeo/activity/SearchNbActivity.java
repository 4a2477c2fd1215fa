/*
 * Search entry screen with a query box that gets focus and the soft keyboard, plus a two-column
 * grid of hot search words from the server. actionStart passes a catId extra, and onCreate runs
 * initBundleData, initView and initData in that order, because initData needs both catId and the
 * views. Submitting a non-empty trimmed query opens SearchNbResultActivity with the text and the
 * catId. Hot words come from an OkGo GET with signed base parameters, and the body is decrypted
 * and parsed with Gson. Success appends the words to listBeans and notifies the adapter; failure
 * hides the hot-word title. A catId of 2 skips the fetch and only sets a hint.
 */
package com.video.qjdlocalvodeo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.safedk.android.utils.Logger;
import com.video.qjdlocalvodeo.App;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.adapter.SearchRecommandAdapter;
import com.video.qjdlocalvodeo.beans.SearchHotwordsBean;
import com.video.qjdlocalvodeo.utils.RequestUtils;
import com.video.qjdlocalvodeo.utils.Sign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchNbActivity extends AppCompatActivity {
    private RecyclerView tuijian;
    private EditText edit_query;
    private TextView cancel, tuijian_tv;
    private SearchRecommandAdapter commonAdapter;
    /**
     * This list is handed to the adapter in initView; getDataSuccess appends to it and then
     * notifies the adapter.
     */
    private List<SearchHotwordsBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Is -1 when the launching intent has no "catId" extra.
     */
    private int catId;

    public static void actionStart(Context context, int catId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SearchNbActivity.class);
        intent.putExtra("catId", catId);
        startActivityLogged(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initBundleData();
        initView();
        initData();
    }

    protected void initBundleData() {
        // Clears the window background drawable, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        catId = getIntent().getIntExtra("catId", -1);
    }

    protected void initView() {
        tuijian_tv = findView(R.id.tuijian_tv);
        tuijian = findView(R.id.tuijian);
        edit_query = findView(R.id.edit_query);
        // Makes the keyboard show a search action, which the editor listener below handles.
        edit_query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        cancel = findView(R.id.cancel);
        edit_query.setSelected(true);
        edit_query.requestFocus();
        tuijian.setLayoutManager(new GridLayoutManager(this, 2));
        commonAdapter = new SearchRecommandAdapter(listBeans, this);
        tuijian.setAdapter(commonAdapter);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索功能在此实现  考虑到各种输入法回车键值不同，这里进行判断处理
                // A hardware Enter reports its key-down and its key-up; only the key-down searches.
                if ((actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //搜索
                    if (!TextUtils.isEmpty(edit_query.getText().toString().trim())) {
                        // Refocuses the box and schedules the keyboard again before the result
                        // screen opens.
                        showKeyboard();
                        // A missing catId (-1) is sent as an empty string; any other value as its
                        // decimal text, for example 3 becomes "3".
                        SearchNbResultActivity.actionStart(SearchNbActivity.this, edit_query.getText().toString().trim(), catId != -1 ? catId + "" : "");
                    }
                }
                // Returning true for every action consumes it, so the editor's default handling
                // never runs.
                return true;
            }
        });
    }

    /**
     * The generic return type lets callers assign the view without a cast; a wrong target type
     * throws ClassCastException at the assignment.
     */
    protected <T extends View> T findView(int viewId) {
        return super.findViewById(viewId);
    }

    /**
     * Protected so a subclass can supply a different layout, while onCreate keeps the same setup
     * order.
     */
    protected int getContentViewId() {
        return R.layout.search_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the result screen, so the keyboard comes
        // back each time.
        showKeyboard();
    }

    /**
     * new Handler() binds to the Looper of the thread that initializes this class, and a posted
     * runnable keeps this activity reachable until it runs.
     */
    private static Handler mHandler = new Handler();

    private void showKeyboard() {
        try {
            edit_query.setSelected(true);
            edit_query.requestFocus();
            // showSoftInput runs 200 ms later on mHandler's thread, after the focus request just
            // above.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(edit_query, 0);
                }
            }, 200);
        } catch (Exception e) {
        }
    }

    protected void initData() {
        // For catId 2 no hot words are fetched and the hint text is shown instead.
        if (catId != 2) {
            getHotData();
        } else {
            edit_query.setHint("仅搜索午夜场内容～");
        }
    }

    private void getHotData() {
        getNetData();
    }

    private void getNetData() {
        // 获取热搜词
        String url = "https://api.example/show/search/hotwords/ANDROID/1.0";
        // 头部参数配置
        HashMap<String, String> headersMap = App.createBaseQuery();
        // 请求参数, 加密前
        HashMap<String, String> plainArgsMap = new HashMap<>();
        // createSign reads headersMap before "sign" is put into it, so the signature covers the
        // base parameters and the empty argument map but not itself.
        headersMap.put("sign", RequestUtils.createSign(headersMap, plainArgsMap, Sign.getInstance().getSign()));
        // For a GET request OkGo sends these entries as URL query parameters, not as HTTP headers.
        OkGo.<String>get(url).params(headersMap).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body is decrypted by App.cipher before JSON parsing; status 1 means
                    // success, and any other status or a parse error hides the hot-word title.
                    String decode = App.cipher.decrypt(response.body());
                    SearchHotwordsBean data = new Gson().fromJson(decode, SearchHotwordsBean.class);
                    if (data.getStatus() == 1) {
                        getDataSuccess(data);
                    } else {
                        getDataError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getDataError();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network or HTTP failure hides the hot-word title the same way as a bad status.
                getDataError();
            }
        });
    }

    public void getDataSuccess(SearchHotwordsBean data) {
        // A null or empty list returns early and leaves the title's visibility as the layout set
        // it.
        if (data.getList() == null) {
            return;
        }
        if (data.getList().size() == 0) {
            return;
        }
        tuijian_tv.setVisibility(View.VISIBLE);
        // Words are appended rather than replacing the list, so each successful response adds to
        // what is shown.
        listBeans.addAll(data.getList());
        commonAdapter.notifyDataSetChanged();
    }

    public void getDataError() {
        tuijian_tv.setVisibility(View.GONE);
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

/*
 * Shows keyword search results in a three-column grid with pull-to-refresh and load-more. getData
 * starts from the base query, adds the keyword, category and cursor, signs the params and sends a
 * GET. It decrypts the body with App.cipher and parses a CommonBean; status 1 goes to
 * getDataSuccess and anything else to getDataError. The field start is the shared cursor: refresh
 * and the error retry reset it to "", and each successful page sets it from the response. The
 * firstPage flag, taken when a request is sent, decides whether rows are replaced and which finish
 * call ends the loading state.
 */
package com.video.qjdlocalvodeo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.video.qjdlocalvodeo.App;
import com.video.qjdlocalvodeo.beans.CommonBean;
import com.video.qjdlocalvodeo.databinding.SearchResultActivityBinding;
import com.video.qjdlocalvodeo.utils.RequestUtils;
import com.video.qjdlocalvodeo.utils.Sign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Results of a keyword search, paged by the server's cursor. The category id is sent as given;
 * "" means every category.
 */
public class SearchNbResultActivity extends AppCompatActivity {
    private SearchResultActivityBinding binding;
    private String keyword;
    private String catId;
    /**
     * Cursor of the next page; "" asks for the first page.
     */
    private String start = "";
    private List<CommonBean.ListBean> listData = new ArrayList<>();
    private FindCommonAdapter adapter;

    public static void actionStart(Context context, String keyword, String catId) {
        Intent intent = new Intent(context, SearchNbResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("catId", catId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchResultActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        keyword = getIntent().getStringExtra("keyword");
        catId = getIntent().getStringExtra("catId");
        binding.searchTxt.setText(keyword);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen below still holds the keyword for editing.
                finish();
            }
        };
        binding.cancel.setOnClickListener(back);
        binding.searchContent.setOnClickListener(back);
        binding.errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.errorLayout.setVisibility(View.GONE);
                // Resetting the cursor makes getData treat this request as a first page, so a
                // success replaces the rows.
                start = "";
                getData();
            }
        });
        adapter = new FindCommonAdapter(listData, this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                start = "";
                getData();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the cursor left by the previous page unchanged.
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Taken before the request, so the callback handles the mode the request was sent in even
        // if start changes meanwhile.
        final boolean firstPage = TextUtils.isEmpty(start);
        HashMap<String, String> params = App.createBaseQuery();
        params.put("keyword", keyword);
        params.put("cat_id", catId);
        params.put("start", start);
        // The sign is computed from params as they stand at this point and only then added; a
        // param put after this line would not be part of that computation.
        String sign = RequestUtils.createSign(params, new HashMap<>(), Sign.getInstance().getSign());
        params.put("sign", sign);
        OkGo.<String>get("https://api.example/show/search/ANDROID/1.0").params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Any exception here goes to getDataError: a failed decrypt, bad JSON, or a
                    // null bean from Gson when the data is empty.
                    String data = App.cipher.decrypt(response.body());
                    CommonBean bean = new Gson().fromJson(data, CommonBean.class);
                    if (bean.getStatus() == 1) {
                        getDataSuccess(bean, firstPage);
                    } else {
                        getDataError(firstPage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getDataError(firstPage);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getDataError(firstPage);
            }
        });
    }

    private void getDataSuccess(CommonBean bean, boolean firstPage) {
        if (firstPage) {
            // A first page replaces the rows; later pages append to them.
            listData.clear();
        }
        if (bean.getList() != null) {
            listData.addAll(bean.getList());
        }
        adapter.notifyDataSetChanged();
        // A missing cursor becomes "", so the next getData counts as a first page.
        start = bean.getStart() == null ? "" : bean.getStart();
        // Only 1 means the server has another page; any other value ends paging.
        boolean more = bean.getMore() == 1;
        // The first page ends the refresh, later pages the load-more; either sets the footer's
        // no-more state when the server has no further page.
        if (firstPage) {
            if (more) {
                binding.refreshLayout.finishRefresh();
            } else {
                binding.refreshLayout.finishRefreshWithNoMoreData();
            }
            // After a refresh the grid returns to the top of the new rows.
            binding.recyclerView.scrollToPosition(0);
        } else if (more) {
            binding.refreshLayout.finishLoadMore();
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        }
        binding.errorLayout.setVisibility(View.GONE);
        // The empty view appears only when no rows are left after merging.
        binding.emptyLayout.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A failed first page shows the error view; a failed later page keeps the rows shown.
     */
    private void getDataError(boolean firstPage) {
        if (firstPage) {
            binding.refreshLayout.finishRefresh(false);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.VISIBLE);
        } else {
            // The cursor is left unchanged, so the next load-more asks for the same page again.
            binding.refreshLayout.finishLoadMore(false);
        }
    }
}

/*
 * Shows one channel's feed as a paged list with an optional banner header, loaded lazily the first
 * time the page becomes visible. setUserVisibleHint and onViewCreated both call prepareFetchData,
 * which triggers autoRefresh on the refresh layout. The refresh listener then clears the start
 * cursor and calls getData, while load-more calls getData with the cursor kept. getData fetches,
 * decrypts and parses one page, then either replaces the list and banner (empty cursor) or appends
 * to it, and stores the next cursor in start. A scroll listener sums the scroll offset to show or
 * hide a back-to-top button.
 */
package com.video.qjdlocalvodeo.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.video.qjdlocalvodeo.App;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.activity.DetailActivity;
import com.video.qjdlocalvodeo.adapter.HomeItemAdapter;
import com.video.qjdlocalvodeo.adapter.ImageAdapter;
import com.video.qjdlocalvodeo.beans.IndexMobileBean;
import com.video.qjdlocalvodeo.utils.RequestUtils;
import com.video.qjdlocalvodeo.utils.Sign;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

public class HomeItemFragment extends Fragment {

    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter: getData mutates it in place and then notifies, so it
     * must stay this same instance.
     */
    private List<IndexMobileBean.ListBean> mList = new ArrayList<>();
    /**
     * Channel sent as channel_id; read from the channelId argument, defaulting to 0 when absent.
     */
    private int id;
    private HomeItemAdapter mAdapter;
    private RelativeLayout error_layout;
    private TextView error_btn;
    private ImageView scroll_top;
    private SmartRefreshLayout smartRefreshLayout;
    private View mView;
    /**
     * Set true once any response or error arrives; until then prepareFetchData starts another
     * fetch on each visibility change while the layout is idle.
     */
    private boolean isLoaded = false;
    /**
     * Running sum of vertical scroll deltas in pixels since the last jump to top, used to decide
     * whether the back-to-top button is visible.
     */
    private int scrolled = 0;
    /**
     * Paging cursor for the next request; empty means the next response is page one and replaces
     * the list. Pull-to-refresh resets it and each successful response replaces it.
     */
    private String start = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(getContext(), R.layout.home_item_fragment, null);
        error_layout = mView.findViewById(R.id.error_layout);
        error_btn = mView.findViewById(R.id.error_btn);
        scroll_top = mView.findViewById(R.id.scroll_top);
        smartRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mRecyclerView = mView.findViewById(R.id.recyclerView);
        Bundle params = getArguments();
        // Arguments must be non-null or this throws; both places in VideoHomeFragment that create
        // this fragment set a bundle with channelId first.
        id = params.getInt("channelId", 0);

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        error_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current cursor; after a failed first page that cursor is still
                // empty, so the retry is again treated as page one.
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the cursor makes getData treat the response as page one, clearing the
                // list and rebuilding the banner header.
                start = "";
                getData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Keeps start, so the request asks for the page after the last loaded one.
                getData();
            }
        });
        // Must be set before prepareFetchData below, which cannot start the first load without it
        // even if the page is already visible.
        isViewInitiated = true;
        initRecycler();
        prepareFetchData();
        scroll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll_top.setVisibility(View.GONE);
                mRecyclerView.scrollToPosition(0);
                // Resets the running offset so the button stays hidden until the user scrolls more
                // than 2000 pixels down again.
                scrolled = 0;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling up, so the sum tracks net offset; e.g. 1500 down
                // then 700 down gives 2200 and shows the button, then 400 up drops it to 1800 and
                // hides it.
                scrolled += dy;
                if (scrolled > 2000) {
                    scroll_top.setVisibility(View.VISIBLE);
                } else {
                    scroll_top.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRecycler() {

        mAdapter = new HomeItemAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Lazy-load flags: the views exist, the page is the one shown, and the first load has been
     * started.
     */
    protected boolean isViewInitiated;
    protected boolean isVisibleToUser;
    protected boolean isDataInitiated;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Visibility can change before or after the view exists, so both this and onViewCreated
        // try to start the first load.
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * Returns true only when it starts the first load or a forced reload; the second branch may
     * also start a load but still returns false.
     */
    public boolean prepareFetchData(boolean forceUpdate) {

        // First load needs both a visible page and built views; isDataInitiated stops it from
        // running again unless forceUpdate is true.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
            return true;
        }
        // Retry for a visible page that has no result yet; the null check covers calls arriving
        // before onCreateView, and the refreshing/loading check avoids starting a second request
        // over one in flight.
        if (isVisibleToUser && !isLoaded) {
            if (smartRefreshLayout != null && !smartRefreshLayout.isRefreshing() && !smartRefreshLayout.isLoading()) {
                fetchData();
            }
        }
        return false;
    }

    /**
     * 自动会调用的方法
     */
    private void fetchData() {

        // Starting the refresh fires the OnRefreshListener set in onViewCreated, so the request is
        // actually made by that listener's getData call with the cursor cleared.
        smartRefreshLayout.autoRefresh();
    }

    private void getData() {
        error_layout.setVisibility(View.GONE);
        // Base query from App, then channel, cursor and finally a sign computed by RequestUtils
        // from the params map as it stands at that point.
        HashMap params = App.createBaseQuery();
        params.put("channel_id", id + "");
        params.put("start", start + "");
        params.put("sign", RequestUtils.createSign(params, new HashMap<>(), Sign.getInstance().getSign()));
        String url = "https://api.video-app.example/index/mobile/ANDROID/1.0";
        OkGo.<String>get(url).params(params)
                .cacheKey("index/mobile/ANDROID/1.0/" + id + "/" + start).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    isLoaded = true;
                    // The body is encrypted; a decrypt or parse failure lands in the catch below
                    // and is handled like a failed request.
                    String data = App.cipher.decrypt(response.body());
                    final IndexMobileBean bean = new Gson().fromJson(data, IndexMobileBean.class);
                    if (bean.getStatus() == 1) {
                        // removeIf needs API 24; on older devices the list is shown unfiltered,
                        // otherwise entries whose title contains the fixed text are dropped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            bean.getList().removeIf(new Predicate<IndexMobileBean.ListBean>() {
                                @Override
                                public boolean test(IndexMobileBean.ListBean o) {
                                    return o.getTitle().contains("直播");
                                }
                            });
                        }
                        smartRefreshLayout.finishRefresh(true);
                        // Page one: drop old items and the previous banner before adding the new
                        // one, so repeated refreshes do not stack headers.
                        if (TextUtils.isEmpty(start)) {
                            mList.clear();
                            mAdapter.removeAllHeaderView();
                            mAdapter.notifyDataSetChanged();
                            initHeadData(bean);
                        }
                        // Store the server's cursor; the next load-more sends it back.
                        start = bean.getStart();
                        mList.addAll(bean.getList());
                        mAdapter.notifyDataSetChanged();
                        // A more value of 0 means the server has no further pages, so the layout
                        // is marked as having no more data instead of just ending the load.
                        if (bean.getMore() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                        }
                    } else {
                        // Non-success status: an empty cursor means page one failed, so the error
                        // layout is shown; otherwise only load-more is ended and the loaded items
                        // stay.
                        if (TextUtils.isEmpty(start)) {
                            error_layout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.finishRefresh(false);
                        } else {
                            smartRefreshLayout.finishLoadMore(false);
                        }
                    }
                } catch (Exception e) {
                    // Same split as a non-success status: error layout for page one, failed
                    // load-more otherwise.
                    isLoaded = true;
                    if (TextUtils.isEmpty(start)) {
                        error_layout.setVisibility(View.VISIBLE);
                        smartRefreshLayout.finishRefresh(false);
                    } else {
                        smartRefreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network failure uses the same split between page one and load-more.
                isLoaded = true;
                if (TextUtils.isEmpty(start)) {
                    error_layout.setVisibility(View.VISIBLE);
                    smartRefreshLayout.finishRefresh(false);
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void initHeadData(IndexMobileBean bean) {
        // A header is added only when the response has at least one banner.
        if (bean.getBanners() != null && bean.getBanners().size() > 0) {
            View bannerView = createBanner(bean);
            mAdapter.addHeaderView(bannerView);
        }
    }

    private View createBanner(final IndexMobileBean bean) {
        Banner banner = new Banner(getContext());
        // Banner height is 200 dp converted to pixels for this display.
        RecyclerView.LayoutParams linearParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dp2px(getContext(), 200));
        banner.setLayoutParams(linearParams);
        banner.addBannerLifecycleObserver(this);//添加生命周期观察者
        banner.setAdapter(new ImageAdapter(bean.getBanners())).addBannerLifecycleObserver(this);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Opens the detail screen for the tapped banner with its show code, channel id as
                // text and title; position indexes the same list given to ImageAdapter.
                DetailActivity.actionStart(getContext(),
                        bean.getBanners().get(position).getShow().getShowIdCode(),
                        bean.getBanners().get(position).getShow().getChannelId() + "",
                        bean.getBanners().get(position).getShow().getShowTitle());
            }
        });

        return banner;
    }

    public static int dp2px(Context context, float dpValue) {
        // applyDimension with DIP multiplies by the display density; e.g. 200 dp at density 3.0
        // gives 600 px, truncated to int by the cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}

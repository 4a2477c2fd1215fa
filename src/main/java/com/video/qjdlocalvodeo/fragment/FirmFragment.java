/*
 * Shows a three-column grid of shows narrowed by six horizontal rows of filter choices. Loading
 * runs in two stages: getData fetches and decrypts the filter conditions into mFirmBean, builds
 * the rows into viewgroup, then calls getCommonData. getCommonData sends each row adapter's
 * current choice plus the paging cursor start, and fills listData. A null mFirmBean means the
 * conditions must be fetched first, and an empty start means a fresh first page rather than a next
 * page. Pull-to-refresh, load-more, row taps and the retry button all route into these two
 * methods.
 */
package com.video.qjdlocalvodeo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.video.qjdlocalvodeo.activity.FindCommonAdapter;
import com.video.qjdlocalvodeo.beans.ChannelListBean;
import com.video.qjdlocalvodeo.beans.CommonBean;
import com.video.qjdlocalvodeo.beans.FirmFiltterBean;
import com.video.qjdlocalvodeo.beans.LangsBean;
import com.video.qjdlocalvodeo.beans.RegionsBean;
import com.video.qjdlocalvodeo.beans.SortsBeans;
import com.video.qjdlocalvodeo.beans.TypesMapBean;
import com.video.qjdlocalvodeo.beans.YearsBean;
import com.video.qjdlocalvodeo.fiter.ChannelHeadAdapter;
import com.video.qjdlocalvodeo.fiter.LangsAdapter;
import com.video.qjdlocalvodeo.fiter.RegionAdapter;
import com.video.qjdlocalvodeo.fiter.SortsAdapter;
import com.video.qjdlocalvodeo.fiter.TypesMapAdapter;
import com.video.qjdlocalvodeo.fiter.YearsAdapter;
import com.video.qjdlocalvodeo.utils.RequestUtils;
import com.video.qjdlocalvodeo.utils.Sign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirmFragment extends Fragment {
    private Toolbar mToolbar;
    private FindCommonAdapter adapter;
    private List<CommonBean.ListBean> listData;
    private RecyclerView contentRecycler;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout progress;
    private ViewStub neterror;
    private ViewStub nobooks;
    private LinearLayout viewgroup;
    /**
     * Root view inflated in onCreateView; findView and setErrorClick search inside it, so they
     * work only after onCreateView has run.
     */
    private View mView;
    /**
     * Parsed filter conditions; null until getData parses a reply, and reset to null in getData's
     * onSuccess when the status is not 1 or any step throws.
     */
    private FirmFiltterBean mFirmBean;

    /**
     * Set true by a row tap just before getCommonData, and back to false in every outcome of the
     * list request; taps that arrive while it is true are ignored. Pull-to-refresh and load-more
     * do not set it.
     */
    private boolean isInNet = false;
    /**
     * Paging cursor sent as the "start" parameter; empty means first page. It is replaced with the
     * server's cursor after each successful page.
     */
    private String start = "";
    /**
     * The six row adapters exist only after initHeadData has run; getCommonData reads all of them
     * once mFirmBean is non-null.
     */
    private RegionAdapter regionAdapter;
    private YearsAdapter yearsAdapter;
    private SortsAdapter sortsAdapter;
    private ChannelHeadAdapter channelAdapter;
    private LangsAdapter langsAdapter;
    private TypesMapAdapter typesMapAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getContext(), R.layout.genresfragment, null);
        return mView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected void initView() {

        mToolbar = findView(R.id.toolbar);
        contentRecycler = findView(R.id.contentrecyclerview);
        refreshLayout = findView(R.id.refresh);
        progress = findView(R.id.progress);
        neterror = findView(R.id.neterror);
        nobooks = findView(R.id.nobooks);

        // The same list instance is handed to the adapter, so getCommonData changes it in place
        // and then calls notifyDataSetChanged.
        listData = new ArrayList<>();

        adapter = new FindCommonAdapter(listData, getActivity());

        contentRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        contentRecycler.setAdapter(adapter);
        // A pull resets the cursor so the reply replaces the grid; without loaded conditions it
        // loads them first, and getData then loads the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                start = "";
                if (mFirmBean == null) {
                    progress.setVisibility(View.VISIBLE);
                    getData();
                } else {
                    getCommonData();
                }
            }
        });
        // Unlike refresh, start is kept, so the request continues from the cursor of the last
        // page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mFirmBean == null) {
                    progress.setVisibility(View.VISIBLE);
                    getData();
                } else {
                    getCommonData();
                }
            }
        });
        // Triggers the refresh listener above, which starts the first load.
        refreshLayout.autoRefresh();
    }

    private void initHeadView() {
        viewgroup = mView.findViewById(R.id.viewgroup);
        // Rows left by an earlier attempt that failed partway are dropped before all are added.
        viewgroup.removeAllViews();
    }


    protected <T extends View> T findView(int id) {
        return mView.findViewById(id);
    }

    public void getData() {

        progress.setVisibility(View.VISIBLE);
        // The base query from App is signed with an empty extra map, and the signature is added as
        // "sign" after it is computed.
        HashMap baseMap = App.createBaseQuery();
        HashMap<String, String> signMap = new HashMap<>();
        String sign = RequestUtils.createSign(baseMap, signMap, Sign.getInstance().getSign());
        baseMap.put("sign", sign);
        OkGo.<String>get("https://api.videoservice.example/show/filter/condition/ANDROID/1.1").params(baseMap).cacheKey("show/filter/condition/ANDROID/1.1").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    // The reply body is encrypted and is decrypted to JSON before Gson parses it;
                    // a failure in decrypting, parsing or building the rows lands in the catch
                    // below.
                    String decrypt = App.cipher.decrypt(body);
                    mFirmBean = new Gson().fromJson(decrypt, FirmFiltterBean.class);
                    if (mFirmBean.getStatus() == 1) {
                        // Order matters: old rows are cleared, new rows are built, and only then
                        // is the list loaded, because getCommonData reads the row adapters.
                        initHeadView();
                        initHeadData(mFirmBean);
                        getCommonData();
                    } else {
                        // filter conditions are unusable, so the next attempt has to load them again
                        mFirmBean = null;
                        neterror.setVisibility(View.VISIBLE);
                        setErrorClick();
                        refreshLayout.finishRefresh();
                    }

                    progress.setVisibility(View.GONE);
                } catch (Exception e) {
                    mFirmBean = null;
                    progress.setVisibility(View.GONE);
                    neterror.setVisibility(View.VISIBLE);
                    setErrorClick();
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // mFirmBean is not reset here, so it keeps whatever value it had before this
                // request.
                super.onError(response);
                progress.setVisibility(View.GONE);
                neterror.setVisibility(View.VISIBLE);
                setErrorClick();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Changes the bean's lists in place: it prepends an id-0 entry to each channel's type list and
     * drops excluded channels, then adds rows in the order channel, sort, region, type, language,
     * year. initChannel must run before initTypesMaps, because the type row is chosen by
     * channelAdapter.getChannelId().
     */
    private void initHeadData(FirmFiltterBean json) throws Exception {
        Map<String, List<TypesMapBean>> typesMap = json.getTypesMap();

        for (String key : typesMap.keySet()) {
            TypesMapBean mapBean = new TypesMapBean();
            mapBean.setShowTypeName("全部类型");
            mapBean.setShowTypeId(0);
            List<TypesMapBean> typesMapBeans = typesMap.get(key);
            // This changes the list held inside mFirmBean, so a later channel tap that hands a
            // type list to the adapter also sees this id-0 entry first.
            typesMapBeans.add(0, mapBean);
        }

        // channels with category 2 or channel id 7 are not offered as filters
        Iterator<ChannelListBean> iterator = json.getChannels().iterator();
        while (iterator.hasNext()) {
            ChannelListBean listBean = iterator.next();
            if (listBean.getCatId() == 2 || listBean.getChannelId() == 7) {
                iterator.remove();
            }
        }

        initChannel(json.getChannels());
        initSorts(json.getSorts());
        initRegions(json.getRegions());
        initTypesMaps(json.getTypesMap());
        initLangs(json.getLangs());
        initYears(json.getYearRanges());


    }


    /**
     * The map is keyed by channel id text, for example "3". The selected channel's list is copied
     * into a new ArrayList before it is given to the adapter.
     */
    private void initTypesMaps(Map<String, List<TypesMapBean>> map) throws Exception {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        typesMapAdapter = new TypesMapAdapter(getContext(), new ArrayList<>(map.get(channelAdapter.getChannelId())));
        recyclerView.setAdapter(typesMapAdapter);
        // A tap is ignored while a list request is running; otherwise it resets to the first page,
        // marks the request busy, selects the item and reloads.
        typesMapAdapter.setmListener(new TypesMapAdapter.clickListener() {
            @Override
            public void click(int pos) {
                if (isInNet) {
                    return;
                }
                start = "";
                isInNet = true;
                typesMapAdapter.setPos(pos);
                getCommonData();


            }
        });
        viewgroup.addView(recyclerView);
    }

    private void initChannel(List<ChannelListBean> json) throws Exception {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        channelAdapter = new ChannelHeadAdapter(getContext(), json);
        recyclerView.setAdapter(channelAdapter);
        channelAdapter.setmListener(new ChannelHeadAdapter.clickListener() {
            @Override
            public void click(int pos) {
                if (isInNet) {
                    return;
                }
                start = "";
                // Swaps the type row to the tapped channel's list, looked up by its id as a
                // string; for example, channel 5 reads key "5". This happens before the busy flag
                // and selection are set.
                typesMapAdapter.setData(mFirmBean.getTypesMap().get("" + json.get(pos).getChannelId()));
                isInNet = true;
                channelAdapter.setPos(pos);
                getCommonData();

            }
        });
        viewgroup.addView(recyclerView);
    }

    private void initSorts(List<SortsBeans> json) throws Exception {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        sortsAdapter = new SortsAdapter(getContext(), json);
        recyclerView.setAdapter(sortsAdapter);
        sortsAdapter.setmListener(new SortsAdapter.clickListener() {
            @Override
            public void click(int pos) {
                if (isInNet) {
                    return;
                }
                start = "";
                isInNet = true;
                sortsAdapter.setPos(pos);
                getCommonData();

            }
        });
        viewgroup.addView(recyclerView);
    }


    private void initRegions(List<RegionsBean> json) throws Exception {
        // Inserted at index 0, so position 0 selects region id 0. This changes the list inside
        // mFirmBean.
        json.add(0, new RegionsBean("全部地区", 0));
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        regionAdapter = new RegionAdapter(getContext(), json);
        recyclerView.setAdapter(regionAdapter);
        regionAdapter.setmListener(new RegionAdapter.clickListener() {
            @Override
            public void click(int pos) {
                if (isInNet) {
                    return;
                }
                start = "";
                isInNet = true;
                regionAdapter.setPos(pos);
                getCommonData();

            }
        });
        viewgroup.addView(recyclerView);

    }

    private void initLangs(List<LangsBean> json) throws Exception {
        // As with regions, the id-0 language entry is placed first in the bean's own list.
        json.add(0, new LangsBean("全部语言", 0));
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        langsAdapter = new LangsAdapter(getContext(), json);
        recyclerView.setAdapter(langsAdapter);
        langsAdapter.setmListener(new LangsAdapter.clickListener() {
            @Override
            public void click(int pos) {
                if (isInNet) {
                    return;
                }
                start = "";
                isInNet = true;
                langsAdapter.setPos(pos);
                getCommonData();

            }
        });
        viewgroup.addView(recyclerView);
    }

    private void initYears(List<YearsBean> json) throws Exception {
        // The leading year entry carries an empty id string rather than a number, which getYearId
        // may pass as the year_range value.
        json.add(0, new YearsBean("", "全部年份"));
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        yearsAdapter = new YearsAdapter(getContext(), json);
        recyclerView.setAdapter(yearsAdapter);
        yearsAdapter.setmListener(new YearsAdapter.clickListener() {
            @Override
            public void click(int pos) {
                if (isInNet) {
                    return;
                }
                start = "";
                isInNet = true;
                yearsAdapter.setPos(pos);
                getCommonData();

            }
        });
        viewgroup.addView(recyclerView);
    }


    /**
     * Sends one signed list request built from the current row choices and cursor. It falls back
     * to getData when no conditions are loaded, so every caller can use it alone.
     */
    private void getCommonData() {
        // Only first-page loads play the header refresh animation; next-page loads keep the footer
        // state instead.
        if (TextUtils.isEmpty(start))
            refreshLayout.autoRefreshAnimationOnly();
        if (mFirmBean == null) {
            getData();
        } else {
            HashMap baseMap = App.createBaseQuery();
            baseMap.put("channel_id", channelAdapter.getChannelId());
            baseMap.put("show_type_id", typesMapAdapter.getTypeId());
            baseMap.put("region_id", regionAdapter.getRegionId());
            baseMap.put("lang_id", langsAdapter.getLangId());
            baseMap.put("year_range", yearsAdapter.getYearId());
            baseMap.put("sort_by", sortsAdapter.getSortBy());
            baseMap.put("start", start);
            // The signature is computed after every parameter, including start, has been put in
            // the map, so any new parameter must be added above this line.
            baseMap.put("sign", RequestUtils.createSign(baseMap, new HashMap<>(), Sign.getInstance().getSign()));
            OkGo.<String>get("https://api.videoservice.example/show/filter/ANDROID/1.0").params(baseMap).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        String body = response.body();
                        String decrypt = App.cipher.decrypt(body);
                        CommonBean commonBean = new Gson().fromJson(decrypt, CommonBean.class);
                        // Cleared before the status check so row taps work again whatever the
                        // reply says.
                        isInNet = false;
                        if (commonBean.getStatus() == 1) {
                            refreshLayout.finishRefresh();
                            // An empty cursor means a first page, which replaces the grid;
                            // otherwise the items are appended. For example, a first page of 18
                            // with more 1 shows 18, and the next load-more appends the second page
                            // after them.
                            if (TextUtils.isEmpty(start)) {
                                listData.clear();
                            }
                            listData.addAll(commonBean.getList());
                            // more equal to 1 keeps load-more available; any other value makes the
                            // footer report that no more data exists.
                            if (commonBean.getMore() == 1) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // The empty view depends on the whole list, so a next page that adds
                            // nothing to a filled grid does not show it.
                            if (listData.size() == 0) {
                                nobooks.setVisibility(View.VISIBLE);
                            } else {
                                nobooks.setVisibility(View.GONE);
                            }
                            neterror.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failed first page shows the error view with retry; a failed next
                            // page only ends load-more as failed and keeps the items already
                            // shown.
                            if (TextUtils.isEmpty(start)) {
                                refreshLayout.finishRefresh();
                                neterror.setVisibility(View.VISIBLE);
                                setErrorClick();
                            } else {
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                        // start still holds this request's cursor here. Only after these checks is
                        // it replaced with the cursor the server returned, and only on success.
                        if (TextUtils.isEmpty(start))
                            contentRecycler.scrollToPosition(0);
                        if (commonBean.getStatus() == 1)
                            start = commonBean.getStart();
                    } catch (Exception e) {
                        // Follows the same split as a bad status, but refresh is finished in both
                        // branches here.
                        isInNet = false;
                        refreshLayout.finishRefresh();
                        if (TextUtils.isEmpty(start)) {
                            neterror.setVisibility(View.VISIBLE);
                            setErrorClick();
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A transport failure is handled like the catch: the flag is cleared, refresh
                    // finishes, then either the error view or a failed load-more.
                    isInNet = false;
                    refreshLayout.finishRefresh();
                    if (TextUtils.isEmpty(start)) {
                        neterror.setVisibility(View.VISIBLE);
                        setErrorClick();
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                }
            });

        }

    }


    /**
     * The retry button goes through getCommonData, which reloads the conditions first whenever
     * mFirmBean is null. Setting the listener again replaces the previous one.
     */
    private void setErrorClick() {
        // The retry button is looked up on each call and its listener replaced, so it is wired
        // only once an error has been shown.
        mView.findViewById(R.id.error_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommonData();
            }
        });
    }
}

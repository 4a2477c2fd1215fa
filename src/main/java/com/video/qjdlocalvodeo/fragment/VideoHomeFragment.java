/*
 * Builds the video home screen: a tab strip bound to a ViewPager whose pages are HomeItemFragment
 * instances, one fixed recommended page followed by one per kept server channel. On view creation
 * it starts two independent requests. The global config request supplies comma-separated search
 * suggestions for the rotating hint in the search text view. The channel list request rebuilds the
 * pages, and the error button repeats both requests. The lists mFragments, mTitles and catIds are
 * parallel by index and are read by the pager adapter and the search click handler.
 */
package com.video.qjdlocalvodeo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.video.qjdlocalvodeo.App;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.activity.SearchNbActivity;
import com.video.qjdlocalvodeo.beans.ChannelDataBean;
import com.video.qjdlocalvodeo.beans.GlobalConfigBean;
import com.video.qjdlocalvodeo.beans.JumpToGenres;
import com.video.qjdlocalvodeo.utils.RequestUtils;
import com.video.qjdlocalvodeo.utils.Sign;
import com.video.qjdlocalvodeo.views.ADTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 视频的首页 主要用于展示首页的推荐内容，同时包含一个 viewpager+tablayout ，用来包含其他的频道Fragment
 */
public class VideoHomeFragment extends Fragment {

    private SlidingTabLayout mTabLayout;
    /**
     * Pages, titles and category ids are kept at the same length and order; initViews is the only
     * place that fills them.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private ViewPager mViewPager;
    private RelativeLayout error_layout;
    private TextView error_btn;
    private View mView;
    private TextView shaixuan;
    private ADTextView scrollTextView;
    private List<Integer> catIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(getContext(), R.layout.home_fragment, null);
        mViewPager = mView.findViewById(R.id.view_pager);
        mTabLayout = mView.findViewById(R.id.tabLayout);
        error_layout = mView.findViewById(R.id.error_layout);
        error_btn = mView.findViewById(R.id.error_btn);
        scrollTextView = mView.findViewById(R.id.find);
        shaixuan = mView.findViewById(R.id.shaixuan);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        error_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
                // Reruns both requests; getChannelData hides the error layout itself before
                // sending.
                getChannelData();
            }
        });
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts an event with no payload on RxBus; this fragment does nothing more with
                // the tap.
                RxBus.get().post(new JumpToGenres());
            }
        });
        scrollTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // catIds is kept index-aligned with the pager pages. The recommended tab passes
                // -1, and so does a tap before the channels have loaded (no pages yet).
                SearchNbActivity.actionStart(getContext(), catIds.isEmpty() ? -1 : catIds.get(mViewPager.getCurrentItem()));
            }
        });

        getData();
        getChannelData();


    }

    /**
     * 获取全局配置，用作搜索框的滚动提示
     */
    public void getData() {
        HashMap params = App.createBaseQuery();
        // Only the base query plus its sign is sent for the config request.
        params.put("sign", RequestUtils.createSign(params, new HashMap<>(), Sign.getInstance().getSign()));
        String url = "https://api.video-app.example/global/config/ANDROID/1.0";
        OkGo.<String>get(url).params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String data = App.cipher.decrypt(response.body());
                            GlobalConfigBean bean = new Gson().fromJson(data, GlobalConfigBean.class);
                            scrollTextView.setInterval(3000);
                            // Suggestions arrive as one comma-separated string; e.g. a,b,c yields
                            // three rotating hints. A missing config throws here and the catch
                            // shows a single default hint instead.
                            scrollTextView.init(Arrays.asList(bean.getConfigs().getSearchSuggestions().split(",")), null);
                        } catch (Exception e) {
                            List<String> list = new ArrayList<>();
                            list.add("去搜索资源~");
                            scrollTextView.setInterval(3000);
                            scrollTextView.init(list, null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network failure uses the same single default hint as a parse failure.
                        List<String> list = new ArrayList<>();
                        list.add("去搜索资源~");
                        scrollTextView.setInterval(3000);
                        scrollTextView.init(list, null);
                    }
                });
    }

    /**
     * 获取频道列表
     */
    public void getChannelData() {
        // Hidden before each attempt so a retry clears an earlier error.
        error_layout.setVisibility(View.GONE);
        HashMap params = App.createBaseQuery();
        params.put("sign", RequestUtils.createSign(params, new HashMap<>(), Sign.getInstance().getSign()));
        String url = "https://api.video-app.example/show/channel/list/ANDROID/1.1";
        OkGo.<String>get(url).params(params)
                .cacheKey("channel/list/ANDROID/1.1").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String data = App.cipher.decrypt(response.body());
                    final ChannelDataBean bean = new Gson().fromJson(data, ChannelDataBean.class);
                    if (bean.getStatus() == 1) {
                        // Only a status of 1 rebuilds the pages; any other status, a decrypt or
                        // parse exception, or a network error shows the error layout and leaves
                        // existing pages in place.
                        initViews(bean);

                    } else {
                        error_layout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    error_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                error_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 初始化组件 视频列表和tab
     */
    private void initViews(ChannelDataBean channelDataBean) {
        // Cleared first so a retry or repeated response rebuilds the lists instead of appending
        // duplicate pages.
        mFragments.clear();
        mTitles.clear();
        catIds.clear();
        HomeItemFragment homeItemFragment = new HomeItemFragment();
        Bundle bundle1 = new Bundle();
        // Channel 0 with category -1 marks the recommended page; HomeItemFragment then sends 0 as
        // channel_id.
        bundle1.putInt("channelId", 0);
        homeItemFragment.setArguments(bundle1);
        mFragments.add(homeItemFragment);
        catIds.add(-1);
        mTitles.add("推荐");
        for (int i = 0; i < channelDataBean.getList().size(); i++) {
            // 跳过频道 7 和分类 2
            if (channelDataBean.getList().get(i).getChannelId() != 7 && channelDataBean.getList().get(i).getCatId() != 2) {
                // The category id is added in the same branch as the fragment and title, so
                // indexes stay aligned.
                catIds.add(channelDataBean.getList().get(i).getCatId());
                HomeItemFragment channelFragment = new HomeItemFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("channelId", channelDataBean.getList().get(i).getChannelId());
                channelFragment.setArguments(bundle);
                mFragments.add(channelFragment);
                mTitles.add(channelDataBean.getList().get(i).getChannelName());
            }
        }


        // Limit equals the page count, so the ViewPager keeps every created page alive and their
        // loaded lists are not discarded when swiping away.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // The single-argument FragmentPagerAdapter constructor uses the user-visible-hint
        // behavior, so setUserVisibleHint on each HomeItemFragment is what triggers that page's
        // lazy first load.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        //ViewPager与TabLayout绑定后，这时就会构成了联动效果
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * Reads the outer lists directly, so counts and titles follow whatever initViews put there;
     * getItem returns the prebuilt instance at each position rather than creating one.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}

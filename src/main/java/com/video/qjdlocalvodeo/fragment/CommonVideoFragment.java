/*
 * Shows a tabbed pager of video lists built from the fragment arguments: a class bean under "data"
 * and an api string under "api". Each entry of the bean's getTy() list becomes one tab titled by
 * its content and one VideoListFragment that receives that entry's id plus the api. The pager
 * adapter reads the fragment's two lists by position, so both are rebuilt before the adapter is
 * attached and the tab layout is bound to the pager.
 */
package com.video.qjdlocalvodeo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.beans.XMLBeans;

import java.util.ArrayList;
import java.util.List;

public class CommonVideoFragment extends Fragment {

    private SlidingTabLayout tab_layout;
    private ViewPager viewPager;
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the two cached views are used by initRecyclerView, which runs
        // from onViewCreated after this returns.
        View view = View.inflate(getContext(), R.layout.common_video_layout, null);
        tab_layout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XMLBeans.RssBean.ClassBean body = (XMLBeans.RssBean.ClassBean) getArguments().getSerializable("data");
        String api = getArguments().getString("api");
        initRecyclerView(body, api);
    }

    /**
     * Builds one tab title and one VideoListFragment per entry of getTy(). Titles and fragments
     * must stay at the same index, since the adapter pairs them by position. A recreated view
     * rebuilds both lists from the start.
     */
    private void initRecyclerView(XMLBeans.RssBean.ClassBean body, String api) {
        titles.clear();
        fragments.clear();
        for (int i = 0; i < body.getTy().size(); i++) {
            titles.add(body.getTy().get(i).getContent());
            Fragment fragment = new VideoListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", body.getTy().get(i).getId());
            bundle.putString("api",api);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // A limit equal to the tab count keeps every page's fragment alive once created; with 5
        // tabs the limit is 5.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager()));
        // The titles array must hold one title per page, in the same order as the fragments list.
        tab_layout.setViewPager(viewPager, titles.toArray(new String[titles.size()]));
    }

    /**
     * An inner class so it reads the fragment's lists directly; getItem, getCount and getPageTitle
     * all index the same two lists.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


}

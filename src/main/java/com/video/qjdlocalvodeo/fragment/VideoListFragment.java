/*
 * Shows one category's videos as a three-column grid. Pull-to-refresh fetches page 1 and load-more
 * fetches the next page from the "api" argument, filtered by the "id" argument. Each XML response
 * is turned into JSON by XmlToJson and parsed by Gson into VideoItems. The videos list and the
 * page counter outlive the view, but onDestroyView resets isLoaded, so a recreated view loads
 * again once visible. Callbacks check binding for null because a request may end after the view is
 * gone.
 */
package com.video.qjdlocalvodeo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.activity.VideoPlayerActivity;
import com.video.qjdlocalvodeo.beans.VideoItems;
import com.video.qjdlocalvodeo.databinding.VideoItemBinding;
import com.video.qjdlocalvodeo.databinding.VideoListFragmentBinding;

import java.util.ArrayList;
import java.util.List;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

/**
 * The videos of one category ("id") of an XML source ("api"), page by page. It loads when first
 * shown (the pager keeps every page alive, so loading at creation would fetch all categories).
 */
public class VideoListFragment extends Fragment {
    private VideoListFragmentBinding binding;
    /**
     * Owned by the fragment, not the view, so it survives onDestroyView; only a successful page 1
     * clears it.
     */
    private final List<VideoItems.VideoBean> videos = new ArrayList<>();
    /**
     * The last page that loaded successfully. Load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Makes lazyLoad start the automatic refresh once per view.
     */
    private boolean isLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = VideoListFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.recyclerView.setAdapter(new VideoAdapter());
        // Pull-down always restarts from page 1, which replaces the list on success.
        binding.refreshLayout.setOnRefreshListener(layout -> load(1));
        binding.refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        // Covers a fragment that was already visible before its view existed.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before onCreateView, while binding is null. lazyLoad then does nothing, and the
        // call from onViewCreated starts the load.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        isLoaded = false;
    }

    private void lazyLoad() {
        // All three must hold: a view to refresh, this page being the visible one, and no load
        // started for this view yet.
        if (binding != null && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            // autoRefresh runs the refresh listener, so the first load is load(1).
            binding.refreshLayout.autoRefresh();
        }
    }

    /**
     * {api}?ac=videolist&t={id}&pg={pg} → XmlToJson → VideoItems. Page 1 replaces the list.
     */
    private void load(int pg) {
        OkGo.<VideoItems>get(requireArguments().getString("api"))
                .params("ac", "videolist")
                .params("t", requireArguments().getString("id"))
                .params("pg", String.valueOf(pg))
                .execute(new AbsCallback<VideoItems>() {
                    @Override
                    public VideoItems convertResponse(okhttp3.Response response) throws Throwable {
                        // The whole body is read as one string. An exception thrown while parsing
                        // ends the request in onError instead of onSuccess.
                        String json = new XmlToJson.Builder(response.body().string()).build().toString();
                        return new Gson().fromJson(json, VideoItems.class);
                    }

                    @Override
                    public void onSuccess(Response<VideoItems> response) {
                        if (binding == null) {
                            return;
                        }
                        VideoItems body = response.body();
                        // A missing body, rss or list at any level counts as a failed load.
                        VideoItems.ListBean list = body == null || body.getRss() == null ? null : body.getRss().getList();
                        if (list == null) {
                            finish(pg, false, false);
                            return;
                        }
                        // Page 1 replaces and later pages append. For example, loading pages 1 and
                        // then 2 of 20 items each leaves 40 videos.
                        if (pg == 1) {
                            videos.clear();
                        }
                        if (list.getVideo() != null) {
                            videos.addAll(list.getVideo());
                        }
                        // Moves only on success, so a failed load-more asks for the same page
                        // number next time.
                        page = pg;
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                        // last is true once pg reaches pagecount. For example, pg 3 with pagecount
                        // 3 ends load-more with no more data.
                        finish(pg, true, pg >= list.getPagecount());
                    }

                    @Override
                    public void onError(Response<VideoItems> response) {
                        super.onError(response);
                        if (binding != null) {
                            finish(pg, false, false);
                        }
                    }
                });
    }

    /**
     * Closes whichever action pg started. Page 1 ends the refresh and sets the no-more-data state;
     * a later page either ends load-more or marks the end. The empty view then shows only when no
     * videos are held, so a failed refresh leaves earlier items on screen.
     */
    private void finish(int pg, boolean success, boolean last) {
        if (pg == 1) {
            binding.refreshLayout.finishRefresh(success);
            binding.refreshLayout.setNoMoreData(last);
        } else if (last) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            binding.refreshLayout.finishLoadMore(success);
        }
        binding.emptyLayout.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(VideoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            VideoItems.VideoBean bean = videos.get(position);
            holder.item.name.setText(bean.getName());
            holder.item.desc.setText(bean.getNote());
            Glide.with(holder.item.imageView).load(bean.getPic()).placeholder(R.drawable.holder_img).into(holder.item.imageView);
            // The bean is captured at bind time, so each row opens the video it shows. An item
            // without dl or dd, or with an empty dd, only shows a toast.
            holder.item.getRoot().setOnClickListener(v -> {
                // The player needs at least one episode.
                if (bean.getDl() == null || bean.getDl().getDd() == null || bean.getDl().getDd().isEmpty()) {
                    Toast.makeText(v.getContext().getApplicationContext(), "暂无播放地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                VideoPlayerActivity.actionStart(v.getContext(), bean);
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final VideoItemBinding item;

            Holder(VideoItemBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}

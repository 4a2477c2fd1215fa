/*
 * Binds the video_list_fragment layout, whose root is itself a SmartRefreshLayout holding a
 * TextView and a RecyclerView. Only those two children are looked up by id. The refreshLayout
 * field is the root view, so getRoot and refreshLayout return the same object.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.video.qjdlocalvodeo.R;

public final class VideoListFragmentBinding implements ViewBinding {
  private final SmartRefreshLayout rootView;

  public final TextView emptyLayout;

  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  private VideoListFragmentBinding(SmartRefreshLayout rootView, TextView emptyLayout,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  public static VideoListFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoListFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.empty_layout;
      TextView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No id lookup happens for the refresh layout: the root is cast directly, so this step
      // cannot break out, and a root of another type throws ClassCastException instead of the
      // missing-view NullPointerException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new VideoListFragmentBinding((SmartRefreshLayout) rootView, emptyLayout, recyclerView,
          refreshLayout);
    }
    // id here can only be empty_layout or recyclerView, the two views that are actually searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

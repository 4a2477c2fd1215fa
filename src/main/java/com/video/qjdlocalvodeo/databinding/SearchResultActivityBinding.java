/*
 * Binds the search_result_activity layout, a LinearLayout root with seven required children: text
 * views, relative layouts, a RecyclerView and a SmartRefreshLayout. Callers either inflate, which
 * always passes the new root to bind, or call bind on a view they already hold. Either way an
 * instance exists only once every child has been found.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.video.qjdlocalvodeo.R;

public final class SearchResultActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView cancel;

  public final RelativeLayout emptyLayout;

  public final RelativeLayout errorLayout;

  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final RelativeLayout searchContent;

  public final TextView searchTxt;

  private SearchResultActivityBinding(LinearLayout rootView, TextView cancel,
      RelativeLayout emptyLayout, RelativeLayout errorLayout, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, RelativeLayout searchContent, TextView searchTxt) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchContent = searchContent;
    this.searchTxt = searchTxt;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchResultActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchResultActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent still supplies layout
    // params and adding is done by hand below; when attachToParent is true, parent must be
    // non-null because parent.addView is called on it.
    View root = inflater.inflate(R.layout.search_result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the id if any of the seven views is absent, and
   * ClassCastException if rootView is not a LinearLayout or a found view does not match its
   * variable's type.
   */
  public static SearchResultActivityBinding bind(View rootView) {
    int id;
    // Lookups run in field order, cancel first and search_txt last, and the first null breaks out,
    // so when several views are absent only the earliest one is reported.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_content;
      RelativeLayout searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.search_txt;
      TextView searchTxt = ViewBindings.findChildViewById(rootView, id);
      if (searchTxt == null) {
        break missingId;
      }

      return new SearchResultActivityBinding((LinearLayout) rootView, cancel, emptyLayout,
          errorLayout, recyclerView, refreshLayout, searchContent, searchTxt);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

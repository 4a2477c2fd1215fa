/*
 * Gives callers the two TextViews of the search_recommon_item_layout layout as fields on one
 * object, so they are not looked up again by id. Both inflate overloads end in bind, and bind
 * checks every required child before it builds the instance.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.qjdlocalvodeo.R;

public final class SearchRecommonItemLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tagName;

  public final TextView tagTxt;

  private SearchRecommonItemLayoutBinding(LinearLayout rootView, TextView tagName, TextView tagTxt) {
    this.rootView = rootView;
    this.tagName = tagName;
    this.tagTxt = tagTxt;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root is not added to any container and gets no
   * layout params from a parent.
   */
  public static SearchRecommonItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchRecommonItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_recommon_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchRecommonItemLayoutBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first view
    // not found; for example, if tag_name exists but tag_txt does not, the exception names
    // tag_txt.
    missingId: {
      id = R.id.tag_name;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      id = R.id.tag_txt;
      TextView tagTxt = ViewBindings.findChildViewById(rootView, id);
      if (tagTxt == null) {
        break missingId;
      }

      return new SearchRecommonItemLayoutBinding((LinearLayout) rootView, tagName, tagTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

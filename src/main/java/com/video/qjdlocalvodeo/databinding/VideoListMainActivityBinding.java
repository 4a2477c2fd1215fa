/*
 * Binds the video_list_main_activity layout, a LinearLayout root with two image views, a
 * FrameLayout and two text views. It holds the same ids as VideoListActivityBinding except back.
 * bind checks all five children in order and either returns a full binding or throws.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.qjdlocalvodeo.R;

public final class VideoListMainActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView add;

  public final FrameLayout frameLayout;

  public final TextView name;

  public final TextView netError;

  public final ImageView search;

  private VideoListMainActivityBinding(LinearLayout rootView, ImageView add,
      FrameLayout frameLayout, TextView name, TextView netError, ImageView search) {
    this.rootView = rootView;
    this.add = add;
    this.frameLayout = frameLayout;
    this.name = name;
    this.netError = netError;
    this.search = search;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VideoListMainActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and then calling addView separately still lets parent supply
   * layout params; when attachToParent is true, parent must be non-null or addView throws.
   */
  public static VideoListMainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_list_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoListMainActivityBinding bind(View rootView) {
    int id;
    // The order add, frame_layout, name, net_error, search decides which id is reported when
    // several are absent: the first missing one, since id is overwritten just before each search.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.net_error;
      TextView netError = ViewBindings.findChildViewById(rootView, id);
      if (netError == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new VideoListMainActivityBinding((LinearLayout) rootView, add, frameLayout, name,
          netError, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the video_list_activity layout, a LinearLayout root with three image views, a FrameLayout
 * and two text views. bind resolves all six children in a fixed order and either returns a
 * complete binding or throws. Code using the fields therefore never sees a null view.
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

public final class VideoListActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView add;

  public final ImageView back;

  public final FrameLayout frameLayout;

  public final TextView name;

  public final TextView netError;

  public final ImageView search;

  private VideoListActivityBinding(LinearLayout rootView, ImageView add, ImageView back,
      FrameLayout frameLayout, TextView name, TextView netError, ImageView search) {
    this.rootView = rootView;
    this.add = add;
    this.back = back;
    this.frameLayout = frameLayout;
    this.name = name;
    this.netError = netError;
    this.search = search;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VideoListActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument form is this call with a null parent and false; a non-null parent only
   * informs layout params unless attachToParent is true.
   */
  public static VideoListActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoListActivityBinding bind(View rootView) {
    int id;
    // Each step assigns id before searching, so the labelled block's break leaves the failing id
    // behind; for example, if add and back exist but frame_layout is missing, the third step
    // breaks and the message names frame_layout, and name, net_error and search are never
    // searched.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      // Reaching here means all six lookups returned non-null; only the root cast can still fail,
      // with ClassCastException if the layout root is not a LinearLayout.
      return new VideoListActivityBinding((LinearLayout) rootView, add, back, frameLayout, name,
          netError, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

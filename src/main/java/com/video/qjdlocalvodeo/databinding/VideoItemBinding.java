/*
 * Binds the video_item layout, a LinearLayout root holding two text views and an image, so list
 * code can fill an item through fields. inflate always hands the new root to bind, which throws
 * rather than return a binding with null fields.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.qjdlocalvodeo.R;

public final class VideoItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView desc;

  public final ImageView imageView;

  public final TextView name;

  private VideoItemBinding(LinearLayout rootView, TextView desc, ImageView imageView,
      TextView name) {
    this.rootView = rootView;
    this.desc = desc;
    this.imageView = imageView;
    this.name = name;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VideoItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_item, parent, false);
    // If attachToParent is true and parent is null, this call throws NullPointerException, so
    // callers that attach must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoItemBinding bind(View rootView) {
    int id;
    // The lookups run in the order desc, image_view, name; if both image_view and name are
    // missing, id still holds image_view at the break, so only that one is reported.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new VideoItemBinding((LinearLayout) rootView, desc, imageView, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

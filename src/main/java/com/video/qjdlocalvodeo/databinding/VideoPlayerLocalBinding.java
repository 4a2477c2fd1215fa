/*
 * Binds the video_player_local layout, a LinearLayout root with a back ImageView and a VideoView.
 * VideoPlayerBinding uses those same two ids alongside its text and list views.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.qjdlocalvodeo.R;

import xyz.doikki.videoplayer.player.VideoView;

public final class VideoPlayerLocalBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView back;

  public final VideoView player;

  private VideoPlayerLocalBinding(LinearLayout rootView, ImageView back, VideoView player) {
    this.rootView = rootView;
    this.back = back;
    this.player = player;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VideoPlayerLocalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a null parent and attachToParent false this matches the one-argument inflate;
   * attachToParent true requires a non-null parent.
   */
  public static VideoPlayerLocalBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_player_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * back is searched before player, so if both are absent the NullPointerException names back; the
   * root cast to LinearLayout runs only after both were found.
   */
  public static VideoPlayerLocalBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.player;
      VideoView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      return new VideoPlayerLocalBinding((LinearLayout) rootView, back, player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

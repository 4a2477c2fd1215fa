/*
 * Binds the video_player layout, a LinearLayout root holding an image view, three text views, a
 * VideoView from the doikki player library and three RecyclerViews. bind looks up all eight
 * children in a fixed order. It builds the instance only when each is found and otherwise throws,
 * naming the first absent id. inflate always ends in bind, so a caller gets a fully populated
 * binding or an exception.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.qjdlocalvodeo.R;

import xyz.doikki.videoplayer.player.VideoView;

public final class VideoPlayerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView back;

  public final TextView chooseSeriesBtn;

  public final TextView intro;

  public final TextView name;

  public final VideoView player;

  public final RecyclerView point;

  public final RecyclerView seriesChoose;

  public final RecyclerView yuan;

  private VideoPlayerBinding(LinearLayout rootView, ImageView back, TextView chooseSeriesBtn,
      TextView intro, TextView name, VideoView player, RecyclerView point,
      RecyclerView seriesChoose, RecyclerView yuan) {
    this.rootView = rootView;
    this.back = back;
    this.chooseSeriesBtn = chooseSeriesBtn;
    this.intro = intro;
    this.name = name;
    this.player = player;
    this.point = point;
    this.seriesChoose = seriesChoose;
    this.yuan = yuan;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VideoPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoPlayerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.choose_series_btn;
      TextView chooseSeriesBtn = ViewBindings.findChildViewById(rootView, id);
      if (chooseSeriesBtn == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.player;
      // findChildViewById is generic, so this assignment casts the found view to VideoView; a view
      // with id player of another type throws ClassCastException instead of breaking out.
      VideoView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.point;
      RecyclerView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.series_choose;
      RecyclerView seriesChoose = ViewBindings.findChildViewById(rootView, id);
      if (seriesChoose == null) {
        break missingId;
      }

      // yuan is the last lookup, so it is reported only when all seven earlier views were found.
      id = R.id.yuan;
      RecyclerView yuan = ViewBindings.findChildViewById(rootView, id);
      if (yuan == null) {
        break missingId;
      }

      return new VideoPlayerBinding((LinearLayout) rootView, back, chooseSeriesBtn, intro, name,
          player, point, seriesChoose, yuan);
    }
    // The name comes from the root view's Resources, so the message gives the readable id of the
    // missing view, for example one ending in id/series_choose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

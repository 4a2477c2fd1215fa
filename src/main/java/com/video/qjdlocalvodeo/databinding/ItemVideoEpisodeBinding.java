/*
 * Wraps item_video_episode, a RelativeLayout root holding one required TextView, itemEpisodeNum.
 * Both inflate overloads end in bind, which either returns a binding with that TextView set or
 * throws.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.qjdlocalvodeo.R;

public final class ItemVideoEpisodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemEpisodeNum;

  private ItemVideoEpisodeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemEpisodeNum) {
    this.rootView = rootView;
    this.itemEpisodeNum = itemEpisodeNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here even when attachToParent is true; addView below does that and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_video_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoEpisodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, id can only be R.id.item_episodeNum when this block is left by break.
    missingId: {
      id = R.id.item_episodeNum;
      TextView itemEpisodeNum = ViewBindings.findChildViewById(rootView, id);
      if (itemEpisodeNum == null) {
        break missingId;
      }

      return new ItemVideoEpisodeBinding((RelativeLayout) rootView, itemEpisodeNum);
    }
    // getResourceName turns the integer ID into its readable name, so the exception message names
    // item_episodeNum rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

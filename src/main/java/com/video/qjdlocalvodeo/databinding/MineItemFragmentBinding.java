/*
 * Binds mine_item_fragment: a LinearLayout root holding a plain View, a cacheSize TextView, four
 * RelativeLayouts and a Toolbar. inflate creates the tree, attaching it only when asked, and bind
 * resolves the seven children in declaration order, returning a binding only when all of them are
 * present. The first absent child in that order is the one named in the thrown exception.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.qjdlocalvodeo.R;

public final class MineItemFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View bottomline;

  @NonNull
  public final TextView cacheSize;

  @NonNull
  public final RelativeLayout clearCache;

  @NonNull
  public final RelativeLayout goFeed;

  @NonNull
  public final RelativeLayout history;

  @NonNull
  public final RelativeLayout share;

  @NonNull
  public final Toolbar toolbar;

  private MineItemFragmentBinding(@NonNull LinearLayout rootView, @NonNull View bottomline,
      @NonNull TextView cacheSize, @NonNull RelativeLayout clearCache,
      @NonNull RelativeLayout goFeed, @NonNull RelativeLayout history,
      @NonNull RelativeLayout share, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomline = bottomline;
    this.cacheSize = cacheSize;
    this.clearCache = clearCache;
    this.goFeed = goFeed;
    this.history = history;
    this.share = share;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true, the addView below attaches it, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.mine_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups share one failure exit; id is set before each, so after a break it holds the
    // ID that returned null.
    missingId: {
      id = R.id.bottomline;
      View bottomline = ViewBindings.findChildViewById(rootView, id);
      if (bottomline == null) {
        break missingId;
      }

      // Example: if bottomline exists but cacheSize does not, the break happens here and the
      // message names cacheSize; clear_cache and the later IDs are not searched.
      id = R.id.cacheSize;
      TextView cacheSize = ViewBindings.findChildViewById(rootView, id);
      if (cacheSize == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      RelativeLayout clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.go_feed;
      RelativeLayout goFeed = ViewBindings.findChildViewById(rootView, id);
      if (goFeed == null) {
        break missingId;
      }

      id = R.id.history;
      RelativeLayout history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.share;
      RelativeLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The same toolbar ID appears in mianze_layout's binding; each bind call searches only under
      // the root it is given.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a LinearLayout.
      return new MineItemFragmentBinding((LinearLayout) rootView, bottomline, cacheSize, clearCache,
          goFeed, history, share, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

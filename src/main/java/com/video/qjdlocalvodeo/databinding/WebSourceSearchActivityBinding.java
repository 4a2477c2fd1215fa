/*
 * View binding for web_source_search_activity: inflate builds the layout, optionally adds it to a
 * parent, and bind finds the content layout and toolbar, returning them with the root
 * LinearLayout.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.qjdlocalvodeo.R;

/**
 * Binding for web_source_search_activity. content is the LinearLayout that hosts the web view.
 */
public final class WebSourceSearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Toolbar toolbar;

  private WebSourceSearchActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebSourceSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means nothing is attached and the root's layout_ attributes are not turned into
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebSourceSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_source_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebSourceSearchActivityBinding bind(@NonNull View rootView) {
    int id;
    // content is checked before toolbar, so when both are missing the exception names content.
    missingId: {
      id = R.id.content;
      // findChildViewById searches below the root, so the root view itself can never match
      // content.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new WebSourceSearchActivityBinding((LinearLayout) rootView, content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example com.video.qjdlocalvodeo:id/toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the series_item layout, a RelativeLayout root with one required TextView; inflate
 * delegates to bind, which finds that view once and keeps it as a field.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.qjdlocalvodeo.R;

public final class SeriesItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView seriesName;

  private SeriesItemBinding(RelativeLayout rootView, TextView seriesName) {
    this.rootView = rootView;
    this.seriesName = seriesName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SeriesItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SeriesItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView afterwards lets the parent supply layout params while
    // the view is attached only when asked.
    View root = inflater.inflate(R.layout.series_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SeriesItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.series_name;
      TextView seriesName = ViewBindings.findChildViewById(rootView, id);
      if (seriesName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of any other type fails here
      // with ClassCastException.
      return new SeriesItemBinding((RelativeLayout) rootView, seriesName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

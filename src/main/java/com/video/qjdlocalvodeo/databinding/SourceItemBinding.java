/*
 * Binds the source_item layout, a RelativeLayout root with a single required TextView, and exposes
 * the root and that view as fields after one lookup.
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

public final class SourceItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView name;

  private SourceItemBinding(RelativeLayout rootView, TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SourceItemBinding inflate(LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so nothing is added to any container and the
    // root is created without parent layout params.
    return inflate(inflater, null, false);
  }

  public static SourceItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.source_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SourceItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new SourceItemBinding((RelativeLayout) rootView, name);
    }
    // Reached only when the name view was not found; the id is converted to its resource name so
    // the NullPointerException message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds mianze_layout: two Buttons, a help TextView and an androidx Toolbar under a LinearLayout
 * root. bind resolves them in auto_btn, help, search_btn, toolbar order and constructs the binding
 * only when all four are found; otherwise it throws, naming the first one missing. inflate creates
 * the tree and hands it to bind.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.qjdlocalvodeo.R;

public final class MianzeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button autoBtn;

  @NonNull
  public final TextView help;

  @NonNull
  public final Button searchBtn;

  @NonNull
  public final Toolbar toolbar;

  private MianzeLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button autoBtn,
      @NonNull TextView help, @NonNull Button searchBtn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.autoBtn = autoBtn;
    this.help = help;
    this.searchBtn = searchBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MianzeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MianzeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under the control of attachToParent below; true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.mianze_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MianzeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set to the next ID before each lookup, so whichever break fires, id names the absent
    // view.
    missingId: {
      id = R.id.auto_btn;
      Button autoBtn = ViewBindings.findChildViewById(rootView, id);
      if (autoBtn == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.search_btn;
      Button searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      // If the view with this ID is not an androidx Toolbar, the assignment throws
      // ClassCastException instead of breaking out.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MianzeLayoutBinding((LinearLayout) rootView, autoBtn, help, searchBtn, toolbar);
    }
    // Example: with auto_btn, help and search_btn found but toolbar absent, the message ends with
    // package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds my_progressdialog: a contextTv TextView, an inner LinearLayout exitPostParent and a
 * ProgressBar under a LinearLayout root. bind finds the three children in that order and returns a
 * binding only if all exist, otherwise it throws naming the first absent one; inflate creates the
 * tree and optionally attaches it before calling bind.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.qjdlocalvodeo.R;

public final class MyProgressdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contextTv;

  /**
   * A second LinearLayout besides the root; it is a child found by ID, not the view returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout exitPostParent;

  @NonNull
  public final ProgressBar myProgressDialogPb;

  private MyProgressdialogBinding(@NonNull LinearLayout rootView, @NonNull TextView contextTv,
      @NonNull LinearLayout exitPostParent, @NonNull ProgressBar myProgressDialogPb) {
    this.rootView = rootView;
    this.contextTv = contextTv;
    this.exitPostParent = exitPostParent;
    this.myProgressDialogPb = myProgressDialogPb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyProgressdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProgressdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.my_progressdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyProgressdialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.context_tv;
      TextView contextTv = ViewBindings.findChildViewById(rootView, id);
      if (contextTv == null) {
        break missingId;
      }

      id = R.id.exit_post_parent;
      LinearLayout exitPostParent = ViewBindings.findChildViewById(rootView, id);
      if (exitPostParent == null) {
        break missingId;
      }

      // Reached only after context_tv and exit_post_parent were found; a missing ProgressBar
      // leaves id as R.id.my_progress_dialog_pb.
      id = R.id.my_progress_dialog_pb;
      ProgressBar myProgressDialogPb = ViewBindings.findChildViewById(rootView, id);
      if (myProgressDialogPb == null) {
        break missingId;
      }

      return new MyProgressdialogBinding((LinearLayout) rootView, contextTv, exitPostParent,
          myProgressDialogPb);
    }
    // getResourceName gives the package:id/entry form, for example package:id/context_tv when the
    // first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

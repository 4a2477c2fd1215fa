/*
 * Binds the three TextViews of intro_dialog_bottom_sheet to public fields on a LinearLayout root.
 * inflate creates the tree without attaching it, optionally adds it to parent, and passes it to
 * bind, which resolves the children in actorTxt, introTxt, title order.
 */
package com.video.qjdlocalvodeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.qjdlocalvodeo.R;

public final class IntroDialogBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actorTxt;

  @NonNull
  public final TextView introTxt;

  @NonNull
  public final TextView title;

  private IntroDialogBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actorTxt, @NonNull TextView introTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.actorTxt = actorTxt;
    this.introTxt = introTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroDialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroDialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; parent still supplies layout parameters,
    // and the manual addView below means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.intro_dialog_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroDialogBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and reaches the exception code, with id
    // holding the ID of the lookup that returned null.
    missingId: {
      id = R.id.actor_txt;
      TextView actorTxt = ViewBindings.findChildViewById(rootView, id);
      if (actorTxt == null) {
        break missingId;
      }

      id = R.id.intro_txt;
      TextView introTxt = ViewBindings.findChildViewById(rootView, id);
      if (introTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a LinearLayout fails
      // this cast.
      return new IntroDialogBottomSheetBinding((LinearLayout) rootView, actorTxt, introTxt, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

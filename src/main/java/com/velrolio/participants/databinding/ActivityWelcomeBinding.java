/*
 * Ties the activity_welcome layout to typed references for its card, button and spinner under a
 * ConstraintLayout root. Callers either inflate the layout, which passes the new view tree to
 * bind, or call bind on an existing tree. bind looks up each referenced view by ID and builds an
 * instance only if all three are found; otherwise it throws.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView backSdkMain;

  @NonNull
  public final Button follow;

  @NonNull
  public final Spinner openListFestival;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull CardView backSdkMain,
      @NonNull Button follow, @NonNull Spinner openListFestival) {
    this.rootView = rootView;
    this.backSdkMain = backSdkMain;
    this.follow = follow;
    this.openListFestival = openListFestival;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false, so the inflater can build layout params from
    // the parent without adding the view; attaching, when asked, is done by addView, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so after a break it names the first view found
    // missing, checked in the order card, button, spinner.
    missingId: {
      id = R.id.back_sdk_main;
      CardView backSdkMain = ViewBindings.findChildViewById(rootView, id);
      if (backSdkMain == null) {
        break missingId;
      }

      id = R.id.follow;
      Button follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.open_list_festival;
      Spinner openListFestival = ViewBindings.findChildViewById(rootView, id);
      if (openListFestival == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's ConstraintLayout root; any other view type
      // throws ClassCastException.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, backSdkMain, follow,
          openListFestival);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

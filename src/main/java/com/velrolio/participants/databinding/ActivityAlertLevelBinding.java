/*
 * Wraps the alert-level screen's views. inflate builds the tree from R.layout.activity_alert_level
 * and passes its root to bind, which finds the three level containers by ID and stores them in
 * final fields next to the root. Whether views are inflated fresh or an existing tree is bound, a
 * missing child ends in an exception instead of a half-filled object.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class ActivityAlertLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout level1;

  @NonNull
  public final LinearLayout level2;

  @NonNull
  public final LinearLayout level3;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ActivityAlertLevelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout level1,
      @NonNull LinearLayout level2, @NonNull LinearLayout level3) {
    this.rootView = rootView;
    this.level1 = level1;
    this.level2 = level2;
    this.level3 = level3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The addView below attaches the
    // view, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_alert_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertLevelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.level_1;
      LinearLayout level1 = ViewBindings.findChildViewById(rootView, id);
      if (level1 == null) {
        break missingId;
      }

      id = R.id.level_2;
      LinearLayout level2 = ViewBindings.findChildViewById(rootView, id);
      if (level2 == null) {
        break missingId;
      }

      id = R.id.level_3;
      LinearLayout level3 = ViewBindings.findChildViewById(rootView, id);
      if (level3 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAlertLevelBinding((LinearLayout) rootView, level1, level2, level3);
    }
    // getResourceName gives the full name, e.g. "com.velrolio.participants:id/level_2" when the
    // second lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

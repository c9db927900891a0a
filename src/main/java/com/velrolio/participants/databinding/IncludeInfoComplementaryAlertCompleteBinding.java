/*
 * Holds the views of a layout whose root is a LinearLayout with one required TextView,
 * radioResult. Both inflate overloads end in bind, which finds the child by ID and calls the
 * private constructor, so a binding exists only once every required view is found.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class IncludeInfoComplementaryAlertCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView radioResult;

  private IncludeInfoComplementaryAlertCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView radioResult) {
    this.rootView = rootView;
    this.radioResult = radioResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeInfoComplementaryAlertCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeInfoComplementaryAlertCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself; attaching, when requested, is
    // done by the addView call below.
    View root = inflater.inflate(R.layout.include_info_complementary_alert_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeInfoComplementaryAlertCompleteBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    // Breaking out of this labeled block skips the return and leaves id holding the ID of the view
    // that was not found.
    missingId: {
      id = R.id.radio_result;
      TextView radioResult = ViewBindings.findChildViewById(rootView, id);
      if (radioResult == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new IncludeInfoComplementaryAlertCompleteBinding((LinearLayout) rootView, radioResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the alert-recap layout. inflate creates the tree from R.layout.activity_alert_recap, and
 * bind finds two text views, a recap text and two included sub-layouts. Each included block is
 * found as a plain View and then wrapped by its own binding class, so the result holds those
 * nested bindings as fields instead of raw views. The caller gets either a fully filled object or
 * an exception that names the first missing ID.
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

public final class ActivityAlertRecapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertLevel;

  @NonNull
  public final TextView cancelAlert;

  /**
   * Nested binding built from the view with ID include_info_complementary_alert; that block's own
   * children are reached through this object.
   */
  @NonNull
  public final IncludeInfoComplementaryAlertBinding includeInfoComplementaryAlert;

  @NonNull
  public final IncludeInfoComplementaryAlertCompleteBinding includeInfoComplementaryAlertComplete;

  @NonNull
  public final TextView textSaferAlertRecap;

  /**
   * Private; only bind calls it, and only after every child has been found.
   */
  private ActivityAlertRecapBinding(@NonNull LinearLayout rootView, @NonNull TextView alertLevel,
      @NonNull TextView cancelAlert,
      @NonNull IncludeInfoComplementaryAlertBinding includeInfoComplementaryAlert,
      @NonNull IncludeInfoComplementaryAlertCompleteBinding includeInfoComplementaryAlertComplete,
      @NonNull TextView textSaferAlertRecap) {
    this.rootView = rootView;
    this.alertLevel = alertLevel;
    this.cancelAlert = cancelAlert;
    this.includeInfoComplementaryAlert = includeInfoComplementaryAlert;
    this.includeInfoComplementaryAlertComplete = includeInfoComplementaryAlertComplete;
    this.textSaferAlertRecap = textSaferAlertRecap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertRecapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertRecapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent shape the layout params without adding the
    // view. The explicit addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_alert_recap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertRecapBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.alert_level;
      TextView alertLevel = ViewBindings.findChildViewById(rootView, id);
      if (alertLevel == null) {
        break missingId;
      }

      id = R.id.cancel_alert;
      TextView cancelAlert = ViewBindings.findChildViewById(rootView, id);
      if (cancelAlert == null) {
        break missingId;
      }

      id = R.id.include_info_complementary_alert;
      View includeInfoComplementaryAlert = ViewBindings.findChildViewById(rootView, id);
      if (includeInfoComplementaryAlert == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found and before the later IDs are
      // searched, so anything it throws comes out before the remaining lookups run.
      IncludeInfoComplementaryAlertBinding binding_includeInfoComplementaryAlert = IncludeInfoComplementaryAlertBinding.bind(includeInfoComplementaryAlert);

      id = R.id.include_info_complementary_alert_complete;
      View includeInfoComplementaryAlertComplete = ViewBindings.findChildViewById(rootView, id);
      if (includeInfoComplementaryAlertComplete == null) {
        break missingId;
      }
      IncludeInfoComplementaryAlertCompleteBinding binding_includeInfoComplementaryAlertComplete = IncludeInfoComplementaryAlertCompleteBinding.bind(includeInfoComplementaryAlertComplete);

      id = R.id.text_safer_alert_recap;
      TextView textSaferAlertRecap = ViewBindings.findChildViewById(rootView, id);
      if (textSaferAlertRecap == null) {
        break missingId;
      }

      // The cast to LinearLayout requires the layout's root to be of that type.
      return new ActivityAlertRecapBinding((LinearLayout) rootView, alertLevel, cancelAlert,
          binding_includeInfoComplementaryAlert, binding_includeInfoComplementaryAlertComplete,
          textSaferAlertRecap);
    }
    // id still holds the lookup that failed. For example, if the second search found nothing it is
    // R.id.cancel_alert, which becomes "com.velrolio.participants:id/cancel_alert".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

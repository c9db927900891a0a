/*
 * Binds the alert-zone layout. inflate creates the tree from R.layout.activity_alert_recap_zone,
 * and bind finds seven children: two LinearLayout containers, a close card, a zone spinner, a
 * scroll view, a text and a validate button. The private constructor sets the final fields once,
 * so a binding always refers to the tree it was made from. Lookups run in declaration order, and
 * the first one that returns null aborts with an exception.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class ActivityAlertRecapZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a LinearLayout container, matching the view found under R.id.button_15.
   */
  @NonNull
  public final LinearLayout button15;

  @NonNull
  public final LinearLayout button18;

  @NonNull
  public final CardView closeBtn;

  @NonNull
  public final Spinner openListZone;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textSaferAlertZone;

  @NonNull
  public final Button validateZone;

  /**
   * Private; bind is the only caller, and it passes only views it has checked for null.
   */
  private ActivityAlertRecapZoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout button15, @NonNull LinearLayout button18, @NonNull CardView closeBtn,
      @NonNull Spinner openListZone, @NonNull ScrollView scrollView,
      @NonNull TextView textSaferAlertZone, @NonNull Button validateZone) {
    this.rootView = rootView;
    this.button15 = button15;
    this.button18 = button18;
    this.closeBtn = closeBtn;
    this.openListZone = openListZone;
    this.scrollView = scrollView;
    this.textSaferAlertZone = textSaferAlertZone;
    this.validateZone = validateZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertRecapZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertRecapZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout params here. The addView below does the attaching,
    // and it throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_alert_recap_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertRecapZoneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.button_15;
      LinearLayout button15 = ViewBindings.findChildViewById(rootView, id);
      if (button15 == null) {
        break missingId;
      }

      id = R.id.button_18;
      LinearLayout button18 = ViewBindings.findChildViewById(rootView, id);
      if (button18 == null) {
        break missingId;
      }

      id = R.id.close_btn;
      CardView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.open_list_zone;
      // findChildViewById is generic, so the cast happens at this assignment. A view with this ID
      // that is not a Spinner fails here with ClassCastException.
      Spinner openListZone = ViewBindings.findChildViewById(rootView, id);
      if (openListZone == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_safer_alert_zone;
      TextView textSaferAlertZone = ViewBindings.findChildViewById(rootView, id);
      if (textSaferAlertZone == null) {
        break missingId;
      }

      id = R.id.validate_zone;
      Button validateZone = ViewBindings.findChildViewById(rootView, id);
      if (validateZone == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed.
      return new ActivityAlertRecapZoneBinding((LinearLayout) rootView, button15, button18, closeBtn,
          openListZone, scrollView, textSaferAlertZone, validateZone);
    }
    // Turns the failing ID into a readable resource name for the message, e.g.
    // "com.velrolio.participants:id/validate_zone" if only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_zone_detail layout: a close image, a plan
 * button, a scroll view, and the zone's image, name and description text. inflate builds the view
 * tree and hands it to bind, which resolves the six views in a fixed order and returns a binding
 * only when every one exists. The fields are final, so a binding always refers to the views it was
 * built with.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class ActivityZoneDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Button festivalPlan;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView zoneDescription;

  @NonNull
  public final ImageView zoneImage;

  @NonNull
  public final TextView zoneName;

  /**
   * Only reached from bind, after every argument has been checked against null.
   */
  private ActivityZoneDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull Button festivalPlan, @NonNull ScrollView scrollView,
      @NonNull TextView zoneDescription, @NonNull ImageView zoneImage, @NonNull TextView zoneName) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.festivalPlan = festivalPlan;
    this.scrollView = scrollView;
    this.zoneDescription = zoneDescription;
    this.zoneImage = zoneImage;
    this.zoneName = zoneName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoneDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true; the parent still supplies
    // layout params, and addView follows, so the same root reaches bind either way.
    View root = inflater.inflate(R.layout.activity_zone_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoneDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id and breaks out on null; for example, if close_btn and
    // festival_plan exist but scroll_view does not, id ends as R.id.scroll_view and only that view
    // is reported.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.festival_plan;
      Button festivalPlan = ViewBindings.findChildViewById(rootView, id);
      if (festivalPlan == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.zone_description;
      TextView zoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (zoneDescription == null) {
        break missingId;
      }

      id = R.id.zone_image;
      ImageView zoneImage = ViewBindings.findChildViewById(rootView, id);
      if (zoneImage == null) {
        break missingId;
      }

      id = R.id.zone_name;
      TextView zoneName = ViewBindings.findChildViewById(rootView, id);
      if (zoneName == null) {
        break missingId;
      }

      return new ActivityZoneDetailBinding((ConstraintLayout) rootView, closeBtn, festivalPlan,
          scrollView, zoneDescription, zoneImage, zoneName);
    }
    // getResourceName turns the numeric ID into its full package:id/entry name, so the message
    // shows which view is missing instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

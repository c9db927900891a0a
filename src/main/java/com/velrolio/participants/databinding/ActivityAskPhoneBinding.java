/*
 * Binds the ask-phone layout. inflate creates the tree from R.layout.activity_ask_phone, and bind
 * finds five children by ID: a ConstraintLayout, a back card, an image, a scroll view and a
 * validate button. The resulting object keeps the ConstraintLayout root and those views for direct
 * access, and it cannot be built when any of them is absent.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class ActivityAskPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout container, found under the add_profile_image ID.
   */
  @NonNull
  public final ConstraintLayout addProfileImage;

  @NonNull
  public final CardView backAskPhone;

  @NonNull
  public final ImageView phoneImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button validateAskPhone;

  /**
   * Private, so every instance goes through bind's null checks.
   */
  private ActivityAskPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addProfileImage, @NonNull CardView backAskPhone,
      @NonNull ImageView phoneImage, @NonNull ScrollView scrollView,
      @NonNull Button validateAskPhone) {
    this.rootView = rootView;
    this.addProfileImage = addProfileImage;
    this.backAskPhone = backAskPhone;
    this.phoneImage = phoneImage;
    this.scrollView = scrollView;
    this.validateAskPhone = validateAskPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAskPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAskPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only contributes layout params. Attaching is left to
    // addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ask_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAskPhoneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.add_profile_image;
      ConstraintLayout addProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (addProfileImage == null) {
        break missingId;
      }

      id = R.id.back_ask_phone;
      CardView backAskPhone = ViewBindings.findChildViewById(rootView, id);
      if (backAskPhone == null) {
        break missingId;
      }

      id = R.id.phone_image;
      ImageView phoneImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.validate_ask_phone;
      Button validateAskPhone = ViewBindings.findChildViewById(rootView, id);
      if (validateAskPhone == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityAskPhoneBinding((ConstraintLayout) rootView, addProfileImage, backAskPhone,
          phoneImage, scrollView, validateAskPhone);
    }
    // For example, if phone_image is absent, id still holds R.id.phone_image and the message ends
    // with ":id/phone_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the complete-profile layout. inflate builds the tree from
 * R.layout.activity_complete_profile, and bind finds seven children: two text fields, an image, a
 * text label, a scroll view, a skip container and a validate button. The private constructor
 * receives them only from bind, so each public field stays non-null for the life of the object.
 * Code that holds the binding reaches these views through its fields without searching the tree
 * again.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class ActivityCompleteProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addProfileImage;

  @NonNull
  public final EditText phone;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final EditText pseudo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout skipStep;

  @NonNull
  public final Button validate;

  /**
   * Private; bind supplies all seven views after checking each one for null.
   */
  private ActivityCompleteProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addProfileImage, @NonNull EditText phone,
      @NonNull ImageView profileImage, @NonNull EditText pseudo, @NonNull ScrollView scrollView,
      @NonNull LinearLayout skipStep, @NonNull Button validate) {
    this.rootView = rootView;
    this.addProfileImage = addProfileImage;
    this.phone = phone;
    this.profileImage = profileImage;
    this.pseudo = pseudo;
    this.scrollView = scrollView;
    this.skipStep = skipStep;
    this.validate = validate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater only borrows parent's layout params. addView then
    // attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_complete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.add_profile_image;
      TextView addProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (addProfileImage == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.pseudo;
      EditText pseudo = ViewBindings.findChildViewById(rootView, id);
      if (pseudo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.skip_step;
      LinearLayout skipStep = ViewBindings.findChildViewById(rootView, id);
      if (skipStep == null) {
        break missingId;
      }

      id = R.id.validate;
      Button validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCompleteProfileBinding((LinearLayout) rootView, addProfileImage, phone,
          profileImage, pseudo, scrollView, skipStep, validate);
    }
    // id keeps the last ID tried. So if skip_step is missing, the message names
    // "com.velrolio.participants:id/skip_step" and the validate lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_profile layout under a FrameLayout root: an add-image container with its add
 * icon, a text view, a festival spinner, the profile image, name and phone inputs, and a validate
 * button. inflate builds the tree and passes it to bind, which looks up all eight views in a fixed
 * order and returns a binding only when every lookup succeeds. The fields are final and public, so
 * callers read the views directly instead of searching the tree again.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Despite the name, this is a ConstraintLayout container, not an image view.
   */
  @NonNull
  public final ConstraintLayout addProfileImage;

  @NonNull
  public final ImageView buttonAdd;

  @NonNull
  public final TextView dataRuleProfile;

  @NonNull
  public final Spinner openListFestivalProfil;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final EditText username;

  @NonNull
  public final EditText userphone;

  @NonNull
  public final Button validateProfile;

  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout addProfileImage, @NonNull ImageView buttonAdd,
      @NonNull TextView dataRuleProfile, @NonNull Spinner openListFestivalProfil,
      @NonNull ImageView profileImage, @NonNull EditText username, @NonNull EditText userphone,
      @NonNull Button validateProfile) {
    this.rootView = rootView;
    this.addProfileImage = addProfileImage;
    this.buttonAdd = buttonAdd;
    this.dataRuleProfile = dataRuleProfile;
    this.openListFestivalProfil = openListFestivalProfil;
    this.profileImage = profileImage;
    this.username = username;
    this.userphone = userphone;
    this.validateProfile = validateProfile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the FrameLayout root itself; when attachToParent is true, addView
    // attaches it afterwards, before bind runs.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides what is reported when several views are missing: with both
    // username and validate_profile absent, the block exits at username and only that ID reaches
    // the message.
    missingId: {
      id = R.id.add_profile_image;
      ConstraintLayout addProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (addProfileImage == null) {
        break missingId;
      }

      // Unlike the other IDs this one is camel case, so the R field name must match it exactly.
      id = R.id.buttonAdd;
      ImageView buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.data_rule_profile;
      TextView dataRuleProfile = ViewBindings.findChildViewById(rootView, id);
      if (dataRuleProfile == null) {
        break missingId;
      }

      id = R.id.open_list_festival_profil;
      Spinner openListFestivalProfil = ViewBindings.findChildViewById(rootView, id);
      if (openListFestivalProfil == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.userphone;
      EditText userphone = ViewBindings.findChildViewById(rootView, id);
      if (userphone == null) {
        break missingId;
      }

      id = R.id.validate_profile;
      Button validateProfile = ViewBindings.findChildViewById(rootView, id);
      if (validateProfile == null) {
        break missingId;
      }

      // The root must be the layout's FrameLayout; a different root type fails this cast.
      return new FragmentProfileBinding((FrameLayout) rootView, addProfileImage, buttonAdd,
          dataRuleProfile, openListFestivalProfil, profileImage, username, userphone,
          validateProfile);
    }
    // Converts the ID of the first missing view into its package:id/entry name, so the exception
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

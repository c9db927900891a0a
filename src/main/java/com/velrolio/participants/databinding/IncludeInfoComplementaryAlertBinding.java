/*
 * Binds the include_info_complementary_alert layout: a LinearLayout root holding a RadioGroup, two
 * radio buttons and a validate button. Both inflate methods end in bind, which resolves the four
 * views in order and builds the binding only if none is missing. The one-argument inflate passes
 * no parent and never attaches the view.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class IncludeInfoComplementaryAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The group and its buttons are resolved separately by ID, so each button field refers to that
   * view itself, not to the group's current selection.
   */
  @NonNull
  public final RadioGroup radioGroupSelect;

  @NonNull
  public final RadioButton radioMe;

  @NonNull
  public final RadioButton radioSomeoneElse;

  @NonNull
  public final Button validateRadioGroup;

  private IncludeInfoComplementaryAlertBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroupSelect, @NonNull RadioButton radioMe,
      @NonNull RadioButton radioSomeoneElse, @NonNull Button validateRadioGroup) {
    this.rootView = rootView;
    this.radioGroupSelect = radioGroupSelect;
    this.radioMe = radioMe;
    this.radioSomeoneElse = radioSomeoneElse;
    this.validateRadioGroup = validateRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeInfoComplementaryAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to create params from, so
    // they are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeInfoComplementaryAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_info_complementary_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeInfoComplementaryAlertBinding bind(@NonNull View rootView) {
    int id;
    // radio_group_select is looked up before the buttons; if the group is missing, id stays at its
    // ID and neither button is searched.
    missingId: {
      id = R.id.radio_group_select;
      RadioGroup radioGroupSelect = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSelect == null) {
        break missingId;
      }

      id = R.id.radio_me;
      RadioButton radioMe = ViewBindings.findChildViewById(rootView, id);
      if (radioMe == null) {
        break missingId;
      }

      id = R.id.radio_someone_else;
      RadioButton radioSomeoneElse = ViewBindings.findChildViewById(rootView, id);
      if (radioSomeoneElse == null) {
        break missingId;
      }

      id = R.id.validate_radio_group;
      Button validateRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (validateRadioGroup == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; the returned binding keeps the four views
      // found above, in constructor order.
      return new IncludeInfoComplementaryAlertBinding((LinearLayout) rootView, radioGroupSelect,
          radioMe, radioSomeoneElse, validateRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

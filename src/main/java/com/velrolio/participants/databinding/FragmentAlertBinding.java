/*
 * Binds the fragment_alert layout, a LinearLayout root with one help button; bind finds the button
 * after inflate creates the tree, or throws when it is missing.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class FragmentAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button askHelp;

  private FragmentAlertBinding(@NonNull LinearLayout rootView, @NonNull Button askHelp) {
    this.rootView = rootView;
    this.askHelp = askHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's root rather than the parent, which
    // is what bind needs; attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any exit from this block means ask_help was not found under the root.
    missingId: {
      id = R.id.ask_help;
      Button askHelp = ViewBindings.findChildViewById(rootView, id);
      if (askHelp == null) {
        break missingId;
      }

      return new FragmentAlertBinding((LinearLayout) rootView, askHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

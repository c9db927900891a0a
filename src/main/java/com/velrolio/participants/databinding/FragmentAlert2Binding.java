/*
 * Binds the fragment_alert_2 layout, whose LinearLayout root holds a help button and an image.
 * inflate creates the tree, and bind checks for both views, ask_help first, before building the
 * binding.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class FragmentAlert2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button askHelp;

  @NonNull
  public final ImageView imageApplication;

  private FragmentAlert2Binding(@NonNull LinearLayout rootView, @NonNull Button askHelp,
      @NonNull ImageView imageApplication) {
    this.rootView = rootView;
    this.askHelp = askHelp;
    this.imageApplication = imageApplication;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlert2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the inflated root itself rather than the
    // parent, which is what bind needs; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_alert_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlert2Binding bind(@NonNull View rootView) {
    int id;
    // If ask_help is absent the block exits with id still set to it, so image_application is never
    // looked up and the message names ask_help.
    missingId: {
      id = R.id.ask_help;
      Button askHelp = ViewBindings.findChildViewById(rootView, id);
      if (askHelp == null) {
        break missingId;
      }

      id = R.id.image_application;
      ImageView imageApplication = ViewBindings.findChildViewById(rootView, id);
      if (imageApplication == null) {
        break missingId;
      }

      // Requires rootView to be the LinearLayout root of the layout; another view type fails the
      // cast.
      return new FragmentAlert2Binding((LinearLayout) rootView, askHelp, imageApplication);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

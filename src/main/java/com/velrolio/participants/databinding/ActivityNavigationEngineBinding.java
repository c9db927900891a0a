/*
 * Binds the navigation screen layout. inflate builds the tree from
 * R.layout.activity_navigation_engine, and bind finds a back card, a fragment container and a
 * bottom navigation bar. The three views and the ConstraintLayout root sit in final fields that
 * the private constructor sets once, after every lookup has succeeded.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velrolio.participants.R;

public final class ActivityNavigationEngineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView backSdk;

  /**
   * A FragmentContainerView, the view that hosts fragments inside this layout.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final BottomNavigationView navView;

  private ActivityNavigationEngineBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView backSdk, @NonNull FragmentContainerView navHostFragment,
      @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.backSdk = backSdk;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationEngineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationEngineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. addView attaches the root, and it fails if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_navigation_engine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationEngineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.back_sdk;
      CardView backSdk = ViewBindings.findChildViewById(rootView, id);
      if (backSdk == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityNavigationEngineBinding((ConstraintLayout) rootView, backSdk,
          navHostFragment, navView);
    }
    // For example, with no nav_view in the tree, id still holds R.id.nav_view and the message
    // reads "Missing required view with ID: com.velrolio.participants:id/nav_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

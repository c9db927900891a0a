/*
 * Binds the fragment_partner layout, whose LinearLayout root contains a single RecyclerView;
 * inflate builds the tree and bind confirms the RecyclerView is present before wrapping both.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class FragmentPartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved under the root by ID, so it is a separate view from the root that getRoot returns.
   */
  @NonNull
  public final RecyclerView recyclerViewPartnerWithSections;

  private FragmentPartnerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewPartnerWithSections) {
    this.rootView = rootView;
    this.recyclerViewPartnerWithSections = recyclerViewPartnerWithSections;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent is applied by addView, so the
    // inflated root, not the parent, is handed to bind.
    View root = inflater.inflate(R.layout.fragment_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is required, so breaking out always means recycler_view_partner_with_sections
    // was not found.
    missingId: {
      id = R.id.recycler_view_partner_with_sections;
      RecyclerView recyclerViewPartnerWithSections = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPartnerWithSections == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, matching the return type of getRoot.
      return new FragmentPartnerBinding((LinearLayout) rootView, recyclerViewPartnerWithSections);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds a partner section's root LinearLayout together with its title TextView and its
 * partnerRecyclerView, giving callers direct references to both child views once the binding is
 * built.
 */
package com.velrolio.participants.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerviewSectionPartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView partnerRecyclerView;

  @NonNull
  public final TextView title;

  /**
   * Arguments come in the order root, list, then title; recyclerViewPartner is stored as the
   * partnerRecyclerView field.
   */
  private RecyclerviewSectionPartnerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewPartner, @NonNull TextView title) {
    this.rootView = rootView;
    this.partnerRecyclerView = recyclerViewPartner;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

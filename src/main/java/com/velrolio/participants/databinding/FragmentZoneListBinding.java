/*
 * Holds a LinearLayout root and a RecyclerView for zones, with getRoot returning the root; the
 * private constructor stores both views as given.
 */
package com.velrolio.participants.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentZoneListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewZones;

  private FragmentZoneListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewZones) {
    this.rootView = rootView;
    this.recyclerViewZones = recyclerViewZones;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

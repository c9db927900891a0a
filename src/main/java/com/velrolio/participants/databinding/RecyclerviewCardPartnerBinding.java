/*
 * Pairs a card layout's root CardView with its partnerImage ImageView; both are final and set once
 * by the private constructor, and getRoot returns the card itself.
 */
package com.velrolio.participants.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerviewCardPartnerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView partnerImage;

  private RecyclerviewCardPartnerBinding(@NonNull CardView rootView,
      @NonNull ImageView partnerImage) {
    this.rootView = rootView;
    this.partnerImage = partnerImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}

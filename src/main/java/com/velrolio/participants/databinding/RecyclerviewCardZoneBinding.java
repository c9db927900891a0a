/*
 * Keeps a zone card's root CardView together with its zoneImage and zoneName views, all final and
 * set once by the private constructor, so callers can set the image and name without looking the
 * views up again.
 */
package com.velrolio.participants.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerviewCardZoneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView zoneImage;

  @NonNull
  public final TextView zoneName;

  private RecyclerviewCardZoneBinding(@NonNull CardView rootView, @NonNull ImageView zoneImage,
      @NonNull TextView zoneName) {
    this.rootView = rootView;
    this.zoneImage = zoneImage;
    this.zoneName = zoneName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}

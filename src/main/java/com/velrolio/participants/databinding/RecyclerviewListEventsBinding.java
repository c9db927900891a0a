/*
 * Holds an event card's root CardView and five child views: the titleEvent, subtitleEvent and
 * addressEvent TextViews, the eventImage ImageView and a ShapeableImageView. Each field is final
 * and set once by the private constructor.
 */
package com.velrolio.participants.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class RecyclerviewListEventsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addressEvent;

  @NonNull
  public final ShapeableImageView shapeableImage;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final TextView subtitleEvent;

  @NonNull
  public final TextView titleEvent;

  /**
   * Parameter names differ from the fields: the assignments below map adressEvent to addressEvent,
   * eyes to shapeableImage and imageEvent to eventImage.
   */
  private RecyclerviewListEventsBinding(@NonNull CardView rootView,
      @NonNull TextView adressEvent, @NonNull ShapeableImageView eyes,
      @NonNull ImageView imageEvent, @NonNull TextView subtitleEvent,
      @NonNull TextView titleEvent) {
    this.rootView = rootView;
    this.addressEvent = adressEvent;
    this.shapeableImage = eyes;
    this.eventImage = imageEvent;
    this.subtitleEvent = subtitleEvent;
    this.titleEvent = titleEvent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}

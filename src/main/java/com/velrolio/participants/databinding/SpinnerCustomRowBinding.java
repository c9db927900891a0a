/*
 * Binds a spinner row whose root view is itself a TextView, keeping it alongside the text field
 * set from the constructor's text1 argument; getRoot returns the root TextView.
 */
package com.velrolio.participants.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpinnerCustomRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private SpinnerCustomRowBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}

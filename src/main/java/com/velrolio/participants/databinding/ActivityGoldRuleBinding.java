/*
 * Holds a LinearLayout root and a scroll view in final fields, and returns the root through
 * getRoot to meet the ViewBinding contract.
 */
package com.velrolio.participants.databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityGoldRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so only code inside this class can create an instance.
   */
  private ActivityGoldRuleBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

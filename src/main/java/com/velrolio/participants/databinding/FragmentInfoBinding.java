/*
 * Binds the fragment_info layout, giving typed access to an event image, a text view, a safer_rule
 * LinearLayout and a scroll view under a LinearLayout root. bind resolves the four views in a
 * fixed order and constructs the binding only when all of them exist. inflate is the path that
 * first builds the tree from the layout resource.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView evenementImage;

  @NonNull
  public final TextView evenementSecurityText;

  /**
   * A nested layout found by ID under the root, separate from the root LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout saferRule;

  @NonNull
  public final ScrollView scrollView;

  private FragmentInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView evenementImage,
      @NonNull TextView evenementSecurityText, @NonNull LinearLayout saferRule,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.evenementImage = evenementImage;
    this.evenementSecurityText = evenementSecurityText;
    this.saferRule = saferRule;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the returned view the layout root; the parent, if any, only
    // supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null: if evenement_image is present but evenement_security_text is
    // not, id is left at R.id.evenement_security_text, safer_rule and scroll_view are not
    // searched, and that name goes into the exception.
    missingId: {
      id = R.id.evenement_image;
      ImageView evenementImage = ViewBindings.findChildViewById(rootView, id);
      if (evenementImage == null) {
        break missingId;
      }

      id = R.id.evenement_security_text;
      TextView evenementSecurityText = ViewBindings.findChildViewById(rootView, id);
      if (evenementSecurityText == null) {
        break missingId;
      }

      id = R.id.safer_rule;
      LinearLayout saferRule = ViewBindings.findChildViewById(rootView, id);
      if (saferRule == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentInfoBinding((LinearLayout) rootView, evenementImage,
          evenementSecurityText, saferRule, scrollView);
    }
    // Resource names read as package:id/entry, which is clearer in the error than the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

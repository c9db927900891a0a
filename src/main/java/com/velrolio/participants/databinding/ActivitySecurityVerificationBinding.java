/*
 * Binds the security-verification layout. inflate builds the tree from
 * R.layout.activity_security_verification, and bind finds an accept button and a cancel text view
 * under the LinearLayout root. Both are required: if either is absent, bind throws instead of
 * returning an object.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

public final class ActivitySecurityVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptSecurityVerification;

  @NonNull
  public final TextView cancelSecurityVerification;

  /**
   * Private; only bind constructs an instance, and only after both lookups succeed.
   */
  private ActivitySecurityVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button acceptSecurityVerification,
      @NonNull TextView cancelSecurityVerification) {
    this.rootView = rootView;
    this.acceptSecurityVerification = acceptSecurityVerification;
    this.cancelSecurityVerification = cancelSecurityVerification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params. addView attaches the view
    // afterwards and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_security_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityVerificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.accept_security_verification;
      Button acceptSecurityVerification = ViewBindings.findChildViewById(rootView, id);
      if (acceptSecurityVerification == null) {
        break missingId;
      }

      id = R.id.cancel_security_verification;
      TextView cancelSecurityVerification = ViewBindings.findChildViewById(rootView, id);
      if (cancelSecurityVerification == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivitySecurityVerificationBinding((LinearLayout) rootView,
          acceptSecurityVerification, cancelSecurityVerification);
    }
    // If only the cancel view is missing, id is R.id.cancel_security_verification and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

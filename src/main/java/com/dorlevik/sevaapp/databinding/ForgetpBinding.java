/*
 * Binds the forgetp layout to public final fields: a RelativeLayout with a mobile number field, a
 * reset password button and three text views. inflate creates the tree, and bind pulls out the
 * five children by id in a set order. bind returns a holder only when all five are found;
 * otherwise it throws a NullPointerException that names the first missing id.
 */
package com.dorlevik.sevaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlevik.sevaapp.R;

public final class ForgetpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnResetPassword;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final TextView tvBackToLogin;

  @NonNull
  public final TextView tvForgotMessage;

  @NonNull
  public final TextView tvForgotPassword;

  /**
   * Private, so instances come only from bind and every field is non-null.
   */
  private ForgetpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnResetPassword, @NonNull EditText etMobileNumber,
      @NonNull TextView tvBackToLogin, @NonNull TextView tvForgotMessage,
      @NonNull TextView tvForgotPassword) {
    this.rootView = rootView;
    this.btnResetPassword = btnResetPassword;
    this.etMobileNumber = etMobileNumber;
    this.tvBackToLogin = tvBackToLogin;
    this.tvForgotMessage = tvForgotMessage;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the RelativeLayout's layout_ attributes produce no layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, which keeps root as the inflated RelativeLayout; the
    // addView below attaches it instead, and with true and a null parent that call throws.
    View root = inflater.inflate(R.layout.forgetp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetpBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, reported below.
    int id;
    // Lookup runs btnResetPassword, etMobileNumber, tvBackToLogin, tvForgotMessage,
    // tvForgotPassword; with the last two both absent, the message names tvForgotMessage.
    missingId: {
      id = R.id.btnResetPassword;
      AppCompatButton btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.etMobileNumber;
      EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvBackToLogin;
      TextView tvBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToLogin == null) {
        break missingId;
      }

      id = R.id.tvForgotMessage;
      TextView tvForgotMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotMessage == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
      return new ForgetpBinding((RelativeLayout) rootView, btnResetPassword, etMobileNumber,
          tvBackToLogin, tvForgotMessage, tvForgotPassword);
    }
    // The full resource name, e.g. "com.dorlevik.sevaapp:id/etMobileNumber", is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

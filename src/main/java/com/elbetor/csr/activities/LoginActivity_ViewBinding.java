/*
 * Fills the login activity's two TextInputLayout fields, which show the email and password errors,
 * from the layout by id, and nulls them on unbind.
 */
package com.elbetor.csr.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbetor.csr.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws if either input layout id is missing from source or is not a TextInputLayout.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mEmailTil = Utils.findRequiredViewAsType(source, R.id.txtEmailInput, "field 'mEmailTil'", TextInputLayout.class);
    target.mPasswordTil = Utils.findRequiredViewAsType(source, R.id.txtPasswordInput, "field 'mPasswordTil'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailTil = null;
    target.mPasswordTil = null;
  }
}

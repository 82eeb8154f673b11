/*
 * Connects RegistrationRequestsFragment's four @BindView fields to views found in the view passed
 * as source, and clears them again on unbind. The constructor has to run before the fragment uses
 * those fields. After unbind the fields are null, and a second unbind throws.
 */
package com.elbetor.csr.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.elbetor.csr.R;

public class RegistrationRequestsFragment_ViewBinding implements Unbinder {
  private RegistrationRequestsFragment target;

  @UiThread
  public RegistrationRequestsFragment_ViewBinding(RegistrationRequestsFragment target,
      View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the field's type. The quoted text
    // names the field in the error raised when a lookup fails.
    target.mUsersRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'mUsersRecyclerView'", RecyclerView.class);
    target.mNoRequestTextView = Utils.findRequiredViewAsType(source, R.id.noRequestTextView, "field 'mNoRequestTextView'", TextView.class);
    target.mUsersSrl = Utils.findRequiredViewAsType(source, R.id.srl_users, "field 'mUsersSrl'", SwipeRefreshLayout.class);
    target.mEventLoaderView = Utils.findRequiredViewAsType(source, R.id.event_loader_view, "field 'mEventLoaderView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationRequestsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call hits the IllegalStateException above.
    this.target = null;

    target.mUsersRecyclerView = null;
    target.mNoRequestTextView = null;
    target.mUsersSrl = null;
    target.mEventLoaderView = null;
  }
}

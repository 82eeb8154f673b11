/*
 * Connects UsersFragment's three @BindView fields to views found in the view passed as source, and
 * clears them on unbind. Unlike the registration requests binding, it has no no-request text view.
 * A second unbind throws because target is already null.
 */
package com.elbetor.csr.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.elbetor.csr.R;

public class UsersFragment_ViewBinding implements Unbinder {
  private UsersFragment target;

  @UiThread
  public UsersFragment_ViewBinding(UsersFragment target, View source) {
    this.target = target;

    // Each lookup finds the id under source, casts it to the field's type, and uses the quoted
    // name in its error when the id is not found.
    target.mUsersRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'mUsersRecyclerView'", RecyclerView.class);
    target.mUsersSrl = Utils.findRequiredViewAsType(source, R.id.srl_users, "field 'mUsersSrl'", SwipeRefreshLayout.class);
    target.mEventLoaderView = Utils.findRequiredViewAsType(source, R.id.event_loader_view, "field 'mEventLoaderView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields are cleared makes any repeated unbind throw.
    this.target = null;

    target.mUsersRecyclerView = null;
    target.mUsersSrl = null;
    target.mEventLoaderView = null;
  }
}

/*
 * Connects the five AdminDashboardFragment views to the fragment's fields. The constructor finds
 * each by id in the source view and assigns it, and unbind sets all five back to null; unbind may
 * run only once.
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

public class AdminDashboardFragment_ViewBinding implements Unbinder {
  private AdminDashboardFragment target;

  @UiThread
  public AdminDashboardFragment_ViewBinding(AdminDashboardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or belongs to another
    // view type, naming the field in the error.
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.admiin_dashboard_recycler, "field 'recyclerView2'", RecyclerView.class);
    target.mDashboardSrl = Utils.findRequiredViewAsType(source, R.id.srl_dashboard, "field 'mDashboardSrl'", SwipeRefreshLayout.class);
    target.noRequestTv = Utils.findRequiredViewAsType(source, R.id.noRequestTextView, "field 'noRequestTv'", TextView.class);
    target.mEventLoaderView = Utils.findRequiredViewAsType(source, R.id.event_loader_view, "field 'mEventLoaderView'", LottieAnimationView.class);
    target.mNoNewRequestLoaderView = Utils.findRequiredViewAsType(source, R.id.no_request_loader_view, "field 'mNoNewRequestLoaderView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminDashboardFragment target = this.target;
    // The target is copied to a local and this.target cleared first, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView2 = null;
    target.mDashboardSrl = null;
    target.noRequestTv = null;
    target.mEventLoaderView = null;
    target.mNoNewRequestLoaderView = null;
  }
}

/*
 * Assigns FeedbackFragment's list and swipe-refresh fields from the inflated layout by id, and
 * unbind clears them again. No click listeners are set, so unbind only nulls the two fields and
 * throws on a second call.
 */
package com.elbetor.csr.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbetor.csr.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is absent or has a different
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'recyclerView'", RecyclerView.class);
    target.mFeedbackSrl = Utils.findRequiredViewAsType(source, R.id.srl_feedback, "field 'mFeedbackSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.recyclerView = null;
    target.mFeedbackSrl = null;
  }
}

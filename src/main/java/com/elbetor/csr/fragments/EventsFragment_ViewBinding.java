/*
 * Connects EventsFragment's annotated fields to views in the inflated layout, and routes clicks on
 * the create-event button to onViewClicked. The constructor looks up each required view by id
 * under source and assigns it into the fragment. unbind clears those fields and the button's
 * listener, and can run only once for each binding.
 */
package com.elbetor.csr.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.elbetor.csr.R;

public class EventsFragment_ViewBinding implements Unbinder {
  private EventsFragment target;

  /**
   * Holds the create-event button so that unbind can remove its click listener.
   */
  private View view2131296385;

  @UiThread
  public EventsFragment_ViewBinding(final EventsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is not found under
    // source or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.events, "field 'recyclerView'", RecyclerView.class);
    target.mEventLoaderView = Utils.findRequiredViewAsType(source, R.id.event_loader_view, "field 'mEventLoaderView'", LottieAnimationView.class);
    // The button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.fab_create_event, "field 'mCreateEventFab' and method 'onViewClicked'");
    target.mCreateEventFab = Utils.castView(view, R.id.fab_create_event, "field 'mCreateEventFab'", FloatingActionButton.class);
    view2131296385 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap opens
    // CreateEventActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEventsSrl = Utils.findRequiredViewAsType(source, R.id.srl_events, "field 'mEventsSrl'", SwipeRefreshLayout.class);
    target.mNoEventsPlaceHolderIv = Utils.findRequiredViewAsType(source, R.id.iv_no_events_placeholder, "field 'mNoEventsPlaceHolderIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mEventLoaderView = null;
    target.mCreateEventFab = null;
    target.mEventsSrl = null;
    target.mNoEventsPlaceHolderIv = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
  }
}

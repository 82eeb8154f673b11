/*
 * Connects an EventDetailActivity to its layout: the constructor looks up eight views by id into
 * the activity's fields and routes clicks on the add-feedback button, the add-feedback FAB and the
 * poster to the activity's one onViewClicked handler. unbind reverses this by nulling the fields
 * and detaching the three listeners, and it may run only once per instance.
 */
package com.elbetor.csr.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.elbetor.csr.R;

public class EventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private EventDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to this view.
   */
  private View addFeedbackButtonView;

  private View addFeedbackFabView;

  private View posterView;

  /**
   * Uses the window's decor view as the search root, so ids are resolved across the activity's
   * whole view hierarchy.
   */
  @UiThread
  public EventDetailActivity_ViewBinding(EventDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view has another type, and the quoted
   * description names the field or method in that error.
   */
  @UiThread
  public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mEventCompleteTv = Utils.findRequiredViewAsType(source, R.id.tv_event_complete, "field 'mEventCompleteTv'", TextView.class);
    target.mSubmittedTv = Utils.findRequiredViewAsType(source, R.id.tv_submited_text, "field 'mSubmittedTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'recyclerView'", RecyclerView.class);
    // Fetched as a plain View first because the same view gets both a field assignment and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.button_add_feedback, "field 'mAddFeedbackButton' and method 'onViewClicked'");
    target.mAddFeedbackButton = Utils.castView(view, R.id.button_add_feedback, "field 'mAddFeedbackButton'", Button.class);
    addFeedbackButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks, and onViewClicked receives the
    // clicked view, so the handler can tell the three sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRequestSubmitedView = Utils.findRequiredViewAsType(source, R.id.submitted_view, "field 'mRequestSubmitedView'", LottieAnimationView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbar, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_add_feedback, "field 'mAddFeedbackFab' and method 'onViewClicked'");
    target.mAddFeedbackFab = Utils.castView(view, R.id.fab_add_feedback, "field 'mAddFeedbackFab'", FloatingActionButton.class);
    addFeedbackFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mExpandedImageFl = Utils.findRequiredViewAsType(source, R.id.fl_expanded_image_container, "field 'mExpandedImageFl'", FrameLayout.class);
    // The poster is bound only for clicks, so no activity field holds it.
    view = Utils.findRequiredView(source, R.id.event_poster, "method 'onViewClicked'");
    posterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailActivity target = this.target;
    // A second call finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventCompleteTv = null;
    target.mSubmittedTv = null;
    target.recyclerView = null;
    target.mAddFeedbackButton = null;
    target.mRequestSubmitedView = null;
    target.appBarLayout = null;
    target.mAddFeedbackFab = null;
    target.mExpandedImageFl = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    addFeedbackButtonView.setOnClickListener(null);
    addFeedbackButtonView = null;
    addFeedbackFabView.setOnClickListener(null);
    addFeedbackFabView = null;
    posterView.setOnClickListener(null);
    posterView = null;
  }
}

/*
 * Binds the status button, event image and volunteer count views of an event card into an
 * EventRecyclerAdapter.MyHolder, looking each one up by id under the given item view. Unbind
 * clears those fields again.
 */
package com.elbetor.csr.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbetor.csr.R;

public class EventRecyclerAdapter$MyHolder_ViewBinding implements Unbinder {
  private EventRecyclerAdapter.MyHolder target;

  /**
   * There is no single-argument form, so the card's root view must be passed as source.
   */
  @UiThread
  public EventRecyclerAdapter$MyHolder_ViewBinding(EventRecyclerAdapter.MyHolder target, View source) {
    this.target = target;

    target.mStatusButton = Utils.findRequiredViewAsType(source, R.id.button_status, "field 'mStatusButton'", Button.class);
    target.mEventImageIv = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'mEventImageIv'", ImageView.class);
    target.mVolunteerCountTv = Utils.findRequiredViewAsType(source, R.id.tv_volunteer_count, "field 'mVolunteerCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventRecyclerAdapter.MyHolder target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusButton = null;
    target.mEventImageIv = null;
    target.mVolunteerCountTv = null;
  }
}

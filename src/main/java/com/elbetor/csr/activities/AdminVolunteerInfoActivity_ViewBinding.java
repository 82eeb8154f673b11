/*
 * Connects AdminVolunteerInfoActivity's three bound fields to their views and releases them again.
 * The one-argument constructor searches the window's decor view, and each lookup throws when the
 * id is missing or the view has another type. unbind nulls the fields and throws
 * IllegalStateException if called a second time.
 */
package com.elbetor.csr.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbetor.csr.R;

public class AdminVolunteerInfoActivity_ViewBinding implements Unbinder {
  private AdminVolunteerInfoActivity target;

  @UiThread
  public AdminVolunteerInfoActivity_ViewBinding(AdminVolunteerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminVolunteerInfoActivity_ViewBinding(AdminVolunteerInfoActivity target, View source) {
    this.target = target;

    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.accept_button, "field 'acceptButton'", Button.class);
    target.rejectButton = Utils.findRequiredViewAsType(source, R.id.reject_button, "field 'rejectButton'", Button.class);
    target.mVolunteerProfilePic = Utils.findRequiredViewAsType(source, R.id.volunteerProfilePic, "field 'mVolunteerProfilePic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminVolunteerInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails the check above.
    this.target = null;

    target.acceptButton = null;
    target.rejectButton = null;
    target.mVolunteerProfilePic = null;
  }
}

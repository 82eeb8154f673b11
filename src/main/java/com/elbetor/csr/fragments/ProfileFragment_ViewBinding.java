/*
 * Fills ProfileFragment's eight view fields from a view tree by id, checking that each view exists
 * and has the expected type. unbind clears those fields and may run only once per binding.
 */
package com.elbetor.csr.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbetor.csr.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing from source or the view has another type,
   * so a layout lacking any of the eight views fails here.
   */
  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.accept_button, "field 'acceptButton'", Button.class);
    target.rejectButton = Utils.findRequiredViewAsType(source, R.id.reject_button, "field 'rejectButton'", Button.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'mNameTv'", TextView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.location_textview, "field 'mLocationTv'", TextView.class);
    target.mBusinessLocationTv = Utils.findRequiredViewAsType(source, R.id.business_location_textview, "field 'mBusinessLocationTv'", TextView.class);
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.email_textview, "field 'mEmailTv'", TextView.class);
    target.mContactTv = Utils.findRequiredViewAsType(source, R.id.contact_textview, "field 'mContactTv'", TextView.class);
    target.mProfileIv = Utils.findRequiredViewAsType(source, R.id.volunteerProfilePic, "field 'mProfileIv'", ImageView.class);
  }

  /**
   * target is cleared before the fields, so a second call finds it null and throws instead of
   * clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acceptButton = null;
    target.rejectButton = null;
    target.mNameTv = null;
    target.mLocationTv = null;
    target.mBusinessLocationTv = null;
    target.mEmailTv = null;
    target.mContactTv = null;
    target.mProfileIv = null;
  }
}

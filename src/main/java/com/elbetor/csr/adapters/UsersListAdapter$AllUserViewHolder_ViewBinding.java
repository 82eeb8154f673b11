/*
 * Connects an AllUserViewHolder to the views of its row layout. The constructor looks up eight
 * views by id under the source view and stores each one in the matching holder field, and unbind
 * sets those fields back to null. The constructor must run before the holder's fields are read,
 * and unbind works only once per instance.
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

public class UsersListAdapter$AllUserViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private UsersListAdapter.AllUserViewHolder target;

  @UiThread
  public UsersListAdapter$AllUserViewHolder_ViewBinding(UsersListAdapter.AllUserViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or names a view of
    // another type, and the quoted field name goes into that error message.
    target.mProfileIv = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'mProfileIv'", ImageView.class);
    target.mNametv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNametv'", TextView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocationTv'", TextView.class);
    target.mContactTv = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mContactTv'", TextView.class);
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mEmailTv'", TextView.class);
    target.mStatusButton = Utils.findRequiredViewAsType(source, R.id.button_status, "field 'mStatusButton'", Button.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
    target.mAdminIv = Utils.findRequiredViewAsType(source, R.id.iv_admin, "field 'mAdminIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersListAdapter.AllUserViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileIv = null;
    target.mNametv = null;
    target.mLocationTv = null;
    target.mContactTv = null;
    target.mEmailTv = null;
    target.mStatusButton = null;
    target.mAddressTv = null;
    target.mAdminIv = null;
  }
}

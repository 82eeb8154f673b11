/*
 * Connects a RegistrationRequestsViewHolder to its row layout. The constructor fills the three
 * button fields and the image field from views found by id under source, and unbind sets them back
 * to null. Unbind works only once per instance.
 */
package com.elbetor.csr.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbetor.csr.R;

public class UsersListAdapter$RegistrationRequestsViewHolder_ViewBinding implements Unbinder {
  private UsersListAdapter.RegistrationRequestsViewHolder target;

  @UiThread
  public UsersListAdapter$RegistrationRequestsViewHolder_ViewBinding(
      UsersListAdapter.RegistrationRequestsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has a different view type, and
    // names the quoted field in the message.
    target.mStatusButton = Utils.findRequiredViewAsType(source, R.id.button_status, "field 'mStatusButton'", Button.class);
    target.mAcceptButton = Utils.findRequiredViewAsType(source, R.id.button_accept, "field 'mAcceptButton'", Button.class);
    target.mRejectButton = Utils.findRequiredViewAsType(source, R.id.button_reject, "field 'mRejectButton'", Button.class);
    target.mProfileIv = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'mProfileIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersListAdapter.RegistrationRequestsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mStatusButton = null;
    target.mAcceptButton = null;
    target.mRejectButton = null;
    target.mProfileIv = null;
  }
}

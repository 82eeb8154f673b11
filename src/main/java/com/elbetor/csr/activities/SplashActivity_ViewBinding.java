/*
 * Fills SplashActivity's two bound view fields from its layout and clears them again on unbind. No
 * listeners are attached, so unbind only resets the fields and rejects a second call.
 */
package com.elbetor.csr.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbetor.csr.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mSplashCl = Utils.findRequiredViewAsType(source, R.id.cl_splash, "field 'mSplashCl'", ConstraintLayout.class);
    target.mCenterImageIv = Utils.findRequiredViewAsType(source, R.id.iv_center_image, "field 'mCenterImageIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashCl = null;
    target.mCenterImageIv = null;
  }
}

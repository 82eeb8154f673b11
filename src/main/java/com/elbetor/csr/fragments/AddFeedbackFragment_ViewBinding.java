/*
 * Binds the four AddFeedbackFragment views by id. The constructor looks each one up in the source
 * view and writes it into the fragment's package-visible field, and unbind sets the same fields
 * back to null; unbind may run only once.
 */
package com.elbetor.csr.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbetor.csr.R;

public class AddFeedbackFragment_ViewBinding implements Unbinder {
  private AddFeedbackFragment target;

  @UiThread
  public AddFeedbackFragment_ViewBinding(AddFeedbackFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in the error message.
    target.feedbackRatingBar = Utils.findRequiredViewAsType(source, R.id.feedback_ratingBar, "field 'feedbackRatingBar'", RatingBar.class);
    target.ratingBarTv = Utils.findRequiredViewAsType(source, R.id.ratingBar_text, "field 'ratingBarTv'", TextView.class);
    target.feedBackDescriptionTil = Utils.findRequiredViewAsType(source, R.id.feedback_description_til, "field 'feedBackDescriptionTil'", TextInputLayout.class);
    target.image1Iv = Utils.findRequiredViewAsType(source, R.id.feedback_image1, "field 'image1Iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFeedbackFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackRatingBar = null;
    target.ratingBarTv = null;
    target.feedBackDescriptionTil = null;
    target.image1Iv = null;
  }
}

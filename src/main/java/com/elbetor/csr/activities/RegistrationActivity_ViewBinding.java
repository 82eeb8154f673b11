/*
 * Connects a RegistrationActivity to the views in its layout. The constructor looks up each
 * required view by id and stores it in the activity's fields, then wires the photo frame and the
 * submit button so their taps reach the activity's onViewClicked. The two clicked views are also
 * kept here so unbind can detach their listeners. Unbind may run only once, and afterwards every
 * bound field on the activity is null.
 */
package com.elbetor.csr.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbetor.csr.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  private View view7f090142;

  private View view7f09008d;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type makes binding fail, and the
    // quoted text names the field in that error.
    target.inputLayoutFirstName = Utils.findRequiredViewAsType(source, R.id.txtFirstNameInput, "field 'inputLayoutFirstName'", TextInputLayout.class);
    target.inputLayoutLastName = Utils.findRequiredViewAsType(source, R.id.txtLastNameInput, "field 'inputLayoutLastName'", TextInputLayout.class);
    target.inputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.txtPasswordInput, "field 'inputLayoutPassword'", TextInputLayout.class);
    target.inputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.txtEmailInput, "field 'inputLayoutEmail'", TextInputLayout.class);
    target.inputLayoutVolunteerLocation = Utils.findRequiredViewAsType(source, R.id.txtVolunteersLocationInput, "field 'inputLayoutVolunteerLocation'", TextInputLayout.class);
    target.inputLayoutMobile = Utils.findRequiredViewAsType(source, R.id.txtMobileNumberInput, "field 'inputLayoutMobile'", TextInputLayout.class);
    target.mBusinessLocationSpinner = Utils.findRequiredViewAsType(source, R.id.location_spinner, "field 'mBusinessLocationSpinner'", Spinner.class);
    // The photo frame is both a field and a click source, so it is fetched once as a plain View,
    // cast for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.fl_photo, "field 'mProfilePhotoFl' and method 'onViewClicked'");
    target.mProfilePhotoFl = Utils.castView(view, R.id.fl_photo, "field 'mProfilePhotoFl'", FrameLayout.class);
    view7f090142 = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button has no field on the activity and is kept here only for its listener. It
    // shares the onViewClicked handler, which receives the tapped view as its argument.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    view7f09008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputLayoutFirstName = null;
    target.inputLayoutLastName = null;
    target.inputLayoutPassword = null;
    target.inputLayoutEmail = null;
    target.inputLayoutVolunteerLocation = null;
    target.inputLayoutMobile = null;
    target.mBusinessLocationSpinner = null;
    target.mProfilePhotoFl = null;

    // The listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that reference the activity.
    view7f090142.setOnClickListener(null);
    view7f090142 = null;
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
  }
}

/*
 * Connects CreateEventActivity's annotated fields to views in its layout and wires the poster
 * image's click to onViewClicked. The constructor looks up every id in the given root, which
 * defaults to the window's decor view, and throws when a view is missing or has the wrong type.
 * unbind reverses this: it nulls every field, detaches the poster's click listener and refuses a
 * second call.
 */
package com.elbetor.csr.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbetor.csr.R;

public class CreateEventActivity_ViewBinding implements Unbinder {
  private CreateEventActivity target;

  /**
   * Keeps the poster view after binding, so unbind can remove its click listener even though the
   * target's field gets nulled.
   */
  private View view7f090076;

  /**
   * The decor view is the window's top-level view, so every id in the activity's content can be
   * reached from it.
   */
  @UiThread
  public CreateEventActivity_ViewBinding(CreateEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateEventActivity_ViewBinding(final CreateEventActivity target, View source) {
    this.target = target;

    View view;
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    target.mEventTitleEt = Utils.findRequiredViewAsType(source, R.id.title_edit_text, "field 'mEventTitleEt'", EditText.class);
    target.mEventDescriptionEt = Utils.findRequiredViewAsType(source, R.id.event_desc_et, "field 'mEventDescriptionEt'", EditText.class);
    target.mEventAddressEt = Utils.findRequiredViewAsType(source, R.id.event_address_et, "field 'mEventAddressEt'", EditText.class);
    target.mEventContactNameEt = Utils.findRequiredViewAsType(source, R.id.event_contact_name_et, "field 'mEventContactNameEt'", EditText.class);
    target.mEventContactNumberEt = Utils.findRequiredViewAsType(source, R.id.event_contact_number_et, "field 'mEventContactNumberEt'", EditText.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    target.inputLayoutContactPerson = Utils.findRequiredViewAsType(source, R.id.text_layout_contact_person, "field 'inputLayoutContactPerson'", TextInputLayout.class);
    target.inputLayoutContactNumber = Utils.findRequiredViewAsType(source, R.id.text_layout_contact_number, "field 'inputLayoutContactNumber'", TextInputLayout.class);
    // The poster needs both a field and a click handler, so the view is fetched once untyped and
    // then cast. The description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.event_poster_iv, "field 'mEventPosterIv' and method 'onViewClicked'");
    target.mEventPosterIv = Utils.castView(view, R.id.event_poster_iv, "field 'mEventPosterIv'", ImageView.class);
    view7f090076 = view;
    // DebouncingOnClickListener drops a second click that arrives before its posted re-enable
    // runs, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLocationSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_location, "field 'mLocationSpinner'", Spinner.class);
    target.mEventTitleTIL = Utils.findRequiredViewAsType(source, R.id.til_event_title, "field 'mEventTitleTIL'", TextInputLayout.class);
    target.mEventDescTIL = Utils.findRequiredViewAsType(source, R.id.text_layout_event_desc, "field 'mEventDescTIL'", TextInputLayout.class);
    target.mEventAddressTIL = Utils.findRequiredViewAsType(source, R.id.text_layout_event_address, "field 'mEventAddressTIL'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateEventActivity target = this.target;
    // Clearing target below makes this check throw on any second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDate = null;
    target.endDate = null;
    target.mEventTitleEt = null;
    target.mEventDescriptionEt = null;
    target.mEventAddressEt = null;
    target.mEventContactNameEt = null;
    target.mEventContactNumberEt = null;
    target.mSubmitButton = null;
    target.inputLayoutContactPerson = null;
    target.inputLayoutContactNumber = null;
    target.mEventPosterIv = null;
    target.mLocationSpinner = null;
    target.mEventTitleTIL = null;
    target.mEventDescTIL = null;
    target.mEventAddressTIL = null;

    // Removing the listener drops its reference to the activity, which it holds through the
    // captured target.
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
  }
}

/*
 * Routes clicks on the submit button to ChangePaswordFragment.onViewClicked and removes that
 * listener on unbind, which may run only once.
 */
package com.elbetor.csr.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbetor.csr.R;

public class ChangePaswordFragment_ViewBinding implements Unbinder {
  private ChangePaswordFragment target;

  private View view2131296587;

  @UiThread
  public ChangePaswordFragment_ViewBinding(final ChangePaswordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit_button, "method 'onViewClicked'");
    view2131296587 = view;
    // DebouncingOnClickListener passes a click on only if no other click was handled just before,
    // which damps double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the button from calling into the fragment after unbinding.
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
  }
}

/*
 * Copies views found under source into HistoryFragment's fields, then clears them again. The
 * constructor looks up each view by id and assigns it to the fragment. unbind nulls those same
 * fields so the fragment stops holding the views, and it may run only once.
 */
package com.elbetor.csr.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbetor.csr.R;
import com.elbetor.csr.adapters.AllHistoryExcelView;
import com.elbetor.csr.adapters.SortableExcelView;

/**
 * Binds HistoryFragment's two tables and its progress bar. Each one is required, so a missing id
 * or a view of the wrong type throws when binding.
 */
public class HistoryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, so it doubles as the flag that marks
   * the bindings as already cleared.
   */
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.eventTableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'eventTableView'", SortableExcelView.class);
    target.allHistoryTableView = Utils.findRequiredViewAsType(source, R.id.allHistorySheet, "field 'allHistoryTableView'", AllHistoryExcelView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind finds target already null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventTableView = null;
    target.allHistoryTableView = null;
    target.progressBar = null;
  }
}

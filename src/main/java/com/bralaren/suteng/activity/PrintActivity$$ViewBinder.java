/*
 * Wires PrintActivity's layout views into its fields and removes them again. bind looks up each
 * required view by id and casts it to the field's type. For the two time rows it also attaches a
 * debouncing click listener that forwards to onViewClicked. unbind nulls the same seven fields.
 */
package com.bralaren.suteng.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.suteng.R;
import com.bralaren.suteng.dialog.LayoutEdiText;

/**
 * T may be PrintActivity or a subclass, so the fields written here must stay visible to this class
 * in the same package.
 */
public class PrintActivity$$ViewBinder<T extends com.bralaren.suteng.activity.PrintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etStartTime, "field 'etStartTime'");
    target.etStartTime = finder.castView(view, R.id.etStartTime, "field 'etStartTime'");
    // The local view is reused for every lookup, so the listener has to be attached before the
    // next findRequiredView replaces it.
    view = finder.findRequiredView(source, R.id.leStartTime, "field 'leStartTime' and method 'onViewClicked'");
    target.leStartTime = finder.castView(view, R.id.leStartTime, "field 'leStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.etEndTime, "field 'etEndTime'");
    target.etEndTime = finder.castView(view, R.id.etEndTime, "field 'etEndTime'");
    view = finder.findRequiredView(source, R.id.leEndTime, "field 'leEndTime' and method 'onViewClicked'");
    target.leEndTime = finder.castView(view, R.id.leEndTime, "field 'leEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The two check boxes and printScan get no listener here; PrintActivity.initEvent attaches
    // their listeners itself.
    view = finder.findRequiredView(source, R.id.cbBillCodePrint, "field 'cbBillCodePrint'");
    target.cbBillCodePrint = finder.castView(view, R.id.cbBillCodePrint, "field 'cbBillCodePrint'");
    view = finder.findRequiredView(source, R.id.cbSubBillCodePrint, "field 'cbSubBillCodePrint'");
    target.cbSubBillCodePrint = finder.castView(view, R.id.cbSubBillCodePrint, "field 'cbSubBillCodePrint'");
    view = finder.findRequiredView(source, R.id.printScan, "field 'printScan'");
    target.printScan = finder.castView(view, R.id.printScan, "field 'printScan'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etStartTime = null;
    target.leStartTime = null;
    target.etEndTime = null;
    target.leEndTime = null;
    target.cbBillCodePrint = null;
    target.cbSubBillCodePrint = null;
    target.printScan = null;
  }
}

/*
 * Binds the views of the PrintActivityNew layout into the activity's fields through ButterKnife,
 * and clears them again on unbind. bind looks up each id in source and casts the view to the
 * field's type. For the two time rows it also attaches a click listener that forwards to
 * target.onViewClicked. unbind nulls the same eight fields, so the activity no longer points at
 * the views.
 */
package com.bralaren.suteng.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.suteng.R;

public class PrintActivityNew$$ViewBinder<T extends PrintActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error naming the field when the id is missing from source, so
    // every id bound here must exist in the layout before binding can succeed.
    view = finder.findRequiredView(source, R.id.etStartTime, "field 'etStartTime'");
    target.etStartTime = finder.castView(view, R.id.etStartTime, "field 'etStartTime'");
    // Both time rows call the same onViewClicked, which tells them apart by view id.
    // DebouncingOnClickListener collapses rapid repeated taps into one call.
    view = finder.findRequiredView(source, R.id.leStartTime, "field 'leStartTime' and method 'onViewClicked'");
    target.leStartTime = finder.castView(view, R.id.leStartTime, "field 'leStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etEndTime, "field 'etEndTime'");
    target.etEndTime = finder.castView(view, R.id.etEndTime, "field 'etEndTime'");
    view = finder.findRequiredView(source, R.id.leEndTime, "field 'leEndTime' and method 'onViewClicked'");
    target.leEndTime = finder.castView(view, R.id.leEndTime, "field 'leEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cbBillCodePrint, "field 'cbBillCodePrint'");
    target.cbBillCodePrint = finder.castView(view, R.id.cbBillCodePrint, "field 'cbBillCodePrint'");
    view = finder.findRequiredView(source, R.id.cbSubBillCodePrint, "field 'cbSubBillCodePrint'");
    target.cbSubBillCodePrint = finder.castView(view, R.id.cbSubBillCodePrint, "field 'cbSubBillCodePrint'");
    view = finder.findRequiredView(source, R.id.printScan, "field 'printScan'");
    target.printScan = finder.castView(view, R.id.printScan, "field 'printScan'");
    view = finder.findRequiredView(source, R.id.btnDiDanPrint, "field 'btnDiDanPrint'");
    target.btnDiDanPrint = finder.castView(view, R.id.btnDiDanPrint, "field 'btnDiDanPrint'");
  }

  /**
   * Only the fields set in bind are cleared here; the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.etStartTime = null;
    target.leStartTime = null;
    target.etEndTime = null;
    target.leEndTime = null;
    target.cbBillCodePrint = null;
    target.cbSubBillCodePrint = null;
    target.printScan = null;
    target.btnDiDanPrint = null;
  }
}

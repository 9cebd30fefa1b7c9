/*
 * Binds the payment-query views of SignRecActivity by id into its fields, and sends taps on the
 * query button to the activity's onViewClicked method. unbind clears those fields again.
 */
package com.bralaren.suteng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.suteng.R;

public class SignRecActivity$$ViewBinder<T extends SignRecActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTopayment, "field 'tvTopayment'");
    target.tvTopayment = finder.castView(view, R.id.tvTopayment, "field 'tvTopayment'");
    view = finder.findRequiredView(source, R.id.tvGoodsPayment, "field 'tvGoodsPayment'");
    target.tvGoodsPayment = finder.castView(view, R.id.tvGoodsPayment, "field 'tvGoodsPayment'");
    view = finder.findRequiredView(source, R.id.btQry, "field 'btQry' and method 'onViewClicked'");
    target.btQry = finder.castView(view, R.id.btQry, "field 'btQry'");
    // The debouncing listener is set on the same view that was just cast into btQry, so rapid
    // repeated taps do not start several payment queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls exactly the three fields that bind assigned, so the activity holds no bound views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTopayment = null;
    target.tvGoodsPayment = null;
    target.btQry = null;
  }
}

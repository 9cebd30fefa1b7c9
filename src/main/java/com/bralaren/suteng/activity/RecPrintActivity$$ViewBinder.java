/*
 * Binds nine views of RecPrintActivity to the target's fields by resource id and sets those fields
 * back to null on unbind. bind looks up each view with findRequiredView, which fails with the
 * quoted field name in its error when the id is missing from the layout. castView then casts it to
 * the field's declared type. unbind releases every reference so the activity no longer holds its
 * views, and it must clear the same fields that bind sets.
 */
package com.bralaren.suteng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.suteng.R;

public class RecPrintActivity$$ViewBinder<T extends RecPrintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for each lookup before the view is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.btQryGoods, "field 'btQryGoods'");
    target.btQryGoods = finder.castView(view, R.id.btQryGoods, "field 'btQryGoods'");
    view = finder.findRequiredView(source, R.id.llHongKong, "field 'llHongKong'");
    target.llHongKong = finder.castView(view, R.id.llHongKong, "field 'llHongKong'");
    view = finder.findRequiredView(source, R.id.cbAutoGetBillCode, "field 'cbAutoGetBillCode'");
    target.cbAutoGetBillCode = finder.castView(view, R.id.cbAutoGetBillCode, "field 'cbAutoGetBillCode'");
    view = finder.findRequiredView(source, R.id.tvELBillCodeNum, "field 'tvELBillCodeNum'");
    target.tvELBillCodeNum = finder.castView(view, R.id.tvELBillCodeNum, "field 'tvELBillCodeNum'");
    view = finder.findRequiredView(source, R.id.tvELBillCodeSubNum, "field 'tvELBillCodeSubNum'");
    target.tvELBillCodeSubNum = finder.castView(view, R.id.tvELBillCodeSubNum, "field 'tvELBillCodeSubNum'");
    view = finder.findRequiredView(source, R.id.etGoodsCode, "field 'etGoodsCode'");
    target.etGoodsCode = finder.castView(view, R.id.etGoodsCode, "field 'etGoodsCode'");
    view = finder.findRequiredView(source, R.id.etGoodsPrice, "field 'etGoodsPrice'");
    target.etGoodsPrice = finder.castView(view, R.id.etGoodsPrice, "field 'etGoodsPrice'");
    view = finder.findRequiredView(source, R.id.etGoodsTotalPrice, "field 'etGoodsTotalPrice'");
    target.etGoodsTotalPrice = finder.castView(view, R.id.etGoodsTotalPrice, "field 'etGoodsTotalPrice'");
    view = finder.findRequiredView(source, R.id.etGoodsNum, "field 'etGoodsNum'");
    target.etGoodsNum = finder.castView(view, R.id.etGoodsNum, "field 'etGoodsNum'");
  }

  @Override public void unbind(T target) {
    // Each field set in bind is cleared here, in the same order.
    target.btQryGoods = null;
    target.llHongKong = null;
    target.cbAutoGetBillCode = null;
    target.tvELBillCodeNum = null;
    target.tvELBillCodeSubNum = null;
    target.etGoodsCode = null;
    target.etGoodsPrice = null;
    target.etGoodsTotalPrice = null;
    target.etGoodsNum = null;
  }
}

/*
 * ButterKnife binder for ReRecPrintActivity: bind looks up nine views in source by resource id,
 * casts each to its field type and assigns it to the target's field. The description string is
 * what ButterKnife reports if a view is missing or of the wrong type. unbind sets the same nine
 * fields back to null.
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

/**
 * 绑定 ReRecPrintActivity 的视图
 *
 * @param <T>
 */
public class ReRecPrintActivity$$ViewBinder<T extends ReRecPrintActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup; each pair of lines finds a view and then casts it
        // for its field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.btQryGoods, "field 'btQryGoods'");
        target.btQryGoods = (Button) finder.castView(view, R.id.btQryGoods, "field 'btQryGoods'");

        view = (View) finder.findRequiredView(source, R.id.llHongKong, "field 'llHongKong'");
        target.llHongKong = (LinearLayout) finder.castView(view, R.id.llHongKong, "field 'llHongKong'");

        view = (View) finder.findRequiredView(source, R.id.cbAutoGetBillCode, "field 'cbAutoGetBillCode'");
        target.cbAutoGetBillCode = (CheckBox) finder.castView(view, R.id.cbAutoGetBillCode, "field 'cbAutoGetBillCode'");

        view = (View) finder.findRequiredView(source, R.id.tvELBillCodeNum, "field 'tvELBillCodeNum'");
        target.tvELBillCodeNum = (TextView) finder.castView(view, R.id.tvELBillCodeNum, "field 'tvELBillCodeNum'");

        view = (View) finder.findRequiredView(source, R.id.tvELBillCodeSubNum, "field 'tvELBillCodeSubNum'");
        target.tvELBillCodeSubNum = (TextView) finder.castView(view, R.id.tvELBillCodeSubNum, "field 'tvELBillCodeSubNum'");

        view = (View) finder.findRequiredView(source, R.id.etGoodsCode, "field 'etGoodsCode'");
        // etGoodsCode, etGoodsPrice and etGoodsTotalPrice are bound as TextView, so the views
        // behind these ids must be TextView or a subclass such as EditText.
        target.etGoodsCode = (TextView) finder.castView(view, R.id.etGoodsCode, "field 'etGoodsCode'");

        view = (View) finder.findRequiredView(source, R.id.etGoodsPrice, "field 'etGoodsPrice'");
        target.etGoodsPrice = (TextView) finder.castView(view, R.id.etGoodsPrice, "field 'etGoodsPrice'");

        view = (View) finder.findRequiredView(source, R.id.etGoodsTotalPrice, "field 'etGoodsTotalPrice'");
        target.etGoodsTotalPrice = (TextView) finder.castView(view, R.id.etGoodsTotalPrice, "field 'etGoodsTotalPrice'");

        view = (View) finder.findRequiredView(source, R.id.etGoodsNum, "field 'etGoodsNum'");
        target.etGoodsNum = (EditText) finder.castView(view, R.id.etGoodsNum, "field 'etGoodsNum'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets the target drop its references to the views after unbinding.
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

/*
 * Connects the four annotated view fields of UpDateDateActivity to views in its layout. bind looks
 * up each id through the Finder, casts the view to the field's type and stores it on the target.
 * unbind sets the same four fields back to null. The string passed with each id names the field in
 * the error ButterKnife raises when the view is missing.
 */
package com.bralaren.suteng.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.suteng.R;
import com.bralaren.suteng.view.HorizontalProgressBarWithNumber;

public class UpDateDateActivity$$ViewBinder<T extends UpDateDateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field uses a required lookup, so a layout lacking any of these ids fails at bind time
    // rather than later through a null field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tvDownLoadSite, "field 'tvDownLoadSite'");
    target.tvDownLoadSite = finder.castView(view, R.id.tvDownLoadSite, "field 'tvDownLoadSite'");
    view = finder.findRequiredView(source, R.id.pgDownLoadSite, "field 'pgDownLoadSite'");
    target.pgDownLoadSite = finder.castView(view, R.id.pgDownLoadSite, "field 'pgDownLoadSite'");
  }

  /**
   * Clearing the fields drops the target's references to its views.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleName = null;
    target.tvDownLoadSite = null;
    target.pgDownLoadSite = null;
  }
}

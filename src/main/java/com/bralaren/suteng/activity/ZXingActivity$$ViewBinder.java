/*
 * ButterKnife view binder for ZXingActivity: bind finds the required lvScanReult list in the
 * layout and assigns it to the activity field, and unbind clears that field.
 */
package com.bralaren.suteng.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bralaren.suteng.R;

public class ZXingActivity$$ViewBinder<T extends ZXingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvScanReult, "field 'lvScanReult'");
    target.lvScanReult = finder.castView(view, R.id.lvScanReult, "field 'lvScanReult'");
  }

  @Override public void unbind(T target) {
    target.lvScanReult = null;
  }
}

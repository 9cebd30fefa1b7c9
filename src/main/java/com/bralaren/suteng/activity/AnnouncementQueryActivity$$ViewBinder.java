/*
 * Connects AnnouncementQueryActivity's annotated fields to the views in its layout and clears them
 * again. bind looks up each required view by id, casts it to the field's type and stores it on the
 * target. The two time-picker layouts also get a click listener that forwards to
 * target.onViewClicked. unbind only nulls the six fields, so the activity must not use them after
 * it runs.
 */
package com.bralaren.suteng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.suteng.R;
import com.bralaren.suteng.dialog.LayoutEdiText;

public class AnnouncementQueryActivity$$ViewBinder<T extends com.bralaren.suteng.activity.AnnouncementQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source layout, with the quoted
    // description in the message. A layout that lacks any of these ids therefore fails at bind
    // time rather than leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.etStartTime, "field 'etStartTime'");
    target.etStartTime = finder.castView(view, R.id.etStartTime, "field 'etStartTime'");
    view = finder.findRequiredView(source, R.id.etEndTime, "field 'etEndTime'");
    target.etEndTime = finder.castView(view, R.id.etEndTime, "field 'etEndTime'");
    view = finder.findRequiredView(source, R.id.leStartTime, "field 'leStartTime' and method 'onViewClicked'");
    target.leStartTime = finder.castView(view, R.id.leStartTime, "field 'leStartTime'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores repeat clicks until the first one has been handled, so
        // a quick double tap opens only one picker dialog.
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.leEndTime, "field 'leEndTime' and method 'onViewClicked'");
    target.leEndTime = finder.castView(view, R.id.leEndTime, "field 'leEndTime'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.btnQuery, "field 'btnQuery'");
    target.btnQuery = finder.castView(view, R.id.btnQuery, "field 'btnQuery'");
  }

  @Override public void unbind(T target) {
    target.etStartTime = null;
    target.etEndTime = null;
    target.leStartTime = null;
    target.leEndTime = null;
    target.titleName = null;
    target.btnQuery = null;
  }
}

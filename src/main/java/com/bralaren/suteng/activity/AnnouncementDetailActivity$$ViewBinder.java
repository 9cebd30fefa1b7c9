/*
 * Binds seven views of AnnouncementDetailActivity to its annotated fields by resource id. bind
 * looks up each view as required and casts it to the field's type. unbind sets the same seven
 * fields back to null.
 */
package com.bralaren.suteng.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.suteng.R;

public class AnnouncementDetailActivity$$ViewBinder<T extends AnnouncementDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field, so a missing view produces a failure that identifies
   * which field it was.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRecSite, "field 'tvRecSite'");
    target.tvRecSite = finder.castView(view, R.id.tvRecSite, "field 'tvRecSite'");
    view = finder.findRequiredView(source, R.id.tvAnnounceSite, "field 'tvAnnounceSite'");
    target.tvAnnounceSite = finder.castView(view, R.id.tvAnnounceSite, "field 'tvAnnounceSite'");
    view = finder.findRequiredView(source, R.id.tvFilePath, "field 'tvFilePath'");
    target.tvFilePath = finder.castView(view, R.id.tvFilePath, "field 'tvFilePath'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.wvContent, "field 'wvContent'");
    target.wvContent = finder.castView(view, R.id.wvContent, "field 'wvContent'");
  }

  /**
   * Drops every bound reference, so the target no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRecSite = null;
    target.tvAnnounceSite = null;
    target.tvFilePath = null;
    target.tvContent = null;
    target.titleName = null;
    target.wvContent = null;
  }
}

/*
 * Shows one announcement that arrives as the AnnouncementEntity intent extra. After ButterKnife
 * binds the views, initData fills the title, the sending and receiving sites, an underlined
 * attachment path and the content. It picks plain text or WebView HTML for the content based on
 * the notice name. Tapping the path opens it with an ACTION_VIEW intent.
 */
package com.bralaren.suteng.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.suteng.R;
import com.bralaren.suteng.entity.AnnouncementEntity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.ToastUtils;

public class AnnouncementDetailActivity extends ItemBaseActivity {

    @Bind(R.id.tvTitle)TextView tvTitle;
    @Bind(R.id.tvRecSite)TextView tvRecSite;
    @Bind(R.id.tvAnnounceSite)TextView tvAnnounceSite;
    @Bind(R.id.tvFilePath)TextView tvFilePath;
    @Bind(R.id.tvContent)TextView tvContent;
    @Bind(R.id.title_name)TextView titleName;
    @Bind(R.id.wvContent)WebView wvContent;

    AnnouncementEntity announcementEntity;
    ImageButton title_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);

        // bind must run after setContentView so that the bound views exist.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Without the extra, initData is skipped, so the title text and the back button listener
        // are never set.
        if (intent != null &&
                intent.getExtras() != null) {
            announcementEntity = (AnnouncementEntity) intent.getExtras().get("AnnouncementEntity");

            if (announcementEntity != null) {
                initData();
            }
        }
    }

    private void initData() {
        titleName.setText("公告详情");
        title_back=(ImageButton)findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnnouncementDetailActivity.this.finish();
            }
        });
        tvTitle.setText(announcementEntity.getTitle());
        tvRecSite.setText(announcementEntity.getRecSite());
        tvAnnounceSite.setText(announcementEntity.getSendSite());
        // The path is wrapped in <u> and rendered with Html.fromHtml, so it appears underlined.
        tvFilePath.setText(Html.fromHtml("<u>" + announcementEntity.getFilePath() + "</u>"));
        tvFilePath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact empty string counts as having no attachment. Any other value goes
                // to downLoadFile.
                if ("".equals(announcementEntity.getFilePath())){
                    ToastUtils.show(AnnouncementDetailActivity.this,"没有附件路径");
                }else {
                    downLoadFile();
                }
            }
        });
        // The three names 投诉通知, 问题件 and 费用确认 show plain text in tvContent. The six names from 人事通知
        // to 网络车晚点 load the content as HTML into the WebView. Any other name toasts and falls back
        // to plain text. An empty name only toasts.
        if (!"".equals(announcementEntity.getNoticeName())){
            //1.投诉通知
            if (announcementEntity.getNoticeName().equals("投诉通知")){
                tvContent.setText(announcementEntity.getContent());
            }else if (announcementEntity.getNoticeName().equals("问题件")){
                //2.问题件
                tvContent.setText(announcementEntity.getContent());
            }else if (announcementEntity.getNoticeName().equals("费用确认")){//3.费用确认
                tvContent.setText(announcementEntity.getContent());
            }else if (announcementEntity.getNoticeName().equals("人事通知")){//4.人事通知
                // The charset is given inside the MIME type, and the encoding argument is null.
                wvContent.loadData(announcementEntity.getContent(),"text/html; charset=UTF-8",null);
            }else if (announcementEntity.getNoticeName().equals("其他异常")){//5.其他异常
                wvContent.loadData(announcementEntity.getContent(),"text/html; charset=UTF-8",null);
            }else if (announcementEntity.getNoticeName().equals("公告")){//6.公告
                wvContent.loadData(announcementEntity.getContent(),"text/html; charset=UTF-8",null);
            }else if (announcementEntity.getNoticeName().equals("奖罚")){//7.奖罚
                wvContent.loadData(announcementEntity.getContent(),"text/html; charset=UTF-8",null);
            }else if (announcementEntity.getNoticeName().equals("运单调整")){//8.运单调整
                wvContent.loadData(announcementEntity.getContent(),"text/html; charset=UTF-8",null);
            }else if (announcementEntity.getNoticeName().equals("网络车晚点")){//9.网络车晚点
                wvContent.loadData(announcementEntity.getContent(),"text/html; charset=UTF-8",null);
            }else {
                //10.未知
                toast("未知公告类型");
                tvContent.setText(announcementEntity.getContent());
            }
        }else {
            toast("无公告内容");
        }
    }

    /**
     * 下载附件
     * */
    private void downLoadFile(){
        //1.取得文件路径
        Uri uri = Uri.parse(announcementEntity.getFilePath());
        //2.直接打开
        Intent intent = new Intent();
        // The string is the value of Intent.ACTION_VIEW, so the system chooses an app for the URI.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        // Shows a toast if no installed app handles the URI.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(AnnouncementDetailActivity.this, "没有可以打开附件的应用");
        }
    }

    /**
     * A null message shows a server-not-found toast. Status 1 opens the attachment path with
     * ACTION_VIEW. Every other status is ignored.
     */
    @Override
    public void onPostExecuteCallBack(Message<?> message) {
        if (message == null) {
            ToastUtils.show(this, "找不到服务器");
            return;
        }
        switch (message.getStauts()){
            case 1:
                //1.取得文件路径
                Uri uri = Uri.parse(announcementEntity.getFilePath());
                //2.直接打开
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}

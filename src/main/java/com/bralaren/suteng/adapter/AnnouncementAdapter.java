/*
 * Fills a list view with announcement rows from a list the caller supplies and keeps by reference.
 * getCount sizes the view from that list, and getView inflates or reuses a row. Each row shows the
 * title, site, publisher, a reformatted publish time and a check box. A recycled row carries its
 * Holder as the view tag, so child views are looked up only once per inflated row.
 */
package com.bralaren.suteng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.entity.AnnouncementEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AnnouncementAdapter extends BaseAdapter {
    Context context;
    List<AnnouncementEntity> list;

    public AnnouncementAdapter(Context context, List<AnnouncementEntity> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A new row gets a fresh Holder stored as its tag. A recycled row hands its Holder back,
        // so the else branch needs no view lookups.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_announcement_query, parent, false);
            holder.tvIndex = (TextView) convertView.findViewById(R.id.tvIndex);
            holder.tvAnnouTitle = (TextView) convertView.findViewById(R.id.tvAnnouTitle);
            holder.tvAnnounceSite = (TextView) convertView.findViewById(R.id.tvAnnounceSite);
            holder.tvAnnounceMan = (TextView) convertView.findViewById(R.id.tvAnnounceMan);
            holder.tvAnnounceTime = (TextView) convertView.findViewById(R.id.tvAnnounceTime);
            holder.cbHaveToSee = (CheckBox) convertView.findViewById(R.id.cbHaveToSee);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The index shown is the zero-based list position, so the first row reads 0.
        holder.tvIndex.setText(position + "");
        //标题
        holder.tvAnnouTitle.setText(list.get(position).getTitle());
        //所在站点
        holder.tvAnnounceSite.setText(list.get(position).getSendSite());
        //发布人
        holder.tvAnnounceMan.setText(list.get(position).getPerson());

        //发布时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss 'CST' yyyy", Locale.ENGLISH);
        Date date;
        String strDate;
        // The server time must match the Date.toString shape with a literal CST zone, read with
        // English weekday and month names, and is rewritten as year-month-day. Any parse failure
        // puts the fixed error text in the row instead.
        try {
            date = simpleDateFormat.parse(list.get(position).getNoticeDatetime());
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            strDate = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            strDate = "时间解析出错";
        }
        holder.tvAnnounceTime.setText(strDate);
        //是否必讲
        if (list.get(position).getYkApp() == 1) {
            // Both branches set the box because a recycled row keeps the previous entry's check
            // state; only a ykApp of exactly 1 checks it.
            holder.cbHaveToSee.setChecked(true);
        } else {
            holder.cbHaveToSee.setChecked(false);
        }
        return convertView;
    }


    /**
     * Caches the row's child views so getView binds without repeated findViewById calls.
     */
    class Holder {
        TextView tvIndex, tvAnnouTitle, tvAnnounceSite, tvAnnounceMan, tvAnnounceTime;
        CheckBox cbHaveToSee;
    }
}

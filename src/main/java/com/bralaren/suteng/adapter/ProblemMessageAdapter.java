/*
 * Binds each ProblemMessageEntity to a recycled row that shows a time and two "name：text" lines,
 * and hides either line when StringUtils.isStrEmpty finds its text empty. SimpleViewHolder.get
 * looks up the three TextViews by id in the row.
 */
package com.bralaren.suteng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.entity.ProblemMessageEntity;
import com.bralaren.suteng.util.SimpleViewHolder;
import com.bralaren.suteng.util.StringUtils;

import java.util.List;

/**
 * 问题件往来记录: 每条显示时间、登记方内容和回复方内容. 持有列表引用, notifyDataSetChanged 后显示变化.
 */
public class ProblemMessageAdapter extends BaseAdapter {
	Context context;
	List<ProblemMessageEntity> list;

	public ProblemMessageAdapter(Context context, List<ProblemMessageEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused; every text and both visibilities are set on each call, so a recycled
		// row never keeps another entry's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_problem_message, parent, false);
		}
		TextView time = SimpleViewHolder.get(convertView, R.id.update_time);
		TextView register = SimpleViewHolder.get(convertView, R.id.title);
		TextView reply = SimpleViewHolder.get(convertView, R.id.content);
		ProblemMessageEntity entity = list.get(position);
		time.setText(entity.getRegisterDate());
		register.setText(entity.getRegisterMan() + "：" + entity.getRegisterManContent());
		// Visibility depends on the content alone: for example, empty reply text hides the reply
		// line even when the reply name is set, and a shown line reads "name：content" with a
		// full-width colon.
		register.setVisibility(StringUtils.isStrEmpty(entity.getRegisterManContent()) ? View.GONE : View.VISIBLE);
		reply.setText(entity.getReversionMan() + "：" + entity.getReversion());
		reply.setVisibility(StringUtils.isStrEmpty(entity.getReversion()) ? View.GONE : View.VISIBLE);
		return convertView;
	}
}

/*
 * Drives an ExpandableListView in which each group is a ParentEntity and each child row is one
 * ChildEntity with its own nested list of names. Group rows are recycled. Each child row is
 * rebuilt on every call and holds a title plus one hidden row per name; tapping the title toggles
 * all of those rows. Tapping a name row reports the three indices to the listener set through
 * setOnChildTreeViewClickListener; while that is null, taps do nothing.
 */
package com.bralaren.suteng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.entity.ChildEntity;
import com.bralaren.suteng.entity.ParentEntity;

import java.util.ArrayList;

/**
 * 省 → 市 → 区县 三级列表. 一级为省, 每个市一行, 点市展开其区县, 点区县回调三个位置.
 */
public class ParentAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<ParentEntity> parents;
    /**
     * Optional and read at click time, so it can be set after the views exist.
     */
    private OnChildTreeViewClickListener listener;

    public ParentAdapter(Context context, ArrayList<ParentEntity> parents) {
        this.context = context;
        this.parents = parents;
    }

    public void setOnChildTreeViewClickListener(OnChildTreeViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts ChildEntity objects, so each one is a single child row however many names it
        // holds.
        return parents.get(groupPosition).getChilds().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return parents.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds is false, so the list cannot match rows across
        // data changes by id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A given view is reused; the text and colour are set on every call, so a recycled view
        // never shows an old group.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parent_group_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.parentGroupTV);
        tv.setText(parents.get(groupPosition).getGroupName());
        tv.setTextColor(parents.get(groupPosition).getGroupColor());
        return convertView;
    }

    /**
     * Under the adapter contract, parentPosition is the group index and groupPosition is the child
     * index within that group.
     */
    @Override
    public View getChildView(final int parentPosition, final int groupPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildEntity child = parents.get(parentPosition).getChilds().get(groupPosition);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh view is inflated on each call rather than reusing convertView, because the loop
        // below appends rows to it; county rows therefore start hidden whenever the child row is
        // rebuilt.
        View view = inflater.inflate(R.layout.child_group_item, parent, false);
        TextView tvCity = (TextView) view.findViewById(R.id.childGroupTV);
        tvCity.setText(child.getGroupName());
        tvCity.setTextColor(child.getGroupColor());
        // The root of child_group_item is cast to LinearLayout so county rows can be appended
        // under the city title.
        final LinearLayout counties = (LinearLayout) view;
        final ArrayList<View> rows = new ArrayList<View>();
        for (int i = 0; i < child.getChildNames().size(); i++) {
            // Copied into a final local so each click listener reports its own index.
            final int childPosition = i;
            // Inflated with counties as parent but not attached, so the LinearLayout supplies the
            // layout params and addView below attaches the row.
            View row = inflater.inflate(R.layout.child_child_item, counties, false);
            TextView tvCounty = (TextView) row.findViewById(R.id.childChildTV);
            tvCounty.setText(child.getChildNames().get(i));
            // Rows start hidden; a click on the city title shows them.
            row.setVisibility(View.GONE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickPosition(parentPosition, groupPosition, childPosition);
                    }
                }
            });
            counties.addView(row);
            rows.add(row);
        }
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (View row : rows) {
                    // Each row flips on its own, but all rows start GONE together, so the whole
                    // list opens or closes as one.
                    row.setVisibility(row.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // true lets the list deliver child clicks, though county taps here go through the row
        // listeners.
        return true;
    }

    /**
     * Receives the group index, the child index, and the index within that child's name list.
     */
    public interface OnChildTreeViewClickListener {
        void onClickPosition(int parentPosition, int groupPosition, int childPosition);
    }
}

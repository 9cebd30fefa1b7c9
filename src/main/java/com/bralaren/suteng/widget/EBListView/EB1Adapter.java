/*
 * Backs an expandable list in which each group is a PrintEntity2 master bill and its children are
 * the SubCodeEntry sub-bills from getChilds, each row carrying a tappable selection icon. Group
 * and child rows are recycled through holders stored in the view tag. Every bind reattaches the
 * icon's click listener to the current data. Clicks change only model flags, POST_FLAG on the
 * group and the checked flag on sub-bills, and then call notifyDataSetChanged, so the next bind
 * redraws every icon from those flags.
 */
package com.bralaren.suteng.widget.EBListView;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.suteng.R;
import com.bralaren.suteng.entity.PrintEntity2;
import com.bralaren.suteng.entity.SubCodeEntry;

import java.util.List;

public class EB1Adapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Held by reference as passed in; a null list makes the adapter report zero groups instead of
     * failing.
     */
    private List<PrintEntity2> mParents;
    private OnChildTreeViewClickListener mTreeViewClickListener;

    public interface OnChildTreeViewClickListener{
        public void onClickPosition(int groupPostion,int itemPostion, int flag);
    }

    public EB1Adapter(Context context, List<PrintEntity2> parents) {
        mContext = context;
        mParents = parents;
    }

    @Override
    public int getGroupCount() {
        return mParents != null ? mParents.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as having no children; groupPosition must be
        // within the list's range.
        return mParents.get(groupPosition).getChilds() != null ? mParents.get(groupPosition).getChilds().size() : 0;
    }

    @Override
    public PrintEntity2 getGroup(int groupPosition) {
        return mParents.get(groupPosition);
    }

    @Override
    public SubCodeEntry getChild(int groupPosition, int childPosition) {
        // Needs a non-null child list; it is used both when binding and again inside the click
        // handler, so a click acts on the entry at that position at click time.
        return mParents.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id changes whenever items
        // are inserted or removed before it.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder gHolder;
        if (convertView == null) {
            // Inflated without a parent, so the layout root's layout_ attributes are not applied;
            // the holder is built once per new view and cached in its tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sub_list_item, null);
            gHolder = new GroupHolder(convertView);
            convertView.setTag(gHolder);

        } else {
            gHolder = (GroupHolder) convertView.getTag();
        }
        // Rebinding on every call, recycled views included, keeps a reused row from showing the
        // previous group's data.
        gHolder.update(mParents.get(groupPosition), isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder1;
        // The same holder pattern as groups: views are looked up once when inflated, then reused
        // through the tag.
        if (convertView == null) {
            holder1 = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_eb2, null);
            holder1.childGroupTV = (TextView) convertView
                    .findViewById(R.id.childGroupTV);
            holder1.ivCheckBox = (ImageView) convertView
                    .findViewById(R.id.ivCheckBox);
            convertView.setTag(holder1);
        } else {
            holder1 = (ChildHolder) convertView.getTag();
        }

        SubCodeEntry child = getChild(groupPosition,childPosition);
        holder1.childGroupTV.setText(child.getSubBillCode());
        // A new listener is set on each bind because the row may have been recycled from another
        // position; the final positions captured here are the ones the click acts on.
        holder1.ivCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sub-bills can be toggled only when their group's BlDzBillsub is "1"; otherwise a
                // short toast rejects the selection and no flag changes.
                if ("1".equals(mParents.get(groupPosition).getBlDzBillsub())) {
                    SubCodeEntry child = getChild(groupPosition, childPosition);
                    Log.i("123", "groupPosition=" + groupPosition + "childPosition=" + childPosition);
                    // Unchecking a sub-bill leaves the group's POST_FLAG as it is, while checking
                    // one sets POST_FLAG to 1 only when the group's BlElectronic is also "1".
                    if (child.isChecked()) {
                        /**
                         * 子单是否选择
                         */
                        child.setChecked(false);
                        holder1.ivCheckBox.setImageResource(R.drawable.print_lable);
                    } else {
                        child.setChecked(true);
                        if ("1".equals(mParents.get(groupPosition).getBlElectronic())) {
                            /**
                             * 主单是否选择
                             */
                            mParents.get(groupPosition).setPOST_FLAG(1);
                            holder1.ivCheckBox.setImageResource(R.drawable.print_lable_select);
                        }
                    }
                }
               else {
                    Toast.makeText(mContext, "非电子子单不可选中", Toast.LENGTH_SHORT).show();
                }
                // This rebinds every visible row, so each icon's final image comes from isChecked
                // and POST_FLAG rather than from the setImageResource calls in this handler.
                notifyDataSetChanged();
            }
        });
        // The icon is set from the model on every bind, replacing whatever a recycled view last
        // showed.
        if (child.isChecked()) {
            Log.i("123", "groupPosition=" + groupPosition + "childPosition=" + childPosition);
            holder1.ivCheckBox.setImageResource(R.drawable.print_lable_select);
        } else {
            holder1.ivCheckBox.setImageResource(R.drawable.print_lable);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report themselves as selectable, so the list's own child-click handling stays
        // active alongside the icon listener.
        return true;
    }


    /**
     * ListView设置参数
     * @return
     */
    public ListView getmListView() {
        // Builds a fresh ListView on each call, full width and as tall as its content;
        // AbsListView.LayoutParams are the type an AbsListView expects of its children.
        ListView mListView = new ListView(mContext);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListView.setLayoutParams(lp);
        return mListView;
    }



    /**
     * Caches the group row's views once per inflated view, so rebinding skips findViewById.
     */
    class GroupHolder {
        private TextView subcode_tv;
        private ImageView ivEBIndicator;
        private ImageView sub_checkbox;
        TextView tvDestination;
        TextView tvDestinationSide;
        TextView tvPiceNum;
        TextView tvWeight;
        TextView tvDate;

        public GroupHolder(View v) {
            subcode_tv = (TextView) v.findViewById(R.id.subcode_tv);
            ivEBIndicator = (ImageView) v.findViewById(R.id.ivEBIndicator);
            sub_checkbox = (ImageView) v.findViewById(R.id.sub_checkbox);
            tvDestination = (TextView) v.findViewById(R.id.tvDestination);
            tvDestinationSide = (TextView) v.findViewById(R.id.tvDestinationSide);
            tvPiceNum = (TextView) v.findViewById(R.id.tvPiceNum);
            tvWeight = (TextView) v.findViewById(R.id.tvWeight);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
        }

        /**
         * Binds one group: the bill code and detail texts, the selection icon from POST_FLAG, the
         * expand indicator, and a click listener tied to this entity.
         */
        public void update(final PrintEntity2 printEntity2, boolean isExpanded) {
            subcode_tv.setText(printEntity2.getBillCode());
            /**
             * 重置CheckBox图标
             */
            sub_checkbox.setOnClickListener(new View.OnClickListener() {
                // Electronic master bills toggle POST_FLAG between 1 and 0 and copy the new state
                // to every sub-bill; any POST_FLAG other than 1 counts as unselected, so a click
                // sets it to 1.
                @Override
                public void onClick(View v) {
                    if ("1".equals(printEntity2.getBlElectronic())) {
                        if (printEntity2.getPOST_FLAG() == 1) {
                            printEntity2.setPOST_FLAG(0);
                            sub_checkbox.setImageResource(R.drawable.print_lable);

                            // A null child list simply skips the cascade, here and in the
                            // selecting branch.
                            if (printEntity2.getChilds() != null)
                            for (SubCodeEntry subCodeEntry : printEntity2.getChilds()) {
                                /**
                                 * 当主单取消选择时，子单也取消选择
                                 */
                                subCodeEntry.setChecked(false);
                            }
                        } else {
                            printEntity2.setPOST_FLAG(1);
                            sub_checkbox.setImageResource(R.drawable.print_lable_select);
                            if (printEntity2.getChilds() != null)
                            for (SubCodeEntry subCodeEntry : printEntity2.getChilds()) {
                                /**
                                 * 当主单选择时，子单也被选择
                                 */
                                subCodeEntry.setChecked(true);
                            }
                        }
                    }else if ("1".equals(printEntity2.getBlDzBillsub())){
                        // For a non-electronic master that allows sub-bills, each sub-bill is
                        // inverted on its own, e.g. two checked and one unchecked become two
                        // unchecked and one checked; POST_FLAG stays unchanged and a toast is
                        // shown.
                        if (printEntity2.getChilds() != null)
                        for (SubCodeEntry subCodeEntry : printEntity2.getChilds()) {
                            /**
                             * 主单非电子状态，当子单选择状态相反
                             */
                            if (subCodeEntry.isChecked()) {
                                subCodeEntry.setChecked(false);
                            } else {
                                subCodeEntry.setChecked(true);
                            }
                        }
                        Toast.makeText(mContext,"非电子面单不可选中",Toast.LENGTH_SHORT).show();

                    }
                    // Groups matching neither flag change nothing, but the list is still
                    // refreshed.
                    notifyDataSetChanged();
                }
            });
            if (printEntity2.getPOST_FLAG() == 1) {
                sub_checkbox.setImageResource(R.drawable.print_lable_select);
            } else {
                sub_checkbox.setImageResource(R.drawable.print_lable);
            }

            // The indicator drawable follows the expanded state that the list passes in.
            if (isExpanded) {
                ivEBIndicator.setBackgroundResource(R.drawable.indicator_expandablelistview);
            } else {
                ivEBIndicator.setBackgroundResource(R.drawable.indicator_expandablelistviewdown);
            }
            tvDestination.setText(printEntity2.getDestination());
            tvDestinationSide.setText(printEntity2.getDispatchSite());
            tvPiceNum.setText(printEntity2.getPieceNumber());
            // Concatenating with the empty string always hands setText a String, whatever type the
            // weight has.
            tvWeight.setText("" + printEntity2.getSettlementWeight());
            tvDate.setText(printEntity2.getRegisterDate());
        }
    }


    /**
     * Holds the child row's label and icon, filled once when the row is inflated.
     */
    class ChildHolder {
        TextView childGroupTV;
        ImageView ivCheckBox;
    }

}

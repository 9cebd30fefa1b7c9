/*
 * Builds a two-part table in which the first column sits in fixed title and content containers and
 * the other columns sit in containers inside two horizontal scroll views that are linked to each
 * other. init inflates the layout and finds the four containers. The call order matters: setWidths
 * must come before setTitle, which stores the column keys and builds the header. setTitle must
 * come before setModel, which reads those keys and widths to build one row per map. Row clicks
 * pass the row index to the hosting activity, and the first column allows at most one selected row
 * at a time.
 */
package com.bralaren.suteng.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.suteng.R;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;

import java.util.List;
import java.util.Map;

/**
 * 迷你表格控件
 * 
 */
public class DetailsListView extends BaseRelativeLayout{
	
	/**
	 * Map keys read from each row map in setModel; the key at index k fills the column whose title
	 * is at k.
	 */
	private String[] columns;
	
	private LinearLayout fixTitle;
	private LinearLayout moveableTitle;
	
	private LinearLayout moveableContent;
	private LinearLayout fixContent;
	
	/**
	 * Pixel width for each column, indexed like the titles. It needs at least one entry per title
	 * because both setTitle and setModel index it by column.
	 */
	private int[] widths;
	private int screenWidth = 0;
	
	/**
	 * Selection state of the first column: whether a row is selected, the index of the row last
	 * toggled, and that row's view (kept in tempLayout so clearSelected can unmark it).
	 */
	private boolean hasSelected = false;
	private int selectedIndex = -1;
	private LinearLayout tempLayout = null;
	
	/**
	 * After setTitle, only its length is read: setModel creates one cell per title.
	 */
	private TextView[] titleView;
	
	/**
	 * Set only when the context is an ItemBaseActivity; when it is null, every listener skips the
	 * callback.
	 */
	ItemBaseActivity activity;
	Resources res;

	public DetailsListView(Context context) {
		super(context);
		init(context);
	}
	
	public DetailsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public DetailsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Each argument is a vertical layout of rows and is attached only if it has at least one row,
	 * so an empty or null list leaves the content area empty.
	 */
	private void addContentViews(LinearLayout layout1, LinearLayout layout2) {
		if (layout1.getChildCount() > 0) {
			fixContent.addView(layout1);
		}
		if (layout2.getChildCount() > 0) {
			moveableContent.addView(layout2);
		}
	}

	private void addTitleViews(LinearLayout layout1, LinearLayout layout2) {
		if (layout1.getChildCount() > 0) {
			fixTitle.addView(layout1);
		}
		if (layout2.getChildCount() > 0) {
			moveableTitle.addView(layout2);
		}
	}
	
	private void clearContentAllViews() {
		if (fixContent.getChildCount() > 0) {
			fixContent.removeAllViews(); 
		}
		if (moveableContent.getChildCount() > 0) {
			moveableContent.removeAllViews(); 
		}
	}

	private void clearTitleAllViews() {
		if (fixTitle.getChildCount() > 0) {
			fixTitle.removeAllViews(); 
		}
		if (moveableTitle.getChildCount() > 0) {
			moveableTitle.removeAllViews(); 
		}
	}
	
	public int getScreenWidth() {
		return screenWidth;
	}

	@Override
	protected void init(Context paramContext) {
		context = paramContext;
		res = context.getResources();
		
		if(paramContext instanceof ItemBaseActivity)
			activity = ((ItemBaseActivity)paramContext);
		
		// Inflates the layout into this view itself, so the ids below are found inside this
		// control.
		View localView = LayoutInflater.from(paramContext).inflate(R.layout.problem2_listscroll, this);

		// title
		CustomHorizontalScrollView moveable_title_scroll = (CustomHorizontalScrollView) localView.findViewById(R.id.market_horizontal_moveable_title_scroll);
		moveable_title_scroll.setTouchAble(true);
		// content
		CustomHorizontalScrollView moveable_content_scroll = (CustomHorizontalScrollView) localView.findViewById(R.id.market_horizontal_moveable_content_scroll);
		moveable_content_scroll.setTouchAble(true);

		// Each scroll view is registered as the other's linkage view, which pairs the moveable
		// title with the moveable content.
		moveable_title_scroll.setLinkageHorizontalScrollView(moveable_content_scroll);
		moveable_content_scroll.setLinkageHorizontalScrollView(moveable_title_scroll);

		fixTitle = (LinearLayout) localView.findViewById(R.id.market_title_fix_name);
		moveableTitle = (LinearLayout) localView.findViewById(R.id.market_horizontal_moveable_title);

		fixContent = (LinearLayout) localView.findViewById(R.id.market_title_fix_content);
		moveableContent = (LinearLayout) localView.findViewById(R.id.market_horizontal_moveable_content);
	}
	
	
	public void setWidths(int[] widths) {
		this.widths = widths;
	}

	public boolean isHasSelected() {
		return hasSelected;
	}

	/**
	 * Rebuilds all content rows. For each map, column 0 goes into a fixed row and every other
	 * column into a moveable row, and both rows are tagged with the list index i so the listeners
	 * can recover it. For example, with titles {A, B, C}, each map gives one cell in the fixed row
	 * and two in the moveable row.
	 */
	public void setModel(List<Map<String, String>> dataList, boolean firstColumnCanSelect, boolean detailColumnsCanClick) {
		// -2 is WRAP_CONTENT for both width and height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
		
		LinearLayout fixLayout = new LinearLayout(context);
		LinearLayout moveableLayout = new LinearLayout(context);
		fixLayout.setOrientation(LinearLayout.VERTICAL);
		moveableLayout.setOrientation(LinearLayout.VERTICAL);
		
		fixLayout.setBackgroundResource(R.color.solid_black);
		moveableLayout.setBackgroundResource(R.color.solid_black);
		
		fixLayout.setLayoutParams(layoutParams);
		moveableLayout.setLayoutParams(layoutParams);
		
		// The null check in the loop condition means a null list builds no rows, which just clears
		// the content.
		for (int i = 0; dataList != null && i < dataList.size(); i++) {
			LinearLayout fLinearLayout = new LinearLayout(context);
			LinearLayout mLinearLayout = new LinearLayout(context);
			fLinearLayout.setTag(i);
			mLinearLayout.setTag(i);
			fLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			// Only rows made while the matching flag is true react to touch; rows built with a
			// false flag get no listeners.
			if(firstColumnCanSelect){
				fLinearLayout.setClickable(true);
				fLinearLayout.setOnClickListener(firstColumnClick);
			}
			
			if(detailColumnsCanClick){
				mLinearLayout.setClickable(true);
				mLinearLayout.setOnLongClickListener(detailLongClick);
				mLinearLayout.setOnClickListener(detailClick);
			}
			
			fLinearLayout.setBackgroundResource(R.drawable.layout_click_selector);
			mLinearLayout.setBackgroundResource(R.drawable.layout_click_selector);
			
			Map<String, String> data = dataList.get(i);
			
			for(int k=0; k<titleView.length; k++)
			{
				TextView textView = new TextView(context);
				textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				textView.setSingleLine();
				
				// A missing key and a null value both display as empty text.
				String column = "";
				if(data.containsKey(columns[k]))
					column = data.get(columns[k]);
				
				if(column == null) column = "";
				textView.setText(column);
				
				// Uses the same width and the same details_height as the header cell of this
				// column, which keeps the cells under their titles.
				textView.setWidth(widths[k]);
				textView.setTextColor(getResources().getColor(R.color.solid_white));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, (int) res.getDimension(R.dimen.details_height));
				
				if(k == 0){
					fLinearLayout.addView(textView, lp);
				}else{
					mLinearLayout.addView(textView, lp);
				}
			}
			
			// Rows are added to both layouts in the same order, so fixed row i sits beside
			// moveable row i.
			fixLayout.addView(fLinearLayout, layoutParams);
			moveableLayout.addView(mLinearLayout, layoutParams);
		}
		// The old rows are removed only after the new layouts are fully built.
		clearContentAllViews();
		addContentViews(fixLayout, moveableLayout);
	}

	public void noData() {
		clearContentAllViews();
	}

	/**
	 * Unmarks the selected row, if any, and resets the state, so the next first-column click on
	 * any row is accepted.
	 */
	public void clearSelected(){
		if(tempLayout!=null){
			tempLayout.setSelected(false);
		}
		hasSelected = false;
		selectedIndex = -1;
		tempLayout = null;	
	}

	public void setScreenWidth(int width) {
		this.screenWidth = width;
	}

	/**
	 * title and columns are paired by index, and the length of title sets the column count. The
	 * local moveableTitle shadows the field; addTitleViews adds it into the field's container.
	 */
	public void setTitle(String[] title, String[] columns) {
		this.columns = columns;
		titleView = new TextView[title.length];
		
		LinearLayout fixTile = new LinearLayout(context);
		LinearLayout moveableTitle = new LinearLayout(context);
		
		for (int i = 0; i < titleView.length; i++) {
			TextView localTextView = new TextView(context);
			localTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
			localTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			localTextView.setText(title[i]);
			
			localTextView.setWidth(widths[i]);
			
			localTextView.setBackgroundResource(R.drawable.text_bg);
			localTextView.setTextColor(getResources().getColor(R.color.solid_black));
			localTextView.setTypeface(null, Typeface.BOLD);
			 LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, (int) res.getDimension(R.dimen.details_height));
			
			if(i == 0){
				fixTile.addView(localTextView, lp);
			}else{
				moveableTitle.addView(localTextView, lp);
			}
		}
		
		clearTitleAllViews();
		addTitleViews(fixTile, moveableTitle);
	}
	
	OnClickListener firstColumnClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				LinearLayout tempLayout = (LinearLayout)v;
				int index = (Integer)tempLayout.getTag();
				//选择一项后 不允许再选择其它项
				if(hasSelected && selectedIndex!=index){
					Toast.makeText(getContext(), "当前已有选中项", Toast.LENGTH_SHORT).show();
				}else{
					// Toggles the clicked row and keeps the view only while it is selected, so
					// clearSelected never unmarks a row that was already deselected.
					tempLayout.setSelected(!tempLayout.isSelected());
					hasSelected = tempLayout.isSelected();
					DetailsListView.this.tempLayout = hasSelected?tempLayout:null;
					
					if(activity!=null){
						activity.onFirstColumnSelectedChange(index, hasSelected);
					}
					
					//只有在选中一项或取消选择选中项该属性才变化
					selectedIndex = index;
				}
			}catch(Exception e){
				// Any exception here is turned into text, sent through SendMail, and followed by a
				// selection reset.
				String str = CrashHandler.exceptionToString(e);
		    	SendMail.getInstance().setMail(context, "DetailsListView firstColumnClick\n"+str, SendMail.SuTengCommonError);
		    	clearSelected();
			}
		}
	};
	
	/**
	 * Passes the long-pressed row's tag index to the activity; returning false leaves the long
	 * press unconsumed.
	 */
	OnLongClickListener detailLongClick = new OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			try{
				LinearLayout tempLayout = (LinearLayout)v;
				if(activity!=null){
					activity.onDetailsItemLongClick((Integer)tempLayout.getTag());
				}
			}catch(Exception e){
				String str = CrashHandler.exceptionToString(e);
		    	SendMail.getInstance().setMail(context, "DetailsListView detailLongClick\n"+str, SendMail.SuTengCommonError);
		    	clearSelected();
			}
			return false;
		}
	};
	
	/**
	 * Passes the clicked moveable row's tag index to the activity; failures are handled the same
	 * way as in the other listeners.
	 */
	OnClickListener detailClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				LinearLayout tempLayout = (LinearLayout)v;
				if(activity!=null){
					activity.onDetailsClick((Integer)tempLayout.getTag());
				}
			}catch(Exception e){
				String str = CrashHandler.exceptionToString(e);
		    	SendMail.getInstance().setMail(context, "DetailsListView detailClick\n"+str, SendMail.SuTengCommonError);
		    	clearSelected();
			}
		}
	};
	
	static class LeftViewHolder{
		LinearLayout leftLayout;
		TextView nameTv;
	}
	
	static class RightViewHolder{
		LinearLayout rightLayout;
		TextView areaTv;
		TextView gradeTv;
		TextView classNameTv;
		TextView teacherTv;
		TextView roleTv;
		TextView sexTv;
		TextView ageTv;
	}
}

/*
 * List view with pull-to-refresh and load-more. A touch that goes down while the list is at the
 * top and comes up more than 60 dp lower starts a refresh; the scroll callback starts a load once
 * the last item is visible. The refreshing and loadingMore flags block repeat callbacks until the
 * caller reports the result through setRefreshSuccess or setRefreshFail, and setLoadMoreSuccess or
 * stopLoadMore. While more is loading, the footer is drawn over the bottom of the list.
 */
package com.bralaren.suteng.widget.zrclist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

/**
 * 下拉刷新 / 上拉加载更多的列表. 在顶部下拉超过一定距离松开时回调 OnRefreshStart; 开启加载更多后
 * (startLoadMore) 滚动到最后一项时回调 OnLoadMoreStart, 加载中在底部画出 Footable.
 */
public class ZrcListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnStartListener {
		void onStart();
	}

	private Footable footable;
	private OnStartListener onRefreshStart;
	private OnStartListener onLoadMoreStart;
	private boolean loadMoreEnabled = false;
	private boolean loadingMore = false;
	private boolean refreshing = false;
	/**
	 * A value of -1 means the current gesture did not start at the top, so it cannot trigger a
	 * refresh.
	 */
	private float downY = -1;

	public ZrcListView(Context context) {
		this(context, null);
	}

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list listens to its own scrolling; replacing the scroll listener from outside stops
		// load-more from starting.
		setOnScrollListener(this);
	}

	public void setFootable(Footable footable) {
		this.footable = footable;
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		this.onRefreshStart = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		this.onLoadMoreStart = listener;
	}

	/** 开启加载更多 */
	public void startLoadMore() {
		loadMoreEnabled = true;
	}

	/** 关闭加载更多 (没有更多数据) */
	public void stopLoadMore() {
		loadMoreEnabled = false;
		loadingMore = false;
		invalidate();
	}

	public void setLoadMoreSuccess() {
		loadingMore = false;
		invalidate();
	}

	public void setRefreshSuccess() {
		refreshing = false;
	}

	public void setRefreshFail(String msg) {
		refreshing = false;
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = isAtTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			float pulled = downY < 0 ? 0 : ev.getY() - downY;
			downY = -1;
			// Example: at density 2 the threshold is 120 px, so a pull from y 50 to y 200 starts a
			// refresh.
			if (pulled > 60 * getResources().getDisplayMetrics().density && !refreshing
					&& onRefreshStart != null) {
				refreshing = true;
				onRefreshStart.onStart();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() {
		// An empty list counts as being at the top.
		return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (loadMoreEnabled && !loadingMore && onLoadMoreStart != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			invalidate();
			onLoadMoreStart.onStart();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (loadingMore && footable != null) {
			int footHeight = footable.getHeight();
			// The footer is laid over the bottom footHeight pixels of the list, not placed below
			// the last row.
			footable.draw(canvas, getPaddingLeft(), getHeight() - footHeight, footHeight, footHeight);
		}
	}
}

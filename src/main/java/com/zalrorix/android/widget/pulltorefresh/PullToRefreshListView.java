/*
 * ListView with its own pull-to-refresh header and a footer that loads more. The header is a
 * TextView whose height follows half the finger's travel; a pull past refreshHeight starts a
 * refresh on release and calls OnRefreshListener. The header stays open until the caller calls
 * onRefreshComplete. The footer loads more on a click or when an idle scroll ends with it on
 * screen, but only in state MORE. It then moves to LOADING until the caller reports the next state
 * through onBottomRefreshComplete.
 */
package com.zalrorix.android.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.android.util.ResourceUtil;

/**
 * A ListView with a pull-to-refresh header row of its own and a footer that loads more.
 * The footer's states: 0 more to load, 1 loading, 2 no data, 3 no more.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Indexed by footer state; each entry is a string resource name.
	 */
	private static final String[] BOTTOM_TEXTS = { "load_more", "loading", "no_data", "no_more" };
	private static final int MORE = 0;
	private static final int LOADING = 1;

	private final ResourceUtil resourceUtil;
	/**
	 * 60 dp in pixels, for example 120 px at density 2.0; used both as the pull threshold and as
	 * the open header height.
	 */
	private final int refreshHeight;
	private final TextView headerText;
	private final TextView footerText;
	private OnRefreshListener onRefreshListener;
	private OnBottomRefreshListener onBottomRefreshListener;
	private boolean hand;
	/**
	 * True from startRefresh until onRefreshComplete; while true, no new pull is tracked.
	 */
	private boolean refreshing;
	/**
	 * Starts at LOADING, so nothing loads more until the caller reports MORE.
	 */
	private int bottomState = LOADING;
	/**
	 * -1 means no pull is being tracked.
	 */
	private float downY = -1;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resourceUtil = ResourceUtil.getInstance(context);
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		// The header starts collapsed, so it takes no room until pulled.
		setHeaderHeight(0);
		// Added as a header that cannot be selected.
		addHeaderView(headerText, null, false);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setMinHeight(refreshHeight);
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footerText, null, false);
		// Shows the "loading" text from the start, to match bottomState.
		onBottomRefreshComplete(LOADING);
		setOnScrollListener(this);
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public interface OnBottomRefreshListener {
		public void onRefresh();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnBottomRefreshListener(OnBottomRefreshListener listener) {
		onBottomRefreshListener = listener;
	}

	/** A click on the view takes the list back to its top. */
	public void setBackToTopView(View view) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelection(0);
			}
		});
	}

	/** True when the running refresh was started by the user's pull, false when by code. */
	public boolean isHand() {
		return hand;
	}

	/** Starts a refresh from code. */
	public void onRefresh() {
		// Marks the refresh as started by code; the touch path sets this true instead.
		hand = false;
		startRefresh();
	}

	/**
	 * The caller must call this when a refresh ends, or the header stays open and new pulls stay
	 * blocked.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	/**
	 * state must be 0 to 3, since it indexes BOTTOM_TEXTS; only 0 lets loadMore run again.
	 */
	public void onBottomRefreshComplete(int state) {
		bottomState = state;
		footerText.setText(resourceUtil.getStringId(BOTTOM_TEXTS[state]));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull is tracked only when no refresh is running and the header row, position 0, is
			// on screen.
			downY = !refreshing && getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0) {
				// The header height is half the finger's travel and never negative: a 250 px drag
				// gives 125, which against a 120 px threshold shows "release_to_refresh".
				int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
				setHeaderHeight(pulled);
				headerText.setText(resourceUtil.getStringId(
						pulled >= refreshHeight ? "release_to_refresh" : "pull_to_refresh"));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Measured again from the up position: a release 230 px below the down point gives
			// 115, under 120, so the header collapses.
			if (downY >= 0 && (ev.getY() - downY) / 2 >= refreshHeight) {
				hand = true;
				startRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			downY = -1;
			break;
		}
		// super still gets every event, so the list keeps scrolling during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so the last visible position equal to
		// getCount() - 1 means the footer is on screen.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void loadMore() {
		// Switching to LOADING before calling out keeps repeated scrolls or clicks from firing
		// again until the caller reports a new state.
		if (bottomState == MORE && onBottomRefreshListener != null) {
			onBottomRefreshComplete(LOADING);
			onBottomRefreshListener.onRefresh();
		}
	}

	private void startRefresh() {
		refreshing = true;
		// The header is held at refreshHeight while the refresh runs.
		setHeaderHeight(refreshHeight);
		headerText.setText(resourceUtil.getStringId("refreshing"));
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	private void setHeaderHeight(int height) {
		headerText.setHeight(height);
	}
}

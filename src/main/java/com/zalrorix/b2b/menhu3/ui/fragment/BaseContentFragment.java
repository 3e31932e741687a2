/*
 * Base fragment that inflates a pull-to-refresh list and turns its gestures into three abstract
 * hooks: first load, pull-down refresh and load more. initViews attaches both listeners and then
 * fires the top refresh itself, so any subclass state the hooks use must be ready by the time the
 * views are created. currPageNum is left for subclasses to track which page they currently hold.
 */
package com.zalrorix.b2b.menhu3.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrorix.android.widget.pulltorefresh.PullToRefreshListView;

/**
 * 带listview加载更多的基础界面，用于一般数据加载（如列表等）
 *
 */
public abstract class BaseContentFragment extends BaseMenhuFragment {


    /**
     * id
     */
    protected static final String INTENT_ID = "id";
    /**
     * PullToRefreshListView
     */
    protected PullToRefreshListView pullToRefreshListView;

    /**
     * The back-to-top button is handed to the list even when showToTopImg() hides it.
     */
    protected ImageView mTopImageView;

    /**
     * enterId
     */
    protected long enterId;

    /**当前页num*/
    protected int currPageNum = -1;

    /**
     * Empty, so subclasses can call super.initData() with no side effects; BaseSearchFragment does
     * so before it builds its list and task pool.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with false so the view is not attached here; the returned view is the
        // fragment's content.
        View view = inflater.inflate(resourceUtil.getLayoutId("content_fragment"), container, false);
        pullToRefreshListView = view.findViewById(resourceUtil.getViewId("refresh_list"));

        mTopImageView = view.findViewById(resourceUtil.getViewId("gotop_img"));
        pullToRefreshListView.setBackToTopView(mTopImageView);
        // The default is true; a subclass returns false from showToTopImg() to hide the button.
        if(!showToTopImg()) {
            mTopImageView.setVisibility(View.GONE);
        }
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // isHand() picks the branch: true runs onRefreshEvent and false runs onLoadEvent;
                // the onRefresh() call at the end of this method also comes through this listener.
                if (pullToRefreshListView.isHand()) {
                    onRefreshEvent();
                } else {
                    onLoadEvent();
                }
            }
        });
        pullToRefreshListView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
            @Override
            public void onRefresh() {
                //加载更多
                onMoreEvent();
            }
        });

        // This must come after both listeners are set, or the first load would have no listener to
        // reach.
        pullToRefreshListView.onRefresh();//首次加载进入

        return view;
    }

    /**
     * Read only once in initViews, so changing its result later neither shows nor hides the
     * button.
     */
    public boolean showToTopImg() {
        return true;
    }
    /**
     * 首次加载进入
     */
    protected abstract void onLoadEvent();

    /**
     * 下拉刷新
     */
    protected abstract void onRefreshEvent();

    /**
     * 加载更多
     */
    protected abstract void onMoreEvent();


}

/*
 * Base for list screens with a title bar (home, around and menu buttons), an optional header view,
 * a back-to-top button and an ad banner around a pull-to-refresh list. initViews finds the widgets
 * and adds the header built by initHeadView. It sends pull and non-pull refreshes to
 * onRefreshEvent or onLoadEvent and bottom refreshes to onMoreEvent, all no-ops here. It then
 * starts the first refresh and points the banner at getSelectId(). initWidgetActions binds home to
 * finishing the activity and the menu button to an externally set LoadedDataOnClickListener.
 * getSelectId() also seeds the HeaderAdapter in initData, so overriding it changes both the header
 * and the ad selection.
 */
package com.zalrorix.b2b.menhu3.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrorix.android.util.LogUtil;
import com.zalrorix.android.widget.pulltorefresh.PullToRefreshListView;
import com.zalrorix.b2b.menhu3.service.model.CategoryModel;
import com.zalrorix.b2b.menhu3.ui.adapter.HeaderAdapter;
import com.zalrorix.b2b.menhu3.ui.view.ADView;
import com.zalrorix.portals_package1332.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSlidingContentFragment extends BaseHeaderFragment {


    protected TextView titleText;
    private ImageButton homeBtn;
    /**
     * Protected and given no listener here, so its action is left to subclasses.
     */
    protected ImageButton aroundBtn;
    private ImageButton listBtn;
    /**
     * PullToRefreshListView
     */
    protected PullToRefreshListView pullToRefreshListView;
    private ImageView mTopImageView;

    /**
     * Stays null until adViewInit runs, which initViews does just before calling updateView on it.
     */
    private ADView adLayout = null;
    /**
     * 回调接口
     */
    private LoadedDataOnClickListener loadedDataOnClickListener;

    @Override
    protected void initData() {
        super.initData();
        // The inherited headerAdapter starts with an empty category list and the id from
        // getSelectId().
        headerAdapter = new HeaderAdapter(getFragmentManager(),new ArrayList<CategoryModel>(),getSelectId());
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(resourceUtil.getLayoutId("sliding_content_fragment"), container, false);
        homeBtn = view.findViewById(resourceUtil.getViewId("menu_left_btn"));
        aroundBtn = view.findViewById(resourceUtil.getViewId("menu_around_btn"));
        listBtn = view.findViewById(resourceUtil.getViewId("menu_right_btn"));
        titleText = view.findViewById(resourceUtil.getViewId("menu_middle_text"));
        pullToRefreshListView = view.findViewById(resourceUtil.getViewId("refresh_list"));
        mTopImageView = view.findViewById(resourceUtil.getViewId("gotop_img"));

        initHeadView();
        // initHeadView runs first; if it leaves headerView null, the list simply gets no header.
        if(headerView!=null) {
            // Added as not selectable (false), so taps on the header are not handled as item
            // clicks.
            pullToRefreshListView.addHeaderView(headerView,null,false);
        }
        pullToRefreshListView.setBackToTopView(mTopImageView);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same dispatch as BaseContentFragment, with a log line on each branch.
                if (pullToRefreshListView.isHand()) {
                    LogUtil.i("", "hand refresh");
                    onRefreshEvent();
                } else {
                    LogUtil.i("", "no hand refresh");
                    onLoadEvent();
                }
            }
        });
        pullToRefreshListView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
            @Override
            public void onRefresh() {
                //加载更多
                LogUtil.i("", "load more");
                onMoreEvent();
            }
        });
        // Fired after both listeners are attached; with the default no-op hooks, nothing loads
        // unless a subclass overrides them.
        pullToRefreshListView.onRefresh();//首次加载进入
        adViewInit(view);
        // The banner gets the same selection id used for the header adapter.
        adLayout.updateView(getSelectId());
        return view;
    }

    /**
     * 首次加载进入
     */
    protected void onLoadEvent() {
    }

    /**
     * 下拉刷新
     */
    protected void onRefreshEvent() {
    }

    /**
     * 加载更多
     */
    protected void onMoreEvent() {
    }

    @Override
    protected void initWidgetActions() {
        // Relies on initViews having already assigned homeBtn and listBtn.
        super.initWidgetActions();
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        listBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu tap is ignored when no listener has been set.
                if(loadedDataOnClickListener!=null) {
                    loadedDataOnClickListener.onMenuClick();
                }
            }
        });
    }

    public void updateTitle(CategoryModel categoryModel) {
        // Only the title text changes; the list, header and banner are left as they are.
        titleText.setText(categoryModel.getCategoryName());
    }

    public LoadedDataOnClickListener getLoadedDataOnClickListener() {
        return loadedDataOnClickListener;
    }

    public void setLoadedDataOnClickListener(LoadedDataOnClickListener loadedDataOnClickListener) {
        this.loadedDataOnClickListener = loadedDataOnClickListener;
    }

    /**
     * Set by the host; onMenuClick fires from the menu button, and updateCategoryView is not
     * called from this class.
     */
    public interface LoadedDataOnClickListener {
        public void onMenuClick();
        public void updateCategoryView(List<CategoryModel> models,long selectedCategoryId);
    }

    private void adViewInit(View view) {
        adLayout = view.findViewById(R.id.bannerlayout);
    }

    /**
     * The default selection is 0; subclasses override it to choose the header page and banner
     * content.
     */
    protected int getSelectId() {
        return 0;
    }
}

/*
 * Adds an optional list header of category pages to BaseMenhuFragment. A subclass sets
 * headerAdapter and then calls initHeadView. The resulting headerView is the view to put above its
 * list, or null when there is nothing to show.
 */
package com.zalrorix.b2b.menhu3.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import com.zalrorix.b2b.menhu3.ui.adapter.HeaderAdapter;

/**
 * A screen whose list may carry a header of category pages.
 */
public abstract class BaseHeaderFragment extends BaseMenhuFragment {

    protected HeaderAdapter headerAdapter;

    /** The list header that initHeadView built, or null. */
    protected View headerView;

    /**
     * Builds headerView, a pager of headerAdapter's pages, when it has categories; leaves it null
     * when it has none.
     */
    protected void initHeadView() {
        // Cleared first, so a call with no categories drops a header that was built earlier.
        headerView = null;
        if (headerAdapter != null && headerAdapter.getCount() > 0) {
            // context is set in onAttach, so this has to run after the fragment is attached.
            ViewPager pager = new ViewPager(context);
            // A pager hosting fragment pages needs a view id as their container, and
            // generateViewId gives one that is not already in use.
            pager.setId(View.generateViewId());
            // The height is 48 dp in pixels, for example 48 × 1.5 = 72 px at density 1.5. The int
            // cast drops any fraction. List-view layout params are used because the pager sits in
            // a list header.
            pager.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (48 * getResources().getDisplayMetrics().density)));
            pager.setAdapter(headerAdapter);
            headerView = pager;
        }
    }
}

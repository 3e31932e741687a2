/*
 * Robolectric tests for BaseSlidingContentFragment, run through the subclass Screen, which records
 * in events each hook the base class calls. show adds a Screen to a bare FragmentActivity, then
 * runs pending transactions and the main looper, so its views and first load exist before any
 * assertion. The first test checks the banner, the title and the left and right menu buttons, and
 * that a category header is added only when initData builds a HeaderAdapter. The second checks
 * which event each kind of refresh reaches, and checks the go-top button.
 */
package com.zalrorix.b2b.menhu3.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.zalrorix.android.widget.pulltorefresh.PullToRefreshListView;
import com.zalrorix.b2b.menhu3.service.model.*;
import com.zalrorix.b2b.menhu3.ui.adapter.HeaderAdapter;
import com.zalrorix.portals_package1332.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

/** Nothing in the app subclasses BaseSlidingContentFragment, so its job runs through this one. */
@RunWith(RobolectricTestRunner.class)
public class SlidingContentJobsTest {

    /**
     * Implements the listener itself so a test can register the screen as its own right-button
     * listener.
     */
    public static class Screen extends BaseSlidingContentFragment
            implements BaseSlidingContentFragment.LoadedDataOnClickListener {
        /**
         * Tests compare the whole list, so both the order and the count of hook calls matter.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Empty by default, which leaves headerAdapter unset and the list with only its pull
         * header.
         */
        List<CategoryModel> categories = List.of();

        @Override
        protected void initData() {
            // super.initData runs first and headerAdapter is set after it. The first test shows
            // the base then adds a pager header, with one page per category, only when an adapter
            // is present.
            super.initData();
            if (!categories.isEmpty()) {
                headerAdapter = new HeaderAdapter(getFragmentManager(), categories, getSelectId());
            }
        }

        protected void onLoadEvent() { events.add("load"); }
        protected void onRefreshEvent() { events.add("refresh"); }
        protected void onMoreEvent() { events.add("more"); }
        /**
         * The first test checks that the banner text is formatted with this 7.
         */
        protected int getSelectId() { return 7; }
        public void onMenuClick() { events.add("menu"); }
        /**
         * Left empty; no test checks category updates.
         */
        public void updateCategoryView(List<CategoryModel> models, long selectedCategoryId) { }
    }

    private static FragmentActivity show(Screen screen) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commit only schedules the add, so executePendingTransactions runs it now and creates the
        // fragment's views; idling the main looper then runs whatever they posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstLoadBannerTitleButtonsAndAHeaderOnlyWhenBuilt() {
        Screen screen = new Screen();
        FragmentActivity activity = show(screen);
        // The banner shows ad_placeholder formatted with the 7 that getSelectId returns.
        assertEquals(activity.getString(R.string.ad_placeholder, 7),
                ((TextView) activity.findViewById(R.id.bannerlayout)).getText().toString());
        // Without categories no header view is built, and the list's only header is its pull
        // header.
        assertNull(screen.headerView);
        assertEquals(1, screen.pullToRefreshListView.getHeaderViewsCount());
        screen.updateTitle(new CategoryModel(3, "机械"));
        assertEquals("机械", ((TextView) activity.findViewById(R.id.menu_middle_text)).getText().toString());

        // This click comes before any listener is set and records nothing: events ends as the
        // first load plus one menu, which comes from the second click.
        activity.findViewById(R.id.menu_right_btn).performClick();
        screen.setLoadedDataOnClickListener(screen);
        activity.findViewById(R.id.menu_right_btn).performClick();
        assertEquals(List.of("load", "menu"), screen.events);
        // The left button finishes the activity.
        activity.findViewById(R.id.menu_left_btn).performClick();
        assertTrue(activity.isFinishing());

        Screen withHeader = new Screen();
        withHeader.categories = List.of(new CategoryModel(7, "电子"), new CategoryModel(8, "纺织"));
        show(withHeader);
        // Two headers now: the pull header and the category pager, whose adapter has one page per
        // category.
        assertEquals(2, withHeader.pullToRefreshListView.getHeaderViewsCount());
        assertEquals(2, ((ViewPager) withHeader.headerView).getAdapter().getCount());
    }

    @Test
    public void pullsFromTheUserAndFromCodeAndTheBottomReachTheirEvents() {
        Screen screen = new Screen();
        FragmentActivity activity = show(screen);
        PullToRefreshListView list = screen.pullToRefreshListView;
        // Forty rows make the list taller than the screen, so its bottom can only be reached by
        // scrolling.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(40, "row")));
        list.onRefreshComplete();
        shadowOf(Looper.getMainLooper()).idle();

        // A drag from y 10 down to y 400 at the top of the list is a user pull, and it reaches
        // onRefreshEvent.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 50, 400, 0));
        list.onRefreshComplete();
        // Called from code after the pull is completed, onRefresh reaches onLoadEvent instead of
        // onRefreshEvent, which tells the two sources apart.
        list.onRefresh();
        list.onBottomRefreshComplete(0);
        // Scrolling until the last position is visible and then reporting the idle state reaches
        // onMoreEvent.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The first load comes from show, and each later action adds exactly one event.
        assertEquals(List.of("load", "refresh", "load", "more"), screen.events);

        // back to the top: its first row, under the pull header that has no height
        activity.findViewById(R.id.gotop_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 or 1 is accepted.
        assertTrue(list.getFirstVisiblePosition() <= 1);
    }
}

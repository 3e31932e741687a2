/*
 * Robolectric tests that run SearchResultActivity against the PortalServer process that PortalStub
 * launches before each test, and check what the search screens show. Each test builds the activity
 * from an intent carrying a SearchTypeModel. It then calls waitFor, which idles the main looper
 * until a condition holds, so the network replies land before the assertions. The assertions cover
 * list rows, the footer's text, toasts and the detail activity that a tap starts. The helpers rows
 * and text read the list while allowing for its header and footer views. One test stops the
 * server; the next test's start launches a fresh one, because start only returns early while the
 * process is still alive.
 */
package com.zalrorix.b2b.menhu3.ui.fragment;

import static com.zalrorix.portals_package1332.PortalStub.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.*;

import com.zalrorix.android.widget.pulltorefresh.PullToRefreshListView;
import com.zalrorix.b2b.menhu3.service.model.*;
import com.zalrorix.b2b.menhu3.ui.activity.*;
import com.zalrorix.portals_package1332.PortalStub;
import com.zalrorix.portals_package1332.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    private static final int EXHIBITIONS = BaseSearchFragment.SEARCH_EXHIBITION_ID;
    private static final int NEWS = BaseSearchFragment.SEARCH_INDUSTRY_INFO_ID;

    @Before
    public void startServer() throws Exception {
        // start returns at once while the earlier process is alive, so a launch happens only for
        // the first test and after a test that stopped the server.
        PortalStub.start();
    }

    private static ActivityController<SearchResultActivity> search(int selectionId, String keywords, String beginDate) {
        // setup() drives the activity through create, start and resume, and that is what makes its
        // fragment send the first search request; the test then only has to wait for the reply.
        return Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra(SearchResultActivity.INTENT,
                new SearchTypeModel(selectionId, keywords, 0, false, beginDate, ""))).setup();
    }

    private static PullToRefreshListView list(Activity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.refresh_list);
    }

    private static int rows(PullToRefreshListView list) {
        // ListView's count includes header and footer views, so they are taken off to leave data
        // rows: with one header and one footer, a count of 22 means 20 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text of the view of that id in a list row (row -1: the footer, whose text tells its state) or a screen. */
    private static String text(Object in, int row, int id) {
        if (in instanceof Activity) {
            return ((TextView) ((Activity) in).findViewById(id)).getText().toString();
        }
        ListView list = (ListView) in;
        // This assumes one header view before the data, so data row n sits at position n + 1, and
        // -1 picks the last position, the footer. A new view is built from the adapter instead of
        // reading an on-screen child, so rows scrolled out of sight can still be read.
        View view = list.getAdapter().getView(row < 0 ? list.getCount() - 1 : row + 1, null, list);
        // For the footer the returned view is itself the TextView, so id is not used there and
        // callers pass 0.
        return ((TextView) (row < 0 ? view : view.findViewById(id))).getText().toString();
    }

    @Test
    public void exhibitionsLoadPageByPageAndTheLastPageSaysNoMore() throws Exception {
        Activity activity = search(EXHIBITIONS, "", "").get();
        PullToRefreshListView list = list(activity);
        // Twenty rows make a full first page, and the footer still offers to load more.
        waitFor(() -> rows(list) == 20);
        assertEquals(activity.getString(R.string.load_more), text(list, -1, 0));

        // Scrolls half a screen at a time until the last position, the footer, is visible; the cap
        // of 50 steps makes a list that never reaches it fail on the wait below instead of looping
        // forever.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        // Scrolling by code does not report a scroll state, so the idle state is reported
        // directly, and the load of the next page follows from it.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Twenty-one rows means the second page added a single row. PortalServer then answers
        // hasNext false because that page ends at the last hit, and the footer switches to
        // no_more.
        waitFor(() -> rows(list) == 21);
        assertEquals("上海国际机床展", text(list, 0, R.id.item_title));
        assertEquals("国际纱线展", text(list, 20, R.id.item_title));
        assertEquals(activity.getString(R.string.no_more), text(list, -1, 0));
    }

    @Test
    public void aTappedExhibitionOpensItsDetail() throws Exception {
        // PortalServer matches keywords against title plus content, ignoring case, so this keyword
        // is expected to hit exactly one exhibition.
        Activity activity = search(EXHIBITIONS, "半导体", "").get();
        waitFor(() -> rows(list(activity)) == 1);
        // Position 1 is the first data row, behind the header at 0.
        list(activity).performItemClick(null, 1, 0);
        // The shadow records the intent instead of starting anything. Building
        // ExhibitionDetailActivity from that intent checks that the intent alone carries what the
        // detail screen shows.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(ExhibitionDetailActivity.class, intent).setup().get();
        assertEquals(ExhibitionDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("国际半导体设备展", text(detail, 0, R.id.detail_title));
        // The detail time joins the begin and end dates with " ~ ".
        assertEquals("2026-06-10 ~ 2026-06-12", text(detail, 0, R.id.detail_time));
    }

    @Test
    public void emptyMissingRefusedAndFailedSearchesEachTellTheUser() throws Exception {
        SearchResultActivity activity = search(EXHIBITIONS, "没有这个展会", "").get();
        PullToRefreshListView list = list(activity);
        // A search with no hits leaves zero rows and puts the no_data text in the footer.
        waitFor(() -> activity.getString(R.string.no_data).equals(text(list, -1, 0)));
        assertEquals(0, rows(list));

        ((ExhibitionSearchFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .onPrepareView(new ExhibitionModelList(null, 1, false), BaseSearchFragment.REFRESH_MODE);
        // The onPrepareView call above feeds the fragment, in refresh mode, a model list whose
        // first argument is null. The fragment reports this as a failed load with a toast and puts
        // the footer back to load_more.
        assertEquals(activity.getString(R.string.load_data_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.load_more), text(list, -1, 0));

        // Only the toast matters here, so the activity is not kept. PortalServer cannot parse this
        // begin date and replies with error true and its message, and the app shows that message
        // as the toast.
        search(EXHIBITIONS, "", "2026-13-01");
        waitFor(() -> "日期格式错误".equals(ShadowToast.getTextOfLatestToast()));
        // With the process gone the connection fails, so the next search must toast net_error; the
        // following test's start finds the process dead and launches a new one.
        PortalStub.stop();
        search(NEWS, "", "");
        waitFor(() -> activity.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void industryNewsShowThumbnailsRecycledOnDestroy() throws Exception {
        ActivityController<SearchResultActivity> controller = search(NEWS, "", "");
        PullToRefreshListView list = list(controller.get());
        // Thumbnails arrive through their own image request, so the wait is for the on-screen
        // child 1, the first data row, to have a drawable, not just for rows to be present.
        waitFor(() -> list.getChildCount() > 1 && ((ImageView) list.getChildAt(1).findViewById(R.id.item_thumb)).getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) list.getChildAt(1).findViewById(R.id.item_thumb)).getDrawable()).getBitmap();

        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(IndustryDetailActivity.class, intent).setup().get();
        assertEquals(IndustryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("机床行业一月订单回暖", text(detail, 0, R.id.detail_title));
        assertEquals("机械周刊", text(detail, 0, R.id.detail_origin));

        // The assertion after this line holds only if destroying the screen recycles the thumbnail
        // bitmap that the row showed.
        controller.pause().stop().destroy();
        assertTrue(bitmap.isRecycled());
    }
}

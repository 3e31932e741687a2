/*
 * Robolectric tests of ImageViewerActivity against images served by PortalStub. open builds the
 * viewer over RichImageModel urls. shows polls the pager's children until a page has finished
 * loading into the bitmap view, the GIF view or the failure icon. The tests cover the "n/total"
 * index, the failure icon for both formats, and closing on a single tap with the bitmap recycled
 * on destroy.
 */
package com.zalrorix.android.widget.largerview;

import static com.zalrorix.portals_package1332.PortalStub.waitFor;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;

import com.zalrorix.android.model.RichImageModel;
import com.zalrorix.portals_package1332.PortalStub;
import com.zalrorix.portals_package1332.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerJobsTest {

    @Before
    public void startServer() throws Exception {
        PortalStub.start();
    }

    /** The viewer over the stand-in's images of these names. */
    private static ActivityController<ImageViewerActivity> open(String... names) {
        // Replacing "/portal" with "/image/" in server_url gives the image base, so base + name
        // addresses one file on the same server.
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_url).replace("/portal", "/image/");
        ArrayList<RichImageModel> images = new ArrayList<>();
        for (String name : names) {
            images.add(new RichImageModel(base + name));
        }
        // setup runs create, start and resume, so the pager exists when the test begins.
        return Robolectric.buildActivity(ImageViewerActivity.class,
                new Intent().putExtra(ImageViewerActivity.IMAGES, images)).setup();
    }

    /** Whether the page at that position shows the view of that id, its image loaded, and its progress bar is gone. */
    private static boolean shows(ImageViewerActivity activity, int position, int id) {
        // Pages sit side by side, so a left edge of position × pager width picks out the page at
        // that position, whatever the child order. For example, position 1 in a 480 px pager
        // starts at 480.
        ViewGroup pager = activity.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            View view = page.findViewById(id);
            // A page counts only once its progress bar is gone and the requested view is visible.
            if (page.getLeft() == position * pager.getWidth() && view.getVisibility() == View.VISIBLE
                    && page.findViewById(R.id.download_progress_bar).getVisibility() == View.GONE) {
                // For the failure icon, visibility is enough. An image view must also hold a
                // drawable while the failure icon is not shown, so a visible but empty view does
                // not pass.
                return id == R.id.point_loading_fail
                        || ((ImageView) view).getDrawable() != null && !shows(activity, position, R.id.point_loading_fail);
            }
        }
        // False when no child sits at that position yet, so waitFor keeps polling.
        return false;
    }

    @Test
    public void bitmapAndGifPagesAreShownWithWhichIsCurrent() throws Exception {
        ImageViewerActivity activity = open("1e88e5.png", "43a047.gif").get();
        // The PNG goes to the bitmap view and the GIF to the GIF view.
        waitFor(() -> shows(activity, 0, R.id.point_imageview) && shows(activity, 1, R.id.gif_imageview));
        TextView index = (TextView) activity.findViewById(R.id.image_index);
        // The index is one-based, as current over total.
        assertEquals("1/2", index.getText().toString());
        activity.getViewPager().setCurrentItem(1);
        // The index updates as soon as the current item changes, without waiting.
        assertEquals("2/2", index.getText().toString());
    }

    @Test
    public void missingImagesShowTheFailureIconOnBothPaths() throws Exception {
        ImageViewerActivity activity = open("absent.png", "absent.gif").get();
        // Missing files of both formats end in the same failure icon.
        waitFor(() -> shows(activity, 0, R.id.point_loading_fail) && shows(activity, 1, R.id.point_loading_fail));
    }

    @Test
    public void aSingleTapClosesTheViewerAndItsBitmapsAreRecycled() throws Exception {
        ActivityController<ImageViewerActivity> controller = open("424242.png");
        ImageViewerActivity activity = controller.get();
        waitFor(() -> shows(activity, 0, R.id.point_imageview));
        ImageView image = (ImageView) activity.findViewById(R.id.point_imageview);
        // The bitmap is kept before closing so its state can be checked after destroy.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // A down and an up at the same point, 50 ms apart, make a single tap.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(activity.isFinishing());

        // Recycling happens when the activity is destroyed, so it is checked only after destroy.
        controller.pause().stop().destroy();
        assertTrue(bitmap.isRecycled());
    }
}

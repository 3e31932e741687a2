/*
 * ImageView that sends every touch to a gesture detector and reports single taps to its listener;
 * it can also be given the pager that shows it.
 */
package com.zalrorix.android.widget.largerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image page of the viewer: reports a single tap to its listener.
 */
public class PointImageView extends ImageView {
	/**
	 * Made in the constructor and fed every touch event by onTouchEvent.
	 */
	private final GestureDetector gestureDetector;
	/**
	 * May be null; taps are then ignored.
	 */
	private PointImageViewSingleTapListener singleTapListener;
	/** The pager that shows this image. */
	private ImageViewPager viewPager;

	/**
	 * Only the XML-inflation constructor exists, so this view comes from a layout.
	 */
	public PointImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (singleTapListener != null) {
					singleTapListener.onSingleTap(e);
				}
				// Returning true marks the tap as handled.
				return true;
			}
		});
	}

	public interface PointImageViewSingleTapListener {
		public void onSingleTap(MotionEvent e);
	}

	public void setPointImageViewSingleTapListener(PointImageViewSingleTapListener listener) {
		singleTapListener = listener;
	}

	public void setViewPager(ImageViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of the gesture coming here, so the detector sees the up
		// event it needs to report a tap.
		return true;
	}
}

/*
 * ViewPager with only the XML-inflation constructor and no added behaviour, so it is made from a
 * layout.
 */
package com.zalrorix.android.widget.largerview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the full-screen image viewer; its pages are ImageViewerFragments.
 */
public class ImageViewPager extends ViewPager {

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Reads the IMAGES list and gives the pager an adapter that makes one ImageViewerFragment per
 * image. onSelected rewrites the index text from the pager's current item, and it runs on each
 * page change. Because it also belongs to ImageViewerFragmentSelectedListener, other code can
 * trigger it too. onSingleTap closes the screen, and getViewPager hands the pager out through the
 * same interface.
 */
package com.zalrorix.android.widget.largerview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zalrorix.android.model.RichImageModel;
import com.zalrorix.android.util.ResourceUtil;
import com.zalrorix.android.widget.largerview.fragment.ImageViewerFragment;

import java.util.List;

/**
 * Shows the images of the IMAGES extra (an ArrayList of RichImageModel) full screen, one page
 * each, with which one is current; a single tap closes it.
 */
public class ImageViewerActivity extends FragmentActivity
		implements ImageViewerFragment.ImageViewerFragmentSelectedListener {
	public static final String IMAGES = "images";

	private List<RichImageModel> images;
	private ImageViewPager viewPager;
	private TextView indexText;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResourceUtil resourceUtil = ResourceUtil.getInstance(this);
		setContentView(resourceUtil.getLayoutId("imageviewer_activity"));
		// The extra must be present, since getCount and onSelected read images.size().
		images = (List<RichImageModel>) getIntent().getSerializableExtra(IMAGES);
		indexText = findViewById(resourceUtil.getViewId("image_index"));
		viewPager = findViewById(resourceUtil.getViewId("image_pager"));
		// FragmentStatePagerAdapter keeps only pages near the current one alive and saves the
		// state of the others.
		viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Fragment getItem(int position) {
				// A new fragment is made each time the pager asks for a page.
				return ImageViewerFragment.newInstance(images.get(position));
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The position argument is ignored; onSelected reads the pager's current item
				// instead.
				onSelected();
			}
		});
	}

	@Override
	public void onSelected() {
		// Item 0 of five images shows "1/5".
		indexText.setText((viewPager.getCurrentItem() + 1) + "/" + images.size());
	}

	@Override
	public void onSingleTap(MotionEvent e) {
		// A single tap on an image closes the viewer.
		finish();
	}

	@Override
	public ViewPager getViewPager() {
		// Gives other code access to the pager.
		return viewPager;
	}
}

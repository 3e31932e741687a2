/*
 * Fragment base that gets a ResourceUtil when attached and builds its view in a fixed order: data,
 * then views (the one step a subclass must supply), then widget actions.
 */
package com.zalrorix.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrorix.android.util.ResourceUtil;

/**
 * A fragment that builds its view in three steps: initData, initViews, initWidgetActions.
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Null until onAttach runs; onCreateView comes after attach, so the three steps may use it.
	 */
	protected ResourceUtil resourceUtil;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		resourceUtil = ResourceUtil.getInstance(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Data first so initViews can fill widgets from it; actions last so they attach to widgets
		// that now exist.
		initData();
		View view = initViews(inflater, container, savedInstanceState);
		initWidgetActions();
		return view;
	}

	/**
	 * Optional hook; the default does nothing.
	 */
	protected void initData() {
	}

	protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected void initWidgetActions() {
	}
}

/*
 * Gives each portal screen the hosting activity as its context, set in onAttach, and a TAG taken
 * from the instance's toString when it is constructed. That TAG keys the screen's requests and
 * images.
 */
package com.zalrorix.b2b.menhu3.ui.fragment;

import android.app.Activity;
import android.content.Context;

import com.zalrorix.android.fragment.BaseFragment;

/**
 * Base of the portal's screens: the hosting activity as context, and a TAG of its own that keys
 * its requests and images.
 */
public abstract class BaseMenhuFragment extends BaseFragment {

    /**
     * Null until onAttach runs.
     */
    protected Context context;

    /**
     * Fixed at construction and not renewed, so the same instance keeps one key for its whole
     * life.
     */
    protected String TAG = toString();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }
}

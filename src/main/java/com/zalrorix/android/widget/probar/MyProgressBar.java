/*
 * ProgressBar that show makes visible and spinning; stop only ends the spinning.
 */
package com.zalrorix.android.widget.probar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown while an image loads.
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		// Indeterminate mode gives the endless spin.
		setIndeterminate(true);
		setVisibility(VISIBLE);
	}

	/** Stops the spinning; the caller hides the bar. */
	public void stop() {
		setIndeterminate(false);
	}
}

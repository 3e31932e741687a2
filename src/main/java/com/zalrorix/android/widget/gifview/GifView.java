/*
 * ImageView that reads a whole GIF stream into memory, decodes it with ImageDecoder and starts it
 * when it is animated. It then tells its listener whether decoding failed. All touches go to a
 * gesture detector that reports single taps to the same listener. free stops the animation and
 * clears the image.
 */
package com.zalrorix.android.widget.gifview;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Shows an animated GIF; reports when it is decoded (or fails) and single taps to its listener.
 */
public class GifView extends ImageView {
	/** SYNC_DECODER, the only type: setGifImage decodes on the caller's thread. */
	public enum GifImageType {
		SYNC_DECODER
	}

	public interface GifViewListener {
		public void onSingleTap(MotionEvent e);

		public void done(boolean isFail);
	}

	/**
	 * Made in the constructor and fed every touch event by onTouchEvent.
	 */
	private final GestureDetector gestureDetector;
	/**
	 * May be null; both callbacks are then skipped.
	 */
	private GifViewListener gifViewListener;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (gifViewListener != null) {
					gifViewListener.onSingleTap(e);
				}
				// Returning true marks the tap as handled by the detector.
				return true;
			}
		});
	}

	public void setGifViewListener(GifViewListener listener) {
		gifViewListener = listener;
	}

	public void setGifImageType(GifImageType type) {
	}

	/** Reads and closes the stream, shows its GIF and starts it, then reports done. */
	public void setGifImage(InputStream is) {
		Drawable gif = null;
		try {
			// ImageDecoder gets a ByteBuffer here, so the whole stream is buffered in memory
			// first.
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n = is.read(buffer); n > 0; n = is.read(buffer)) {
				data.write(buffer, 0, n);
			}
			is.close();
			// A single-frame image decodes to a plain drawable; it is shown but not started.
			gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data.toByteArray())));
		} catch (IOException e) {
			// gif stays null: reported as a failure
		}
		// On failure gif is null, which clears the view.
		setImageDrawable(gif);
		if (gif instanceof AnimatedImageDrawable) {
			((AnimatedImageDrawable) gif).start();
		}
		if (gifViewListener != null) {
			// done(true) means failure and done(false) success, reported after the drawable is
			// set.
			gifViewListener.done(gif == null);
		}
	}

	/** Stops the GIF and lets its frames go. */
	public void free() {
		// Stopped before the drawable is dropped, so no animation keeps running.
		if (getDrawable() instanceof AnimatedImageDrawable) {
			((AnimatedImageDrawable) getDrawable()).stop();
		}
		setImageDrawable(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of the gesture coming here, so the detector sees the up
		// event it needs to report a tap.
		return true;
	}
}

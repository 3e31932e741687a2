/*
 * Process-wide image loader holding bitmaps in a two-level map, TAG to URL to Bitmap. loadAsync
 * answers from that map when it can, else downloads and decodes on AsyncTask's thread pool and
 * stores the result on the main thread before calling back. recycleBitmap and recycleBitmaps take
 * bitmaps out of the map and free them, so a later load fetches again. The map is unsynchronized
 * and onPostExecute writes it on the main thread, so the other methods must be called there as
 * well.
 */
package com.zalrorix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zalrorix.android.service.helper.BaseXmlHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches and decodes images off the main thread and keeps each bitmap by the caller's TAG and its
 * URL until the caller recycles it.
 */
public class AsyncTaskLoaderImage {
	private static AsyncTaskLoaderImage instance;
	private final Map<String, Map<String, Bitmap>> bitmaps = new HashMap<String, Map<String, Bitmap>>();

	/**
	 * The Context is not used; every caller gets the same loader.
	 */
	public static synchronized AsyncTaskLoaderImage getInstance(Context context) {
		if (instance == null) {
			instance = new AsyncTaskLoaderImage();
		}
		return instance;
	}

	public interface BitmapImageCallback {
		/** Called on the main thread with the bitmap, or null when it could not be loaded. */
		public void onImageLoaded(Bitmap image, String url);
	}

	public void loadAsync(final String TAG, final String url, final BitmapImageCallback callback) {
		Map<String, Bitmap> kept = bitmaps.get(TAG);
		// A hit needs both the TAG and the URL to be present.
		Bitmap bitmap = kept == null ? null : kept.get(url);
		// A bitmap recycled elsewhere counts as a miss and is fetched again, replacing the old
		// entry.
		if (bitmap != null && !bitmap.isRecycled()) {
			// On a hit the callback runs before loadAsync returns; on a miss it runs later, after
			// the download.
			callback.onImageLoaded(bitmap, url);
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					try (InputStream in = BaseXmlHelper.openConnection(url).getInputStream()) {
						// decodeStream returns null for data it cannot decode, and that null goes
						// on to the callback like an IOException.
						return BitmapFactory.decodeStream(in);
					}
				} catch (IOException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// Failures are not stored, so the next call for that URL tries again.
				if (bitmap != null) {
					Map<String, Bitmap> kept = bitmaps.get(TAG);
					if (kept == null) {
						// The TAG's map is made on first success.
						kept = new HashMap<String, Bitmap>();
						bitmaps.put(TAG, kept);
					}
					kept.put(url, bitmap);
				}
				callback.onImageLoaded(bitmap, url);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void recycleBitmap(String TAG, String url) {
		Map<String, Bitmap> kept = bitmaps.get(TAG);
		// Removed before recycling, so a later loadAsync fetches anew; a URL this TAG never stored
		// is a no-op.
		Bitmap bitmap = kept == null ? null : kept.remove(url);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public void recycleBitmaps(String TAG, List<String> urls) {
		for (String url : urls) {
			recycleBitmap(TAG, url);
		}
		// The TAG's map is dropped only once it is empty; URLs not in the list stay stored.
		Map<String, Bitmap> kept = bitmaps.get(TAG);
		if (kept != null && kept.isEmpty()) {
			bitmaps.remove(TAG);
		}
	}
}

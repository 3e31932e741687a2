/*
 * Downloads a GIF once into the app's cache folder and opens a stream on the cached file for the
 * callback. A URL always maps to the same file name, so a later run for that URL skips the
 * download. The download goes to a ".part" file that is renamed only after a complete copy, so a
 * file under the final name is always whole.
 */
package com.zalrorix.android.widget.gifview;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrorix.android.service.helper.BaseXmlHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fetches the GIF at a URL into the app's cache folder, once, and hands a stream of the cached
 * file, or null when it cannot be had, to the callback on the main thread.
 */
public class GifCache extends AsyncTask<Void, Void, InputStream> {
	private final Context context;
	private final String url;
	private final GifCallback callback;

	public GifCache(Context context, String url, GifCallback callback) {
		this.context = context;
		this.url = url;
		this.callback = callback;
	}

	public interface GifCallback {
		public void onGifLoaded(InputStream is, String url);
	}

	@Override
	protected InputStream doInBackground(Void... params) {
		// The name is the hex of url.hashCode(), so the same URL always maps to the same file.
		File file = new File(context.getCacheDir(), "gif_" + Integer.toHexString(url.hashCode()) + ".gif");
		try {
			if (!file.exists()) {
				// A leftover .part from a failed run is overwritten, since FileOutputStream
				// truncates it.
				File part = new File(file.getPath() + ".part");
				try (InputStream in = BaseXmlHelper.openConnection(url).getInputStream(); OutputStream out = new FileOutputStream(part)) {
					byte[] buffer = new byte[8192];
					for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
						out.write(buffer, 0, n);
					}
				}
				// A failed rename hands null to the callback, and the .part stays behind.
				if (!part.renameTo(file)) {
					return null;
				}
			}
			// The caller owns this stream and must close it; GifView.setGifImage does.
			return new FileInputStream(file);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(InputStream is) {
		// Runs on the main thread; is may be null, so the callback must handle that case.
		callback.onGifLoaded(is, url);
	}
}
